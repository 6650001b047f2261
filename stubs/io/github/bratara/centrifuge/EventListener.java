package io.github.bratara.centrifuge;

/**
 * Stand-in part of the Centrifuge chat client (see Client): connection events, called on the
 * client's thread.
 */
public abstract class EventListener {
    public void onConnect(Client client, ConnectEvent event) {
    }

    public void onDisconnect(Client client, DisconnectEvent event) {
    }

    public void onMessage(Client client, MessageEvent event) {
    }

    public void onError(Client client, ErrorEvent event) {
    }
}
