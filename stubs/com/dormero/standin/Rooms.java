package com.dormero.standin;

/** Watching a room: entering, chat, likes, switching, leaving, and paid and password rooms. */
final class Rooms {
    private final Backend backend;
    private final State state;

    Rooms(Backend backend) {
        this.backend = backend;
        this.state = backend.state;
    }
}
