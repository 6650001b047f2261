package com.dormero.standin;

/** Earnings, live records and replays. */
final class Records {
    private final Backend backend;
    private final State state;

    Records(Backend backend) {
        this.backend = backend;
        this.state = backend.state;
    }
}
