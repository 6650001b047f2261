package io.github.bratara.centrifuge;

/**
 * Stand-in part of the Centrifuge chat client (see Client): one channel of a client. It stays
 * subscribed across reconnects until unsubscribed.
 */
public class Subscription {
    static final int UNSUBSCRIBED = 0;
    static final int SUBSCRIBING = 1;
    static final int SUBSCRIBED = 2;

    private final Client client;
    final String channel;
    volatile SubscriptionEventListener listener;
    int state = UNSUBSCRIBED;

    Subscription(Client client, String channel, SubscriptionEventListener listener) {
        this.client = client;
        this.channel = channel;
        this.listener = listener;
    }

    public void subscribe() {
        client.subscribe(this);
    }

    public void unsubscribe() {
        client.unsubscribe(this);
    }
}
