package com.dormero.standin;

import com.google.gson.JsonElement;

import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * Earnings, live records and replays. Replays are served by a file server of their own, as a
 * video CDN would serve them: at a mobile network's pace, and from a byte offset (Range) so that
 * a stopped download goes on where it stopped.
 */
final class Records {
    /** A record's status: shown to all, or hidden from everyone but its anchor. */
    static final int SHOWN = 0, HIDDEN = 2;
    /** The size of a replay file, enough for a download to take a few steps. */
    static final int REPLAY_BYTES = 2 * 1024 * 1024;
    /** The pace of the replay server: this many bytes each 100 ms. */
    static final int REPLAY_PACE = 64 * 1024;

    private final Backend backend;
    private final State state;
    /** Status of each ended room's record, by live_id, and the records deleted. */
    private final Map<String, Integer> status = new HashMap<>();
    private final Set<String> deleted = new HashSet<>();
    private final MockWebServer replays = new MockWebServer();

    Records(Backend backend) throws IOException {
        this.backend = backend;
        this.state = backend.state;
        replays.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return replay(request);
            }
        });
        replays.start(InetAddress.getByName("127.0.0.1"), 0);
        backend.on("user/incomes", this::incomes);
        backend.on("live/getLivePlaybackList", this::playbacks);
        backend.on("live/delLivePlayBack", this::deletePlayback);
    }

    /** What the caller received in one month (time = yyyyMM), newest first. */
    private Map<String, Object> incomes(Backend.Call call) throws Backend.Refused {
        State.User me = call.user();
        String month = call.get("time");
        if (!month.matches("\\d{6}")) {
            throw new Backend.Refused(1070, "Pick a month");
        }
        SimpleDateFormat monthOf = new SimpleDateFormat("yyyyMM", Locale.US);
        SimpleDateFormat date = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        List<Object> list = new ArrayList<>();
        long total = 0;
        for (int i = state.ledger.size() - 1; i >= 0; i--) {
            State.Entry entry = state.ledger.get(i);
            if (entry.to != me || !monthOf.format(new Date(entry.time)).equals(month)) {
                continue;
            }
            total += entry.amount;
            list.add(Backend.obj("date", date.format(new Date(entry.time)), "description", describe(entry),
                    "price", String.valueOf(entry.amount)));
        }
        Map<String, Object> answer = Backend.ok();
        answer.put("total_money", (double) total);
        answer.put("list", list);
        return answer;
    }

    private String describe(State.Entry entry) {
        String from = entry.from == null ? "" : " from " + entry.from.nickname;
        for (JsonElement gift : state.list("gifts")) {
            if (entry.kind.contains("gift") && gift.getAsJsonObject().get("id").getAsString().equals(entry.giftId)) {
                return gift.getAsJsonObject().get("name").getAsString() + " x" + entry.count + from;
            }
        }
        return entry.kind.substring(0, 1).toUpperCase(Locale.US) + entry.kind.substring(1).replace('_', ' ') + from;
    }

    /**
     * The ended broadcasts of an account, newest first, with their replays; hidden ones only to
     * their anchor. The totals are broadcast time, all and this month.
     */
    private Map<String, Object> playbacks(Backend.Call call) throws Backend.Refused {
        State.User me = call.user();
        State.User anchor = state.users.get(call.get("account"));
        if (anchor == null) {
            throw new Backend.Refused(1010, "No such user");
        }
        List<State.Room> ended = new ArrayList<>();
        long all = 0;
        long month = 0;
        Calendar start = Calendar.getInstance();
        start.set(Calendar.DAY_OF_MONTH, 1);
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        for (State.Room room : state.rooms.values()) {
            if (room.anchor != anchor || room.onAir() || deleted.contains(room.liveId)) {
                continue;
            }
            all += room.endedAt - room.startedAt;
            if (room.startedAt >= start.getTimeInMillis()) {
                month += room.endedAt - room.startedAt;
            }
            if (me == anchor || statusOf(room) != HIDDEN) {
                ended.add(0, room);
            }
        }
        List<Object> list = new ArrayList<>();
        for (State.Room room : Profiles.page(ended, call)) {
            list.add(Backend.obj("live_id", Integer.parseInt(room.liveId), "live_stream_id", room.streamId,
                    "live_title", room.title, "live_cover", room.cover, "audience_num", room.visitors.size(),
                    "account", anchor.account, "nickname", anchor.nickname, "pic_head_low", anchor.avatar,
                    "pic_head_high", anchor.avatar, "live_type", room.liveType, "is_horizontal", room.horizontal,
                    "live_start", room.startedAt / 1000, "diff", duration(room.endedAt - room.startedAt),
                    "status", statusOf(room), "like_count", room.likes, "replay_url", replay(room)));
        }
        Map<String, Object> answer = Backend.ok();
        answer.put("all_total", duration(all));
        answer.put("month_total", duration(month));
        answer.put("type", 0);
        answer.put("live_list", list);
        return answer;
    }

    /** Status 1 deletes the record, 2 hides it and 0 shows it again; only its anchor may. */
    private Map<String, Object> deletePlayback(Backend.Call call) throws Backend.Refused {
        State.User me = call.user();
        State.Room room = state.rooms.get(call.get("live_id"));
        if (room == null || room.onAir() || deleted.contains(room.liveId)) {
            throw new Backend.Refused(1071, "This record no longer exists");
        }
        if (room.anchor != me) {
            throw new Backend.Refused(1072, "Only the anchor can change this record");
        }
        int to = call.num("status", -1);
        if (to == 1) {
            deleted.add(room.liveId);
            state.files.remove(replayName(room));
        } else if (to == SHOWN || to == HIDDEN) {
            status.put(room.liveId, to);
        } else {
            throw new Backend.Refused(1073, "Unknown status");
        }
        return Backend.ok();
    }

    private int statusOf(State.Room room) {
        Integer value = status.get(room.liveId);
        return value == null ? SHOWN : value;
    }

    private static String duration(long millis) {
        long seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    private static String replayName(State.Room room) {
        return "replay-" + room.liveId + ".mp4";
    }

    /**
     * The URL of a room's replay, made when first asked for: an MP4 file whose ftyp box names the
     * room and whose mdat box holds the rest.
     */
    private String replay(State.Room room) {
        String name = replayName(room);
        if (!state.files.containsKey(name)) {
            byte[] file = new byte[REPLAY_BYTES];
            byte[] ftyp = "\0\0\0\u0018ftypisom\0\0\u0002\0isomiso2".getBytes(StandardCharsets.ISO_8859_1);
            System.arraycopy(ftyp, 0, file, 0, ftyp.length);
            int mdat = file.length - ftyp.length;
            file[ftyp.length] = (byte) (mdat >>> 24);
            file[ftyp.length + 1] = (byte) (mdat >>> 16);
            file[ftyp.length + 2] = (byte) (mdat >>> 8);
            file[ftyp.length + 3] = (byte) mdat;
            System.arraycopy("mdat".getBytes(StandardCharsets.ISO_8859_1), 0, file, ftyp.length + 4, 4);
            byte[] title = (room.liveId + " " + room.title).getBytes(StandardCharsets.UTF_8);
            for (int i = ftyp.length + 8; i < file.length; i++) {
                file[i] = title[i % title.length];
            }
            state.put(name, "video/mp4", file);
        }
        return "http://127.0.0.1:" + replays.getPort() + "/" + name;
    }

    /** A replay file, whole or from the offset a "Range: bytes=N-" header asks for. */
    private MockResponse replay(RecordedRequest request) {
        State.File file = state.files.get(request.getRequestUrl().encodedPath().substring(1));
        if (file == null) {
            return new MockResponse().setResponseCode(404);
        }
        String range = request.getHeader("Range");
        int from = range != null && range.matches("bytes=\\d+-") ? Integer.parseInt(range.substring(6, range.length() - 1)) : 0;
        if (from >= file.bytes.length) {
            return new MockResponse().setResponseCode(416);
        }
        MockResponse answer = new MockResponse().setHeader("Content-Type", file.type)
                .setBody(new Buffer().write(file.bytes, from, file.bytes.length - from))
                .throttleBody(REPLAY_PACE, 100, TimeUnit.MILLISECONDS);
        Backend.log("GET " + request.getPath() + (range == null ? "" : " " + range) + " -> " + (from > 0 ? 206 : 200));
        if (from > 0) {
            answer.setResponseCode(206).setHeader("Content-Range", "bytes " + from + "-" + (file.bytes.length - 1) + "/" + file.bytes.length);
        }
        return answer;
    }
}
