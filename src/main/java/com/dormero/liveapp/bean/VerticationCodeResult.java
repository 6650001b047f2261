/*
 * Declares no members of its own, only a distinct BaseResultEntity subtype.
 */
package com.dormero.liveapp.bean;

import vellenor.lib.rxretrofit.api.BaseResultEntity;

public class VerticationCodeResult extends BaseResultEntity{
}
