/*
 * Carries one publication from the server: its channel, raw payload bytes and offset. The setters
 * are package-private, so only code in this package fills an event, and callers read it through
 * the public getters.
 */
package io.github.bratara.centrifuge;

public class ServerPublishEvent {

    private String channel;
    private byte[] data;
    private long offset;

    public byte[] getData() {
        return this.data;
    }

    void setData(byte[] data) {
        this.data = data;
    }

    public long getOffset() {
        return this.offset;
    }

    void setOffset(long seq) {
        this.offset = seq;
    }

    void setChannel(String channel) {
        this.channel = channel;
    }

    public String getChannel() {
        return this.channel;
    }
}
