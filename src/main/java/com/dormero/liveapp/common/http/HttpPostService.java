/*
 * Declares the app's HTTP API as a Retrofit service interface, covering accounts, live rooms,
 * payments, posts, rankings, stored user data and log uploads. Retrofit generates the
 * implementation, and each method returns an RxJava Observable that parses the JSON body into the
 * named result bean. The interface holds no state, and no method depends on another having been
 * called first, but most take the access_token from login as a query parameter. Paths with a
 * leading slash resolve from the server root and the others resolve under the base URL. A few
 * paths are mapped by two methods with different result types, such as live/heart,
 * live/getLiveTags and user/black/opeBlack.
 */
package com.dormero.liveapp.common.http;

import com.dormero.liveapp.api.BlackApi;
import com.dormero.liveapp.bean.ActionLikeResult;
import com.dormero.liveapp.bean.ActionRankResult;
import com.dormero.liveapp.bean.AdvResult;
import com.dormero.liveapp.bean.AnchorHeartbeatResult;
import com.dormero.liveapp.bean.AnchorListResult;
import com.dormero.liveapp.bean.BindAccountResult;
import com.dormero.liveapp.bean.BindInforResult;
import com.dormero.liveapp.bean.BindPhoneResult;
import com.dormero.liveapp.bean.BlackListResult;
import com.dormero.liveapp.bean.BuyGuardResult;
import com.dormero.liveapp.bean.BuyOpenLiveResult;
import com.dormero.liveapp.bean.BuyTicketsResult;
import com.dormero.liveapp.bean.CheckEnterPrivilegeResult;
import com.dormero.liveapp.bean.CheckLivePrivilegeResult;
import com.dormero.liveapp.bean.CheckLiveRoomRewardResult;
import com.dormero.liveapp.bean.CommentListResult;
import com.dormero.liveapp.bean.CommentResult;
import com.dormero.liveapp.bean.CountryListResult;
import com.dormero.liveapp.bean.DeletRecordResult;
import com.dormero.liveapp.bean.DeleteCommentResult;
import com.dormero.liveapp.bean.DeleteTrendsResult;
import com.dormero.liveapp.bean.DeleteUserDataResult;
import com.dormero.liveapp.bean.DiamondResult;
import com.dormero.liveapp.bean.EarningsResult;
import com.dormero.liveapp.bean.EditPwdByPhoneResult;
import com.dormero.liveapp.bean.EmptyResult;
import com.dormero.liveapp.bean.EndLiveResult;
import com.dormero.liveapp.bean.EnterRoomResult;
import com.dormero.liveapp.bean.FollowStateResult;
import com.dormero.liveapp.bean.GetLiveTagsResult;
import com.dormero.liveapp.bean.GetLiveTicketsResult;
import com.dormero.liveapp.bean.GetLoginTaskListResult;
import com.dormero.liveapp.bean.GetManagerListResult;
import com.dormero.liveapp.bean.GetVersionRespond;
import com.dormero.liveapp.bean.GiftListResult;
import com.dormero.liveapp.bean.GoddessResult;
import com.dormero.liveapp.bean.GoddessTabResult;
import com.dormero.liveapp.bean.GooglePayResult;
import com.dormero.liveapp.bean.GuardInfoResult;
import com.dormero.liveapp.bean.GuardRankResult;
import com.dormero.liveapp.bean.HostResult;
import com.dormero.liveapp.bean.HotVideoResult;
import com.dormero.liveapp.bean.InforListResult;
import com.dormero.liveapp.bean.InforResult;
import com.dormero.liveapp.bean.InvitPicResult;
import com.dormero.liveapp.bean.IsBlackResult;
import com.dormero.liveapp.bean.LikeListResult;
import com.dormero.liveapp.bean.LiveAnnouncementResult;
import com.dormero.liveapp.bean.LiveListCateResult;
import com.dormero.liveapp.bean.LiveListResult;
import com.dormero.liveapp.bean.LiveRecordResult;
import com.dormero.liveapp.bean.LiveRoomAdvResult;
import com.dormero.liveapp.bean.LiveRoomUserInfoResult;
import com.dormero.liveapp.bean.LiveSeekResult;
import com.dormero.liveapp.bean.LiveTagResult;
import com.dormero.liveapp.bean.LoginOutResult;
import com.dormero.liveapp.bean.LoginResult;
import com.dormero.liveapp.bean.PayForListResult;
import com.dormero.liveapp.bean.PayOrderResult;
import com.dormero.liveapp.bean.PhoneRegisterResult;
import com.dormero.liveapp.bean.PocketInforResult;
import com.dormero.liveapp.bean.PushBlackResult;
import com.dormero.liveapp.bean.PwdShareInfoResult;
import com.dormero.liveapp.bean.RankListResult;
import com.dormero.liveapp.bean.RecommendTrendResult;
import com.dormero.liveapp.bean.ReportResult;
import com.dormero.liveapp.bean.RoomRankAllResult;
import com.dormero.liveapp.bean.RoomRankListResult;
import com.dormero.liveapp.bean.SaveUserDataResult;
import com.dormero.liveapp.bean.SendGiftResult;
import com.dormero.liveapp.bean.ShareLiveResult;
import com.dormero.liveapp.bean.SharePwdSuccessResult;
import com.dormero.liveapp.bean.StartLiveResult;
import com.dormero.liveapp.bean.SubmitTrendsResult;
import com.dormero.liveapp.bean.TrendCommentLikeResult;
import com.dormero.liveapp.bean.TrendGiftBoxResult;
import com.dormero.liveapp.bean.TrendShareResult;
import com.dormero.liveapp.bean.TrendUnlikeResult;
import com.dormero.liveapp.bean.TrendsItem;
import com.dormero.liveapp.bean.TrendsLikeResult;
import com.dormero.liveapp.bean.TrendsListResult;
import com.dormero.liveapp.bean.UpdataUserDataResult;
import com.dormero.liveapp.bean.UpdateInforResult;
import com.dormero.liveapp.bean.UpdatePwdResult;
import com.dormero.liveapp.bean.VerticationCodeResult;
import com.dormero.liveapp.bean.clippy.ClippyMessageResult;
import com.dormero.liveapp.bean.configs.GlobalConfigResult;
import com.dormero.liveapp.bean.configs.PersonalResult;
import com.dormero.liveapp.bean.consumption.ConsumptionRecordResult;
import com.dormero.liveapp.bean.deposit.DepositRecordResult;
import com.dormero.liveapp.bean.gift.GiftBoxResult;
import com.dormero.liveapp.bean.gift.post.SendPostGiftResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

