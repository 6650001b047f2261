package com.dormero.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** The home lists: banners, rooms on air, anchors, search, hot videos, activities and the goddess ranks. */
final class Lists {
    /** What the goddess lists and the activity pages count: gifts received, in a room or on a post. */
    private static final List<String> GIFTS = List.of("gift", "post_gift");
    /** The state of an anchor on air, as the goddess list reads it. */
    private static final int ON_AIR = 4;

    private final Backend backend;
    private final State state;

    Lists(Backend backend) {
        this.backend = backend;
        this.state = backend.state;
        backend.on("live/getLiveList", call -> {
            State.User me = call.user();
            String tag = call.get("type_value");
            List<State.Room> rooms = new ArrayList<>();
            for (State.Room room : onAir()) {
                if (tag.isEmpty() || tag.equals(room.tag)) {
                    rooms.add(room);
                }
            }
            List<Object> items = new ArrayList<>();
            for (State.Room room : page(rooms, call)) {
                items.add(item(room));
            }
            Map<String, Object> answer = Backend.ok();
            answer.put("live_list", items);
            State.Room watched = mostWatched();
            if (watched != null) {
                answer.put("most_watched_account", watched.anchor.account);
            }
            State.User earner = mostIncome();
            if (earner != null) {
                answer.put("most_income_account", earner.account);
            }
            // The room the caller last left, while it is on air, for its floating window.
            State.Room left = state.rooms.get(me.watched);
            if (left != null && left.onAir()) {
                answer.put("liveLogInfoArray", item(left));
            }
            return answer;
        });
        backend.on("live/getRecommendLive", call -> {
            call.user();
            List<Object> items = new ArrayList<>();
            for (State.Room room : onAir()) {
                items.add(item(room));
            }
            Map<String, Object> answer = Backend.ok();
            answer.put("live_list", items);
            return answer;
        });
        backend.on("user/info/getAnchorList", call -> {
            State.User me = call.user();
            List<Object> list = new ArrayList<>();
            for (State.User anchor : page(anchors(me), call)) {
                list.add(Backend.obj("nickname", anchor.nickname, "account", anchor.account, "pic_head_high", anchor.avatar,
                        "pic_head_low", anchor.avatar, "chat_price", 0, "state", state.roomOf(anchor) != null ? ON_AIR : 0,
                        "follow_state", followState(me, anchor)));
            }
            Map<String, Object> answer = Backend.ok();
            answer.put("list", list);
            return answer;
        });
        backend.on("user/info/getRecommendAnchorList", call -> {
            State.User me = call.user();
            return people(me, page(anchors(me), call));
        });
        backend.on("user/info/queryUserList", call -> {
            State.User me = call.user();
            String query = call.get("query").trim().toLowerCase(Locale.ROOT);
            List<State.User> found = new ArrayList<>();
            for (State.User user : state.users.values()) {
                if (user != me && !query.isEmpty()
                        && (user.account.equals(query) || user.nickname.toLowerCase(Locale.ROOT).contains(query))) {
                    found.add(user);
                }
            }
            return people(me, page(found, call));
        });
        backend.on("server/getHotVideo", call -> {
            call.user();
            Map<String, Object> answer = Backend.ok();
            answer.put("video_list", page(hotVideos(), call));
            return answer;
        });
        backend.on("task/getActivityList", call -> {
            call.user();
            Map<String, Object> answer = Backend.ok();
            answer.put("activity_list", activities(false));
            return answer;
        });
        backend.on("task/getActivityList/banners", call -> {
            call.user();
            Map<String, Object> answer = Backend.ok();
            answer.put("activity_list", activities(true));
            return answer;
        });
        backend.on("activity.html", call -> {
            JsonObject activity = activity(call.num("id", 0));
            if (activity == null) {
                throw new Backend.Refused(404, "No such activity");
            }
            long[] span = span(activity);
            StringBuilder rows = new StringBuilder();
            int order = 0;
            for (Map.Entry<State.User, Long> rank : ranks(state, span[0], span[1])) {
                rows.append("<li>").append(++order).append(". ").append(escape(rank.getKey().nickname))
                        .append(": ").append(rank.getValue()).append("</li>");
            }
            String title = escape(activity.get("title").getAsString());
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
            return Backend.obj("html", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>"
                    + "<h1>" + title + "</h1><p>" + day.format(new Date(span[0])) + " to " + day.format(new Date(span[1] - 1)) + "</p>"
                    + (rows.length() == 0 ? "<p>No gifts yet.</p>" : "<ol>" + rows + "</ol>") + "</body></html>");
        });
        backend.on("rank/getNymphTab", call -> {
            call.user();
            List<Object> tabs = new ArrayList<>();
            for (JsonElement element : state.list("goddessTabs")) {
                JsonObject tab = element.getAsJsonObject();
                tabs.add(Backend.obj("activity_id", tab.get("id").getAsInt(), "tab_name", tab.get("name").getAsString(),
                        "type", tab.get("id").getAsInt()));
            }
            Map<String, Object> answer = Backend.ok();
            answer.put("nymphTab_list", tabs);
            return answer;
        });
        backend.on("rank/getNymphTabRank", call -> {
            State.User me = call.user();
            LocalDate today = LocalDate.now();
            LocalDate from;
            if (call.num("type", 0) == 1) {
                from = today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
            } else if (call.num("type", 0) == 2) {
                from = today.withDayOfMonth(1);
            } else {
                throw new Backend.Refused(2, "No such ranking");
            }
            List<Object> list = new ArrayList<>();
            int order = 0;
            for (Map.Entry<State.User, Long> rank : ranks(state, millis(from), Long.MAX_VALUE)) {
                State.User anchor = rank.getKey();
                list.add(Backend.obj("account", anchor.account, "avatar", anchor.avatar, "follow_state", followState(me, anchor),
                        "nickname", anchor.nickname, "number", String.valueOf(rank.getValue()), "order", String.valueOf(++order),
                        "state", state.roomOf(anchor) != null ? ON_AIR : 0));
            }
            Map<String, Object> answer = Backend.ok();
            answer.put("list", list);
            return answer;
        });
    }

