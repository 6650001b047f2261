package io.github.bratara.centrifuge;

/**
 * Stand-in part of the Centrifuge chat client (see Client): who joined or left a channel.
 */
public class ClientInfo {
    private final String user;
    private final String client;

    ClientInfo(String user, String client) {
        this.user = user;
        this.client = client;
    }

    public String getUser() {
        return user;
    }

    public String getClient() {
        return client;
    }
}
