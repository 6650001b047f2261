package com.dormero.standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Gifts and guards in a room, the user card and the room's managers and muting. The catalogue
 * comes from data.json's "gifts"; an animated gift gets a zip of frames under /files/ in the form
 * the app unpacks and plays (configuration.json with the frame count and the seconds it lasts,
 * and count + 1 PNG frames named frame_<n>.png). A send pays through the ledger and is published
 * on the room's channel as IM code 1008; a guard seat is held per anchor until a date. A big gift
 * and a new guard are also global news on every room's channel.
 */
final class Gifts {
    /** Gift types as the app reads them: 1 a combo gift in the gift strip, 6 a big gift from its zip. */
    static final int COMBO = 1;
    static final int BIG = 6;
    /** Frames of an animated gift past the first, and the seconds it plays. */
    static final int FRAMES = 5;
    static final int SECONDS = 1;
    static final int GUARD_PRICE = 300;
    static final int GUARD_STEP = 100;
    static final long GUARD_DAYS = 7;
    /** Global news: the banner for a new guard, and the runway for a big gift. */
    static final int GUARD_NEWS = 2004;
    static final int BIG_GIFT_NEWS = 2005;

    private final Backend backend;
    private final State state;
    private final Gson gson = new Gson();
    /** A guard seat, read from the ledger's guard payments: the last one to an anchor holds it for GUARD_DAYS. */
    static final class Guard {
        final State.User user;
        final long price;
        final long since;
        final long until;

        Guard(State.Entry entry) {
            user = entry.from;
            price = entry.amount;
            since = entry.time;
            until = entry.time + GUARD_DAYS * 24 * 3600 * 1000;
        }
    }

