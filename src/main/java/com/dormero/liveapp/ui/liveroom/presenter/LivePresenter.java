/*
 * Runs a live room for either the streamer or a viewer, and shares its ids, URL and flags across
 * both roles. A streamer's startLive stores the room settings, builds a stream id and calls the
 * start-live API, whose push URL is saved before the view is told to go on. A viewer's enterRoom
 * or a switchLiveRoom event calls the server, stores the live id, stream id and anchor, and plays
 * rtmpUrl in an ijkplayer view that retries on errors. startPreview and startPlay register the
 * presenter with EventBus, and pFinish or BigToSmall unregister it, so the Subscribe handlers only
 * fire in between. Later API calls reuse the stored live id and stream id.
 */
package com.dormero.liveapp.ui.liveroom.presenter;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TableLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;

import app.io.vellenor.anim.bean.event.switchLiveEvent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.faceunity.beautycontrolview.EffectEnum;
import com.faceunity.beautycontrolview.FURenderer;
import com.dormero.liveapp.App;
import com.dormero.liveapp.C;
import com.dormero.liveapp.api.EndLiveApi;
import com.dormero.liveapp.api.EnterRoomApi;
import com.dormero.liveapp.api.ExitRoomApi;
import com.dormero.liveapp.api.StartLiveApi;
import com.dormero.liveapp.api.SwitchLiveRoomApi;
import com.dormero.liveapp.api.logs.StreamLogsApi;
import com.dormero.liveapp.bean.EmptyResult;
import com.dormero.liveapp.bean.EndLiveResult;
import com.dormero.liveapp.bean.EnterRoomResult;
import com.dormero.liveapp.bean.ForceEndLiveResult;
import com.dormero.liveapp.bean.StartLiveResult;
import com.dormero.liveapp.bean.event.AnimEvent;
import com.dormero.liveapp.bean.event.AuthorSettingPopEvent;
import com.dormero.liveapp.bean.event.CleanLiveRoomEvent;
import com.dormero.liveapp.bean.event.EnterRoomEvent;
import com.dormero.liveapp.bean.event.ImProviderEvent;
import com.dormero.liveapp.bean.event.RoomBeautyEvent;
import com.dormero.liveapp.bean.event.StartLiveActionEvent;
import com.dormero.liveapp.common.base.MyAbsBaseActivity;
import com.dormero.liveapp.common.customview.AspectTextureView;
import com.dormero.liveapp.common.http.HttpSuccessListener;
import com.dormero.liveapp.common.http.MyHttpLogic;
import com.dormero.liveapp.modules.ijkplayer.customview.LiveStreamVideoView;
import com.dormero.liveapp.modules.im.interfaces.IMContract;
import com.dormero.liveapp.modules.platform.facebook.FaceBookShareUtils;
import com.dormero.liveapp.ui.liveroom.activity.PublishActivity;
import com.dormero.liveapp.util.DeviceIDUtils;
import com.dormero.liveapp.util.DeviceInfoUtils;
import com.dormero.liveapp.util.DeviceUtils;
import com.dormero.liveapp.util.Logs;
import com.dormero.liveapp.util.NetworkInfoUtils;
import com.dormero.liveapp.util.SpUtil;
import com.dormero.liveapp.util.Util;
import com.dormero.liveapp.util.api.PushStreamLogUtils;
import com.dormero.liveapp.widget.dialog.ShareBottomDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.danmaku.ijk.media.player.IMediaPlayer;

import vellenor.lib.rxretrofit.exception.ApiException;
import vellenor.lib.rxretrofit.listener.HttpOnNextListener;

public class LivePresenter extends LiveContract.Presenter {

    private static final String TAG = "LivePresenter";

    /**
     * Minimum gap in milliseconds between push-stream statistics reports; sendStreamLog only sends
     * once more than 10000 ms have passed since mRecordStreamLogTime.
     */
    private static final int POOLING_PUSH_STREAM_LOG
            = 1000 * 10;// 发送统计数据时间间隔

    protected boolean mHaveLoginedChannel = false;
    /**
     * Set true only by initPublishLoginAttribute during startLive; endLiveEvent uses it to choose
     * the streamer path, and switchLiveRoom returns at once while it is true.
     */
    private boolean mIsAuthor = false;

    private String mPublishTitle;
    private String mAccessToken;

    public static final String MY_SELF = "MySelf";

    /**
     * For a streamer this is the account plus a timestamp; for a viewer it is the stream id from
     * enterRoom or a switch result. exitRoom and switchLiveRoom send it to the server.
     */
    private String mPublishStreamID;
    private String mAuthorAccount;
    private String mMyAccount;
    /**
     * Server live id, taken from the start-live response for a streamer and from enterRoom or
     * switchRoomInit for a viewer; endLive, exitRoom, the share URL and the switch exit id all
     * read it.
     */
    private int mLiveId;
    private String mMyNickname;

    /**
     * Holds the push URL for a streamer or the pull URL for a viewer. While it is empty, startPlay
     * sets no path, a retry does nothing and getRtmpProvider returns TENCENT.
     */
    private String rtmpUrl = "";

