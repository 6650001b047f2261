/*
 * Holds one of two field sets, chosen by the constructor: a post id with a type, or an account
 * with a type and a follow status. The fields of the set not chosen keep their defaults, 0 or
 * null, so a receiver reads the set that matches type. Title, text, image URL and URL are filled
 * later through their setters and stay null otherwise.
 */
package com.dormero.liveapp.bean.event;

public class TrendCommentDeletEvent {
    private int post_id;
    private int type;
    private String account;
    private int follow_status;
    private String title;
    private String text;
    private String imageUrl;
    private String url;

    public TrendCommentDeletEvent(int post_id, int type) {
        this.post_id = post_id;
        this.type = type;
    }

    public TrendCommentDeletEvent(String account, int type, int follow_status) {
        this.account = account;
        this.type = type;
        this.follow_status = follow_status;
    }

    public int getPost_id() {
        return post_id;
    }

    public int getType() {
        return type;
    }

    public String getAccount() {
        return account;
    }

    public int getFollow_status() {
        return follow_status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
