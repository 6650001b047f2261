/*
 * Response that wraps a list of AnchorItem entries next to the fields inherited from
 * BaseResultEntity. Each entry is a plain holder of strings (nickname, account, pic_head_high,
 * pic_head_low) and integer codes (chat_price, state, follow_state), reached only through getters
 * and setters with no checks.
 */
package com.dormero.liveapp.bean;

import java.util.List;

import vellenor.lib.rxretrofit.api.BaseResultEntity;

public class AnchorListResult extends BaseResultEntity {

    /**
     * Null unless set, so check it before iterating; the getter returns the stored list itself, so
     * changes made through it change this result.
     */
    private List<AnchorItem> list;

    public List<AnchorItem> getList() {
        return list;
    }

    public void setList(List<AnchorItem> list) {
        this.list = list;
    }


    /**
     * Static nested, so it can be built without an outer AnchorListResult instance; its int fields
     * read 0 when never set.
     */
    public static class AnchorItem {
        private String nickname;
        private String account;
        private String pic_head_high;
        private String pic_head_low;
        private int chat_price;
        private int state;
        private int follow_state;

        public int getFollow_state() {
            return follow_state;
        }

        public void setFollow_state(int follow_state) {
            this.follow_state = follow_state;
        }

        public int getChat_price() {
            return chat_price;
        }

        public void setChat_price(int chat_price) {
            this.chat_price = chat_price;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getPic_head_high() {
            return pic_head_high;
        }

        public void setPic_head_high(String pic_head_high) {
            this.pic_head_high = pic_head_high;
        }

        public String getPic_head_low() {
            return pic_head_low;
        }

        public void setPic_head_low(String pic_head_low) {
            this.pic_head_low = pic_head_low;
        }
    }

}