    private String mTab;
    private String mCover;
    private int game_category_id;
    private int mliveType;
    private int mliveTicket;//门票价格
    private boolean mIs_horizontal;//播放视频 数据源 是否是横屏
    private String mPwd;//是否是私密直播 直播密码

    /**
     * Cast from the LifecycleOwner in startLive and enterRoom, so that owner must be a
     * MyAbsBaseActivity. It is used as the HTTP owner, for permission requests and for the share
     * language.
     */
    private MyAbsBaseActivity mActivity;
    private IMContract.IMPresenter mIMPresenter;

    /**
     * Camera state sent to FURenderer; swapCamera flips it, separately from the isFrontCam flag
     * kept for the settings menu.
     */
    private boolean mFrontCamera = true;
    private AspectTextureView mAspectTextureView;
    private LiveStreamVideoView mVideoView;
    private TableLayout mHudView;

    private Context context;
    private String mshow_title;
    private CallbackManager callbackManager;
    private FaceBookShareUtils faceBookShareUtils;
    /**
     * Stays null unless beauty is on in App and the ENABLE_FACE_UNITY preference allows it;
     * swapCamera checks for null before using it.
     */
    private FURenderer mFURenderer;


    /**
     * Becomes true once notifyStreamLog has built its request, so the connection report goes out
     * at most once per presenter.
     */
    private boolean mIsSendStreamLog = false;
    /**
     * Provider codes returned by getRtmpProvider and sent in each statistics report.
     */
    private static final int TENCENT = 0;
    private static final int HINET = 1;

    /**
     * Last IM provider received; it starts at the UNKNOWN value until a start, enter, switch or
     * ImProviderEvent result arrives.
     */
    private int mImProvider = UNKNOWN;

    /**
     * Starts at 0, so the first stats callback always sends, because the current millis minus 0 is
     * far above 10000.
     */
    private long mRecordStreamLogTime;

    private static final int UNKNOWN = -1001;

    /**
     * With a limit of 30, the first 30 errors in a row each schedule a retry and the 31st calls
     * stopPlay; a rendered frame resets the count to 0.
     */
    private static final int PLAYER_RETRY_COUNTS = 30;

    private int mPlayerRetryCount = 0;
    /**
     * Only stopPlay sets it to true, and nothing here sets it back, so isPlayerExitRoom stays true
     * for this presenter after the first stop.
     */
    private boolean playerExitRoom;//退出播放直播间

    /**
     * Viewer setup that must come before startPlay, since initVideoView and setVideoPath do
     * nothing while mVideoView is null.
     */
    public void setLiveView(LiveStreamVideoView videoView, TableLayout hudView, Context context) {
        mVideoView = videoView;
        mHudView = hudView;
        this.context = context;
    }


    /**
     * Streamer setup that creates the texture view inside the given root; it must come before
     * startPreview, or doLibStreamingPreview skips everything.
     */
    public void setLiveStreamView(FrameLayout streamViewRoot, Context context) {
        this.context = context;
        mAspectTextureView = new AspectTextureView(context);
        streamViewRoot.addView(mAspectTextureView);
    }

    public void setRtmpUrl(String rtmpUrl) {
        this.rtmpUrl = rtmpUrl;
    }

    /**
     * Caches the token from SpUtil under ACCESS_TOKEN; while the cache is null or empty, each call
     * reads it again. getMyAccount and getMyNickname cache their values the same way.
     */
    private String getAccessToken() {
        if (Util.isNullOrEmpty(mAccessToken)) {
            mAccessToken = SpUtil.getStringValue("ACCESS_TOKEN", "");
        }
        return mAccessToken;
    }

    private String getMyAccount() {
        if (Util.isNullOrEmpty(mMyAccount)) {
            mMyAccount = SpUtil.getStringValue("ACCOUNT", "");
        }
        return mMyAccount;
    }

    private String getMyNickname() {
        if (Util.isNullOrEmpty(mMyNickname)) {
            mMyNickname = SpUtil.getStringValue("LOGIN_NICK_NAME", "");
        }
        return mMyNickname;
    }

    /**
     * Registers for events before the camera preview starts, so end-live, settings and IM events
     * reach this presenter while streaming.
     */
    @Override
    public void startPreview() {
        // 注册事件
        EventBus.getDefault().register(this);

        doLibStreamingPreview();
    }


    /**
     * Does nothing without a texture view. The FURenderer is built only when beauty is on, and the
     * context must then be a PublishActivity for the cast. Otherwise a null renderer is passed to
     * startPreview.
     */
    private void doLibStreamingPreview() {
        Logs.d("Vince", "librestreaming");
        if (mAspectTextureView != null) {
            boolean enableFU = SpUtil.getBooleanValue("ENABLE_FACE_UNITY", true);
            if (App.isBeauty() && enableFU) {
                mFURenderer = new FURenderer.Builder(context)
                        .inputTextureType(0)
                        .createEGLContext(false)
                        .needReadBackImage(false)
                        .setNeedFaceBeauty(true)
                        .defaultEffect(EffectEnum.Effect_fengya_ztt_fu.effect())
                        .build();

                ((PublishActivity) context).setBeautyListener(mFURenderer);
            }
            // The listener is set before the preview starts so that every fps and size callback
            // feeds the statistics reports.
            mAspectTextureView.setVideoInfoListener(streamInfoListener);

            mAspectTextureView.startPreview(mFURenderer);
        }
    }

