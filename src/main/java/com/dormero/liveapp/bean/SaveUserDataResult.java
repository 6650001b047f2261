/*
 * Result entity that carries a list of InforResult.AlbumBean entries.
 */
package com.dormero.liveapp.bean;

import java.util.List;

import vellenor.lib.rxretrofit.api.BaseResultEntity;

public class SaveUserDataResult extends BaseResultEntity {
    /**
     * Starts out null until it is set; callers should check for null before they iterate over it.
     */
    private List<InforResult.AlbumBean> list;

    public List<InforResult.AlbumBean> getList() {
        return list;
    }

    public void setList(List<InforResult.AlbumBean> list) {
        this.list = list;
    }
}
