/*
 * Response exposing a public List of strings, null unless set.
 */
package com.dormero.liveapp.bean;

import java.util.List;

import vellenor.lib.rxretrofit.api.BaseResultEntity;

public class GetLiveTagsResult extends BaseResultEntity {

    public List<String> list;
}