import vellenor.lib.rxretrofit.api.BaseResultEntity;
import vellenor.lib.rxretrofit.encode.Encode;

/**
 * description: 网络请求接口
 */

public interface HttpPostService {

    //*****************user*******************

    //获取appVersion
    @GET("system/server/getVersion")
    Observable<GetVersionRespond> getVersion(@Query("type") int type);

    //获取验证码
    @POST("user/account/sendCaptcha")
    Observable<VerticationCodeResult> getVerticationCode(@Query("phone") String phone, @Query("area_code") String areaCode,
                                                         @Query("type") String type,@Query("lang_code") String lang_code);


    //多type登录注册
    @POST("user/account/login/v2")
    Observable<LoginResult> login( @Query("type") int type,
                                   @Query("user_name") String phone, @Query("pwd") String pwd, @Query("nickname") String nickname,
                                   @Query("avatar") String image, @Query("device_type") int device_type, @Query("imei") String imei,
                                   @Query("lang_code") String lang_code, @Query("area_code") String area_code, @Query("identityToken") String apple_token);
    //退出登陆
    @POST("user/account/logout")
    Observable<LoginOutResult> loginout(@Query("access_token") String accessToken, @Query("lang_code") String lang_code);



    //绑定账户
    /*bing_num绑定帐号
     * type  类型
     * */
    @POST("user/account/bing")
    Observable<BindAccountResult> bindAccouny(@Query("access_token") String accessToken, @Query("bing_num") String bing_num, @Query("type") String type);


    //手机账户注册
    @FormUrlEncoded
    @POST("/user/account/phoneRegister")
    Observable<PhoneRegisterResult> register(@Query("phone") String phone, @Field("pwd") String pwd,
                                                  @Query("captcha") String captcha,@Query("area_code") String area_code,
                                             @Query("lang_code") String lang_code);

    //手机账号绑定手机号码
    @GET("user/account/bingPhone")
    Observable<BindPhoneResult> bindPhone(@Query("access_token") String accessToken, @Query("phone") String phone,
                                           @Query("code") String code,@Query("area_code") String area_code);

    //通过验证码更改密码
    @FormUrlEncoded
    @POST("/user/account/editPwdByPhone")
    Observable<EditPwdByPhoneResult> editPwd(@Query("phone") String phone, @Field("pwd") String pwd,
                                                  @Query("captcha") String captcha, @Query("area_code")String area_code,
                                             @Query("lang_code") String lang_code);


    //根据原密码修改密码
    @FormUrlEncoded
    @POST("/user/account/editPwdByOld")
    Observable<UpdatePwdResult> updateOld(@Query("access_token") String accessToken, @Field("old_pwd") String old_pwd,
                                           @Field("new_pwd") String new_pwd);



