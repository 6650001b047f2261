package com.dormero.standin;

import java.util.Map;

/**
 * The web pages the app opens at its H5 address (C.WebUri; the activities' pages are the home
 * lists'), in their plainest form: each is written from the state and the request, and served as text/html.
 */
final class Pages {
    private final State state;

    Pages(Backend backend) {
        this.state = backend.state;
        backend.on("agreement.html", call -> page("User agreement",
                "<p>By using the app you agree to treat others with respect, to send only what you may share, "
                        + "and that diamonds you buy are spent on gifts, guards and rooms and are not refunded.</p>"));
        backend.on("feedback.html", call -> page("Feedback",
                "<form method=\"post\"><textarea name=\"text\"></textarea><button>Send</button></form>"));
        backend.on("level.html", call -> {
            State.User user = state.tokens.get(call.get("access_token"));
            if (user == null) {
                return page("Level", "<p>Please log in again to see your level.</p>");
            }
            return page("Level", "<p>" + escape(user.nickname) + " is at level " + user.level + ".</p>"
                    + "<p>Levels rise with the diamonds you spend in rooms.</p>");
        });
        backend.on("report.html", call -> {
            State.User user = state.users.get(call.get("account"));
            if (user == null || !state.tokens.containsKey(call.get("access_token"))) {
                return page("Report", "<p>There is no one to report here.</p>");
            }
            return page("Report", "<p>Report " + escape(user.nickname) + " (" + user.account + ")</p>"
                    + "<a href=\"system/server/liveReport?access_token=" + call.get("access_token") + "&account="
                    + user.account + "\">Send the report</a>");
        });
        backend.on("share.html", call -> {
            State.Room room = state.rooms.get(call.get("live_id"));
            if (room == null) {
                return page("Live", "<p>This live has ended.</p>");
            }
            return page(room.title, "<p>" + escape(room.anchor.nickname) + (room.onAir() ? " is live now." : "'s live has ended.")
                    + "</p>");
        });
    }

    private static Map<String, Object> page(String title, String body) {
        return Backend.obj("html", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title)
                + "</title></head><body><h1>" + escape(title) + "</h1>" + body + "</body></html>");
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
