/*
 * Carries one rank_type int from the sender, set in the constructor and changeable through the
 * setter.
 */
package com.dormero.liveapp.bean.event;

public class RankTypeEvent {

    private int rank_type;

    public RankTypeEvent(int rank_type) {
        this.rank_type = rank_type;
    }

    public int getRank_type() {
        return rank_type;
    }

    public void setRank_type(int rank_type) {
        this.rank_type = rank_type;
    }
}