    /** Rooms on air, the most watched first, then the newest. */
    private List<State.Room> onAir() {
        List<State.Room> rooms = new ArrayList<>();
        for (State.Room room : state.rooms.values()) {
            if (room.onAir()) {
                rooms.add(room);
            }
        }
        rooms.sort(Comparator.comparingInt((State.Room room) -> room.viewers.size()).reversed()
                .thenComparing(Comparator.comparingLong((State.Room room) -> room.startedAt).reversed()));
        return rooms;
    }

    /** The page a call asks for by index (first item) and count; empty past the end. */
    private static <T> List<T> page(List<T> all, Backend.Call call) {
        int index = Math.max(0, call.num("index", 0));
        int count = Math.max(0, call.num("count", 20));
        if (index >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(index, Math.min(all.size(), index + count)));
    }

    private Map<String, Object> item(State.Room room) {
        return Backend.obj("live_id", Integer.parseInt(room.liveId), "live_stream_id", room.streamId,
                "live_cover", room.cover.isEmpty() ? room.anchor.avatar : room.cover, "live_title", room.title,
                "audience_num", room.viewers.size(), "live_type", room.liveType, "nickname", room.anchor.nickname,
                "account", room.anchor.account, "pic_head_high", room.anchor.avatar, "pic_head_low", room.anchor.avatar,
                "tag_name", room.tag, "is_horizontal", room.horizontal, "like_count", room.likes, "live_start", room.startedAt,
                "live_flv_url", room.playUrl, "live_rtmp_url", room.pushUrl, "pull_module", 2);
    }

    private State.Room mostWatched() {
        State.Room most = null;
        for (State.Room room : state.rooms.values()) {
            if (room.onAir() && !room.viewers.isEmpty() && (most == null || room.viewers.size() > most.viewers.size())) {
                most = room;
            }
        }
        return most;
    }

    /** The anchor on air whom the gifts of the current broadcast have earned the most. */
    private State.User mostIncome() {
        Map<State.User, Long> income = new LinkedHashMap<>();
        for (State.Entry entry : state.ledger) {
            State.Room room = state.rooms.get(entry.liveId);
            if (entry.to != null && GIFTS.contains(entry.kind) && room != null && room.onAir() && room.anchor == entry.to) {
                income.merge(entry.to, entry.amount, Long::sum);
            }
        }
        State.User most = null;
        for (Map.Entry<State.User, Long> earned : income.entrySet()) {
            if (most == null || earned.getValue() > income.get(most)) {
                most = earned.getKey();
            }
        }
        return most;
    }

    /** Anchors other than the caller: those on air first, then by level. */
    private List<State.User> anchors(State.User me) {
        List<State.User> anchors = new ArrayList<>();
        for (State.User user : state.users.values()) {
            if (user != me && (user.anchor || state.roomOf(user) != null)) {
                anchors.add(user);
            }
        }
        anchors.sort(Comparator.comparing((State.User user) -> state.roomOf(user) == null).thenComparing(
                Comparator.comparingInt((State.User user) -> user.level).reversed()));
        return anchors;
    }

