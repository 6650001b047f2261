package io.github.bratara.centrifuge;

/**
 * Stand-in part of the Centrifuge chat client (see Client): a publication on a subscribed channel.
 */
public class PublishEvent {
    private final byte[] data;

    PublishEvent(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
