/*
 * Response model for a ranking list: the result entity holds a list of items, each exposing
 * account, nickname, order and pic_head_low through getters only.
 */
package com.dormero.liveapp.bean;

import java.util.List;

import vellenor.lib.rxretrofit.api.BaseResultEntity;

public class ActionRankResult extends BaseResultEntity {
    /**
     * Nothing in this class sets list, so it stays null unless filled from outside.
     */
    private List<ActionRankItem> list;

    public List<ActionRankItem> getList() {
        return list;
    }

    public static class ActionRankItem {
        private String account;
        private String nickname;
        /**
         * order is kept as a String, so callers comparing positions must parse it first.
         */
        private String order;
        private String pic_head_low;

        public String getAccount() {
            return account;
        }

        public String getNickname() {
            return nickname;
        }

        public String getOrder() {
            return order;
        }

        public String getPic_head_low() {
            return pic_head_low;
        }
    }
}
