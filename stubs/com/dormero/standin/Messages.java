package com.dormero.standin;

/** The Clippy messages: system notices and the user's own notices. */
final class Messages {
    private final Backend backend;
    private final State state;

    Messages(Backend backend) {
        this.backend = backend;
        this.state = backend.state;
    }
}
