package io.github.bratara.centrifuge;

/**
 * Stand-in part of the Centrifuge chat client (see Client): the server accepted the token; data is
 * what it sent with its reply, or null.
 */
public class ConnectEvent {
    private final byte[] data;

    ConnectEvent(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
