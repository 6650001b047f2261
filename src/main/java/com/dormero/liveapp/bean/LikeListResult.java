/*
 * Lists users as LikeBean rows carrying account, level, nickname, avatar, sex and signature.
 * follow_state is the only field with a setter, so a row can be changed locally.
 */
package com.dormero.liveapp.bean;

import java.util.List;

import vellenor.lib.rxretrofit.api.BaseResultEntity;

public class LikeListResult extends BaseResultEntity {
    private List<LikeBean> list;

    public List<LikeBean> getList() {
        return list;
    }

    public static class LikeBean {
        private String account;
        private int follow_state;
        /**
         * Here level is a String, while InforListBean and RankItem hold level as an int, so
         * convert it before comparing.
         */
        private String level;
        private String nickname;
        private String pic_head_low;
        private int sex;
        private String signature;

        public String getAccount() {
            return account;
        }

        public int getFollow_state() {
            return follow_state;
        }

        public void setFollow_state(int follow_state) {
            this.follow_state = follow_state;
        }

        public String getLevel() {
            return level;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPic_head_low() {
            return pic_head_low;
        }

        public int getSex() {
            return sex;
        }

        public String getSignature() {
            return signature;
        }
    }
}
