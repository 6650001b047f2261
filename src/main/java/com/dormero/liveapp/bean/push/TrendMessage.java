/*
 * Read-only holder of a push's push_type, extend_id, title, message and nickname; with no setters,
 * unfilled ints read 0 and unfilled strings null.
 */
package com.dormero.liveapp.bean.push;

public class TrendMessage {
    private int push_type;
    private int extend_id;
    private String title;
    private String message;
    private String nickname;

    public int getPush_type() {
        return push_type;
    }

    public int getExtend_id() {
        return extend_id;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getNickname() {
        return nickname;
    }
}
