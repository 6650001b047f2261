package com.dormero.standin;

/** Deposit: the recharge products, orders, purchase checks, and the deposit and consumption records. */
final class Store {
    private final Backend backend;
    private final State state;

    Store(Backend backend) {
        this.backend = backend;
        this.state = backend.state;
    }
}
