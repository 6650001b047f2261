package io.github.bratara.centrifuge;

import io.github.bratara.centrifuge.internal.backoff.Backoff;

/**
 * Stand-in part of the Centrifuge chat client (see Client): how the client reconnects.
 */
public class Options {
    private Backoff backoff = new Backoff.Builder().build();

    public void setBackOff(Backoff backoff) {
        this.backoff = backoff;
    }

    Backoff getBackOff() {
        return backoff;
    }
}
