/*
 * Result entity that carries a list of TrendsItem.
 */
package com.dormero.liveapp.bean;

import java.util.List;

import vellenor.lib.rxretrofit.api.BaseResultEntity;

public class TrendsListResult extends BaseResultEntity {
    /**
     * Private here, unlike the package-private list in RecommendTrendResult.
     */
    private List<TrendsItem> list;

    public List<TrendsItem> getList() {
        return list;
    }

    public void setList(List<TrendsItem> list) {
        this.list = list;
    }
}
