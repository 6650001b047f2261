package com.dormero.standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Watching a room: entering, chat, likes, switching, leaving, and paid and password rooms. What a
 * call changes in a room is published on the room's chat channel in the JSON that the app's
 * receive.YunBaReceiver parses ({"live_id":..,"im_code":..,...}). Rooms name Centrifuge
 * (im_provider 2) as their chat.
 */
final class Rooms {
    /** Centrifuge, the chat of every room here. */
    static final int IM_PROVIDER = 2;
    /** What a bullet comment costs the sender, in diamonds. */
    static final int BARRAGE_PRICE = 1;
    /**
     * How long a viewer may watch a ticket room, once, before buying a ticket, in seconds; leaving
     * the room ends the preview.
     */
    static final int FREE_PREVIEW = 10;

    static final int ENTER = 1002;
    static final int NOTICE = 1004;
    static final int LIKE = 1005;
    static final int CHAT = 1006;

    private final Backend backend;
    private final State state;
    /** When each viewer's free preview of a ticket room began: live_id + ":" + account. */
    private final Map<String, Long> previews = new HashMap<>();
    /** How often each room was shared. */
    private final Map<String, Integer> shares = new HashMap<>();

    Rooms(Backend backend) {
        this.backend = backend;
        this.state = backend.state;
        backend.on("live/enter", call -> enter(call.user(), call.get("live_id")));
        backend.on("live/exit", call -> {
            exit(call.user(), call.get("live_id"));
            return Backend.ok();
        });
        backend.on("live/switchLive", call -> {
            State.User me = call.user();
            exit(me, call.get("exit_live_id"));
            return enter(me, call.get("enter_live_id"));
        });
        backend.on("live/sendMsg", this::sendMsg);
        backend.on("live/likes/message", call -> {
            State.User me = call.user();
            State.Room room = onAir(call.get("live_id"));
            room.likes++;
            backend.chat.publish(room.channel(), message(room, me, LIKE));
            return Backend.ok();
        });
        backend.on("live/like", call -> {
            call.user();
            room(call.get("live_id")).likes++;
            return Backend.ok();
        });
        backend.on("live/share", call -> {
            State.User me = call.user();
            State.Room room = onAir(call.get("live_id"));
            shares.merge(room.liveId, 1, Integer::sum);
            backend.chat.publish(room.channel(), Backend.obj("live_id", Integer.parseInt(room.liveId), "im_code", NOTICE,
                    "msg", me.nickname + " shared the room"));
            return Backend.ok();
        });
        backend.on("live/checkEnterPrivilege", this::checkEnterPrivilege);
        backend.on("live/buyTicket", call -> {
            State.User me = call.user();
            State.Room room = onAir(call.get("live_id"));
            if (room.ticket > 0 && !room.admitted.contains(me.account)) {
                state.pay(me, room.anchor, room.ticket, "ticket").liveId = room.liveId;
                room.admitted.add(me.account);
            }
            Map<String, Object> answer = Backend.ok();
            answer.put("my_diamonds", me.diamonds);
            return answer;
        });
        backend.on("live/pwdLiveShareInfo", call -> {
            call.user();
            State.Room room = onAir(call.get("live_id"));
            Map<String, Object> answer = Backend.ok();
            answer.put("share_title", room.title);
            answer.put("share_describe", room.anchor.nickname + " is live now. Share the room to get its password.");
            answer.put("share_img", room.cover);
            answer.put("share_url", backend.base() + "live/sharePage?live_id=" + room.liveId);
            answer.put("go_url", backend.base() + "live/sharePage?live_id=" + room.liveId);
            answer.put("live_pwd", "");
            return answer;
        });
        backend.on("live/sharePage", call -> {
            State.Room room = room(call.get("live_id"));
            return Backend.obj("code", 0, "html", "<html><body><h1>" + room.title + "</h1><p>"
                    + room.anchor.nickname + " is live.</p></body></html>");
        });
        backend.on("live/sharePwdLive", call -> {
            call.user();
            State.Room room = onAir(call.get("live_id"));
            shares.merge(room.liveId, 1, Integer::sum);
            Map<String, Object> answer = Backend.ok();
            answer.put("live_pwd", room.pwd);
            return answer;
        });
    }

