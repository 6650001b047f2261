/*
 * Runs the info panel of a live room for both the streaming host and a viewer. The viewer's room
 * state arrives through playerEnterRoom and the host's through the StartLiveResult EventBus event.
 * Chat, like, follow, pocket and announcement requests go through MyHttpLogic, and incoming ImBean
 * events are routed by im_code to view calls. A once-per-second RxJava interval counts the host's
 * live time, shows it, and sends a heartbeat every tenth tick; that heartbeat can end the live
 * view and broadcasts the IM provider. pauseLive, resumeLive and authorSendMsg read
 * startLiveResult, so startedVideo must have run first, and playerSendMsg likewise needs
 * playerEnterRoom.
 */
package com.dormero.liveapp.ui.liveroom.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.dormero.liveapp.App;
import com.dormero.liveapp.C;
import com.dormero.liveapp.R;
import com.dormero.liveapp.api.AnchorHeartbeatApi;
import com.dormero.liveapp.api.FollowApi;
import com.dormero.liveapp.api.GetGiftListApi;
import com.dormero.liveapp.api.LiveAnnouncementApi;
import com.dormero.liveapp.api.PauseLiveApi;
import com.dormero.liveapp.api.PocketInforApi;
import com.dormero.liveapp.api.ResumeLiveApi;
import com.dormero.liveapp.api.RoomSendMsgApi;
import com.dormero.liveapp.api.message.LikeMessageApi;
import com.dormero.liveapp.bean.AnchorHeartbeatResult;
import com.dormero.liveapp.bean.DiamondResult;
import com.dormero.liveapp.bean.EmptyResult;
import com.dormero.liveapp.bean.EnterRoomResult;
import com.dormero.liveapp.bean.FollowStateResult;
import com.dormero.liveapp.bean.GiftListResult;
import com.dormero.liveapp.bean.LiveAnnouncementResult;
import com.dormero.liveapp.bean.PocketInforResult;
import com.dormero.liveapp.bean.StartLiveResult;
import com.dormero.liveapp.bean.event.ImProviderEvent;
import com.dormero.liveapp.bean.push.ImBean;
import com.dormero.liveapp.common.http.HttpSuccessListener;
import com.dormero.liveapp.common.http.MyHttpLogic;
import com.dormero.liveapp.modules.platform.facebook.FacebookUtil;
import com.dormero.liveapp.util.Logs;
import com.dormero.liveapp.util.SpUtil;
import com.dormero.liveapp.util.ThreadPool;
import com.dormero.liveapp.util.ToastUtil;
import com.dormero.liveapp.util.Util;
import com.dormero.liveapp.util.download.GiftZipUtil;

import io.vellenor.common.util.FastClickUtil;
import io.vellenor.common.util.TimeUtil;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

import vellenor.lib.rxretrofit.exception.ApiException;
import vellenor.lib.rxretrofit.listener.HttpOnNextListener;
import vellenor.lib.utils.LogUtils;

public class InfoFragmentPresenter extends InfoFragmentContract.Presenter {

    /**
     * Set after the first like request is issued and cleared only by clearLikeState, so sendHeart
     * sends at most one like request between resets.
     */
    private boolean mIsSendLike;

    /**
     * Only the first sendHeart call fills the system-message fields (nickname, account, level,
     * guard flag, tip text); later beans carry just im_code and live_id.
     */
    private boolean isFirstSendHeart = true;
    /**
     * Viewer room state, set by playerEnterRoom; while null, sendHeart returns at once and
     * getLiveId falls back to 0.
     */
    private EnterRoomResult enterRoomResult;

    /**
     * Host state wins over viewer state; with neither set, the heartbeat request is built with
     * live id 0.
     */
    public int getLiveId() {
        if (startLiveResult != null) return startLiveResult.live_id;
        else if (enterRoomResult != null) return enterRoomResult.live_id;
        else return 0;
    }

    /**
     * Handle on the running interval, kept so stopHeartbeat can unsubscribe it.
     */
    private Subscription subscriptionHeartbeat;

    /**
     * Tick period in seconds; with the modulo-10 check below, a value of 1 gives a heartbeat every
     * 10 seconds.
     */
    private static final int HEARTBEAT_INTERVAL = 1; // 时间单位间隔
    /**
     * Host state, assigned in startedVideo.
     */
    private StartLiveResult startLiveResult;

    @Override
    public void register() {
        // Needed before startedVideo and setChatMsg can receive events.
        EventBus.getDefault().register(this);
    }