    Gifts(Backend backend) {
        this.backend = backend;
        this.state = backend.state;
        for (JsonElement element : state.list("gifts")) {
            JsonObject gift = element.getAsJsonObject();
            int id = gift.get("id").getAsInt();
            Color colour = new Color(gift.get("colour").getAsInt());
            state.image("gift-" + id + ".png", colour);
            if (animated(gift)) {
                state.put("gift-" + id + ".zip", "application/zip", zip(id, colour));
            }
        }
        backend.on("live/getGiftList", call -> {
            call.user();
            Map<String, Object> answer = Backend.ok();
            answer.put("list", catalogue());
            return answer;
        });
        backend.on("gift", call -> {
            call.user();
            Map<String, Object> answer = Backend.ok();
            answer.put("tabs", List.of(Backend.obj("id", 1, "name", call.get("list_type"), "backgroundURL", "", "list", catalogue())));
            return answer;
        });
        backend.on("live/sendGift", this::sendGift);
        backend.on("live/guard/info", call -> {
            call.user();
            State.User anchor = anchor(call);
            Guard guard = guardOf(state, anchor);
            List<Map<String, Object>> past = new ArrayList<>();
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
            for (int i = state.ledger.size() - 1; i >= 0; i--) {
                State.Entry entry = state.ledger.get(i);
                if (!entry.kind.equals("guard") || entry.to != anchor || (guard != null && entry.time == guard.since && entry.from == guard.user)) {
                    continue;
                }
                Guard old = new Guard(entry);
                past.add(Backend.obj("account", old.user.account, "nickname", old.user.nickname,
                        "pic_head_low", old.user.avatar, "history_time", day.format(new Date(old.since))));
            }
            Map<String, Object> answer = Backend.ok();
            answer.put("default_price", GUARD_PRICE);
            answer.put("interval_price", GUARD_STEP);
            answer.put("guard_info", guardInfo(guard));
            answer.put("history_guard", past);
            return answer;
        });
        backend.on("live/guard/buy", this::buyGuard);
        backend.on("live/getUserinfo", call -> {
            State.User me = call.user();
            State.User user = state.users.get(call.get("account"));
            if (user == null) {
                throw new Backend.Refused(1013, "No such user");
            }
            State.Room room = state.rooms.get(call.get("live_id"));
            Map<String, Object> answer = Backend.ok();
            answer.putAll(card(me, user));
            answer.put("is_manager", room != null && room.managers.contains(user.account));
            answer.put("is_bannedPost", room != null && room.banned.contains(user.account));
            answer.put("im_manager", room != null && (room.anchor == me || room.managers.contains(me.account)));
            return answer;
        });
        backend.on("system/server/liveReport", call -> {
            State.User me = call.user();
            State.User user = state.users.get(call.get("account"));
            if (user == null) {
                throw new Backend.Refused(1013, "No such user");
            }
            // The report is kept as a notice to the reporter, which the message list shows.
            state.notice(me.account, "Report received", "We received your report about " + user.nickname
                    + " (" + user.account + ") and will look into it.");
            return Backend.ok();
        });
        // The room's blacklist call (type 1 adds, live_id and live_stream_id name the room) and the
        // profile's (type "1" adds, "2" removes) share this path.
        backend.on("user/black/opeBlack", call -> {
            State.User me = call.user();
            String account = call.get("account");
            if (!state.users.containsKey(account) || account.equals(me.account)) {
                throw new Backend.Refused(1013, "No such user");
            }
            if (call.num("type", 0) == 1) {
                me.blacks.add(account);
                me.follows.remove(account);
            } else if (call.num("type", 0) == 2) {
                me.blacks.remove(account);
            } else {
                throw new Backend.Refused(3, "Unknown type");
            }
            return Backend.ok();
        });
        backend.on("live/bannedPost", call -> {
            State.User me = call.user();
            State.Room room = managed(call, me);
            State.User user = state.users.get(call.get("user_account"));
            if (user == null || user == room.anchor) {
                throw new Backend.Refused(1013, "No such user");
            }
            boolean forbid = Boolean.parseBoolean(call.get("forbid"));
            if (forbid) {
                room.banned.add(user.account);
            } else {
                room.banned.remove(user.account);
            }
            backend.chat.publish(room.channel(), Backend.obj("live_id", Integer.parseInt(room.liveId), "im_code", 1016,
                    "account", user.account, "nickname", user.nickname, "forbid", forbid));
            return Backend.ok();
        });
        backend.on("live/setManager", call -> {
            State.User me = call.user();
            State.Room room = room(call.get("live_id"));
            if (room.anchor != me) {
                throw new Backend.Refused(2007, "Only the anchor appoints managers");
            }
            State.User user = state.users.get(call.get("manager_account"));
            if (user == null || user == me) {
                throw new Backend.Refused(1013, "No such user");
            }
            boolean authorization = Boolean.parseBoolean(call.get("authorization"));
            if (authorization) {
                room.managers.add(user.account);
            } else {
                room.managers.remove(user.account);
            }
            backend.chat.publish(room.channel(), Backend.obj("live_id", Integer.parseInt(room.liveId), "im_code", 1017,
                    "account", user.account, "nickname", user.nickname, "authorization", authorization));
            return Backend.ok();
        });
        backend.on("live/getManagerList", call -> {
            call.user();
            State.Room room = room(call.get("live_id"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (String account : call.num("type", 0) == 1 ? room.banned : room.managers) {
                State.User user = state.users.get(account);
                list.add(Backend.obj("account", user.account, "nickname", user.nickname,
                        "pic_head_low", user.avatar, "level", user.level));
            }
            Map<String, Object> answer = Backend.ok();
            answer.put("list", list);
            return answer;
        });
    }

    private static boolean animated(JsonObject gift) {
        return gift.has("animated") && gift.get("animated").getAsBoolean();
    }

    /** The gift catalogue as the app's Gift bean names its fields. */
    private List<Map<String, Object>> catalogue() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement element : state.list("gifts")) {
            JsonObject gift = element.getAsJsonObject();
            int id = gift.get("id").getAsInt();
            String picture = state.url("gift-" + id + ".png");
            list.add(Backend.obj("gift_id", id, "name", gift.get("name").getAsString(), "pic_url", picture,
                    "gift_image", picture, "price", gift.get("price").getAsInt(), "tag", "",
                    "type", animated(gift) ? BIG : COMBO,
                    "download_url", animated(gift) ? state.url("gift-" + id + ".zip") : ""));
        }
        return list;
    }

    private JsonObject gift(int id) throws Backend.Refused {
        for (JsonElement element : state.list("gifts")) {
            if (element.getAsJsonObject().get("id").getAsInt() == id) {
                return element.getAsJsonObject();
            }
        }
        throw new Backend.Refused(2009, "This gift can't be sent");
    }

