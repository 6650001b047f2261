package com.dormero.standin;

/** The home lists: live tags, banners, rooms on air, anchors, search, hot videos, activities and the goddess ranks. */
final class Lists {
    private final Backend backend;
    private final State state;

    Lists(Backend backend) {
        this.backend = backend;
        this.state = backend.state;
    }
}
