/*
 * Read-only holder of a push's title and message, with getters only.
 */
package com.dormero.liveapp.bean.push;

public class TrendEditMessage {
    private String title;
    private String message;

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }
}