    /*用户绑定第三方账号信息
     * accessToken
     * */
    @GET("user/account/bingInfo")
    Observable<BindInforResult> getBindInfor(@Query("access_token") String accessToken);



    /*用户资料
     *access_token 登录令牌
     * account 用户账号
     * */
    @GET("user/info/userInfo")
    Observable<InforResult> getInfo(@Query("access_token") String accessToken, @Query("account") String account);


    /*更新用户资料
     * access_token 登录令牌
     * sex 性别
     * nickname 昵称
     * address 地址
     * signature 签名
     * */
    @POST("user/info/modify")
    Observable<UpdateInforResult> getUpdateInfor(@Query("access_token") String accessToken, @Query("sex") String sex,
                                                 @Query("nickname") String nickname, @Query("address") String sign,
                                                 @Query("birthday") String birthday, @Query("signature") String signature,
                                                 @Query("lng") double lng, @Query("lat") double lat,
                                                 @Query("lang_code") String lang_code, @Query("is_buy") boolean isbirthday);

    //上报错误日志
    @GET("system/error/appError")
    Observable<BaseResultEntity> setLog (@Query("account") String account, @Query("error_info") String  error_info,
                                         @Query("device_type") int  device_type, @Query("device_model") String  device_model);

    //设置邀请码
    @POST("user/info/setInviteCode")
    Observable<EmptyResult> setInviteCode (@Query("access_token") String accessToken, @Query("invite_code") String  invite_code);


    //*****************user*******************

    //*****************live*******************

    //直播标签列表
    @GET("live/getLiveTags")
    Observable<LiveTagResult> setTagList(@Query("access_token") String accessToken);



    //房间直播间推荐列表
    @POST("live/getRecommendLive")
    Observable<LiveListCateResult> getRecommendLive(@Query("access_token") String access_token);

    //直播列表
    @GET("live/getLiveList")
    Observable<LiveListResult> getLiveList(@Query("type") int type,
                                           @Query("access_token") String access_token,
                                           @Query("type_value") String classtype,
                                           @Query("index") int index,
                                           @Query("count") int count);

    //GooglePlay支付
    @POST("pay/googlePay")
    Observable<GooglePayResult> getGooglePay(@Query("access_token") String accessToken, @Query("signture") String signture,
                                                 @Query("signtureData") String signtureData);

    @POST("pay/googlePay2")
    Observable<GooglePayResult> getGooglePay2(@Query("access_token") String accessToken, @Query("signture") String signture,
                                             @Query("signtureData") String signtureData);


    /*roomSendGift
     *礼物发送
     * access_token 登录令牌
     * live_id 直播间ID
     * gift_id 礼物id
     * count_num 礼物个数
     * */
    @POST("live/sendGift")
    Observable<SendGiftResult> roomSendGift(@Query("access_token") String accessToken, @Query("live_id") int liveid,
                                            @Query("gift_id") int gift_id, @Query("count_num") int count_num,
                                            @Query("room_id") int room_id);

    /*获取排行榜
     * access_token
     * tagName 标签名
     * */
    @GET("user/rank/getGameList")
    Observable<ActionRankResult> getActionRank(@Query("access_token") String access_token, @Query("tagName") String tagName);

    /*roomSendHeart
     *接口说明  上报心跳
     * access_token 登录令牌
     * live_id 直播间ID
     * */
    @POST("live/heart")
    Observable<DiamondResult> roomSendHeart(@Query("access_token") String accessToken, @Query("live_id") int live_id);



    /*
     * 主播上报心跳
     * access_token 登录令牌
     * live_id 直播间ID
     * */
    @POST("live/heart")
    Observable<AnchorHeartbeatResult> anchorHeartbeat(@Query("access_token") String accessToken, @Query("live_id") int live_id);

    /*点赞(点亮爱心，点亮动画)
     * access_token 登录令牌
     * live_id 直播间ID
     * */
    @POST("live/like")
    Observable<ActionLikeResult> actionLike(@Query("access_token") String accessToken, @Query("live_id") int live_id);

    /*获取礼物列表
     * access_token
     * */
    @POST("live/getGiftList")
    Observable<GiftListResult> getGiftList(@Query("access_token") String accessToken, @Query("live_type") String language);

    /*roomSendMsg
     *发送消息
     * access_token 登录令牌
     * live_stream_id 流ID
     * live_id 直播间ID
     * is_barrage 是否弹幕
     * msg 内容
     * */
    @POST("live/sendMsg")
    Observable<DiamondResult> roomSendMsg(@Query("access_token") String accessToken, @Query("live_stream_id") String live_stream_id,
                                          @Query("live_id") int live_id,@Query("is_barrage") boolean is_barrage,
                                          @Query("msg") String msg);


