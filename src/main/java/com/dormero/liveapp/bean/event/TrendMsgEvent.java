/*
 * Carries one int, trendData, set in the constructor and changeable through setTrendData.
 */
package com.dormero.liveapp.bean.event;

public class TrendMsgEvent {

    private int trendData;

    public int getTrendData() {
        return trendData;
    }

    public void setTrendData(int trendData) {
        this.trendData = trendData;
    }

    public TrendMsgEvent(int trendData) {
        this.trendData = trendData;
    }
}
