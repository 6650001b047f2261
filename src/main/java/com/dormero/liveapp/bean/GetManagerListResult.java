/*
 * Response with a public list of Manager entries, each holding nickname, pic_head_low and account
 * strings and an integer level.
 */
package com.dormero.liveapp.bean;

import java.util.List;

import vellenor.lib.rxretrofit.api.BaseResultEntity;

public class GetManagerListResult extends BaseResultEntity {

    public List<Manager> list;

    public static class Manager {
        public String nickname;
        public String pic_head_low;
        public String account;
        public int level;
    }
}
