/*
 * Result entity with no fields beyond those of BaseResultEntity.
 */
package com.dormero.liveapp.bean;

import vellenor.lib.rxretrofit.api.BaseResultEntity;

public class LoginOutResult extends BaseResultEntity {
}
