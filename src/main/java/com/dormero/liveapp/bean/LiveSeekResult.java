/*
 * Carries InforListBean rows, the same row type as InforListResult, so both answers share one row
 * shape.
 */
package com.dormero.liveapp.bean;

import java.util.List;

import vellenor.lib.rxretrofit.api.BaseResultEntity;

public class LiveSeekResult extends BaseResultEntity {
    private List<InforListBean> list;

    public List<InforListBean> getList() {
        return list;
    }
}
