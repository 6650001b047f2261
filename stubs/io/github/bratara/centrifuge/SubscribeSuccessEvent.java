package io.github.bratara.centrifuge;

/**
 * Stand-in part of the Centrifuge chat client (see Client): the channel is subscribed.
 */
public class SubscribeSuccessEvent {
    private final String channel;

    SubscribeSuccessEvent(String channel) {
        this.channel = channel;
    }

    @Override
    public String toString() {
        return "SubscribeSuccessEvent{channel=" + channel + "}";
    }
}
