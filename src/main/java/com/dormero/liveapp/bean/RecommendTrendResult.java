/*
 * Result entity that carries a list of TrendsItem.
 */
package com.dormero.liveapp.bean;

import java.util.List;

import vellenor.lib.rxretrofit.api.BaseResultEntity;

public class RecommendTrendResult extends BaseResultEntity {
    /**
     * Package-private, so code in this package can reach it without the accessors.
     */
    List<TrendsItem> list;

    public List<TrendsItem> getList() {
        return list;
    }

    public void setList(List<TrendsItem> list) {
        this.list = list;
    }
}
