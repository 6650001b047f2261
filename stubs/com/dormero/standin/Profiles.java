package com.dormero.standin;

/** Profiles: own and others' info, follow lists, editing, the blacklist, account security and invites. */
final class Profiles {
    private final Backend backend;
    private final State state;

    Profiles(Backend backend) {
        this.backend = backend;
        this.state = backend.state;
    }
}
