/*
 * Response entity that reuses RankListResult.RankItem in three places: a guard_info entry, a self
 * entry and a list of entries. Accessors hand the same references in and out without copying.
 */
package com.dormero.liveapp.bean;

import java.util.List;

import vellenor.lib.rxretrofit.api.BaseResultEntity;

public class GuardRankResult extends BaseResultEntity {
    private RankListResult.RankItem guard_info;
    private RankListResult.RankItem self;
    /**
     * Unlike the other two fields, this one has package access, so code in the same package can
     * reach it without going through the accessors.
     */
    List<RankListResult.RankItem> list;

    public RankListResult.RankItem getGuard_info() {
        return guard_info;
    }

    public void setGuard_info(RankListResult.RankItem guard_info) {
        this.guard_info = guard_info;
    }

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
