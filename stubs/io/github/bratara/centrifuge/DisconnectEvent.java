package io.github.bratara.centrifuge;

/**
 * Stand-in part of the Centrifuge chat client (see Client): the connection is gone, and why.
 */
public class DisconnectEvent {
    private final String reason;

    DisconnectEvent(String reason) {
        this.reason = reason;
    }

    public String getReason() {
        return reason;
    }
}
