/*
 * Plain data holder for one sortable list entry: avatar URL, friend count, VIP flag, display name
 * and the sort letters that group it. No field is initialised, so the strings stay null and the
 * number and flag stay 0 and false until their setters run.
 */
package com.dormero.liveapp.widget.view.sortlistview;

public class SortModel {

    private String head_url;
    private int friendcount;
    private boolean isvip;
    private String name;
    private String sortLetters;

    public String getHead_url() {
        return head_url;
    }

    public void setHead_url(String head_url) {
        this.head_url = head_url;
    }

    public int getFriendcount() {
        return friendcount;
    }

    public void setFriendcount(int friendcount) {
        this.friendcount = friendcount;
    }
    public boolean isvip() {
        return isvip;
    }

    public void setIsvip(boolean isvip) {
        this.isvip = isvip;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
