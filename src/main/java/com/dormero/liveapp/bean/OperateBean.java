/*
 * Serializable pair of a post id and the account that posted it.
 */
package com.dormero.liveapp.bean;

import java.io.Serializable;

/**
 * Implements Serializable, so both fields are included whenever an instance is written with Java
 * serialization.
 */
public class OperateBean implements Serializable {
    private int post_id;
    private String poster_account;

    public String getPoster_account() {
        return poster_account;
    }

    public void setPoster_account(String poster_account) {
        this.poster_account = poster_account;
    }

    public int getPost_id() {
        return post_id;
    }

    public void setPost_id(int post_id) {
        this.post_id = post_id;
    }
}
