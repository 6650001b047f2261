package com.dormero.standin;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * The rankings, every one counted from the ledger at the time of the call: a room's current
 * gift senders, an anchor's gift contributors by period, an anchor's guards, the overall
 * consumption, income and fan ranks, and the anchors of a tag by the gifts their rooms took.
 */
final class Ranks {
    private final State state;

    /** One line of a ranking: a user and what they count. */
    static final class Line {
        final State.User user;
        long amount;

        Line(State.User user) {
            this.user = user;
        }
    }

    Ranks(Backend backend) {
        this.state = backend.state;
        backend.on("user/rank/getCurrentConsumptionList", call -> {
            State.User me = call.user();
            State.Room room = state.rooms.get(call.get("live_id"));
            if (room == null) {
                throw new Backend.Refused(2005, "The live has ended");
            }
            return page(me, senders(state, entry -> entry.kind.equals("gift") && entry.to == room.anchor && entry.liveId.equals(room.liveId)), call);
        });
        backend.on("user/rank/getContributionList", call -> {
            State.User me = call.user();
            State.User anchor = user(call.get("account"));
            long since = since(call.num("type", 3), 0, 1, 2);
            return page(me, senders(state, entry -> entry.kind.equals("gift") && entry.to == anchor && entry.time >= since), call);
        });
        backend.on("live/guard/rank", call -> {
            State.User me = call.user();
            State.User anchor = user(call.get("account"));
            List<Line> lines = senders(state, entry -> entry.to == anchor && entry.kind.equals("guard"));
            Map<String, Object> answer = list(me, lines, 0, lines.size());
            Gifts.Guard guard = Gifts.guardOf(state, anchor);
            answer.put("guard_info", guard == null ? null : item(me, guard.user, order(lines, guard.user), guard.price));
            return answer;
        });
        backend.on("user/rank/ranking", call -> {
            State.User me = call.user();
            int type = call.num("ranking_type", 2);
            long since = since(call.num("sort", 4), -1, 5, 1);
            List<Line> lines;
            if (type == 3) {
                Map<State.User, Line> fans = new LinkedHashMap<>();
                for (State.User user : state.users.values()) {
                    for (String account : user.follows) {
                        fans.computeIfAbsent(state.users.get(account), Line::new).amount++;
                    }
                }
                lines = sorted(fans);
            } else if (type == 4) {
                lines = sum(state, entry -> entry.to != null && entry.time >= since, entry -> entry.to);
            } else {
                lines = sum(state, entry -> entry.time >= since, entry -> entry.from);
            }
            return list(me, lines, 0, 50);
        });
        backend.on("user/rank/getGameList", call -> {
            call.user();
            String tag = call.get("tagName");
            List<Map<String, Object>> list = new ArrayList<>();
            List<Line> lines = sum(state, entry -> {
                State.Room room = state.rooms.get(entry.liveId);
                return entry.kind.equals("gift") && room != null && room.tag.equals(tag) && entry.to == room.anchor;
            }, entry -> entry.to);
            for (Line line : lines) {
                list.add(Backend.obj("account", line.user.account, "nickname", line.user.nickname,
                        "pic_head_low", line.user.avatar, "order", String.valueOf(list.size() + 1)));
            }
            Map<String, Object> answer = Backend.ok();
            answer.put("list", list);
            return answer;
        });
    }

    private State.User user(String account) throws Backend.Refused {
        State.User user = state.users.get(account);
        if (user == null) {
            throw new Backend.Refused(1013, "No such user");
        }
        return user;
    }

    /**
     * The start of a period, in ms: today, this week or this month by the code the call gives for
     * each, else all time.
     */
    private static long since(int code, int day, int week, int month) {
        Calendar start = Calendar.getInstance();
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        if (code == week) {
            start.set(Calendar.DAY_OF_WEEK, start.getFirstDayOfWeek());
        } else if (code == month) {
            start.set(Calendar.DAY_OF_MONTH, 1);
        } else if (code != day) {
            return 0;
        }
        return start.getTimeInMillis();
    }

    /** One page (index, count) of a ranking, with the caller's own line. */
    private Map<String, Object> page(State.User me, List<Line> lines, Backend.Call call) {
        return list(me, lines, Math.max(0, call.num("index", 0)), Math.max(0, call.num("count", 20)));
    }

    private Map<String, Object> list(State.User me, List<Line> lines, int index, int count) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = index; i < lines.size() && i < index + count; i++) {
            list.add(item(me, lines.get(i).user, i + 1, lines.get(i).amount));
        }
        int order = order(lines, me);
        Map<String, Object> answer = Backend.ok();
        answer.put("list", list);
        answer.put("self", item(me, me, order, order == 0 ? 0 : lines.get(order - 1).amount));
        return answer;
    }

    /** The app's RankItem; order 0 is "not on the list". */
    private static Map<String, Object> item(State.User me, State.User user, int order, long amount) {
        return Backend.obj("account", user.account, "nickname", user.nickname, "avatar", user.avatar,
                "level", user.level, "follow_state", me.follows.contains(user.account) ? 1 : 0,
                "order", String.valueOf(order), "qty", String.valueOf(amount));
    }

    /** Who paid the entries that match, by the total they paid, most first. */
    static List<Line> senders(State state, Predicate<State.Entry> which) {
        return sum(state, which, entry -> entry.from);
    }

    static List<Line> sum(State state, Predicate<State.Entry> which, Function<State.Entry, State.User> who) {
        Map<State.User, Line> lines = new LinkedHashMap<>();
        for (State.Entry entry : state.ledger) {
            State.User user = entry.from == null ? null : who.apply(entry);
            if (user != null && which.test(entry)) {
                lines.computeIfAbsent(user, Line::new).amount += entry.amount;
            }
        }
        return sorted(lines);
    }

    private static List<Line> sorted(Map<State.User, Line> lines) {
        List<Line> list = new ArrayList<>(lines.values());
        list.sort((a, b) -> Long.compare(b.amount, a.amount));
        return list;
    }

    /** A user's place in a ranking from 1, or 0 when not on it. */
    static int order(List<Line> lines, State.User user) {
        for (int i = 0; i < lines.size(); i++) {
            if (lines.get(i).user == user) {
                return i + 1;
            }
        }
        return 0;
    }
}
