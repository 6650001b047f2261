/*
 * Result entity that carries a list of InforResult.AlbumBean entries.
 */
package com.dormero.liveapp.bean;

import java.util.List;

import vellenor.lib.rxretrofit.api.BaseResultEntity;

public class UpdataUserDataResult extends BaseResultEntity {
    /**
     * Same shape as in SaveUserDataResult; it stays null until set.
     */
    private List<InforResult.AlbumBean> list;

    public List<InforResult.AlbumBean> getList() {
        return list;
    }

    public void setList(List<InforResult.AlbumBean> list) {
        this.list = list;
    }
}
