package com.dormero.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Predicate;

/**
 * Deposit: the recharge products, orders, purchase checks, and the deposit and consumption records.
 * The purchase check is the billing service's: it finds no paid purchase for any receipt, so it
 * refuses every one and nothing here credits diamonds. A deposit is a ledger entry from outside
 * (from null) of kind "deposit"; the records list only what the ledger holds.
 */
final class Store {
    /** The payment channel of Google Play in the recharge list. */
    static final int GOOGLE_PLAY = 3;
    private final Backend backend;
    private final State state;
    /** Orders made through pay/pocket/buy, none of them paid. */
    final List<Order> orders = new ArrayList<>();

    static final class Order {
        String id;
        State.User user;
        JsonObject product;
        String paymentCode;
        long time = System.currentTimeMillis();
    }

    Store(Backend backend) {
        this.backend = backend;
        this.state = backend.state;
        backend.on("pay/pocket/getRechargeList", this::rechargeList);
        backend.on("pay/pocket/buy", this::buy);
        backend.on("pay/googlePay", this::verify);
        backend.on("pay/googlePay2", this::verify);
        backend.on("pay/payments", this::payments);
        backend.on("user/consumes", this::consumes);
    }

    private Map<String, Object> rechargeList(Backend.Call call) throws Backend.Refused {
        call.user();
        List<Object> items = new ArrayList<>();
        for (JsonElement element : state.list("products")) {
            JsonObject product = element.getAsJsonObject();
            items.add(Backend.obj("id", product.get("id").getAsInt(),
                    "third_id", product.get("product_id").getAsString(),
                    "buy_num", product.get("diamonds").getAsInt()));
        }
        List<Object> groups = new ArrayList<>();
        groups.add(Backend.obj("type", GOOGLE_PLAY, "list", items));
        Map<String, Object> answer = Backend.ok();
        answer.put("list", groups);
        return answer;
    }

    private Map<String, Object> buy(Backend.Call call) throws Backend.Refused {
        State.User user = call.user();
        JsonObject product = product(call.get("recharge_id"));
        if (product == null) {
            throw new Backend.Refused(4002, "This product is not sold");
        }
        if (call.num("payment_code", 0) != GOOGLE_PLAY) {
            throw new Backend.Refused(4003, "This way of payment is not offered");
        }
        Order order = new Order();
        order.id = state.id();
        order.user = user;
        order.product = product;
        order.paymentCode = call.get("payment_code");
        orders.add(order);
        Backend.log("order " + order.id + " of " + user.account + " for " + product.get("product_id").getAsString());
        Map<String, Object> answer = Backend.ok();
        answer.put("order_id", order.id);
        return answer;
    }

    /**
     * The Google purchase check (googlePay with a developer payload, googlePay2 without). A receipt
     * must be for a product the caller ordered; the billing service then finds it unpaid.
     */
    private Map<String, Object> verify(Backend.Call call) throws Backend.Refused {
        State.User user = call.user();
        JsonObject receipt;
        try {
            receipt = JsonParser.parseString(URLDecoder.decode(call.get("signtureData"), "UTF-8")).getAsJsonObject();
        } catch (RuntimeException | UnsupportedEncodingException e) {
            throw new Backend.Refused(4004, "The receipt can't be read");
        }
        String sku = receipt.has("productId") ? receipt.get("productId").getAsString() : "";
        boolean ordered = false;
        for (Order order : orders) {
            ordered |= order.user == user && order.product.get("product_id").getAsString().equals(sku);
        }
        if (!ordered) {
            throw new Backend.Refused(4005, "No order matches this receipt");
        }
        Backend.log("receipt " + receipt.get("orderId") + " of " + user.account + ": not paid");
        throw new Backend.Refused(4001, "The purchase is not paid");
    }

    /** The deposits credited to the caller, newest first. */
    private Map<String, Object> payments(Backend.Call call) throws Backend.Refused {
        State.User user = call.user();
        List<Object> list = new ArrayList<>();
        String cursor = page(call, entry -> entry.from == null && entry.to == user && "deposit".equals(entry.kind),
                (id, entry) -> list.add(Backend.obj("id", id, "buy_num", entry.amount, "add_time", Long.parseLong(
                        new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(entry.time))))));
        Map<String, Object> answer = Backend.ok();
        answer.put("cursor", cursor);
        answer.put("list", list);
        return answer;
    }

    /** What the caller spent, newest first. */
    private Map<String, Object> consumes(Backend.Call call) throws Backend.Refused {
        State.User user = call.user();
        List<Object> list = new ArrayList<>();
        String cursor = page(call, entry -> entry.from == user, (id, entry) -> list.add(Backend.obj(
                "id", id,
                "timestamp", entry.time / 1000,
                "avatarURL", entry.to == null ? "" : entry.to.avatar,
                "nickname", entry.to == null ? "" : entry.to.nickname,
                "amount", entry.amount,
                "itemName", itemName(entry))));
        Map<String, Object> answer = Backend.ok();
        answer.put("cursor", cursor);
        answer.put("list", list);
        return answer;
    }

    /**
     * Hands one page of the matching ledger entries, newest first, to the list. An entry's id is
     * its place in the ledger counted from 1; the cursor is the id of the last entry handed, or ""
     * when no older entry matches.
     */
    private String page(Backend.Call call, Predicate<State.Entry> matches, BiConsumer<Integer, State.Entry> add) {
        int count = Math.max(1, call.num("count", 15));
        int before = call.num("cursor", state.ledger.size() + 1);
        int handed = 0;
        int last = 0;
        for (int id = Math.min(before - 1, state.ledger.size()); id >= 1; id--) {
            State.Entry entry = state.ledger.get(id - 1);
            if (!matches.test(entry)) {
                continue;
            }
            if (handed == count) {
                return String.valueOf(last);
            }
            add.accept(id, entry);
            handed++;
            last = id;
        }
        return "";
    }

    private String itemName(State.Entry entry) {
        if (!entry.giftId.isEmpty()) {
            for (JsonElement element : state.list("gifts")) {
                JsonObject gift = element.getAsJsonObject();
                if (gift.get("id").getAsString().equals(entry.giftId)) {
                    return entry.count > 1 ? gift.get("name").getAsString() + " x" + entry.count : gift.get("name").getAsString();
                }
            }
        }
        switch (entry.kind) {
            case "ticket":
                return "Room ticket";
            case "guard":
                return "Guard";
            case "barrage":
                return "Barrage";
            case "privilege":
                return "Live privilege";
            default:
                return entry.kind;
        }
    }

    private JsonObject product(String id) {
        for (JsonElement element : state.list("products")) {
            if (element.getAsJsonObject().get("id").getAsString().equals(id)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }
}
