package io.github.bratara.centrifuge;

/**
 * Stand-in part of the Centrifuge chat client (see Client): a client joined a subscribed channel.
 */
public class JoinEvent {
    private final ClientInfo info;

    JoinEvent(ClientInfo info) {
        this.info = info;
    }

    public ClientInfo getInfo() {
        return info;
    }
}
