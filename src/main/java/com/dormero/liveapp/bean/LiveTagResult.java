/*
 * Carries a plain list of tag strings, with no setter; it is null until filled.
 */
package com.dormero.liveapp.bean;

import java.util.List;

import vellenor.lib.rxretrofit.api.BaseResultEntity;

public class LiveTagResult extends BaseResultEntity {
    private List<String> list;

    public List<String> getList() {
        return list;
    }
}