    /*switchLive 直播间切换，接口
     * access_token 登录令牌
     * exit_live_id
     * exit_live_stream_id
     * enter_live_id
     * deviceID 设备ID
     */
    @GET("live/switchLive")
    Observable<EnterRoomResult> getSwitchLive(@Query("access_token") String accessToken, @Query("exit_live_id") int exit_live_id,
                                                  @Query("exit_live_stream_id") String exit_live_stream_id,
                                                  @Query("enter_live_id") int enter_live_id,@Query("deviceID") String deviceID);
    /*
 * 检测直播间奖励
 * access_token 登录令牌
 * live_id 直播房间ID
 * task_id 任务ID
 */
    @GET("/live/checkLiveRoomAward")
    Observable<CheckLiveRoomRewardResult> getLiveRoomReward(@Query("access_token") String accessToken,
                                                  @Query("live_id") int live_id,@Query("task_id") int task_id);

    //获取直播间奖励
    @GET("/live/getLiveRoomAward")
    Observable<LiveRoomAdvResult> liveRoomAdv(@Query("access_token") String accessToken);



    /*RoomRankAllResult
     *获取贡献榜
     * access_token 登录令牌
     * account 账号
     * index 从第几个开始
     * count 条数
     * type 类型
     * */
    @GET("/user/rank/getContributionList")
    Observable<RoomRankAllResult> getRoomRankAllList(@Query("access_token") String accessToken, @Query("account") String message,
                                                     @Query("index") int index, @Query("count") int count,
                                                     @Query("type") int type);

    /*
     *获取本场消费榜list
     * access_token 登录令牌
     * live_id 直播间ID
     * index 从第几个开始
     * count 条数
     * */
    @GET("/user/rank/getCurrentConsumptionList")
    Observable<RoomRankListResult> getRoomRankList(@Query("access_token") String accessToken, @Query("live_id") int live_id,
                                                   @Query("index") int index, @Query("count") int count);

    /*
     *获取主播list
     * access_token 登录令牌
     * */
    @GET("user/info/getAnchorList")
    Observable<AnchorListResult> getAnchorList(@Query("access_token") String accessToken, @Query("index") String index, @Query("count") String count);

    /*获取历史直播记录
     * access_token
     * */
    @POST("live/getLivePlaybackList")
    Observable<LiveRecordResult> getLiveRecordList(@Query("access_token") String accessToken, @Query("account") String account,
                                                   @Query("index") String index, @Query("count") String count);

    //全局配置
    @POST("configs")
    Observable<GlobalConfigResult> getGlobalConfigs(@Query("access_token") String accessToken, @Query("device_type") int device_type);


    //获取clippy消息
    @GET("msg/clippies")
    Observable<ClippyMessageResult> getClippyMessage(@Query("access_token") String accessToken, @Query("attr") int attr,
                                                     @Query("count") int count, @Query("cursor") String cursor);

    //后台个性化配置获取
    @POST("/configs/personal")
    Observable<PersonalResult> getPersonal(@Query("access_token") String accessToken, @Query("device_type") int device_type,
                                           @Query("imei") String imei, @Query("client_id") String client_id,
                                           @Query("deviceID") String deviceID, @Query("cpayload") String cpayload);


    @POST("pay/pocket/buy")
    Observable<PayOrderResult> getPayOrder(@Query("access_token") String accessToken, @Query("recharge_id") String recharge_id,
                                           @Query("payment_code") String payment_code);

    //Vive充值中心列表
    @POST("pay/pocket/getRechargeList")
    Observable<PayForListResult> getPayList(@Query("access_token") String accessToken, @Query("type") int type,
                                            @Query("device_type") String device_type);

    //充值记录
    @GET("pay/payments")
    Observable<DepositRecordResult> getDepositRecord(@Query("access_token") String accessToken, @Query("count") int count,
                                                     @Query("cursor") String cursor);

    //消费记录
    @GET("user/consumes")
    Observable<ConsumptionRecordResult> getConsumptionRecord(@Query("access_token") String accessToken, @Query("count") int count,
                                                             @Query("cursor") String cursor);

    /*
     *房间管理员
     * access_token 登录令牌
     * live_id 直播间ID
     * live_stream_id 流ID
     * manager_account 管理员账户
     * authorization 增加管理员——true，删除管理员——false
     * type 类型
     * */
    @POST("live/setManager")
    Observable<EmptyResult> setManager(@Query("access_token") String accessToken, @Query("live_id") int live_stream_id,
                                       @Query("live_stream_id") String account, @Query("manager_account") String manager_account,
                                       @Query("authorization") boolean is_barrage, @Query("type") int type);

    /*
     *禁言
     * */
    @POST("live/bannedPost")
    Observable<EmptyResult> setBanned(@Query("access_token") String accessToken, @Query("live_id") int live_stream_id,
                                      @Query("live_stream_id") String account, @Query("user_account") String manager_account, @Query("forbid") boolean is_barrage);