    private Map<String, Object> enter(State.User me, String liveId) throws Backend.Refused {
        State.Room room = room(liveId);
        if (!room.onAir()) {
            Map<String, Object> ended = Backend.obj("code", 2005, "msg", "This live has ended");
            ended.putAll(totals(state, room));
            return ended;
        }
        if (room.anchor.blacks.contains(me.account)) {
            throw new Backend.Refused(1030, "You can't enter this room");
        }
        if (!admitted(room, me)) {
            throw new Backend.Refused(2007, "This room needs a password or a ticket");
        }
        room.viewers.add(me.account);
        room.visitors.add(me.account);
        Map<String, Object> entered = message(room, me, ENTER);
        entered.put("effect", 0);
        entered.put("audience_num", room.viewers.size());
        entered.put("people_list", people(room));
        backend.chat.publish(room.channel(), entered);

        Map<String, Object> answer = Backend.ok();
        answer.put("anchor_account", room.anchor.account);
        answer.put("anchor_nickname", room.anchor.nickname);
        answer.put("account", room.anchor.account);
        answer.put("nickname", room.anchor.nickname);
        answer.put("pic_head_low", room.anchor.avatar);
        answer.put("announcement", room.announcement);
        answer.put("link_url", "");
        answer.put("reminder", "Welcome to " + room.anchor.nickname + "'s room. Be kind in the chat.");
        answer.put("live_id", Integer.parseInt(room.liveId));
        answer.put("live_stream_id", room.streamId);
        answer.put("live_rank", Lists.goddessRank(state, room.anchor));
        answer.put("follow_state", me.follows.contains(room.anchor.account) ? 1 : 0);
        answer.put("is_banned", room.banned.contains(me.account));
        answer.put("total_ticket", income(state, room));
        answer.put("audience_num", room.viewers.size());
        answer.put("people_list", people(room));
        answer.put("im_provider", IM_PROVIDER);
        return answer;
    }

    private void exit(State.User me, String liveId) {
        State.Room room = state.rooms.get(liveId);
        if (room != null) {
            if (room.viewers.remove(me.account) && room.onAir()) {
                me.watched = room.liveId;
            } else if (room.liveId.equals(me.watched)) {
                me.watched = "";
            }
            previews.computeIfPresent(room.liveId + ":" + me.account, (key, started) -> 0L);
        }
    }

    private Map<String, Object> sendMsg(Backend.Call call) throws Backend.Refused {
        State.User me = call.user();
        State.Room room = onAir(call.get("live_id"));
        String text = call.get("msg").trim();
        if (text.isEmpty()) {
            throw new Backend.Refused(4001, "Write something first");
        }
        if (room.banned.contains(me.account)) {
            throw new Backend.Refused(4002, "You are muted in this room");
        }
        boolean barrage = Boolean.parseBoolean(call.get("is_barrage"));
        if (barrage) {
            state.pay(me, null, BARRAGE_PRICE, "barrage").liveId = room.liveId;
        }
        Map<String, Object> said = message(room, me, CHAT);
        said.put("msg", text);
        said.put("is_barrage", barrage);
        backend.chat.publish(room.channel(), said);
        Map<String, Object> answer = Backend.ok();
        answer.put("my_diamonds", me.diamonds);
        return answer;
    }

