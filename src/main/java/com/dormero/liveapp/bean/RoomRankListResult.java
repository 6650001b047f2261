/*
 * Result entity holding ranked entries of type RankListResult.RankItem, plus a separate entry for
 * the caller's own rank.
 */
package com.dormero.liveapp.bean;

import java.util.List;

import vellenor.lib.rxretrofit.api.BaseResultEntity;

public class RoomRankListResult extends BaseResultEntity {

    /**
     * Package-private; code in the same package can read it without calling getList.
     */
    List<RankListResult.RankItem> list;
    private RankListResult.RankItem self;

    public RankListResult.RankItem getSelf() {
        return self;
    }

    public void setSelf(RankListResult.RankItem self) {
        this.self = self;
    }

    public List<RankListResult.RankItem> getList() {
        return list;
    }

    public void setList(List<RankListResult.RankItem> list) {
        this.list = list;
    }
}
