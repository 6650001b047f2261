/*
 * Holds the current user's own profile and access token as plain mutable fields. They are set
 * together through the constructor and changed one at a time with setters. The nickname, avatar,
 * sex, age and auth state match the sender fields of ChatMessage, but under camel-case names.
 */
package io.vellenor.common.im.entity;

public class ChatMyself {
    private String nickname;
    private String headUrl;
    private int sex;
    private int age;
    private int authState;
    private String account;
    private String accessToken;

    /**
     * Arguments come in the order token, account, nickname, avatar, sex, age, auth state. Because
     * sex, age and authState are all int, swapping any two of them still compiles.
     */
    public ChatMyself(String accessToken, String account, String nickname, String headUrl, int sex, int age, int authState) {
        this.accessToken = accessToken;
        this.account = account;
        this.nickname = nickname;
        this.headUrl = headUrl;
        this.sex = sex;
        this.age = age;
        this.authState = authState;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAuthState(int authState) {
        this.authState = authState;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public int getSex() {
        return sex;
    }

    public int getAge() {
        return age;
    }

    public int getAuthState() {
        return authState;
    }

    public String getAccount() {
        return account;
    }
}