    public void stopPublish() {
        if (mAspectTextureView != null) {
            mAspectTextureView.stopStreaming();
        }
    }


    /**
     * Waits 1000 ms on App.mHandler, then checks permissions and starts pushing; the call itself
     * returns at once.
     */
    public void startNormalPublish() {
        App.mHandler.postDelayed(() -> {
            checkPermissionAndPublish();
        }, 1000);
    }


    /**
     * Starts pushing to rtmpUrl and posts AnimEvent(3), the same event the player posts on its
     * first rendered frame; nothing happens without a texture view.
     */
    private void publishStreamFromLibReStream() {
        if (mAspectTextureView != null) {
            mAspectTextureView.startStreaming(rtmpUrl);
            EventBus.getDefault().post(new AnimEvent(3));
        }
    }


    /**
     * Sets up the video view first so its listeners and zero alpha are in place before a path is
     * set. With an empty rtmpUrl it only registers for events.
     */
    @Override
    public void startPlay() {
        initVideoView();
        if (!TextUtils.isEmpty(rtmpUrl)) {
            boolean ralmp = rtmpUrl.startsWith("rtmp");

            Logs.d("Vince", "is rtmp: " + ralmp + " url: " + rtmpUrl + " pull module: ijkplayer");

            setVideoPath(rtmpUrl);
        }

        // 注册事件
        EventBus.getDefault().register(this);

    }


