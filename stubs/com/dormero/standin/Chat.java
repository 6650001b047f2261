package com.dormero.standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * Stand-in for the Centrifuge chat server, speaking the protocol written at the top of the
 * chat client's Client.java: a connection must first connect with the chat token that
 * /configs/personal handed out, then subscribes to channels ("venus:<room channel>"), and gets
 * every publication on them.
 */
public final class Chat {
    private final Backend backend;
    private final Gson gson = new Gson();
    private final Map<String, Set<Connection>> channels = new ConcurrentHashMap<>();
    private final AtomicInteger nextClient = new AtomicInteger();

    Chat(Backend backend) {
        this.backend = backend;
    }

    WebSocketListener connection() {
        return new Connection();
    }

    /** Publishes data (any JSON value) on a room's channel, to every connection subscribed. */
    public void publish(String channel, Object data) {
        String frame = gson.toJson(Backend.obj("push", Backend.obj("channel", "venus:" + channel, "pub", Backend.obj("data", data))));
        Backend.log("chat venus:" + channel + " <- " + gson.toJson(data));
        for (Connection connection : channels.getOrDefault("venus:" + channel, Set.of())) {
            connection.socket.send(frame);
        }
    }

    /** How many connections are subscribed to a room's channel. */
    public int subscribers(String channel) {
        return channels.getOrDefault("venus:" + channel, Set.of()).size();
    }

    private final class Connection extends WebSocketListener {
        private final String client = "c" + nextClient.incrementAndGet();
        private WebSocket socket;
        private State.User user;

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            socket = webSocket;
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            JsonObject command = JsonParser.parseString(text).getAsJsonObject();
            int id = command.get("id").getAsInt();
            // Only connect, subscribe and unsubscribe commands get a reply from this stub, while a
            // Centrifugo server also answers commands such as publish, presence and history.
            if (command.has("connect")) {
                String token = command.getAsJsonObject("connect").has("token")
                        ? command.getAsJsonObject("connect").get("token").getAsString() : "";
                synchronized (backend.state) {
                    user = backend.state.chatUser(token);
                }
                if (user == null) {
                    reply(id, "error", Backend.obj("code", 101, "message", "unauthorized"));
                    webSocket.close(1000, "unauthorized");
                    return;
                }
                reply(id, "connect", Backend.obj("client", client));
            } else if (user == null) {
                reply(id, "error", Backend.obj("code", 101, "message", "unauthorized"));
            } else if (command.has("subscribe")) {
                String channel = command.getAsJsonObject("subscribe").get("channel").getAsString();
                channels.computeIfAbsent(channel, name -> ConcurrentHashMap.newKeySet()).add(this);
                reply(id, "subscribe", Backend.obj());
            } else if (command.has("unsubscribe")) {
                String channel = command.getAsJsonObject("unsubscribe").get("channel").getAsString();
                channels.getOrDefault(channel, Set.of()).remove(this);
                reply(id, "unsubscribe", Backend.obj());
            }
        }

        private void reply(int id, String name, Object body) {
            socket.send(gson.toJson(Backend.obj("id", id, name, body)));
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            drop();
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            drop();
        }

        private void drop() {
            for (Set<Connection> subscribed : channels.values()) {
                subscribed.remove(this);
            }
        }
    }
}
