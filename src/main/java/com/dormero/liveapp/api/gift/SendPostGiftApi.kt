/*
 * Builds the request that sends one gift, chosen by id, to a post for the token holder, through
 * the post service the ServiceCreator creates.
 */
package com.dormero.liveapp.api.gift

import com.dormero.liveapp.api.BaseMidApi
import com.dormero.liveapp.bean.gift.post.SendPostGiftResult
import com.dormero.liveapp.common.http.HttpPostService
import rx.Observable
import vellenor.lib.rxretrofit.api.ServiceCreator

/**
 * 发送帖子礼物
 */
class SendPostGiftApi(val token: String, val postId: Int, val giftId: Int) : BaseMidApi() {
    override fun getObservable(creator: ServiceCreator): Observable<*> {
        return creator.create(HttpPostService::class.java).sendPostGift(token, postId, giftId)
    }
}
