/*
 * Pairs a Bundle with an int type, both fixed at construction. The Bundle is held by reference, so
 * later changes to it reach receivers.
 */
package com.dormero.liveapp.bean.event;

import android.os.Bundle;

public class MoreImageEvent {
    private Bundle bundle;
    private int type;

    public MoreImageEvent(Bundle bundle, int type) {
        this.bundle = bundle;
        this.type = type;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public int getType() {
        return type;
    }
}
