/*
 * Carries a list of RankItem entries plus a separate self entry held outside the list. Each item
 * has account, avatar, level, nickname, order and qty. order and qty are strings, so parse them
 * before numeric use. follow_state alone has a setter, so an entry can be updated in place.
 */
package com.dormero.liveapp.bean;

import java.util.List;

import vellenor.lib.rxretrofit.api.BaseResultEntity;

public class RankListResult extends BaseResultEntity {
    private List<RankItem> list;
    /**
     * No initialiser, so it stays null when nothing fills it; check before reading its fields.
     */
    private RankItem self;

    public List<RankItem> getList() {
        return list;
    }

    public RankItem getSelf() {
        return self;
    }

    public static class RankItem {
        private String account;
        private String avatar;
        private int follow_state;
        private int level;
        private String nickname;
        private String order;
        private String qty;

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

        public int getLevel() {
            return level;
        }

        public String getNickname() {
            return nickname;
        }

        public String getOrder() {
            return order;
        }

        public String getQty() {
            return qty;
        }
    }
}
