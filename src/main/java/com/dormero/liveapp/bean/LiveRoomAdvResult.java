/*
 * An empty subtype of BaseResultEntity, distinct only by its type.
 */
package com.dormero.liveapp.bean;

import vellenor.lib.rxretrofit.api.BaseResultEntity;

public class LiveRoomAdvResult extends BaseResultEntity {
}
