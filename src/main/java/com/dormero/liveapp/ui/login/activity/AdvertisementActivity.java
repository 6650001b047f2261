/*
 * Launch screen that also receives notification payloads and web deep links before deciding where
 * to send the user. During setup it first tries to consume an FCM data payload from the launch
 * intent. If none is handled, it reads the follow, chat and trend extras, parses web share or
 * publish links, and shows AdvertisementFragment. The next step arrives as an AutoLoginEvent on
 * the EventBus: a stored access token leads to MainTabActivity, otherwise to the login route, and
 * both pass along the remembered live item and chat data. It also records the screen size, stores
 * the Firebase token and subscribes to the system topic.
 */
package com.dormero.liveapp.ui.login.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import com.lanlaza.WKRouter;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.Constants;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.dormero.liveapp.App;
import com.dormero.liveapp.C;
import com.dormero.liveapp.R;
import com.dormero.liveapp.bean.ExtraData;
import com.dormero.liveapp.bean.LiveItemBean;
import com.dormero.liveapp.bean.event.AutoLoginEvent;
import com.dormero.liveapp.bean.event.EditTrendPublishEvent;
import com.dormero.liveapp.bean.event.InvitePublishEvent;
import com.dormero.liveapp.bean.event.TrendMsgEvent;
import com.dormero.liveapp.common.base.MyAbsBasePActivity;
import com.dormero.liveapp.ui.login.presenter.LoginContract;
import com.dormero.liveapp.ui.login.presenter.LoginPresenter;
import com.dormero.liveapp.ui.main.activity.MainTabActivity;
import com.dormero.liveapp.util.Logs;
import com.dormero.liveapp.util.SpUtil;
import com.dormero.liveapp.util.ThreadPool;
import com.dormero.liveapp.util.Util;
import com.dormero.liveapp.util.VersionUpdate;
import com.dormero.liveapp.util.pn.NotificationUtils;
import com.dormero.liveapp.widget.dialog.MyBaseTipDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import vellenor.lib.utils.ActivityUtils;

/**
 * app欢迎页 （用来接受fcm）
 */
public class AdvertisementActivity extends MyAbsBasePActivity<LoginPresenter> implements LoginContract.View {

    /**
     * Intent extra keys read by followNotification.
     */
    public static final String LIVEITEM = "liveItem";
    public static final String TRENDITEM = "trendItem";
    public static final String CHATBEAN = "chatBean";
    public static final String TREND_PUBLISH = "TREND_PUBLISH";
    /**
     * Chat payload string from the CHATBEAN extra, forwarded to the main or login page.
     */
    private String data;
    /**
     * Trend id from the TRENDITEM extra; it falls back to 0 when the extra cannot be parsed.
     */
    private int trendData;
    private int goods_id;
    /**
     * Room to open after launch, taken from the LIVEITEM extra or from a web share link, and
     * forwarded to the next page.
     */
    private LiveItemBean liveItem;


    @Override
    protected int getContentViewID() {
        return R.layout.activity_advertisement;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTransport(false);
        super.onCreate(savedInstanceState);
        // If this instance is not the task root and was started from the launcher with
        // ACTION_MAIN, the app's task already exists, so this extra copy finishes instead of
        // restarting the launch flow.
        if (!isTaskRoot()) {
            Intent mainIntent = getIntent();
            String action = mainIntent.getAction();
            if (mainIntent.hasCategory(Intent.CATEGORY_LAUNCHER)
                    && action.equals(Intent.ACTION_MAIN)) {
                finish();
            }
        }
    }

    @Override
    public void loginSuccess(String data) {
        //        加载数据
        mPresenter.updateData(this, data);
        goMainPage();
    }

    @Override
    public void loginFail(String code) {
        // Same route and extras as goLoginPage, so a failed login still hands the pending room and
        // chat data to the login screen.
        WKRouter.go("LOGIN",
                new ExtraData("EXTRA_PLAY_LIST_ITEM_INFO_LOGIN", liveItem).add("EXTRA_CHAT_INFO_LOGIN", data).build());
        finish();
    }

    @Override
    public void registerSuccess() {

    }

    @Override
    public void registerError(String data) {
        // Empty text shows nothing; otherwise a single-button dialog opens that only its OK button
        // can close, because back presses and outside touches are disabled.
        if (!TextUtils.isEmpty(data)) {
            MyBaseTipDialog dialog = new MyBaseTipDialog(this);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnOkButtonListener(() -> {
                dialog.dismiss();
            });
            dialog.create();
            dialog.setOkButtonText(R.string.btn_ok);
            dialog.setMessage(data);
            dialog.setCancelButtonGone();
            dialog.show();
        }
    }

