package com.dormero.standin;

/** Accounts: logging in every way, SMS codes, tokens, the configs, own info and balance, follows, uploads. */
final class Accounts {
    private final Backend backend;
    private final State state;

    Accounts(Backend backend) {
        this.backend = backend;
        this.state = backend.state;
    }
}