    /** The frames of an animated gift, from its colour to white, and how long they play. */
    private byte[] zip(int id, Color colour) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("configuration.json"));
            zip.write(gson.toJson(Backend.obj("count", FRAMES, "duration", SECONDS)).getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
            for (int frame = 0; frame <= FRAMES; frame++) {
                int step = 255 * frame / (FRAMES + 1);
                Color shade = new Color(colour.getRed() + (255 - colour.getRed()) * step / 255,
                        colour.getGreen() + (255 - colour.getGreen()) * step / 255,
                        colour.getBlue() + (255 - colour.getBlue()) * step / 255);
                String name = state.image("gift-" + id + "-frame_" + frame + ".png", shade);
                zip.putNextEntry(new ZipEntry("frame_" + frame + ".png"));
                zip.write(state.files.remove(name).bytes);
                zip.closeEntry();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    private Map<String, Object> sendGift(Backend.Call call) throws Backend.Refused {
        State.User me = call.user();
        State.Room room = room(call.num("room_id", 0) != 0 ? call.get("room_id") : call.get("live_id"));
        if (room.anchor == me) {
            throw new Backend.Refused(2008, "You can't send a gift to yourself");
        }
        JsonObject gift = gift(call.num("gift_id", 0));
        // Each tap of a combo sends one more gift; count_num is the running count shown with it.
        int count = Math.max(1, call.num("count_num", 1));
        State.Entry entry = state.pay(me, room.anchor, gift.get("price").getAsLong(), "gift");
        entry.liveId = room.liveId;
        entry.giftId = gift.get("id").getAsString();
        int id = gift.get("id").getAsInt();
        Guard guard = guardOf(state, room.anchor);
        Map<String, Object> message = Backend.obj("live_id", Integer.parseInt(room.liveId), "im_code", 1008,
                "account", me.account, "nickname", me.nickname, "pic_head_low", me.avatar, "level", me.level,
                "is_guard", guard != null && guard.user == me,
                "gift_id", id, "type", animated(gift) ? BIG : COMBO, "gift_name", gift.get("name").getAsString(),
                "gift_price", gift.get("price").getAsInt(), "gift_img", state.url("gift-" + id + ".png"),
                "count_num", count, "anchor_tickets", room.anchor.income, "send_time", entry.time,
                "live_rank", Ranks.order(Ranks.senders(state, e -> e.kind.equals("gift") && e.liveId.equals(room.liveId) && e.to == room.anchor), me));
        backend.chat.publish(room.channel(), message);
        if (animated(gift)) {
            news(BIG_GIFT_NEWS, room, me.nickname + " sent " + room.anchor.nickname + " a " + gift.get("name").getAsString()
                    + " <img src=\"" + state.url("gift-" + id + ".png") + "\">", gift.get("colour").getAsInt());
        }
        Map<String, Object> answer = Backend.ok();
        answer.put("send_time", entry.time);
        answer.put("my_diamonds", me.diamonds);
        answer.put("anchor_tickets", room.anchor.income);
        answer.put("gift_id", id);
        answer.put("im_msg", gson.toJson(message));
        return answer;
    }

    private Map<String, Object> buyGuard(Backend.Call call) throws Backend.Refused {
        State.User me = call.user();
        State.User anchor = anchor(call);
        if (anchor == me) {
            throw new Backend.Refused(2008, "You can't guard yourself");
        }
        long price;
        try {
            price = Long.parseLong(call.get("price").trim());
        } catch (NumberFormatException e) {
            throw new Backend.Refused(3, "Enter a price");
        }
        Guard current = guardOf(state, anchor);
        long least = current == null ? GUARD_PRICE : current.price + GUARD_STEP;
        if (price < least) {
            throw new Backend.Refused(2011, "The price must be at least " + least);
        }
        State.Entry entry = state.pay(me, anchor, price, "guard");
        State.Room room = state.roomOf(anchor);
        if (room != null) {
            entry.liveId = room.liveId;
        }
        if (room != null) {
            backend.chat.publish(room.channel(), Backend.obj("live_id", Integer.parseInt(room.liveId), "im_code", 7000,
                    "account", me.account, "nickname", me.nickname, "pic_head_low", me.avatar, "level", me.level));
            news(GUARD_NEWS, room, me.nickname + " is now the guard of " + anchor.nickname + "'s room", 0);
        }
        return Backend.ok();
    }

    /**
     * Global news of a room, published on the channel of every room on air as the app's ImBean
     * reads it: the HTML text of the banner, its background colour (0 for the app's own), and the
     * room a tap on it switches to.
     */
    private void news(int code, State.Room room, String text, int background) {
        Map<String, Object> news = Backend.obj("live_id", Integer.parseInt(room.liveId), "im_code", code, "text", text,
                "background", background, "live_flv_url", room.playUrl, "pic_head_high", room.anchor.avatar,
                "account", room.anchor.account, "is_horizontal", room.horizontal);
        for (State.Room each : state.rooms.values()) {
            if (each.onAir()) {
                backend.chat.publish(each.channel(), news);
            }
        }
    }

    /** The guard of an anchor while the seat is held, else null. */
    static Guard guardOf(State state, State.User anchor) {
        for (int i = state.ledger.size() - 1; i >= 0; i--) {
            State.Entry entry = state.ledger.get(i);
            if (entry.kind.equals("guard") && entry.to == anchor) {
                Guard guard = new Guard(entry);
                return guard.until > System.currentTimeMillis() ? guard : null;
            }
        }
        return null;
    }

    /** The app's GuardBean: an empty account when the seat is free. */
    static Map<String, Object> guardInfo(Guard guard) {
        if (guard == null) {
            return Backend.obj("account", "", "nickname", "", "pic_head_low", "", "level", 0, "price", 0,
                    "sex", 0, "signature", "", "surplus", 0);
        }
        return Backend.obj("account", guard.user.account, "nickname", guard.user.nickname,
                "pic_head_low", guard.user.avatar, "level", guard.user.level, "price", guard.price,
                "sex", guard.user.sex, "signature", guard.user.signature,
                "surplus", (guard.until - System.currentTimeMillis()) / 1000);
    }

    /** The anchor a guard call is about: by account, else the anchor of the room. */
    private State.User anchor(Backend.Call call) throws Backend.Refused {
        State.User anchor = state.users.get(call.get("account"));
        if (anchor == null) {
            anchor = room(call.get("live_id")).anchor;
        }
        return anchor;
    }

    private State.Room room(String liveId) throws Backend.Refused {
        State.Room room = state.rooms.get(liveId);
        if (room == null || !room.onAir()) {
            throw new Backend.Refused(2005, "The live has ended");
        }
        return room;
    }

    /** The room of the call, when the caller is its anchor or one of its managers. */
    private State.Room managed(Backend.Call call, State.User me) throws Backend.Refused {
        State.Room room = room(call.get("live_id"));
        if (room.anchor != me && !room.managers.contains(me.account)) {
            throw new Backend.Refused(2007, "Only the anchor and the managers can do this");
        }
        return room;
    }

    /** A user's card as the app's InforResult names its fields, seen by another user. */
    private Map<String, Object> card(State.User me, State.User user) {
        int fans = 0;
        for (State.User other : state.users.values()) {
            if (other.follows.contains(user.account)) {
                fans++;
            }
        }
        long sent = 0;
        for (State.Entry entry : state.ledger) {
            if (entry.from == user) {
                sent += entry.amount;
            }
        }
        List<Map<String, Object>> top3 = new ArrayList<>();
        for (Ranks.Line line : Ranks.senders(state, entry -> entry.kind.equals("gift") && entry.to == user)) {
            if (top3.size() < 3) {
                top3.add(Backend.obj("nickname", line.user.nickname, "pic_head_low", line.user.avatar,
                        "pic_head_high", line.user.avatar));
            }
        }
        State.Room room = state.roomOf(user);
        Map<String, Object> card = Backend.obj("account", user.account, "nickname", user.nickname,
                "pic_head_low", user.avatar, "pic_head_high", user.avatar, "sex", user.sex,
                "signature", user.signature, "level", user.level, "follow_state", me.follows.contains(user.account) ? 1 : 0,
                "black_state", me.blacks.contains(user.account), "fans", fans, "follow", user.follows.size(),
                "send_diamonds", sent, "get_diamonds", user.income, "contribution_top3", top3,
                "state", room == null ? 0 : 1, "live_id", room == null ? 0 : Integer.parseInt(room.liveId),
                "live_stream_id", room == null ? "" : room.streamId);
        card.put("guard_info", guardInfo(guardOf(state, user)));
        return card;
    }
}
