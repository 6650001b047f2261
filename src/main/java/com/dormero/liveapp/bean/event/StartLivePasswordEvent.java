/*
 * Carries a password given at construction, plus a live id and a type set afterwards. liveId and
 * type stay 0 until their setters are called.
 */
package com.dormero.liveapp.bean.event;

public class StartLivePasswordEvent {
    private String password;
    private int liveId;
    private int type;

    public StartLivePasswordEvent(String password) {
        this.password = password;
    }

    public String getPassword() {
        return password;
    }

    public int getLiveId() {
        return liveId;
    }

    public void setLiveId(int liveId) {
        this.liveId = liveId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
