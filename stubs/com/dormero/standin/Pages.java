package com.dormero.standin;

/** The web pages that the app opens at its H5 address. */
final class Pages {
    private final Backend backend;
    private final State state;

    Pages(Backend backend) {
        this.backend = backend;
        this.state = backend.state;
    }
}
