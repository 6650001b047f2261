package io.github.bratara.centrifuge;

/**
 * Stand-in part of the Centrifuge chat client (see Client): the server refused a subscription.
 */
public class SubscribeErrorEvent {
    private final int code;
    private final String message;

    SubscribeErrorEvent(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
