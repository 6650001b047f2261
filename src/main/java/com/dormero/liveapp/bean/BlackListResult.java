/*
 * Response model for a list of BlackItem entries, each with account, an int level, nickname and
 * pic_head_low, exposed only through getters.
 */
package com.dormero.liveapp.bean;

import java.util.List;

import vellenor.lib.rxretrofit.api.BaseResultEntity;

public class BlackListResult extends BaseResultEntity {
    private List<BlackItem> list;

    /**
     * getList returns the field itself, so changes made to the returned list show in this result.
     */
    public List<BlackItem> getList() {
        return list;
    }

    public static class BlackItem {
        private String account;
        private int level;
        private String nickname;
        private String pic_head_low;

        public String getAccount() {
            return account;
        }

        public int getLevel() {
            return level;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPic_head_low() {
            return pic_head_low;
        }
    }
}
