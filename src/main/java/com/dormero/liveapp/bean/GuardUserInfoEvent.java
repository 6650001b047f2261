/*
 * Carries one account string, set at construction and never changed afterwards.
 */
package com.dormero.liveapp.bean;

public class GuardUserInfoEvent {
    private String account;

    public GuardUserInfoEvent(String account) {
        this.account = account;
    }

    public String getAccount() {
        return account;
    }
}