    /*
     *管理员列表
     * */
    @GET("live/getManagerList")
    Observable<GetManagerListResult> getManagerList(@Query("access_token") String accessToken, @Query("live_id") int live_id,
                                                    @Query("type") int type);

    //尊贵守护 礼物信息接口
    @GET("live/guard/info")
    Observable<GuardInfoResult> getGuardInfo(@Query("access_token") String accessToken, @Query("live_id") int live_id,
                                             @Query("account") String account);
    //尊贵守护 守护榜单接口
    @GET("live/guard/rank")
    Observable<GuardRankResult> guardRankList(@Query("access_token") String accessToken, @Query("account") String account,
                                              @Query("live_id") int live_id);

    //购买守护
    @GET("live/guard/buy")
    Observable<BuyGuardResult> buyGuard(@Query("access_token") String accessToken, @Query("live_id") int live_id,
                                                @Query("price") String price, @Query("account") String account);

    //分享直播
    @POST("live/share")
    Observable<ShareLiveResult> shareLive(@Query("access_token") String accessToken, @Query("live_id") int live_id);


    //客户端上报,添加黑名单接口
    @GET("user/black/opeBlack")
    Observable<PushBlackResult> pushBlack(@Query("access_token") String accessToken,
                                          @Query("account") String account, @Query("type") String type);

    //直播间拉黑操作
    @GET("/user/black/opeBlack")
    Observable<BlackApi> black(@Query("access_token") String accessToken, @Query("type") int type,
                               @Query("live_id") String live_id, @Query("live_stream_id") String live_stream_id,
                               @Query("account") String account);


    //检测是否拉进过黑名单
    @GET("user/black/isBlack")
    Observable<IsBlackResult> isBlack(@Query("access_token") String accessToken, @Query("account") String account);


    //黑名单列表
    @GET("user/black/blackList")
    Observable<BlackListResult> getBlackList(@Query("access_token") String accessToken, @Query("index") String index, @Query("count") String count);

    //举报用户
    @GET("system/server/liveReport")
    Observable<ReportResult> reportAccount(@Query("access_token") String accessToken, @Query("account") String account);


    /*检测开播权限
     * access_token 登录令牌
     * */
    @POST("live/checkLivePrivilege")
    Observable<CheckLivePrivilegeResult> checkLivePrivilege(@Query("access_token") String access_token);

    /*获取直播门票
     * access_token 登录令牌
     * */
    @POST("live/getLiveTickets")
    Observable<GetLiveTicketsResult> getLiveTickets(@Query("access_token") String access_token);

    /*buyTicket
     *购买门票
     * access_token 登录令牌
     * */
    @POST("live/buyTicket")
    Observable<BuyTicketsResult> buyTicket(@Query("access_token") String access_token, @Query("live_id") int live_id);


    /*live_id 直播间 ID
     *用户购票之前，检测进入房间接口
     * access_token 登录令牌
     * live_pwd 房间密码(可选)
     * */
    @POST("live/checkEnterPrivilege")
    Observable<CheckEnterPrivilegeResult> CheckEnterPrivilege(@Query("access_token") String access_token, @Query("live_id") int live_id,
                                                        @Query("live_pwd") String live_pwd);

    /*
     * 主播开播成功后的获取开播礼
     * access_token 登录令牌
     * */
    @POST("live/openLive")
    Observable<BuyOpenLiveResult> buyOpenLive(@Query("access_token") String accessToken);



    /*获取直播标签
     * access_token 登录令牌
     * */
    @GET("live/getLiveTags")
    Observable<GetLiveTagsResult> getLiveTags(@Query("access_token") String access_token);

    /*分享成功之后，修改直播间密码，返回新密码接口
     * access_token 登录令牌
     * live_id 直播间ID
     * share_type 分享类型
     * */
    @GET("/live/sharePwdLive")
    Observable<SharePwdSuccessResult> shareSuccessPwd(@Query("access_token") String access_token, @Query("live_id") int live_id,
                                                      @Query("share_type") String share_type);


    /*直播【观众页面】获取密码分享接口
     * access_token 登录令牌
     * live_id 直播间ID
     * */
    @GET("/live/pwdLiveShareInfo")
    Observable<PwdShareInfoResult> getPwdShareInfo(@Query("access_token") String access_token, @Query("live_id") int live_id);

