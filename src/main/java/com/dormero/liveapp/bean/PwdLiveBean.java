/*
 * Immutable-by-construction record of an account, a live id and a time.
 */
package com.dormero.liveapp.bean;

public class PwdLiveBean {
    private String account;
    private int live_id;
    private long time;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public int getLive_id() {
        return live_id;
    }

    public void setLive_id(int live_id) {
        this.live_id = live_id;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * The only constructor, so all three values must be supplied when the bean is created; the
     * setters can change them later.
     */
    public PwdLiveBean(String account, int live_id, long time) {
        this.account = account;
        this.live_id = live_id;
        this.time = time;
    }
}
