/*
 * Retrofit endpoints of an OAuth sign-in, each returned as an RxJava Observable.
 */
package com.dormero.liveapp.modules.platform.wechat.api

import com.dormero.liveapp.modules.platform.wechat.model.InfoResult
import com.dormero.liveapp.modules.platform.wechat.model.TokenResult

import retrofit2.http.GET
import retrofit2.http.Query

import rx.Observable

interface WXService {

    /**
     * grant_type is fixed in the path; app id, secret and code go as query parameters.
     */
    @GET("sns/oauth2/access_token?grant_type=authorization_code")
    fun getToken(@Query("appid") appId: String,
                 @Query("secret") secret: String,
                 @Query("code") code: String): Observable<TokenResult>

    /**
     * Profile lookup keyed by an access token and an open id.
     */
    @GET("sns/userinfo")
    fun getInfo(@Query("access_token") accessToken: String,
                @Query("openid") openId: String): Observable<InfoResult>
}