    /*直播【观众页面】设置房间公告， 增加主持标语
     * access_token 登录令牌
     * live_id 直播间ID
     * announcement 说明
     * live_title  直播标题
     * live_cover 直播封面
     * program_slogan 主持标语
     * link_url 链接URL
     * */
    @GET("live/setLiveAnnouncement")
    Observable<LiveAnnouncementResult> setAnnouncement(@Query("access_token") String access_token,
                                                       @Query("live_id") int live_id,
                                                       @Query("announcement") String announcement,
                                                       @Query("live_title") String live_title,
                                                       @Query("live_cover") String live_cover,
                                                       @Query("program_slogan") String program_slogan,
                                                       @Query("link_url") String link_url);


    /*直播间排行榜，点击用户头像，查询用户信息
     * live_id  直播ID
     * access_token 登录令牌
     * */
    @GET("live/getUserinfo")
    Observable<LiveRoomUserInfoResult> getLiveRoomUserInfo(@Query("access_token") String access_token, @Query("live_id") int live_id,
                                          @Query("account") String account);



    //邀请图片
    @GET("/user/info/getInvitePic")
    Observable<InvitPicResult> invitPic(@Query("access_token") String accessToken);





    /*暂停直播
     *access_token 登录令牌
     * */
    @POST("live/pauseLive")
    Observable<EmptyResult> pauseLive(@Query("access_token") String access_token,
                                                           @Query("live_stream_id") String live_stream_id,
                                                           @Query("live_id") int live_id);

    /*恢复直播
     *access_token 登录令牌
     * */
    @POST("live/resumeLive")
    Observable<EmptyResult> resumeLive(@Query("access_token") String access_token,
                                  @Query("live_stream_id") String live_stream_id,
                                               @Query("live_id") int live_id);


    /*
     *开播接口
     * access_token 登录令牌
     * live_stream_id 流ID
     * live_title 标题
     * live_cover 封面图片url
     * city 市
     * live_tag_name 直播标签
     * longitude 经度
     * latitude 纬度
     * live_type 直播间类型
     * live_ticket 直播间收费
     * is_horizontal 横竖屏
     * */
    @POST("live/startLive")
    Observable<StartLiveResult> startLive(@Query("access_token") String accessToken, @Query("live_stream_id") String live_stream_id,
                                          @Query("live_title") String live_title, @Query("live_cover") String live_cover,
                                          @Query("city") String city, @Query("live_tag_name") String live_tag_name,
                                          @Query("longitude") double longitude, @Query("latitude") double latitude,
                                          @Query("live_type") int live_type, @Query("live_ticket") int live_ticket,
                                          @Query("is_horizontal") boolean is_horizontal,
                                          @Query("game_category_id") int game_category_id,
                                          @Query("live_pwd") String live_pwd,
                                          @Query("program_slogan") String program_slogan,
                                          @Query("deviceID") String deviceid,
                                          @Query("platform") String platform,
                                          @Query("version") String version);


    /*endLive
     *主播结束直播
     * access_token 登录令牌
     * live_id 直播间ID
     * deviceID 设备ID
     * */
    @POST("live/endLive")
    Observable<EndLiveResult> endLive(@Query("access_token") String accessToken, @Query("live_id") int live_id,
                                      @Query("deviceID") String deviceid);

    /*enterRoom
     *进入直播间接口
     * access_token 登录令牌
     * anchor_account 主播账户
     * live_id 直播间ID
     * live_stream_id 流ID
     * deviceID 设备ID
     * */
    @POST("live/enter")
    Observable<EnterRoomResult> enterRoom(@Query("access_token") String accessToken, @Query("anchor_account") String anchor_account,
                                          @Query("live_id") int live_id, @Query("live_stream_id") String liveStreamId,
                                          @Query("deviceID") String deviceid);


    /*exitRoom
     * 退出房间接口
     * access_token 登录令牌
     * account 用户账户
     * live_id 直播间ID
     * live_stream_id 流ID
     * deviceID 设备ID
     * */
    @POST("live/exit")
    Observable<EmptyResult> exitRoom(@Query("access_token") String accessToken, @Query("account") String account,
                                     @Query("live_id") int live_id, @Query("live_stream_id") String liveStreamId,
                                     @Query("deviceID") String deviceid);


    /*直播间点赞消息
     * accessToken
     * live_id 直播间ID
     * */
    @POST("/live/likes/message")
    Observable<Object> sendLikeMessage(@Query("access_token") String accessToken,@Query("live_id") int live_id);




    //*****************live*******************

    //获取广告
    @GET("system/server/getAdvertisement")
    Observable<AdvResult> getAdv(@Query("type") int type, @Query("access_token") String accessToken);

    //关系列表
    @GET("user/follow/getRelationList")
    Observable<InforListResult> getInforList(@Query("access_token") String accessToken, @Query("account") String account,
                                             @Query("index") int index, @Query("count") int count,@Query("type") String type);


