package com.dormero.standin;

/** Gifts and guards in a room, the user card and the room's managers and muting. */
final class Gifts {
    private final Backend backend;
    private final State state;

    Gifts(Backend backend) {
        this.backend = backend;
        this.state = backend.state;
    }
}
