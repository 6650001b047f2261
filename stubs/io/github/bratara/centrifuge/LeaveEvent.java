package io.github.bratara.centrifuge;

/**
 * Stand-in part of the Centrifuge chat client (see Client): a client left a subscribed channel.
 */
public class LeaveEvent {
    private final ClientInfo info;

    LeaveEvent(ClientInfo info) {
        this.info = info;
    }

    public ClientInfo getInfo() {
        return info;
    }
}