    //关注与取消
    @POST("user/follow/addCancelFollow")
    Observable<FollowStateResult> getFollow(@Query("access_token") String accessToken, @Query("live_stream_id") String liveStreamId,
                                             @Query("follow_type") int followType, @Query("live_id") int live_id, @Query("to_account") String to_account);

    /*搜索用户
    * access_token
    * query 关键字
*/
    @GET("user/info/queryUserList")
    Observable<LiveSeekResult> getQueryUserList(@Query("access_token") String accessToken, @Query("query") String query,
                                         @Query("index") int index, @Query("count") int count);

    //热门的动态
    @GET("/post/getHotPost")
    Observable<TrendsListResult> getTrendsList(@Query("access_token") String accessToken, @Query("index") int index, @Query("count") int count,
                                               @Query("account") String account, @Query("post_id") int post_id,@Query("type") int type);

    /*发布动态
    * access_token
    * content 内容
    * images 图片
    * city 城市
    * longitude 经度
    * latitude 纬度
    * */
    @GET("/post/submit")
    Observable<SubmitTrendsResult> submitTrends(@Query("access_token") String access_token,@Query("content") String location,
                                                @Query("images") String text, @Query("city") String imageUrls,@Query("longitude") String city,
                                                @Query("latitude") String longitude,@Query("type") int type,@Query("expiry_time") int expiry_time,
                                                @Query("publish_code") String publish_code,@Query("is_guide") int is_guide);
    //跟随动态
    @GET("/post/getFollowPost")
    Observable<TrendsListResult> getFollowTrendsList(@Query("access_token") String accessToken, @Query("index") int index,
                                                     @Query("count") int count, @Query("account") String account,@Query("post_id") int posd_id);


    //动态评论列表
    @GET("/post/getCommentList")
    Observable<CommentListResult> getCommentList(@Query("access_token") String accessToken, @Query("index") int index,
                                                 @Query("count") int count, @Query("post_id") int posd_id);

    //点赞列表
    @GET("/post/getLikeList")
    Observable<LikeListResult> getLikeList(@Query("access_token") String accessToken, @Query("post_id") int postId,
                                                 @Query("index") int index, @Query("count") int count);

    //动态评论
    @GET("/post/comment")
    Observable<CommentResult> comment(@Query("access_token") String accessToken, @Query("content") String content,
                                           @Query("post_id") int postId, @Query("reply_id") int replyId);


    /*获取动态信息
     * snsId
     * accessToken
     * */
    @GET("/post/getPostInfo")
    Observable<TrendsItem> trendInfo(@Query("access_token") String accessToken, @Query("post_id") int snsId);

    /*删除评论
     * snsId
     * accessToken
     * */
    @GET("/post/delComment")
    Observable<DeleteCommentResult> deleteComment(@Query("access_token") String accessToken, @Query("post_id") int snsId, @Query("comment_id") int comment_id);

    /*删除动态
     * snsId
     * accessToken
     * */
    @GET("/post/delPost")
    Observable<DeleteTrendsResult> deleteTrends(@Query("access_token") String accessToken, @Query("post_id") int snsId);


    /*分享动态
     * snsId
     * accessToken
     * */
    @GET("/post/share")
    Observable<TrendShareResult> trendShare(@Query("access_token") String accessToken, @Query("post_id") int snsId,@Query("share_type") String share_type,@Query("if_like") int if_like);


    /*动态点赞
     * snsId
     * accessToken
     * */
    @GET("/post/like")
    Observable<TrendsLikeResult> trendsLike(@Query("access_token") String accessToken, @Query("post_id") int snsId,@Query("follow_state") boolean follow_state,@Query("poster_account") String poster_account);


    /*不喜欢
     * snsId
     * accessToken
     * */
    @GET("/post/dislike")
    Observable<TrendUnlikeResult> trendUnlike(@Query("access_token") String accessToken, @Query("post_id") int snsId,@Query("dislike") boolean dislike,@Query("poster_account") String poster_account);

    /*推荐动态
     * accessToken
     * */
    @GET("post/getRecommendPost")
    Observable<RecommendTrendResult> getRecommendTrend(@Query("access_token") String accessToken,@Query("index") int index,
                                                          @Query("count") int count,@Query("post_id") int posd_id);

    /*动态评论点赞
     * accessToken
     * */
    @GET("/post/comment/like")
    Observable<TrendCommentLikeResult> trendCommentLike(@Query("access_token") String accessToken,@Query("post_id") int post_id,
                                                          @Query("comment_id") int comment_id);


    //送礼物吊起礼物宝箱
    @GET("/post/getGiftBox")
    Observable<TrendGiftBoxResult> TrendgiftBox(@Query("access_token") String accessToken);

