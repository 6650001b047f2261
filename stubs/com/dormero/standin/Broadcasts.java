package com.dormero.standin;

/** Broadcasting: the privilege, starting, pausing, the stream logs and ending a room. */
final class Broadcasts {
    private final Backend backend;
    private final State state;

    Broadcasts(Backend backend) {
        this.backend = backend;
        this.state = backend.state;
    }
}