    @Override
    public void editSuccess() {

    }

    @Override
    public void editError(String data) {

    }

    @Override
    public void showMsg(String data) {
    }

    @Override
    public void dismissDialog() {
    }

    @Override
    protected void initViewsAndEvents(final Bundle savedInstanceState) {
        // Clears the app-wide logged-out flag at every launch.
        App.mApp.setLoginOut(false);
        // Registering here lets autoLogin receive events; onDestroy unregisters.
        EventBus.getDefault().register(AdvertisementActivity.this);
        SpUtil.initAppSetting(App.getAppContext());//初始化用户配置数据
        // When consumeFCM returns true, its own callback handles navigation, so the extra parsing
        // and the fragment are skipped.
        if (!consumeFCM()) {
            followNotification();
            // This runs after followNotification, so a web share link's live item replaces one
            // taken from the LIVEITEM extra.
            webNotification();
            AdvertisementFragment taskFragment = (AdvertisementFragment)
                    getSupportFragmentManager().findFragmentById(R.id.contentFrame);
            // Looking the fragment up first avoids adding a second copy when the fragment manager
            // has restored one after recreation.
            if (taskFragment == null) {
                // Task Fragment doesn't exist, create it.
                taskFragment = AdvertisementFragment.newInstance(1, liveItem);
                ActivityUtils.addFragmentToActivity(
                        getSupportFragmentManager(), taskFragment, R.id.contentFrame);
            }
        }

        int width = getWindowManager().getDefaultDisplay().getWidth();

        int height = getWindowManager().getDefaultDisplay().getHeight();
        // Screen size is saved to preferences for other screens to read.
        SpUtil.setIntValue("SCREEN_WIDTH", width);
        SpUtil.setIntValue("SCREEN_HEIGHT", height);
        // The listener runs on the ThreadPool executor; C.isFCM is set and the token stored only
        // when a non-empty token arrives.
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(ThreadPool.getInstance(), new OnSuccessListener<InstanceIdResult>() {
            @Override
            public void onSuccess(InstanceIdResult instanceIdResult) {
                if (instanceIdResult != null) {
                    String token = instanceIdResult.getToken();
                    Logs.d("token", "request token -> onSuccess");
                    if (!Util.isNullOrEmpty(token)) {
                        C.isFCM = true;
                        SpUtil.setStringValue("GT_CLIENT_ID", token);
                    }
                }
            }
        });
        //Register to FirebaseMessaging topic to receive system info notification.
        FirebaseMessaging.getInstance().subscribeToTopic("system");
    }


    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(AdvertisementActivity.this);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // An empty result array, such as from a cancelled request, is ignored.
        if (grantResults.length == 0) {
            return;
        }
        switch (requestCode) {
            // 存储权限请求
            case 102:
                // Granted storage permission posts the APK update download; otherwise the user is
                // sent to this app's system settings page to grant it by hand, with a toast first
                // when the result is a denial.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            VersionUpdate.getInstance(App.getAppContext()).doUpdate();//执行下载更新APK
                        }
                    });
                } else {
                    if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                        Toast.makeText(AdvertisementActivity.this, R.string.permission_allow_sdcard, Toast.LENGTH_LONG).show();
                    }
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.parse("package:" + getPackageName());
                    intent.setData(uri);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * 消耗FCM携带数据
     */
    private boolean consumeFCM() {
        if (getIntent() == null) {
            return false;
        }
        // The payload is the developer-defined key/value data in the launch extras, turned into
        // JSON for NotificationUtils.sendMsg; the method returns true only when sendMsg does.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return false;
        }

        try {
            ArrayMap<String, String> data = Constants.MessagePayloadKeys.extractDeveloperDefinedPayload(bundle);
            if (data != null) {
                String msg = new Gson().toJson(data);
                Logs.d("MyFirebaseMessagingService", "from launcher -> Message data payload: " + msg);
                // The callback first opens the main page, which finishes this screen, then starts
                // the notification's intent 300 ms later so it lands on top of the main page.
                return NotificationUtils.sendMsg(getApplicationContext(), msg, intent -> {
                    goMainPage();
                    new Handler().postDelayed(() -> startActivity(intent), 300);
                });
            }
        } catch (Exception e) {
            // Any failure while extracting or sending falls through to false, so normal launch
            // handling runs.
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 网页端扫二维码事件经过这里接受
     */
    private void webNotification() {
        // Only ACTION_VIEW links are handled; the share parameter takes priority, and publish is
        // read only when share is empty.
        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            Gson gson = new Gson();
            if (getIntent().getData() != null) {
                String shareData = getIntent().getData().getQueryParameter("share");//web分享的直播间信息
                String publishData = getIntent().getData().getQueryParameter("publish");
                Logs.d("notification", "webNotification : getIntent().getData() ====" + getIntent().getData().toString());
                if (!Util.isNullOrEmpty(shareData)) {
                    Logs.d("notification", "webNotification : shareDate ====" + shareData);
                    if (App.getAppContext() != null) {
                        // While the user is in a live room the share link is ignored, leaving
                        // liveItem as followNotification set it.
                        if (C.IN_ROOM) {
                            // 如果在直播间内，跳出处理webNotification事件
                            return;
                        }
                        try {
                            liveItem = gson.fromJson(shareData, com.dormero.liveapp.bean.LiveItemBean.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (!Util.isNullOrEmpty(publishData)) {
                    Logs.d("notification", "webNotification : publishDate ====" + publishData);
                    InvitePublishEvent publishEvent = gson.fromJson(publishData, com.dormero.liveapp.bean.event.InvitePublishEvent.class);
                    // Posted sticky so a subscriber registered later, such as on the main page,
                    // still receives the invite.
                    EventBus.getDefault().postSticky(publishEvent);
                }
            }
        }
    }

    //fcm通知处理 关注
    private void followNotification() {
        if (getIntent() == null) {
            return;
        }
        if (getIntent().getParcelableExtra(LIVEITEM) != null) {
            // The room comes from the parcelable extra, and its flv URL from the separate flvUrl
            // string extra.
            liveItem = getIntent().getParcelableExtra(LIVEITEM);
            try {
                liveItem.setLive_flv_url(getIntent().getStringExtra("flvUrl"));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        if (getIntent().getStringExtra(CHATBEAN) != null) {
            data = getIntent().getStringExtra(CHATBEAN);
        }
        Bundle trendExtras = getIntent().getExtras();
        // The trend extra may arrive as an Integer or as text; for example, " 42 " parses to 42,
        // while "abc" falls back to 0.
        Object trendExtra = trendExtras != null ? trendExtras.get(TRENDITEM) : null;
        if (trendExtra != null) {
            if (trendExtra instanceof Integer) {
                trendData = (Integer) trendExtra;
            } else {
                try {
                    trendData = Integer.parseInt(String.valueOf(trendExtra).trim());
                } catch (NumberFormatException e) {
                    trendData = 0;
                }
            }
            // The sticky event is posted whenever the extra is present, even when parsing fell
            // back to 0.
            EventBus.getDefault().postSticky(new TrendMsgEvent(trendData));
        }
        if (getIntent().getStringExtra(TREND_PUBLISH) != null) {
            // Only the presence of the TREND_PUBLISH extra matters; its value is not read.
            EventBus.getDefault().postSticky(new EditTrendPublishEvent());
        }
    }

    /**
     * 自动登录
     *
     * @param autoLoginEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void autoLogin(AutoLoginEvent autoLoginEvent) {
        // Delivered on the main thread, so the navigation below is allowed.
        if (!Util.isNullOrEmpty(SpUtil.getStringValue("ACCESS_TOKEN", ""))) {
            doLogin();
        } else {//token 为空则进入登录
            goLoginPage();
        }
    }

    /**
     * 自动登录
     */
    private void doLogin() {
        String accToken = SpUtil.getStringValue("ACCESS_TOKEN", "");
        // A stored token counts as logged in without a network call; otherwise the presenter logs
        // in with the saved credentials and a fixed zh_TW locale.
        if (!accToken.isEmpty()) {
            loginSuccess(accToken);
        } else {
            mPresenter.login(this, SpUtil.getIntValue("LOGIN_TYPE", 0),
                    SpUtil.getStringValue("LOGIN_USER_NAME", ""),
                    SpUtil.getStringValue("LOGIN_PWD", ""),
                    SpUtil.getStringValue("LOGIN_NICK_NAME", ""),
                    SpUtil.getStringValue("HEAD_LOW_URL", ""),
                    SpUtil.getStringValue("LOGIN_AREA_CODE", ""),
                    "zh_TW",
                    App.getAppContext(),
                    "");
        }
    }

    /**
     * 进入登陆
     */
    private void goLoginPage() {
        // Finishing removes the launch screen from the back stack after routing to login with the
        // pending room and chat data.
        WKRouter.go("LOGIN",
                new ExtraData("EXTRA_PLAY_LIST_ITEM_INFO_LOGIN", liveItem).add("EXTRA_CHAT_INFO_LOGIN", data).build());
        finish();
    }

    /**
     * 进入主页面
     */
    private void goMainPage() {
        // The main tab screen receives the same pending room and chat data, and this screen is
        // then finished.
        MainTabActivity.startAction(this, liveItem, data);
        finish();
    }
}
