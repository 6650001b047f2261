/*
 * Read-only holder of a push's title, message and link_url, with getters and no setters.
 */
package com.dormero.liveapp.bean.push;

public class SysLinkImBean {
    private String title;
    private String message;
    private String link_url;

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getLink_url() {
        return link_url;
    }
}
