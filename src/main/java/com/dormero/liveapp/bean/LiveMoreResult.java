/*
 * Declares no fields; only the BaseResultEntity members are available.
 */
package com.dormero.liveapp.bean;

import vellenor.lib.rxretrofit.api.BaseResultEntity;

public class LiveMoreResult extends BaseResultEntity {
}
