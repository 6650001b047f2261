package com.dormero.standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The Clippy messages: system notices and the user's own notices. msg/clippies with attr 1 (the
 * system page) lists what the system tells the caller: the notices to everyone and those to the
 * caller alone; attr 2 lists only the caller's own. Newest first, paged by cursor: the id of the
 * last notice handed, or "" when no older one is left.
 */
final class Messages {
    static final int SYSTEM = 1;
    static final int SELF = 2;
    private final Backend backend;
    private final State state;

    Messages(Backend backend) {
        this.backend = backend;
        this.state = backend.state;
        backend.on("msg/clippies", this::clippies);
    }

    private Map<String, Object> clippies(Backend.Call call) throws Backend.Refused {
        State.User user = call.user();
        int attr = call.num("attr", SYSTEM);
        if (attr != SYSTEM && attr != SELF) {
            throw new Backend.Refused(4101, "Unknown kind of message");
        }
        int count = Math.max(1, call.num("count", 15));
        int before = call.num("cursor", Integer.MAX_VALUE);
        List<Object> list = new ArrayList<>();
        String cursor = "";
        for (int i = state.notices.size() - 1; i >= 0; i--) {
            State.Notice notice = state.notices.get(i);
            int id = Integer.parseInt(notice.id);
            boolean mine = notice.to.equals(user.account);
            if (id >= before || !(mine || attr == SYSTEM && notice.to.equals("all"))) {
                continue;
            }
            if (list.size() == count) {
                cursor = String.valueOf(((Map<?, ?>) list.get(count - 1)).get("id"));
                break;
            }
            list.add(Backend.obj("id", id,
                    "nickname", notice.title,
                    "account", "",
                    "pic_head_low", "",
                    "message", notice.content,
                    "time", Long.parseLong(new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(notice.time)))));
        }
        Map<String, Object> answer = Backend.ok();
        answer.put("cursor", cursor);
        answer.put("list", list);
        return answer;
    }
}
