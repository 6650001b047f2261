/*
 * Carries a list of GoddessBean entries plus one image URL and one jump URL. Each entry holds
 * account, avatar, nickname, number, order and state exactly as received. Only follow_state has a
 * setter, so the app can change an entry's follow state in place without reloading the list.
 */
package com.dormero.liveapp.bean;

import java.util.List;

import vellenor.lib.rxretrofit.api.BaseResultEntity;

public class GoddessResult extends BaseResultEntity {
    private List<GoddessBean> list;
    private String image_url;
    private String jump_url;

    public List<GoddessBean> getList() {
        return list;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getJump_url() {
        return jump_url;
    }

    public static class GoddessBean {
        private String account;
        private String avatar;
        private int follow_state;
        private String nickname;
        /**
         * The number field is text, not an int, so parse it before comparing numerically.
         */
        private String number;
        /**
         * The order field is also text, so a plain string sort puts "10" before "9".
         */
        private String order;
        private int state;

        public String getAccount() {
            return account;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getFollow_state() {
            return follow_state;
        }

        public void setFollow_state(int follow_state) {
            this.follow_state = follow_state;
        }

        public String getNickname() {
            return nickname;
        }

        public String getNumber() {
            return number;
        }

        public String getOrder() {
            return order;
        }

        public int getState() {
            return state;
        }
    }
}
