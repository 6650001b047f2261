package io.github.bratara.centrifuge;

/**
 * Stand-in part of the Centrifuge chat client (see Client): channel events, called on the client's
 * thread.
 */
public abstract class SubscriptionEventListener {
    public void onSubscribeSuccess(Subscription sub, SubscribeSuccessEvent event) {
    }

    public void onSubscribeError(Subscription sub, SubscribeErrorEvent event) {
    }

    public void onPublish(Subscription sub, PublishEvent event) {
    }

    public void onJoin(Subscription sub, JoinEvent event) {
    }

    public void onLeave(Subscription sub, LeaveEvent event) {
    }

    public void onUnsubscribe(Subscription sub, UnsubscribeEvent event) {
    }
}
