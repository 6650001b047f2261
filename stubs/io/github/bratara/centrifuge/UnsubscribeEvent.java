package io.github.bratara.centrifuge;

/**
 * Stand-in part of the Centrifuge chat client (see Client): the channel is no longer subscribed.
 */
public class UnsubscribeEvent {
    private final String channel;

    UnsubscribeEvent(String channel) {
        this.channel = channel;
    }

    @Override
    public String toString() {
        return "UnsubscribeEvent{channel=" + channel + "}";
    }
}