    /**
     * 直播结束Event
     */


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void forceEndLiveEvent(ForceEndLiveResult event) {
        try {
            if (event.isStreamer()) {
                stopPublish();
                pFinish();
            } else {
                stopPlay();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 直播结束Event
     */


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void endLiveEvent(EndLiveResult event) {
        if (mIsAuthor) {
            stopPublish();
            pFinish();
            mView.goEndLiveActivity(event);
        } else {
            if (event.isKeep_game()) {
                mView.publishEndRoom();
            } else {
                stopPlay();
                mView.goEndLiveActivity(event);
            }
        }

    }

    /**
     * Marks the exit, pauses the player and unregisters from EventBus; the video view stays in
     * place until destroyView.
     */
    @Override
    public void stopPlay() {
        playerExitRoom = true;
        Logs.d("stopPlay", "MySelf: stopPlay  " + mPublishStreamID);
        stopPlayInner(mPublishStreamID);
        pFinish();
    }

    /**
     * Only pauses the player and keeps the current source.
     */
    private void stopPlayInner(String streamID) {

        if (mVideoView != null) {
            mVideoView.pause();
        }
    }

    /**
     * For account "u1" at 1000 ms the stream id is "u1_1000", so each start gets a new id.
     */
    private void initPublishLoginAttribute() {
        mIsAuthor = true;
        mAuthorAccount = getMyAccount();
        mPublishStreamID =
                mAuthorAccount + "_" + System.currentTimeMillis();
    }

    private void initPlayLoginAttribute(String authorAccount, String streamID) {
        mAuthorAccount = authorAccount;
        mPublishStreamID = streamID;
    }


    /**
     * Posts AnimEvent(2) first, then stores every setting before startLiveInner reads them.
     * mIMPresenter is assigned after the request is sent, while updateImProvider uses it only
     * inside the response callback.
     */
    @Override
    public void startLive(LifecycleOwner owner, String tag, String tab, String pic, int liveType, int ticket, boolean is_horizontal, int game_category_id, String pwd, String show_title, IMContract.IMPresenter imPresenter) {

        EventBus.getDefault().post(new AnimEvent(2));


        mActivity = (MyAbsBaseActivity) owner;
        mTab = tab;
        mPublishTitle = tag;
        mCover = pic;
        mliveType = liveType;
        mliveTicket = ticket;
        mIs_horizontal = is_horizontal;
        mshow_title = show_title;
        this.game_category_id = game_category_id;
        // The password is kept only for liveType 11, the same case in which startLiveInner sends
        // it.
        if (liveType == 11) mPwd = pwd;
        initPublishLoginAttribute();
        startLiveInner(mPublishStreamID);
        mIMPresenter = imPresenter;
    }


    /**
     * Builds the start request from the stored fields. Success needs code 0 and a non-empty
     * push_url; then the global C.IN_ROOM_LIVE_ID and mLiveId are set, the push URL is saved, the
     * view is told to go on, events are posted and the IM provider is updated. Anything else shows
     * the server code and message.
     */
    private void startLiveInner(String streamID) {
        //初始化直播
        Logs.d("startLiveInner", "测试  开始调用直播接口");
        StartLiveApi startLiveApi = new StartLiveApi();
        startLiveApi.setAccess_token(getAccessToken());
        startLiveApi.setLive_stream_id(streamID);
        startLiveApi.setLive_title(mPublishTitle);
        startLiveApi.setLive_cover(mCover);
        startLiveApi.setLive_tag_name(mTab);
        startLiveApi.setLive_type(mliveType);
        startLiveApi.setIs_horizontal(mIs_horizontal);
        startLiveApi.setGame_category_id(game_category_id);
        String deviceID = DeviceIDUtils.getDeviceId(context);
        startLiveApi.setDeviceID(deviceID);
        startLiveApi.setPlatform("Android");
        startLiveApi.setVersion(String.valueOf(Util.getApplicationVersionCode(context)));

        // The password goes out only for type 11 and the program slogan only for type 40.
        if (mliveType == 11) {
            startLiveApi.setLive_pwd(mPwd);
        }

        if (mliveType == 40) {
            startLiveApi.setProgram_slogan(mshow_title);
        }

        // The ticket is sent only when it is non-zero, so a room with ticket 0 leaves it out.
        if (mliveTicket != 0) {
            startLiveApi.setLive_ticket(mliveTicket);
        }


        MyHttpLogic.getDefault(mActivity, false).request(startLiveApi, new HttpSuccessListener<StartLiveResult>() {

            @Override
            public void onNext(StartLiveResult startLiveResult) {
                if (startLiveResult.getCode() == 0 && !TextUtils.isEmpty(startLiveResult.push_url)) {
                    C.IN_ROOM_LIVE_ID = startLiveResult.live_id;
                    mLiveId = startLiveResult.live_id;
                    Logs.d("Vince", "rtmp url: " + startLiveResult.push_url);
                    setRtmpUrl(startLiveResult.push_url);
                    mView.doPublishOrPlay();
                    tellAnimFragment();
                    tellInfoFragment(startLiveResult);

                    updateImProvider(startLiveResult.im_provider);
                } else {
                    mView.showStartLiveErrorMsg(startLiveResult.getCode(), startLiveResult.getMsg());
                }
            }
        });


    }


    /**
     * Stops pushing and unregisters before the request, so local streaming ends even if the call
     * fails. The response is marked isAuthor before the end screen opens.
     */
    @Override
    public void endLive(LifecycleOwner owner, int end_type) {
        stopPublish();
        pFinish();

        EndLiveApi endLiveApi = new EndLiveApi();
        endLiveApi.setAccess_token(getAccessToken());
        endLiveApi.setLive_id(mLiveId);
        endLiveApi.setEnd_type(end_type);
        endLiveApi.setDeviceID(DeviceIDUtils.getDeviceId(context));
        MyHttpLogic.getDefault(owner).request(endLiveApi, new HttpSuccessListener<EndLiveResult>() {
            @Override
            public void onNext(EndLiveResult endLiveResult) {
                endLiveResult.isAuthor = true;
                mView.goEndLiveActivity(endLiveResult);
            }
        });

    }

    /**
     * Only saves the beauty level under ROOM_BEAUTY; this method does not touch the renderer.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public synchronized void beauty(RoomBeautyEvent event) {
        Logs.d("EventBus: ", "PublishVideoFragmentPresenter1-  beauty(RoomBeautyEvent event)");
        SpUtil.setIntValue("ROOM_BEAUTY", event.getBeauty());
    }

    /**
     * Menu-side toggles: all three flags start as front camera, no flash and mirrored, and
     * settingPopEvent changes them.
     */
    boolean isFrontCam = true;
    boolean isFlash = false;
    boolean isMirror = true;


    @Subscribe(threadMode = ThreadMode.MAIN)
    public synchronized void settingPopEvent(AuthorSettingPopEvent event) {
        Logs.d("EventBus: ", "PublishVideoFragmentPresenter2-  settingPopEvent(AuthorSettingPopEvent event)");
        // is_front flips the camera, and switching back to front clears the flash flag; flash
        // toggles only while the back camera is in use.
        switch (event.getType()) {
            case is_front:
                isFrontCam = !isFrontCam;
                swapCamera();
                if (isFrontCam) {
                    isFlash = false;
                }
                break;
            // Mirrors the texture view, when there is one, and then inverts isMirror to match.
            case is_image:
                if (mAspectTextureView != null) {
                    mAspectTextureView.setMirror();
                }
                if (isMirror) {
                    isMirror = false;

                } else {
                    isMirror = true;
                }
                break;
            // The share URL comes from the live id and the activity language. Landscape mode uses
            // the constructor without the trailing false. Only a successful share dismisses the
            // dialog; cancel and error leave it open.
            case anchorShare:
                String shareUrl = String.format(C.WebUri.WEB_PUBLISH_URL, mLiveId, mActivity.reaschLanguage());
                ShareBottomDialog shareBottomDialog = null;
                if (C.isLandSpace) {
                    shareBottomDialog = new ShareBottomDialog(App.getAppContext().getCurrentActivity(), mPublishTitle, getMyNickname(), SpUtil.getStringValue("HEAD_LOW_URL", ""), mCover, shareUrl, 1);
                } else {
                    shareBottomDialog = new ShareBottomDialog(App.getAppContext().getCurrentActivity(), mPublishTitle, getMyNickname(), SpUtil.getStringValue("HEAD_LOW_URL", ""), mCover, shareUrl, 1, false);
                }
                final ShareBottomDialog finalShareBottomDialog = shareBottomDialog;
                shareBottomDialog.setPlayerShareToFaceBook(new ShareBottomDialog.PlayerShareToFaceBook() {
                    @Override
                    public void shareToFacebook(String title, String content, String cover, String share_url) {
                        // Each share request creates a new CallbackManager and share helper and
                        // replaces the fields.
                        callbackManager = CallbackManager.Factory.create();
                        faceBookShareUtils = new FaceBookShareUtils(mActivity, callbackManager, new FacebookCallback() {
                            @Override
                            public void onSuccess(Object o) {
                                finalShareBottomDialog.dismiss();
                            }

                            @Override
                            public void onCancel() {
                            }

                            @Override
                            public void onError(FacebookException e) {
                            }
                        });
                        faceBookShareUtils.share(title, content, cover, share_url);
                    }
                });
                shareBottomDialog.show();
                break;
            case flash:
                if (!isFrontCam) {
                    isFlash = !isFlash;
                }

                break;

            default:
                break;
        }
    }

    /**
     * Posts both the wrapper event and the raw result, so subscribers to either type are told
     * about the started live.
     */
    private void tellInfoFragment(StartLiveResult startLiveResult) {
        EventBus.getDefault().post(new StartLiveActionEvent(startLiveResult));
        EventBus.getDefault().post(startLiveResult);
    }


    private void tellAnimFragment() {
        EventBus.getDefault().post(new AnimEvent(1));
    }

    /**
     * With status 1 it only writes a log; pushing is not restarted here, and pauseLive likewise
     * does not stop it.
     */
    @Override
    public void resumeLive(int mLiveStatus) {
        if (mLiveStatus == 1) {
            Logs.d("主播", "回到前台 开始推流");
        }

    }

    @Override
    public void pauseLive(int mLiveStatus) {
        if (mLiveStatus == 1) {
            Logs.d("主播", "回到后台 停止推流");
        }
    }


    /**
     * Runtime permissions are checked only on API 23 and above. If camera or audio is missing,
     * both are requested with code 101 and nothing is published in this call.
     */
    public void checkPermissionAndPublish() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(App.getAppContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(App.getAppContext(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, 101);
            } else {
                publishStreamFromLibReStream();
            }
        } else {
            publishStreamFromLibReStream();
        }
    }




    /**
     * Stores the activity, live id, IM presenter, anchor and stream id first. The enter request is
     * made only when the IM_APP_TYPE preference is true; it defaults to false.
     */
    @Override
    public void enterRoom(LifecycleOwner owner, String anchorAccount, int live_id, String live_stream_id, String headLowUrl, IMContract.IMPresenter imPresenter) {
        mActivity = (MyAbsBaseActivity) owner;
        mLiveId = live_id;
        mIMPresenter = imPresenter;

        Logs.d("enterRoom", "======  登入房间");
        initPlayLoginAttribute(anchorAccount, live_stream_id);
        boolean imAppstatus = SpUtil.getBooleanValue("IM_APP_TYPE", false);
        if (imAppstatus) {
            enterInRoom(owner, anchorAccount, live_id, live_stream_id, headLowUrl);
        }

    }

    /**
     * Code 2005 opens the ended-room view and 1030 calls autoExit. Code 0 sets the ban flag, fills
     * the result with the caller's anchor, head URL and ids, posts EnterRoomEvent, updates the IM
     * provider and lets the view go on. Other codes and errors are only logged.
     */
    private void enterInRoom(LifecycleOwner owner, String anchorAccount, int live_id, String live_stream_id, String headLowUrl) {
        EnterRoomApi enterRoomApi = new EnterRoomApi();
        enterRoomApi.setLive_id(live_id);
        enterRoomApi.setAccess_token(getAccessToken());
        enterRoomApi.setAnchor_account(anchorAccount);
        enterRoomApi.setLive_stream_id(live_stream_id);
        enterRoomApi.setDeviceID(DeviceIDUtils.getDeviceId(App.getAppContext()));
        MyHttpLogic.getDefault(owner).request(enterRoomApi, new HttpOnNextListener<EnterRoomResult>() {
            @Override
            public void onNext(final EnterRoomResult enterRoomResult) {
                if (enterRoomResult.getCode() == 2005) {
                    mView.enterEndRoomGoEndLiveResult(enterRoomResult);
                } else if (enterRoomResult.getCode() == 0) {
                    // 登入成功
                    Logs.d("enterRoom API", "======  进入房间 live_stream_id=" + live_stream_id + ",live_id = " + live_id);
                    C.LiveRoom.forbid = enterRoomResult.is_banned;
                    enterRoomResult.anchor_account = anchorAccount;
                    enterRoomResult.authorHeadLowUrl = headLowUrl;
                    enterRoomResult.live_stream_id = live_stream_id;
                    enterRoomResult.live_id = live_id;
                    EventBus.getDefault().post(new EnterRoomEvent(enterRoomResult));

                    updateImProvider(enterRoomResult.getIm_provider());
                    mView.doPublishOrPlay();

                } else if (enterRoomResult.getCode() == 1030) {
                    mView.autoExit();
                }
                Logs.d("进入别人直播间接口回调", enterRoomResult.getCode() + "");
            }

            @Override
            public void onError(ApiException e) {
                e.printStackTrace();
                Logs.d("进入别人直播间接口回调", e.getMessage());
            }
        });
    }

    public boolean isPlayerExitRoom() {
        return playerExitRoom;
    }


    /**
     * Sends the stored live id and stream id. The account is read straight from SpUtil rather than
     * through the cached getter.
     */
    @Override
    public void exitRoom(LifecycleOwner owner) {
        ExitRoomApi exitRoomApi = new ExitRoomApi();
        exitRoomApi.setAccess_token(getAccessToken());
        exitRoomApi.setLive_id(mLiveId);
        exitRoomApi.setLive_stream_id(mPublishStreamID);
        exitRoomApi.setAccount(SpUtil.getStringValue("ACCOUNT", ""));
        exitRoomApi.setDeviceID(DeviceIDUtils.getDeviceId(App.getAppContext()));

        MyHttpLogic.getDefault(owner).request(exitRoomApi, new HttpSuccessListener<EmptyResult>() {
            @Override
            public void onNext(EmptyResult emptyResult) {
                Logs.d("exit Room API", "exitRoom result code " + emptyResult.getCode());
            }
        });

    }


    /**
     * Unregisters from EventBus, so the Subscribe handlers stop receiving events; stopPlay,
     * endLive and both end-live handlers call it.
     */
    public void pFinish() {
        Logs.d("pFinish", "切换===========" + "注销回调" + "  退出登录");
        mHaveLoginedChannel = false;
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only unregisters from events and keeps all room state and views.
     */
    @Override
    public void BigToSmall() {
        EventBus.getDefault().unregister(this);
    }


    /**
     * Overwrites the live id, stream id and anchor but leaves rtmpUrl alone; switchLiveRoom sets
     * that itself.
     */
    @Override
    public void switchRoomInit(int live_id, String live_stream_id, String anchor_account) {

        mLiveId = live_id;
        Logs.d("switchRoom", "======  登入房间");
        mPublishStreamID = live_stream_id;
        mLiveId = live_id;
        mAuthorAccount = anchor_account;
    }

    /**
     * Each release step has its own try, so a failure in one still lets the rest run.
     * releaseVideoView then drops the player reference.
     */
    @Override
    public void destroyView() {
        try {
            if (mAspectTextureView != null) mAspectTextureView.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (mIMPresenter != null) mIMPresenter.onDestroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
        releaseVideoView();

    }

    /**
     * Streamers ignore switch events. CleanLiveRoomEvent is posted before the request, and the
     * current mLiveId and mPublishStreamID are sent as the exit ids, which is why switchRoomInit
     * runs only after the response. On code 0 the new ids and URL are stored before the view is
     * told to play; on other non-2005 codes the old ids stay.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void switchLiveRoom(switchLiveEvent switchLiveEvent) {
        if (mIsAuthor) {
            return;
        }
        Logs.d("switchRoom", "切换===========" + "登入房间" + " mPublishStreamID=" + switchLiveEvent.getPlayUrl() + ",mLiveId=" + switchLiveEvent.getEnter_live_id());
        C.isHorizontal = switchLiveEvent.is_horizontal();
        EventBus.getDefault().post(new CleanLiveRoomEvent(switchLiveEvent.getPic_head_high(), switchLiveEvent.getPlayUrl(), switchLiveEvent.getEnter_live_id(), switchLiveEvent.getAccount()));

        SwitchLiveRoomApi switchLiveRoomApi = new SwitchLiveRoomApi();
        // Reads the token straight from SpUtil rather than through getAccessToken.
        switchLiveRoomApi.setAccess_token(SpUtil.getStringValue("ACCESS_TOKEN", ""));
        switchLiveRoomApi.setEnter_live_id(switchLiveEvent.getEnter_live_id());
        switchLiveRoomApi.setExit_live_id(mLiveId);
        switchLiveRoomApi.setExit_live_stream_id(mPublishStreamID);

        String deviceID = DeviceIDUtils.getDeviceId(context);
        switchLiveRoomApi.setDeviceID(deviceID);
        MyHttpLogic.getDefault(mActivity).request(switchLiveRoomApi, new HttpSuccessListener<EnterRoomResult>() {
            @Override
            public void onNext(final EnterRoomResult enterRoomResult) {
                if (enterRoomResult.getCode() == 2005) {
                    mView.enterEndRoomGoEndLiveResult(enterRoomResult);
                } else if (enterRoomResult.getCode() == 0) {
                    // 登入成功
                    switchRoomInit(switchLiveEvent.getEnter_live_id(), enterRoomResult.live_stream_id, enterRoomResult.anchor_account);
                    setRtmpUrl(switchLiveEvent.getPlayUrl());
                    Logs.d("switchLiveRoom", "======  进入房间");
                    C.IN_ROOM_LIVE_ID = switchLiveEvent.getEnter_live_id();
                    C.LiveRoom.forbid = enterRoomResult.is_banned;
                    enterRoomResult.authorHeadLowUrl = switchLiveEvent.getPic_head_high();
                    enterRoomResult.live_id = switchLiveEvent.getEnter_live_id();
                    mView.doPublishOrPlay();
                    updateImProvider(enterRoomResult.getIm_provider());
                    EventBus.getDefault().post(new EnterRoomEvent(enterRoomResult));
                }
                Logs.d("进入别人直播间接口回调", enterRoomResult.getCode() + "");
            }
        });
    }

    /**
     * Flips the camera flag; FURenderer is sent 1 when the camera is front and 0 otherwise, always
     * with 0 as the second argument.
     */
    private void swapCamera() {
        mFrontCamera = !mFrontCamera;
        if (mAspectTextureView != null) {
            mAspectTextureView.swapCamera();
            if (mFURenderer != null) {
                mFURenderer.onCameraChange(mFrontCamera ? 1 : 0, 0);
            }
        }
    }


    /**
     * Each fps and size callback tries a throttled stats report. Once the view reports a server
     * IP, it also tries the one-time connection report.
     */
    private AspectTextureView.IVideoInfoListener streamInfoListener =
            (fps, width, height) -> {
                int cpuRate = DeviceInfoUtils.getProcessCpuRate();
                sendStreamLog(height, width, fps, cpuRate);
                // 只发送一次 连接成功
                if (mAspectTextureView != null &&
                        !TextUtils.isEmpty(mAspectTextureView.getServerIp())) {
                    notifyStreamLog(mAspectTextureView.getServerIp());
                }
            };

    /**
     * With mRecordStreamLogTime at 0 the first call sends; a call 4000 ms later is skipped, and
     * one 10001 ms after the last send goes out. Exactly 10000 ms is skipped because the test is
     * strict.
     */
    private void sendStreamLog(int height, int width, int fps,
                               int cpuRate) {
        if (System.currentTimeMillis() - mRecordStreamLogTime >
                POOLING_PUSH_STREAM_LOG) {
            PushStreamLogUtils.pushStreamLog(
                    mActivity,
                    getAccessToken(),

                    cpuRate,

                    1,



                    height, width, fps,



                    getRtmpProvider(),



                    DeviceUtils.getDevice(),



                    NetworkInfoUtils.getConnectionStringType(context),



                    String.valueOf(Util.getApplicationVersionCode(context)));
            mRecordStreamLogTime = System.currentTimeMillis();
        }
    }

    /**
     * The flag is set before the request is sent, so a failed request is not sent again. Errors
     * while building the request are caught and printed.
     */
    private void notifyStreamLog(String serverIp) {
        if (mIsSendStreamLog) return;
        try {
            Logs.d("Vince", "notifyStreamLog", "ip: " + serverIp);
            String deviceInfo = DeviceUtils.getDevice();
            String networkType = NetworkInfoUtils.getConnectionStringType(context);
            StreamLogsApi streamLogsApi = new StreamLogsApi();
            streamLogsApi.setAccessToken(getAccessToken());
            streamLogsApi.setRtmpUrl(rtmpUrl);
            streamLogsApi.setDeviceInfo(deviceInfo);
            streamLogsApi.setServerIp(serverIp);
            streamLogsApi.setNetworkType(networkType);
            streamLogsApi.setNickName(SpUtil.getStringValue("LOGIN_NICK_NAME", "null"));
            streamLogsApi.setPushModule(1);
            mIsSendStreamLog = true;
            MyHttpLogic.getDefault(mActivity).request(streamLogsApi);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns TENCENT (0) for an empty URL or one without the matched host text, and HINET (1)
     * otherwise.
     */
    private int getRtmpProvider() {
        if (TextUtils.isEmpty(rtmpUrl) || !rtmpUrl.contains("hinet.net")) {
            return TENCENT;
        }
        return HINET;
    }


    /**
     * Event entry point that passes the provider on to the private overload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateImProvider(ImProviderEvent imProviderEvent) {
        updateImProvider(imProviderEvent.getImProvider());
    }

    /**
     * Forwards the provider with the current anchor account; mIMPresenter must already be set,
     * because it is called without a null check.
     */
    private void updateImProvider(int imProvider) {
        Logs.d("updateImProvider", "im provider: " + imProvider);
        mImProvider = imProvider;
        mIMPresenter.updateIMProvider(imProvider, mAuthorAccount);
    }


    /**
     * Returns early without a view. The view is hidden with alpha 0 until the first frame renders;
     * at that point the retry count resets, the view is shown, the background is hidden and
     * AnimEvent(3) is posted. The error listener handles retries.
     */
    private void initVideoView() {
        if (mVideoView == null) return;

        refreshDisplayAspectRatio();

        mVideoView.setHandleResolutionChange(true);
        mVideoView.setOnCompletionListener(null);
        mVideoView.setOnInfoListener((mp, what, extra) -> {
            switch (what) {
                case IMediaPlayer.MEDIA_INFO_VIDEO_ROTATION_CHANGED:
                    Logs.d("Vince", "rotatin changed");
                    break;
                case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                    Logs.d("Vince", "buffering start");
                    break;
                case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                    Logs.d("Vince", "buffering end");
                    break;
                case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                    Logs.d("Vince", "render start");
                    mPlayerRetryCount = 0;
                    mVideoView.setAlpha(1f);
                    mView.hidePlayBackground();
                    // IJKPlayer渲染视频帧指示事件
                    EventBus.getDefault().post(new AnimEvent(3));
                    break;
                default:
                    break;
            }
            return true;
        });

        mVideoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            private static final String PLAYER_TAG = "IJKPLAYER";

            @Override
            public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
                // Known codes are only logged with a label; code 1 logs nothing but still counts
                // toward the retry limit below.
                switch (what) {
                    case -2:
                        Logs.d(PLAYER_TAG, "Invalid URL !");
                        break;
                    case -875574520:
                        Logs.d(PLAYER_TAG, "404 resource not found !");
                        break;
                    case -111:
                        Logs.d(PLAYER_TAG, "Connection refused !");
                        break;
                    case -110:
                        Logs.d(PLAYER_TAG, "Connection timeout !");
                        break;
                    case -541478725:
                        Logs.d(PLAYER_TAG, "Empty playlist !");
                        break;
                    case -11:
                        Logs.d(PLAYER_TAG, "Stream disconnected !");
                        break;
                    case -5:
                        Logs.d(PLAYER_TAG, "Network IO Error !");
                        break;
                    case -825242872:
                        Logs.d(PLAYER_TAG, "Unauthorized Error !");
                        break;
                    case -2001:
                        Logs.d(PLAYER_TAG, "Prepare timeout !");
                        break;
                    case -2002:
                        Logs.d(PLAYER_TAG, "Read frame timeout !");
                        break;
                    case 1:
                        break;
                    default:
                        Logs.d(PLAYER_TAG, "unknown error !");
                        break;
                }

                // When the view is gone or inactive, the error is ignored: no retry, and the
                // counter is left as it is.
                if (!isActive()) return true;
                // The first 30 errors in a row each call retryLiveStream; the 31st, with the count
                // at 31, ends playback through stopPlay.
                mPlayerRetryCount++;
                if (mPlayerRetryCount <= PLAYER_RETRY_COUNTS) {
                    retryLiveStream();
                } else {
                    stopPlay();
                }

                // Returning true reports the error as handled to the player.
                return true;
            }
        });

        mVideoView.setAlpha(0f);
    }


    /**
     * Synchronized, like setVideoPath, so layout changes and path changes on this presenter run
     * one at a time.
     */
    private synchronized void refreshDisplayAspectRatio() {
        try {
            if (mVideoView != null) {
                FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                p.gravity = Gravity.CENTER;
                // 设置渲染尺寸
                mVideoView.setRenderViewLayoutParams(p);
                // 设置比例裁切
                mVideoView.setDisplayAspectRatio(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Clears the HUD and attaches it, then sets the path and starts playback; it does nothing
     * without a video view.
     */
    private synchronized void setVideoPath(String uri) {
        if (mVideoView != null) {
            setHudView();
            mVideoView.setVideoPath(uri);
            mVideoView.start();
        }
    }

    /**
     * Old children are removed before the table is handed to the player. It is called only from
     * setVideoPath after the null check on mVideoView, so mVideoView is non-null here.
     */
    private void setHudView() {
        if (mHudView != null) {
            mHudView.removeAllViews();
        }
        mVideoView.setHudView(mHudView);
    }

    /**
     * Only drops the reference; it does not stop or release the player itself.
     */
    private void releaseVideoView() {
        mVideoView = null;
    }

    /**
     * Pauses now and reopens the same URL after 1000 ms. The delayed step checks isActive and a
     * non-empty URL again, because the view may have closed in the meantime. Each error schedules
     * its own delayed retry.
     */
    private void retryLiveStream() {
        try {
            if (mVideoView != null) {
                mVideoView.pause();
                App.mHandler.postDelayed(() -> {
                    try {
                        if (!isActive()) return;
                        if (!TextUtils.isEmpty(rtmpUrl)) {
                            mVideoView.setVideoPath(rtmpUrl);
                            mVideoView.start();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }, 1000);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True only while a view is attached and reports itself active; the player callbacks rely on
     * it.
     */
    private boolean isActive() {
        return mView != null && mView.isActive();
    }

    /**
     * The contract's play and switch hooks below have empty bodies here and change no state.
     */
    @Override
    public void initPlay() {
    }

    @Override
    public void liveRoomSwitch(int mode) {
    }

    @Override
    public void pausePlay() {
    }

    @Override
    public void resumePlay() {
    }

}