    //动态送礼物
    @POST("post/gift")
    Observable<SendPostGiftResult> sendPostGift(@Query("access_token") String accessToken, @Query("post_id") int post_id,
                                                @Query("gift_id") int gift_id);

    /*推荐主播
     * access_token 登录令牌
     * count 个数
     * index
     * */
    @GET("/user/info/getRecommendAnchorList")
    Observable<LiveSeekResult> getRecommendAnchor(@Query("access_token") String access_token, @Query("index") int index, @Query("count") int count);

    /*排行榜接口
     * access_token 登录令牌
     * ranking_type 排行榜类型
     * sort 排序
     * */
    @GET("/user/rank/ranking")
    Observable<RankListResult> getRankList(@Query("access_token") String access_token, @Query("ranking_type") int ranking_type, @Query("sort") int sort);

    //发现banner
    @GET("/task/getActivityList/banners")
    Observable<HostResult> getBanner(@Query("access_token") String accessToken, @Query("user_type") int user_type);

    //发现热门列表
    @GET("/task/getActivityList")
    Observable<HostResult> getHostList(@Query("access_token") String accessToken);

    //获取女神榜
    @GET("/rank/getNymphTabRank")
    Observable<GoddessResult> getGoddess(@Query("access_token") String accessToken,@Query("type") int type,@Query("activity_id")int activity_id);

    //获取女神榜tab
    @GET("/rank/getNymphTab")
    Observable<GoddessTabResult> getGoddessTab(@Query("access_token") String access_token);



    //我的资料
    @GET("user/selfInfo")
    Observable<InforResult> getSelfInfo(@Query("access_token") String accessToken);

    //我的钱包
    @GET("pay/pocket/getPocketInfo")
    Observable<PocketInforResult> getPocketInfor(@Query("access_token") String accessToken);

    //登录任务列表
    @GET("user/task/getLoginTaskList")
    Observable<GetLoginTaskListResult> getLoginTaskList(@Query("access_token") String access_token);

    //获取热门视频列表
    @GET("/server/getHotVideo")
    Observable<HotVideoResult> getHotVideo(@Query("access_token") String accessToken, @Query("index") int index,
                                           @Query("count") int count);


    //获取主播收益表
    @GET("/live/getAnchorLiveIncome")
    Observable<EarningsResult> getEarnings(@Query("access_token") String accessToken, @Query("time") String time);
    
    
    /**
     * @param accessToken
     * @param time 时间
     * @return
     */
    @GET("/user/incomes")
    Observable<EarningsResult> getEarningsV2(@Query("access_token") String accessToken, @Query("time") String time);

    //获取礼物
    @GET("gift")
    Observable<GiftBoxResult> getGift(@Query("access_token") String accessToken, @Query("list_type") String list_type);


    //保存数据接口
    @GET("user/saveUserData")
    @Encode(isEncode = false)
    Observable<SaveUserDataResult> saveUserData(@Query("access_token") String accessToken, @Query("type") int type,
                                                @Query("data") String data);

    //删除数据接口
    @GET("user/delUserData")
    Observable<DeleteUserDataResult> deleteUserData(@Query("access_token") String accessToken, @Query("data_id") int data_id);

    //更新数据接口
    @GET("user/updateUserData")
    Observable<UpdataUserDataResult> updateUserData(@Query("access_token") String accessToken, @Query("data_id") int data_id,
                                                    @Query("data_value") String data_value);

    //删除直播回放
    @GET("live/delLivePlayBack")
    Observable<DeletRecordResult> deleteRecord(@Query("access_token") String accessToken,@Query("live_id") String live_id,@Query("status") int status);

    //推流日志上报
    @POST("/logs/stream")
    Observable<CountryListResult> sendStreamLog(@Query("access_token") String accessToken,@Query("rtmp_url") String rtmp_url,
       @Query("device_info") String device_info,@Query("server_ip") String server_ip,@Query("network_type") String network_type,
                                                    @Query("nick_name") String nick_name, @Query("push_module") int push_module);

    //推流的性能指标上报
    @POST("/logs/pushStream")
    Observable<CountryListResult> pushStreamLog(@Query("access_token") String accessToken,@Query("device_model") String device_model,
                                                @Query("cpu_usage") int cpu_usage,@Query("network_connection_type") String network_connection_type,
                                                @Query("audio_bitrate") double audio_bitrate,@Query("video_bitrate") double video_bitrate,
                                                @Query("video_fps") double video_fps,@Query("version") String version,
                                                @Query("platform") String platform,@Query("push_module") int push_module,
                                                @Query("rtmp_provider") int rtmp_provider);

    //数据埋点上报
    @GET("/live/server/operate")
    Observable<EmptyResult> operate(@Query("access_token") String accessToken,@Query("type") int type,@Query("params") String params);

}
