/*
 * Response carrying only what BaseResultEntity already declares.
 */
package com.dormero.liveapp.bean;

import vellenor.lib.rxretrofit.api.BaseResultEntity;

public class DeleteCommentResult extends BaseResultEntity {
}
