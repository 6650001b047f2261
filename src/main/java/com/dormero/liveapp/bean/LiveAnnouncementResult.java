/*
 * Adds no fields; callers get only what BaseResultEntity provides.
 */
package com.dormero.liveapp.bean;

import vellenor.lib.rxretrofit.api.BaseResultEntity;

public class LiveAnnouncementResult extends BaseResultEntity {
}