    private Map<String, Object> checkEnterPrivilege(Backend.Call call) throws Backend.Refused {
        State.User me = call.user();
        State.Room room = room(call.get("live_id"));
        Map<String, Object> answer = Backend.ok();
        if (!room.onAir()) {
            throw new Backend.Refused(2005, "This live has ended");
        }
        if (!room.pwd.isEmpty() && !room.admitted.contains(me.account)) {
            if (!room.pwd.equals(call.get("live_pwd"))) {
                throw new Backend.Refused(2007, "Wrong password");
            }
            room.admitted.add(me.account);
        }
        if (room.ticket > 0 && !room.admitted.contains(me.account)) {
            if (previews.putIfAbsent(room.liveId + ":" + me.account, System.currentTimeMillis()) != null) {
                throw new Backend.Refused(2007, "A ticket to this room costs " + room.ticket + " diamonds. Buy one?");
            }
            answer.put("msg", "Watch free for " + FREE_PREVIEW + " seconds, then a ticket costs " + room.ticket + " diamonds.");
            answer.put("remain_time", FREE_PREVIEW);
            return answer;
        }
        answer.put("msg", "Enjoy the show!");
        answer.put("remain_time", 0);
        return answer;
    }

    /** Whether a viewer may watch: a free room, a paid or unlocked one, or a free preview still running. */
    private boolean admitted(State.Room room, State.User me) {
        if (room.admitted.contains(me.account) || room.anchor == me) {
            return true;
        }
        if (!room.pwd.isEmpty()) {
            return false;
        }
        if (room.ticket > 0) {
            Long started = previews.get(room.liveId + ":" + me.account);
            return started != null && System.currentTimeMillis() - started < FREE_PREVIEW * 1000L;
        }
        return true;
    }

    private State.Room room(String liveId) throws Backend.Refused {
        State.Room room = state.rooms.get(liveId);
        if (room == null) {
            throw new Backend.Refused(2005, "This live has ended");
        }
        return room;
    }

    private State.Room onAir(String liveId) throws Backend.Refused {
        State.Room room = room(liveId);
        if (!room.onAir()) {
            throw new Backend.Refused(2005, "This live has ended");
        }
        return room;
    }

    /** A room message from a user, as the app's ImBean reads it. */
    private Map<String, Object> message(State.Room room, State.User from, int code) {
        return Backend.obj("live_id", Integer.parseInt(room.liveId), "im_code", code,
                "account", from.account, "nickname", from.nickname, "level", from.level,
                "pic_head_low", from.avatar, "is_guard", false, "is_manager", room.managers.contains(from.account));
    }

    private List<Map<String, Object>> people(State.Room room) {
        List<Map<String, Object>> people = new ArrayList<>();
        for (String account : room.viewers) {
            State.User viewer = state.users.get(account);
            long given = 0;
            for (State.Entry entry : state.ledger) {
                if (entry.from == viewer && room.liveId.equals(entry.liveId) && entry.to == room.anchor) {
                    given += entry.amount;
                }
            }
            people.add(Backend.obj("account", viewer.account, "nickname", viewer.nickname, "pic_head_low", viewer.avatar,
                    "level", viewer.level, "is_guard", 0, "send_all_diamond", given));
        }
        return people;
    }

    /** What the anchor earned in a room. */
    private static long income(State state, State.Room room) {
        long income = 0;
        for (State.Entry entry : state.ledger) {
            if (entry.to == room.anchor && room.liveId.equals(entry.liveId)) {
                income += entry.amount;
            }
        }
        return income;
    }

    /** The end totals of a room, as EndLiveResult names them; times in seconds. */
    private static Map<String, Object> totals(State state, State.Room room) {
        long end = room.onAir() ? System.currentTimeMillis() : room.endedAt;
        long seconds = (end - room.startedAt) / 1000;
        return Backend.obj("account", room.anchor.account, "nickname", room.anchor.nickname,
                "pic_head_low", room.anchor.avatar, "audience_num", room.visitors.size(),
                "tickets", income(state, room), "live_start", String.valueOf(room.startedAt / 1000),
                "live_end", String.valueOf(end / 1000),
                "total_time", String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60),
                "keep_game", false);
    }
}
