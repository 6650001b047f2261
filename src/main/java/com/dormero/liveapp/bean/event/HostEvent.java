/*
 * Carries an int type code, read through getType; only a constructor and getter are provided.
 */
package com.dormero.liveapp.bean.event;

public class HostEvent {
    int type;

    public HostEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
