package com.dormero.standin;

/** Trends: posts, their feeds, likes, comments, shares and gifts. */
final class Posts {
    private final Backend backend;
    private final State state;

    Posts(Backend backend) {
        this.backend = backend;
        this.state = backend.state;
    }
}
