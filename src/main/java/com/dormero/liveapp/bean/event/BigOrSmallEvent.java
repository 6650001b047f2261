/*
 * Carries one boolean, set at construction and changeable through setBigOrSmall afterwards.
 */
package com.dormero.liveapp.bean.event;

public class BigOrSmallEvent {

    public BigOrSmallEvent(boolean isBigOrSmall) {
        this.isBigOrSmall = isBigOrSmall;
    }

    private boolean isBigOrSmall;

    public boolean isBigOrSmall() {
        return isBigOrSmall;
    }

    public void setBigOrSmall(boolean bigOrSmall) {
        isBigOrSmall = bigOrSmall;
    }
}
