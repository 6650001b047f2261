package com.dormero.standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Broadcasting: the privilege, starting, pausing, the stream logs and ending a room. The right to
 * broadcast is {@link State.User#anchor}; a user without it buys it with diamonds. Ending a room
 * publishes the end on its chat channel and keeps its playback record in {@link State.Room#playback}.
 */
public final class Broadcasts {
    /** What the broadcast privilege costs, in diamonds. */
    static final int PRIVILEGE_PRICE = 100;
    /** The ticket prices an anchor may ask for a paid room. */
    static final List<Integer> TICKETS = Arrays.asList(10, 50, 100);
    /** Chat codes that receive.YunBaReceiver reads. */
    static final int IM_END = 1018, IM_PAUSED = 1014, IM_RESUMED = 1015, IM_ANNOUNCEMENT = 1400;
    /** The chat server: Centrifuge, im_provider 2. */
    static final int IM_PROVIDER = 2;
    /** An FLV header with no tags: the stand-in streams nothing, so what it records is empty. */
    private static final byte[] EMPTY_FLV = {'F', 'L', 'V', 1, 5, 0, 0, 0, 9, 0, 0, 0, 0};

    private final Backend backend;
    private final State state;
    /** Each /logs/stream and /logs/pushStream report, and each /live/server/operate event, as "kind account name=value...". */
    public static final List<String> LOGS = Collections.synchronizedList(new ArrayList<>());

    Broadcasts(Backend backend) {
        this.backend = backend;
        this.state = backend.state;
        backend.on("live/checkLivePrivilege", this::checkPrivilege);
        backend.on("live/openLive", this::buyPrivilege);
        backend.on("live/startLive", this::start);
        backend.on("logs/stream", call -> log(call, "stream", "rtmp_url", "server_ip", "network_type", "push_module"));
        backend.on("logs/pushStream", call -> log(call, "pushStream", "video_bitrate", "video_fps", "cpu_usage", "rtmp_provider"));
        backend.on("live/server/operate", call -> log(call, "operate", "type", "params"));
        backend.on("live/heart", this::heart);
        backend.on("live/setLiveAnnouncement", this::announce);
        backend.on("live/pauseLive", call -> pause(call, true));
        backend.on("live/resumeLive", call -> pause(call, false));
        backend.on("live/endLive", this::end);
    }

    private Map<String, Object> checkPrivilege(Backend.Call call) throws Backend.Refused {
        State.User me = call.user();
        String offer = "Going live needs the broadcast privilege. Buy it for " + PRIVILEGE_PRICE + " diamonds?";
        Map<String, Object> answer = Backend.ok();
        answer.put("public_live", me.anchor);
        answer.put("public_live_msg", me.anchor ? "" : offer);
        answer.put("privacy_live", me.anchor);
        answer.put("privacy_live_msg", me.anchor ? "" : offer);
        answer.put("pay_live", me.anchor);
        answer.put("pay_live_msg", me.anchor ? "" : offer);
        answer.put("shop_live", false);
        answer.put("shop_live_msg", "");
        answer.put("tickets", TICKETS);
        answer.put("push_flag", 0);
        return answer;
    }

    private Map<String, Object> buyPrivilege(Backend.Call call) throws Backend.Refused {
        State.User me = call.user();
        if (!me.anchor) {
            state.pay(me, null, PRIVILEGE_PRICE, "privilege");
            me.anchor = true;
        }
        Map<String, Object> answer = Backend.ok();
        answer.put("my_diamonds", me.diamonds);
        return answer;
    }

    private Map<String, Object> start(Backend.Call call) throws Backend.Refused {
        State.User me = call.user();
        if (!me.anchor) {
            throw new Backend.Refused(2007, "You don't have the privilege to go live");
        }
        State.Room old = state.roomOf(me);
        if (old != null) {
            close(old);
        }
        String title = call.get("live_title").isEmpty() ? me.nickname + "'s room" : call.get("live_title");
        State.Room room = state.openRoom(me, title, call.get("live_tag_name"));
        room.cover = call.get("live_cover").isEmpty() ? me.avatar : call.get("live_cover");
        room.liveType = call.num("live_type", 0);
        room.pwd = call.get("live_pwd");
        room.ticket = call.num("live_ticket", 0);
        room.horizontal = Boolean.parseBoolean(call.get("is_horizontal"));
        Map<String, Object> answer = Backend.ok();
        answer.put("live_id", Integer.parseInt(room.liveId));
        answer.put("live_stream_id", room.streamId);
        answer.put("push_url", room.pushUrl);
        answer.put("im_provider", IM_PROVIDER);
        answer.put("reminder", "You are live. Be kind to your viewers; rooms that break the rules are closed.");
        answer.put("announcement", room.announcement);
        answer.put("total_ticket", me.income);
        answer.put("banner_list", new ArrayList<>());
        Backend.log(me.nickname + " is live in room " + room.liveId + " (" + room.title + ")");
        return answer;
    }

    private Map<String, Object> log(Backend.Call call, String kind, String... fields) throws Backend.Refused {
        StringBuilder line = new StringBuilder(kind).append(' ').append(call.user().account);
        for (String field : fields) {
            line.append(' ').append(field).append('=').append(call.get(field));
        }
        LOGS.add(line.toString());
        Backend.log(line.toString());
        return Backend.ok();
    }

    /**
     * live/heart (also registered by Rooms; this one, registered later, answers) serves both ends of a room: the anchor's heartbeat (AnchorHeartbeatResult, code
     * 2005 once the room has ended) and a viewer's (DiamondResult with the viewer's balance).
     */
    private Map<String, Object> heart(Backend.Call call) throws Backend.Refused {
        State.User me = call.user();
        State.Room room = state.rooms.get(call.get("live_id"));
        if (room == null || !room.onAir()) {
            throw new Backend.Refused(2005, "The live has ended");
        }
        Map<String, Object> answer = Backend.ok();
        answer.put("im_provider", IM_PROVIDER);
        if (room.anchor != me) {
            answer.put("my_diamonds", me.diamonds);
        }
        return answer;
    }

    /** The room that live_id names, which the caller must be broadcasting. */
    private State.Room own(Backend.Call call) throws Backend.Refused {
        State.User me = call.user();
        State.Room room = state.rooms.get(call.get("live_id"));
        if (room == null || room.anchor != me) {
            throw new Backend.Refused(2007, "This is not your room");
        }
        if (!room.onAir()) {
            throw new Backend.Refused(2005, "The live has ended");
        }
        return room;
    }

    private Map<String, Object> announce(Backend.Call call) throws Backend.Refused {
        State.Room room = own(call);
        room.announcement = call.get("announcement");
        if (!call.get("live_title").isEmpty()) {
            room.title = call.get("live_title");
        }
        if (!call.get("live_cover").isEmpty()) {
            room.cover = call.get("live_cover");
        }
        backend.chat.publish(room.channel(), Backend.obj("live_id", Integer.parseInt(room.liveId), "im_code", IM_ANNOUNCEMENT,
                "msg", room.announcement, "link_url", call.get("link_url")));
        return Backend.ok();
    }

    private Map<String, Object> pause(Backend.Call call, boolean paused) throws Backend.Refused {
        State.Room room = own(call);
        if (room.paused != paused) {
            room.paused = paused;
            backend.chat.publish(room.channel(), Backend.obj("live_id", Integer.parseInt(room.liveId),
                    "im_code", paused ? IM_PAUSED : IM_RESUMED, "account", room.anchor.account, "nickname", room.anchor.nickname));
        }
        return Backend.ok();
    }

    private Map<String, Object> end(Backend.Call call) throws Backend.Refused {
        Map<String, Object> answer = Backend.ok();
        answer.putAll(close(own(call)));
        return answer;
    }

    /**
     * Takes a room off the air: its totals (time on air, everyone who entered, the diamonds its
     * anchor received in it), published to its viewers as the end, and its playback record.
     */
    private Map<String, Object> close(State.Room room) {
        room.endedAt = System.currentTimeMillis();
        room.viewers.clear();
        long tickets = 0;
        for (State.Entry entry : state.ledger) {
            if (entry.to == room.anchor && room.liveId.equals(entry.liveId)) {
                tickets += entry.amount;
            }
        }
        long seconds = (room.endedAt - room.startedAt) / 1000;
        Map<String, Object> totals = Backend.obj("live_id", Integer.parseInt(room.liveId), "im_code", IM_END,
                "account", room.anchor.account, "nickname", room.anchor.nickname, "pic_head_low", room.anchor.avatar,
                "audience_num", room.visitors.size(), "tickets", tickets,
                "live_start", String.valueOf(room.startedAt / 1000), "live_end", String.valueOf(room.endedAt / 1000),
                "total_time", String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60),
                "keep_game", false);
        backend.chat.publish(room.channel(), totals);
        room.playback = state.url(state.put("playback-" + room.liveId + ".flv", "video/x-flv", EMPTY_FLV));
        Backend.log(room.anchor.nickname + " ended room " + room.liveId + ": " + totals);
        return totals;
    }
}