    /** Users as a LiveSeekResult lists them, with the caller's follow state toward each. */
    private Map<String, Object> people(State.User me, List<State.User> users) {
        List<Object> list = new ArrayList<>();
        for (State.User user : users) {
            list.add(Backend.obj("account", user.account, "follow_state", followState(me, user), "level", user.level,
                    "nickname", user.nickname, "pic_head_high", user.avatar, "pic_head_low", user.avatar, "sex", user.sex,
                    "signature", user.signature));
        }
        Map<String, Object> answer = Backend.ok();
        answer.put("list", list);
        return answer;
    }

    private static int followState(State.User me, State.User other) {
        return me.follows.contains(other.account) ? 1 : 0;
    }

    /** The posts with a video, the most liked first, then the newest; then the data file's videos. */
    private List<Object> hotVideos() {
        List<State.Post> posts = new ArrayList<>();
        for (State.Post post : state.posts.values()) {
            if (!post.video.isEmpty()) {
                posts.add(post);
            }
        }
        posts.sort(Comparator.comparingInt((State.Post post) -> post.likes.size()).reversed()
                .thenComparing(Comparator.comparingLong((State.Post post) -> post.time).reversed()));
        List<Object> videos = new ArrayList<>();
        for (State.Post post : posts) {
            videos.add(Backend.obj("title", post.content, "url", post.video,
                    "cover_url", post.images.isEmpty() ? post.author.avatar : post.images.get(0)));
        }
        int number = 0;
        for (JsonElement element : state.list("hotVideos")) {
            JsonObject video = element.getAsJsonObject();
            String name = "hot-video-" + ++number + ".mp4";
            if (!state.files.containsKey(name)) {
                // An empty MP4 container: its file type box and nothing else.
                state.put(name, "video/mp4", new byte[]{0, 0, 0, 16, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0});
            }
            State.User author = state.byName(video.get("author").getAsString());
            videos.add(Backend.obj("title", video.get("title").getAsString(), "url", state.url(name),
                    "cover_url", author != null ? author.avatar : ""));
        }
        return videos;
    }

    private JsonObject activity(int id) {
        for (JsonElement element : state.list("activities")) {
            if (element.getAsJsonObject().get("id").getAsInt() == id) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * When an activity runs: the data file's activities follow one another a week each, the first
     * this week (Monday to Monday).
     */
    private long[] span(JsonObject activity) {
        int position = 0;
        for (JsonElement element : state.list("activities")) {
            if (element.getAsJsonObject() == activity) {
                break;
            }
            position++;
        }
        LocalDate monday = LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)).plusWeeks(position);
        return new long[]{millis(monday), millis(monday.plusWeeks(1))};
    }

    /** The activities as HostResult lists them: all of them, or only those running now. */
    private List<Object> activities(boolean runningOnly) {
        SimpleDateFormat stamp = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT);
        long now = System.currentTimeMillis();
        List<Object> list = new ArrayList<>();
        for (JsonElement element : state.list("activities")) {
            JsonObject activity = element.getAsJsonObject();
            long[] span = span(activity);
            if (runningOnly && (span[0] > now || span[1] <= now)) {
                continue;
            }
            String image = "activity-" + activity.get("id").getAsInt() + ".png";
            if (!state.files.containsKey(image)) {
                state.image(image, new Color(activity.get("colour").getAsInt()));
            }
            list.add(Backend.obj("start_time", Long.parseLong(stamp.format(new Date(span[0]))),
                    "end_time", Long.parseLong(stamp.format(new Date(span[1]))), "jump_url", backend.base() + activity.get("page").getAsString(),
                    "image_url", state.url(image), "activity_title", activity.get("title").getAsString()));
        }
        return list;
    }

    /** An anchor's place in the goddess ranking's first tab (this week) from 1, or 0 when unranked. */
    static int goddessRank(State state, State.User anchor) {
        LocalDate monday = LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
        List<Map.Entry<State.User, Long>> ranks = ranks(state, millis(monday), Long.MAX_VALUE);
        for (int i = 0; i < ranks.size(); i++) {
            if (ranks.get(i).getKey() == anchor) {
                return i + 1;
            }
        }
        return 0;
    }

    /** Anchors by the gifts they received from one time to another, the most first. */
    private static List<Map.Entry<State.User, Long>> ranks(State state, long from, long to) {
        Map<State.User, Long> received = new LinkedHashMap<>();
        for (State.Entry entry : state.ledger) {
            if (entry.to != null && GIFTS.contains(entry.kind) && entry.time >= from && entry.time < to) {
                received.merge(entry.to, entry.amount, Long::sum);
            }
        }
        List<Map.Entry<State.User, Long>> ranks = new ArrayList<>(received.entrySet());
        ranks.sort(Map.Entry.<State.User, Long>comparingByValue().reversed());
        return ranks;
    }

    private static long millis(LocalDate day) {
        return day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
