package com.dormero.standin;

/** The rankings, all counted from the ledger. */
final class Ranks {
    private final Backend backend;
    private final State state;

    Ranks(Backend backend) {
        this.backend = backend;
        this.state = backend.state;
    }
}
