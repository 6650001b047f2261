/*
 * The library's Client throws DuplicateSubscriptionException when a channel already has a
 * subscription; this stub hands back the existing one, as newSubscription does.
 */
package io.github.bratara.centrifuge;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import io.github.bratara.centrifuge.internal.backoff.Backoff;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * Stand-in for the Centrifuge chat client: a small WebSocket client on OkHttp with its own simple
 * JSON protocol, one JSON object per text frame (the URL's format parameter is ignored).
 *
 * Client to server:
 *   {"id":1,"connect":{"token":"<token>"}}          sent as soon as the socket opens
 *   {"id":2,"subscribe":{"channel":"venus:42"}}
 *   {"id":3,"unsubscribe":{"channel":"venus:42"}}
 * Server replies carry the command's id and either the command's name or an error:
 *   {"id":1,"connect":{"client":"<id>","data":<any>}}  {"id":2,"subscribe":{}}
 *   {"id":2,"error":{"code":103,"message":"permission denied"}}
 * A refused connect ends the connection without reconnecting. Pushes carry no id:
 *   {"push":{"channel":"venus:42","pub":{"data":<any>}}}
 *   {"push":{"channel":"venus:42","join":{"info":{"user":"<id>","client":"<id>"}}}}  (and "leave")
 *   {"push":{"channel":"venus:42","unsub":{}}}               the server dropped the subscription
 *   {"push":{"message":{"data":<any>}}}                      to this connection alone
 *   {"push":{"disconnect":{"reason":"<text>","reconnect":false}}}
 * "data" may be any JSON value: listeners get an object or array as its JSON text, and a string
 * as its characters, in UTF-8 bytes.
 *
 * A lost connection reconnects after the Options' backoff delay and subscribes its channels
 * again. All listener calls come from one client thread.
 */
public class Client {
    private final String url;
    private final Options opts;
    private final EventListener listener;
    private final OkHttpClient httpClient = new OkHttpClient.Builder().pingInterval(25, TimeUnit.SECONDS).build();
    private final ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1, r -> new Thread(r, "centrifuge"));
    private final Map<String, Subscription> subscriptions = new ConcurrentHashMap<>();
    private final Map<Integer, ReplyHandler> pendingReplies = new ConcurrentHashMap<>();
    private final AtomicInteger nextId = new AtomicInteger();

    private volatile String token;
    // The fields below are only touched on the client thread.
    private boolean wanted;
    private boolean connected;
    private WebSocket webSocket;
    private int attempt;
    private ScheduledFuture<?> reconnectFuture;

    public Client(String url, Options opts, EventListener listener) {
        this.url = url;
        this.opts = opts;
        this.listener = listener;
        executor.setExecuteExistingDelayedTasksAfterShutdownPolicy(false);
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void connect() {
        execute(() -> {
            wanted = true;
            attempt = 0;
            openSocket();
        });
    }

    public void disconnect() {
        execute(() -> {
            wanted = false;
            if (reconnectFuture != null) {
                reconnectFuture.cancel(false);
                reconnectFuture = null;
            }
            if (webSocket != null) {
                webSocket.close(1000, "client disconnect");
                lose("client disconnect", false);
            }
        });
    }

    /**
     * Disconnects and stops the client's threads, waiting up to timeoutMs for the client thread.
     */
    public void close(long timeoutMs) throws InterruptedException {
        disconnect();
        executor.shutdown();
        executor.awaitTermination(timeoutMs, TimeUnit.MILLISECONDS);
        httpClient.dispatcher().executorService().shutdown();
        httpClient.connectionPool().evictAll();
    }

    /**
     * A channel that already has a subscription gets that one back, with the new listener.
     */
    public Subscription newSubscription(String channel, SubscriptionEventListener listener) {
        synchronized (subscriptions) {
            Subscription sub = subscriptions.get(channel);
            if (sub == null) {
                sub = new Subscription(this, channel, listener);
                subscriptions.put(channel, sub);
            } else {
                sub.listener = listener;
            }
            return sub;
        }
    }

    public void removeSubscription(Subscription sub) {
        unsubscribe(sub);
        subscriptions.remove(sub.channel, sub);
    }

    void subscribe(Subscription sub) {
        execute(() -> {
            if (sub.state == Subscription.UNSUBSCRIBED) {
                sub.state = Subscription.SUBSCRIBING;
                if (connected) {
                    sendSubscribe(sub);
                }
            }
        });
    }

    void unsubscribe(Subscription sub) {
        execute(() -> {
            boolean wasSubscribed = sub.state == Subscription.SUBSCRIBED;
            sub.state = Subscription.UNSUBSCRIBED;
            if (wasSubscribed) {
                if (connected) {
                    send("unsubscribe", channelParams(sub.channel), null);
                }
                sub.listener.onUnsubscribe(sub, new UnsubscribeEvent(sub.channel));
            }
        });
    }

    private void execute(Runnable task) {
        try {
            executor.execute(task);
        } catch (RejectedExecutionException e) {
            // Closed: nothing more happens.
        }
    }

    private void openSocket() {
        if (!wanted || webSocket != null) {
            return;
        }
        webSocket = httpClient.newWebSocket(new Request.Builder().url(url).build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket ws, Response response) {
                onSocket(ws, () -> {
                    JSONObject params = new JSONObject();
                    put(params, "token", token == null ? "" : token);
                    send("connect", params, Client.this::onConnectReply);
                });
            }

            @Override
            public void onMessage(WebSocket ws, String text) {
                onSocket(ws, () -> onFrame(text));
            }

            @Override
            public void onClosing(WebSocket ws, int code, String reason) {
                ws.close(1000, null);
            }

            @Override
            public void onClosed(WebSocket ws, int code, String reason) {
                onSocket(ws, () -> lose(reason == null || reason.isEmpty() ? "connection closed" : reason, true));
            }

            @Override
            public void onFailure(WebSocket ws, Throwable t, Response response) {
                onSocket(ws, () -> {
                    listener.onError(Client.this, new Failure("connection failed: " + t.getMessage(), t));
                    lose("connection failed", true);
                });
            }
        });
    }

    /**
     * Runs a socket event on the client thread, unless that socket has been replaced or closed.
     */
    private void onSocket(WebSocket ws, Runnable task) {
        execute(() -> {
            if (ws == webSocket) {
                task.run();
            }
        });
    }

    private void lose(String reason, boolean reconnect) {
        webSocket = null;
        connected = false;
        pendingReplies.clear();
        for (Subscription sub : subscriptions.values()) {
            if (sub.state == Subscription.SUBSCRIBED) {
                sub.state = Subscription.SUBSCRIBING;
            }
        }
        listener.onDisconnect(this, new DisconnectEvent(reason));
        if (reconnect && wanted) {
            Backoff backoff = opts.getBackOff();
            reconnectFuture = executor.schedule(this::openSocket, backoff.duration(attempt++), TimeUnit.MILLISECONDS);
        }
    }

    private void onConnectReply(JSONObject reply) {
        JSONObject error = reply.optJSONObject("error");
        if (error != null) {
            listener.onError(this, new Failure(error.optString("message"), null));
            wanted = false;
            webSocket.close(1000, "refused");
            lose(error.optString("message"), false);
            return;
        }
        connected = true;
        attempt = 0;
        JSONObject result = reply.optJSONObject("connect");
        listener.onConnect(this, new ConnectEvent(result == null ? null : data(result)));
        for (Subscription sub : subscriptions.values()) {
            if (sub.state == Subscription.SUBSCRIBING) {
                sendSubscribe(sub);
            }
        }
    }

    private void sendSubscribe(Subscription sub) {
        send("subscribe", channelParams(sub.channel), reply -> {
            JSONObject error = reply.optJSONObject("error");
            if (sub.state != Subscription.SUBSCRIBING) {
                // Unsubscribed while the request was on its way.
                if (error == null) {
                    send("unsubscribe", channelParams(sub.channel), null);
                }
            } else if (error != null) {
                sub.state = Subscription.UNSUBSCRIBED;
                sub.listener.onSubscribeError(sub, new SubscribeErrorEvent(error.optInt("code"), error.optString("message")));
            } else {
                sub.state = Subscription.SUBSCRIBED;
                sub.listener.onSubscribeSuccess(sub, new SubscribeSuccessEvent(sub.channel));
            }
        });
    }

    private void onFrame(String text) {
        JSONObject frame;
        try {
            frame = new JSONObject(text);
        } catch (JSONException e) {
            listener.onError(this, new Failure("bad frame: " + text, e));
            return;
        }
        if (frame.has("id")) {
            ReplyHandler handler = pendingReplies.remove(frame.optInt("id"));
            if (handler != null) {
                handler.onReply(frame);
            }
            return;
        }
        JSONObject push = frame.optJSONObject("push");
        if (push == null) {
            return;
        }
        JSONObject body;
        if ((body = push.optJSONObject("message")) != null) {
            listener.onMessage(this, new MessageEvent(data(body)));
        } else if ((body = push.optJSONObject("disconnect")) != null) {
            webSocket.close(1000, null);
            lose(body.optString("reason", "server disconnect"), body.optBoolean("reconnect", true));
        } else {
            Subscription sub = subscriptions.get(push.optString("channel"));
            if (sub == null || sub.state != Subscription.SUBSCRIBED) {
                return;
            }
            if ((body = push.optJSONObject("pub")) != null) {
                sub.listener.onPublish(sub, new PublishEvent(data(body)));
            } else if ((body = push.optJSONObject("join")) != null) {
                sub.listener.onJoin(sub, new JoinEvent(clientInfo(body)));
            } else if ((body = push.optJSONObject("leave")) != null) {
                sub.listener.onLeave(sub, new LeaveEvent(clientInfo(body)));
            } else if (push.has("unsub")) {
                sub.state = Subscription.UNSUBSCRIBED;
                sub.listener.onUnsubscribe(sub, new UnsubscribeEvent(sub.channel));
            }
        }
    }

    private void send(String method, JSONObject params, ReplyHandler handler) {
        int id = nextId.incrementAndGet();
        JSONObject command = new JSONObject();
        put(command, "id", id);
        put(command, method, params);
        if (handler != null) {
            pendingReplies.put(id, handler);
        }
        webSocket.send(command.toString());
    }

    private static JSONObject channelParams(String channel) {
        JSONObject params = new JSONObject();
        put(params, "channel", channel);
        return params;
    }

    private static void put(JSONObject object, String name, Object value) {
        try {
            object.put(name, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static byte[] data(JSONObject body) {
        Object value = body.opt("data");
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        return value.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static ClientInfo clientInfo(JSONObject body) {
        JSONObject info = body.optJSONObject("info");
        return info == null ? new ClientInfo(null, null)
                : new ClientInfo(info.optString("user", null), info.optString("client", null));
    }

    private interface ReplyHandler {
        void onReply(JSONObject reply);
    }

    private static final class Failure extends ErrorEvent {
        private final String message;
        private final Throwable exception;

        Failure(String message, Throwable exception) {
            this.message = message;
            this.exception = exception;
        }

        @Override
        public String getMessage() {
            return message;
        }

        @Override
        public Throwable getException() {
            return exception;
        }
    }
}
