package io.github.bratara.centrifuge;

/**
 * Stand-in part of the Centrifuge chat client (see Client): a message the server sent to this
 * connection alone.
 */
public class MessageEvent {
    private final byte[] data;

    MessageEvent(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