    @Override
    public void unregister() {
        // The interval is stopped before detaching, so no further ticks touch the view after
        // unregister.
        stopHeartbeat();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void playerEnterRoom(EnterRoomResult result) {
        this.enterRoomResult = result;

        // A rank of 0 or below leaves the shown rank unchanged; setChatMsg applies the same rule.
        if (enterRoomResult.live_rank > 0) {
            mView.showRank(enterRoomResult.live_rank);
        }
    }

    @Override
    public void sendHeart(LifecycleOwner lifecycleOwner) {
        if (enterRoomResult == null) return;
        ImBean sendHeartImBean = new ImBean();
        // The same code that setChatMsg's 1005 branch turns into the tip message.
        sendHeartImBean.im_code = 1005;
        sendHeartImBean.live_id = enterRoomResult.live_id;

        if (isFirstSendHeart) {
            isFirstSendHeart = false;
            sendHeartImBean.isSys = true;
            sendHeartImBean.nickname = SpUtil.getStringValue("LOGIN_NICK_NAME", "");
            sendHeartImBean.account = SpUtil.getStringValue("ACCOUNT", "");
            sendHeartImBean.level = SpUtil.getIntValue("LOGIN_LEVEL", 0);

            // The bean is marked as coming from a guard when the room's guard account equals the
            // stored login account.
            if (enterRoomResult.guard_info != null && enterRoomResult.guard_info.getAccount().equals(SpUtil.getStringValue("ACCOUNT", ""))) {
                sendHeartImBean.is_guard = true;
            }

            sendHeartImBean.msg = App.getAppContext().getString(R.string.send_heart_first_tip);
        }

        // When isFastSend(1500) reports false, a like request goes to the server, only if
        // IM_APP_TYPE is true (default true) and no like is pending. Otherwise the prepared bean
        // is posted on EventBus instead.
        if (!FastClickUtil.isFastSend(1500)) {
            boolean isTencentIM = SpUtil.getBooleanValue("IM_APP_TYPE", true);
            try {
                if (isTencentIM && !mIsSendLike) {
                    LikeMessageApi likeMessageApi = new LikeMessageApi();
                    likeMessageApi.setAccessToken(getAccessToken());
                    likeMessageApi.setLiveId(enterRoomResult.live_id);
                    MyHttpLogic.getDefault(lifecycleOwner).request(likeMessageApi);
                    // Set after the request call, so if building or sending throws, the flag stays
                    // false and the next call tries again.
                    mIsSendLike = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // If this presenter is registered, the post reaches its own setChatMsg, which drops
            // the bean unless it carries an account, that is, unless it was built on the first
            // call.
            EventBus.getDefault().post(sendHeartImBean);
        }
    }

    @Override
    public void startHeartbeat(LifecycleOwner lifecycleOwner) {
        // stopHeartbeat resets mIsStartHeartbeat, so after the first tick this returns early only
        // until the heartbeat is stopped. The flag is only set inside a tick, one interval after
        // subscribing.
        if (mIsStartHeartbeat) {
            return;
        }

        // Observable.interval emits its first value after one full interval, on RxJava's
        // computation scheduler rather than the main thread.
        subscriptionHeartbeat = Observable.interval(HEARTBEAT_INTERVAL, TimeUnit.SECONDS).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                try {
                    // Set on every tick; stopHeartbeat is the only place that clears it.
                    mIsStartHeartbeat = true;
                    // Not reset by stopHeartbeat, so a restart continues the count: stopped at 25,
                    // the next tick is 26 and the next heartbeat fires at 30.
                    liveTimeSec++;
                    // Kept separate so a failure formatting or showing the time does not skip the
                    // heartbeat check below.
                    try {
                        String secondLiveTime = TimeUtil.getLiveTimeLong(liveTimeSec);
                        mView.showTime(secondLiveTime);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // True on ticks 10, 20, 30 and so on.
                    if (liveTimeSec % 10 == 0) {
                        //10 秒发一次心跳
                        LogUtils.d("主播心跳，当前线程：" + Thread.currentThread().getName());
                        AnchorHeartbeatApi api = new AnchorHeartbeatApi();
                        api.setAccess_token(getAccessToken());
                        api.setLive_id(getLiveId());
                        MyHttpLogic.getDefault(lifecycleOwner).request(api, new HttpSuccessListener<AnchorHeartbeatResult>() {
                            @Override
                            public void onNext(AnchorHeartbeatResult result) {
                                Logs.d("主播心跳", "code " + result.getCode());
                                Logs.d("Quinn", "live id: " + getLiveId() + " im provider: " + result.getIm_provider() + " code: "
                                        + result.getCode());

                                // Code 2005 sends the view to the end-of-live screen; other codes
                                // only log.
                                if (result.getCode() == 2005 && mView != null) {
                                    mView.showEndLiveActivity();
                                }

                                // Posted for every heartbeat response, whatever its code.
                                EventBus.getDefault().post(new ImProviderEvent(result.getIm_provider()));
                            }
                        });
                    }
                } catch (Exception e) {
                    // Catching here keeps an exception from reaching the subscriber, which has no
                    // error handler, so one bad tick does not end the interval.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Unlike getLiveId, this ignores viewer state and gives 0 before startedVideo.
     */
    public int getStartLiveResultLiveId() {
        if (startLiveResult != null) return startLiveResult.live_id;
        else return 0;
    }



    /**
     * Empty string before startedVideo has stored a result.
     */
    public String getStartLiveResultStreamId(){
        if (startLiveResult != null) return startLiveResult.live_stream_id;
        else return "";
    }

    @Override
    public void stopHeartbeat() {
        // Null before the first startHeartbeat call.
        if (subscriptionHeartbeat != null) {
            subscriptionHeartbeat.unsubscribe();
        }
        // Cleared so the next startHeartbeat subscribes a new interval.
        mIsStartHeartbeat = false;
    }

    @Override
    public void pauseLive(LifecycleOwner lifecycleOwner) {
        PauseLiveApi api = new PauseLiveApi();
        // Requires startLiveResult, set by startedVideo. The token is read straight from SpUtil
        // here rather than through the cached getAccessToken.
        api.setLive_id(startLiveResult.live_id);
        api.setAccess_token(SpUtil.getStringValue("ACCESS_TOKEN", ""));
        api.setLive_stream_id(startLiveResult.live_stream_id);

        MyHttpLogic.getDefault(lifecycleOwner).request(api, new HttpSuccessListener<EmptyResult>() {
            @Override
            public void onNext(EmptyResult result) {
                Logs.d("infoFrag", "pauseLive " + result.getCode());
            }
        });
    }

    @Override
    public void resumeLive(LifecycleOwner lifecycleOwner) {
        ResumeLiveApi api = new ResumeLiveApi();
        api.setLive_id(startLiveResult.live_id);
        api.setAccess_token(SpUtil.getStringValue("ACCESS_TOKEN", ""));
        api.setLive_stream_id(startLiveResult.live_stream_id);

        // This request's onError is overridden with an empty body, so failures are only logged, if
        // at all, by MyHttpLogic.
        MyHttpLogic.getDefault(lifecycleOwner).request(api, new HttpOnNextListener<EmptyResult>() {
            @Override
            public void onNext(EmptyResult result) {
                Logs.d("infoFrag", "resumeLive " + result.getCode());
            }

            @Override
            public void onError(ApiException e) {

            }
        });
    }

    @Override
    public void authorSendMsg(LifecycleOwner lifecycleOwner, boolean isBarrage, String msg) {
        // Host messages take their stream and live ids from startLiveResult.
        sendMsgInner(lifecycleOwner, isBarrage, msg, startLiveResult.live_stream_id, startLiveResult.live_id);
    }

    @Override
    public void setFollowState(LifecycleOwner lifecycleOwner, int isFollow, final String to_account, String live_stream_id, int live_id, final String nickName) {
        FollowApi followApi = new FollowApi();
        followApi.setAccess_token(SpUtil.getStringValue("ACCESS_TOKEN", ""));
        // isFollow is passed through unchanged as the follow type.
        followApi.setFollow_type(isFollow);
        followApi.setLive_stream_id(live_stream_id);
        followApi.setLive_id(live_id);
        followApi.setTo_account(to_account);
        MyHttpLogic.getDefault(lifecycleOwner).request(followApi, new HttpSuccessListener<FollowStateResult>() {

            @Override
            public void onNext(FollowStateResult bean) {
                if (bean != null) {
                    // A non-zero follow_state counts as followed. It logs a follow event with both
                    // sides written as "account(nickname)", for example "a1(n1)".
                    if (bean.getFollow_state() != 0) {
                        // 关注成功
                        String fromAccount = SpUtil.getStringValue("ACCOUNT", "")
                                + '(' + SpUtil.getStringValue("LOGIN_NICK_NAME", "")
                                 + ')';
                        String toAccount = to_account + '(' + nickName + ')';

                        FacebookUtil.logFollowEvent(fromAccount, toAccount, App.getAppContext());
                    }
                    // The view is told the new state for every non-null response, including 0.
                    mView.setFollowSuccess(bean.getFollow_state());
                }
            }
        });
    }

    @Override
    public void playerSendMsg(LifecycleOwner lifecycleOwner, boolean isBarrage, String msg) {
        // Viewer messages take their ids from enterRoomResult, so playerEnterRoom must have run.
        sendMsgInner(lifecycleOwner, isBarrage, msg, enterRoomResult.live_stream_id, enterRoomResult.live_id);
    }

    private void sendMsgInner(LifecycleOwner lifecycleOwner, boolean isBarrage, String msg, String live_stream_id, int live_id) {
        RoomSendMsgApi api = new RoomSendMsgApi();
        api.setLive_stream_id(live_stream_id);
        api.setLive_id(live_id);
        api.setAccess_token(SpUtil.getStringValue("ACCESS_TOKEN", ""));
        api.setIs_barrage(isBarrage);
        api.setMsg(msg);

        MyHttpLogic.getDefault(lifecycleOwner).request(api, new HttpSuccessListener<DiamondResult>() {
            @Override
            public void onNext(DiamondResult result) {
                if (result == null) return;
                // Any non-empty server message is shown, including on success.
                if (!Util.isNullOrEmpty(result.getMsg())) {
                    ToastUtil.show(result.getMsg());
                }
                // Only a successful barrage updates the cached diamond balance; plain chat leaves
                // it as is.
                if (result.getCode() == 0 && isBarrage) {
                    SpUtil.setIntValue("MY_DIAMONDS", result.getMy_diamonds());
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void startedVideo(StartLiveResult result) {
        LogUtils.d("EventBus: ", "startedVideo(StartLiveResult result)");

        // The current activity is used as lifecycle owner when it is one; otherwise null is passed
        // to MyHttpLogic.
        Activity currentActivity = App.getAppContext().getCurrentActivity();
        checkDownloadImage(currentActivity instanceof LifecycleOwner ? (LifecycleOwner) currentActivity : null, result.live_id);

        // Stored after the gift-list request is issued, and before the reminder is shown.
        this.startLiveResult = result;

        ImBean imBean = new ImBean();
        // The reminder is shown directly as a system message with code 1004, the code setChatMsg
        // also lists.
        imBean.msg = result.reminder;
        imBean.im_code = 1004;
        imBean.isSys = true;
        mView.showMsgList(imBean);

        mView.showAnchorTotalTicket(result.total_ticket);
    }

    @Override
    public void checkDownloadImage(LifecycleOwner lifecycleOwner, int liveId) {
        MyHttpLogic.getDefault(lifecycleOwner).request(new GetGiftListApi(SpUtil.getStringValue("ACCESS_TOKEN", ""), "1"), new HttpSuccessListener<GiftListResult>() {
            @Override
            public void onNext(GiftListResult result) {
                // Nothing is downloaded on a non-zero code or an empty list. The download runs on
                // the thread pool, off the callback thread, starting at index 0.
                if (result.getCode() == 0 && result.list.size() > 0) {
                    ThreadPool.getInstance().execute(() -> {
                        GiftZipUtil.downloadImageList(result, 0);
                    });
                }
            }
        });
    }

    // 后台发送的im消息或者自己的im消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setChatMsg(ImBean imBean) {
        LogUtils.d("EventBus: ", "infoFragmentPresenter setChatMsg(ImBean imBean)");
        // Applies to any im_code, before the switch.
        if (imBean.live_rank > 0) {
            mView.showRank(imBean.live_rank);
        }

        // Codes not listed below are ignored, apart from the rank update above.
        switch (imBean.im_code) {

            case 1014:
                mView.showMsgList(imBean);
                break;
            case 1015:
                mView.showMsgList(imBean);
                break;
            case 1006:
                mView.showMsgList(imBean);
                break;
            case 1017:
                mView.showMsgList(imBean);
                break;
            case 1016:
                // The mute state is applied only when the message names the logged-in account; it
                // is stored in the global C.LiveRoom.forbid.
                if (SpUtil.getStringValue("ACCOUNT","").equals(imBean.account)) {
                    C.LiveRoom.forbid = imBean.forbid;
                    mView.showMsgList(imBean);
                }
                break;
            case 7000: // 守护状态已更新
                mView.updateGuard(imBean);
                // The guard panel is updated for every 7000 message, but a chat line is added only
                // when an account is present.
                if (Util.isNullOrEmpty(imBean.account)) break;
                imBean.msg = String.format(App.getAppContext().getResources().getString(R.string.guard_update_msg), imBean.nickname);
                imBean.isSys = true;
                imBean.is_guard = true;
                mView.showMsgList(imBean);
                break;
            case 1002: // 有人进入房间
                imBean.isSys = true;
                // The plain entry animation plays only for effect 0, while the user list, message
                // and audience count are updated for every entry.
                if (imBean.effect == 0) {
                    mView.showEnterRoomNormalAnim(imBean);
                }
                mView.showUserList(imBean.people_list);
                mView.showMsgList(imBean);
                mView.showAudienceCount(imBean.audience_num);
                break;
            case 1004:
                mView.showMsgList(imBean);
                break;
            case 1400:
                mView.setNotice(imBean.msg, imBean.link_url);
                break;
            case 1005: // 心动魔法棒提示
                // Beans without an account are dropped, and the text is replaced with the local
                // tip string.
                if (!Util.isNullOrEmpty(imBean.account)) {
                    imBean.msg = App.getAppContext().getString(R.string.send_heart_first_tip);
                    imBean.isSys = true;
                    mView.showMsgList(imBean);
                }
                break;
            case 1008:
                imBean.isSys = true;
                mView.showMsgList(imBean);
                // 1008 adds a system line and refreshes the host income; 1022 below only refreshes
                // the income.
                mView.showAnchorTotalTicket(imBean.mAnchorIncome);
                break;
            case 1021: //指定用户退出房间
                Log.d("LivePlay", "IMCode: " + imBean.im_code + "\taccount: " + imBean.account);
                // Only the logged-in user is sent out; other accounts are ignored.
                if (imBean.account.equals(SpUtil.getStringValue("ACCOUNT", "")))
                    mView.beenExit();
                break;
            case 1022: // 礼物票数更新，红票更新
                mView.showAnchorTotalTicket(imBean.mAnchorIncome);
                break;

        }
    }

    @Override
    public void getPocketInfor(LifecycleOwner lifecycleOwner) {
        PocketInforApi pocketInforApi = new PocketInforApi();
        pocketInforApi.setAccess_token(SpUtil.getStringValue("ACCESS_TOKEN", ""));
        MyHttpLogic.getDefault(lifecycleOwner).request(pocketInforApi, new HttpSuccessListener<PocketInforResult>() {

            @Override
            public void onNext(PocketInforResult result) {
                if (result == null) return;
                if (result.getCode() == 0) {
                    // Writes the same MY_DIAMONDS key that a successful barrage updates.
                    SpUtil.setIntValue("MY_DIAMONDS", result.getTotal_diamond());
                }
            }
        });
    }

    @Override
    public void setAnnouncement(LifecycleOwner lifecycleOwner, int live_id, final String announcement, final String live_title, final String live_cover, String
            program_slogan, String link_url) {
        LiveAnnouncementApi api = new LiveAnnouncementApi();
        api.setAccess_token(SpUtil.getStringValue("ACCESS_TOKEN", ""));
        api.setLive_id(live_id);
        api.setLive_title(live_title);
        api.setLive_cover(live_cover);
        api.setAnnouncement(announcement);
        api.setProgram_slogan(program_slogan);
        api.setLink_url(link_url);
        MyHttpLogic.getDefault(lifecycleOwner).request(api, new HttpSuccessListener<LiveAnnouncementResult>() {

            @Override
            public void onNext(LiveAnnouncementResult result) {
                if (result == null) return;
                if (result.getCode() == 0) {
                    // Only the title and cover are reflected back to the view; the other
                    // announcement fields are sent but not shown.
                    mView.setLiveInfo(live_title, live_cover);
                }
            }
        });
    }

    @Override
    public void clearLikeState() {
        // Lets the next eligible sendHeart call send another like request.
        mIsSendLike = false;
    }

    private boolean mIsStartHeartbeat;
    /**
     * Elapsed host seconds, counted by heartbeat ticks and never reset in this class.
     */
    private int liveTimeSec = 0; // 秒 主播直播时间

    private String mAccessToken;

    private String getAccessToken() {
        // An empty stored token is re-read on every call. Once a non-empty token is cached, it is
        // kept even if the stored value later changes.
        if (TextUtils.isEmpty(mAccessToken)) {
            mAccessToken = SpUtil.getStringValue("ACCESS_TOKEN", "");
        }
        return mAccessToken;
    }
}
