/*
 * Sets up the application process: onCreate publishes the instance and a main-thread Handler in
 * static fields, initializes preferences, toasts and the login callback, registers gift and
 * video-player observers, starts SDKs and the download service, then chooses the API server and
 * builds the Retrofit providers that HttpManager and HttpDownManager use. The rest supplies the
 * database creator, updater and current database name, holds a logout flag, and builds the chat
 * manager from the account saved in preferences.
 */
package com.dormero.liveapp;

import android.content.Intent;
import android.os.Handler;

import androidx.appcompat.app.AppCompatDelegate;

import app.io.vellenor.anim.observer.GiftObserver;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.dormero.liveapp.logic.imageloader.ImageLoaderLogic;
import com.dormero.liveapp.modules.platform.wechat.retrofit.WXRetrofitGenerator;
import com.dormero.liveapp.ui.im.activity.ClippyMessageDetailActivity;
import com.dormero.liveapp.util.DeviceIDUtils;
import com.dormero.liveapp.util.NextLoginDialogUtil;
import com.dormero.liveapp.util.SpUtil;
import com.dormero.liveapp.util.ToastUtil;
import com.dormero.liveapp.util.Util;
import com.dormero.liveapp.util.VersionUpdate;
import com.dormero.liveapp.util.download.DownLoadService;
import com.dormero.liveapp.util.subscribe.GiftSubcrobe;
import com.dormero.liveapp.util.subscribe.VideoPlayerSubscribe;

import io.vellenor.common.app.BaseApplication;
import io.vellenor.common.enums.DeviceType;
import io.vellenor.common.im.Manager.ChatManager;
import io.vellenor.common.im.db.core.DatabaseCreator;
import io.vellenor.common.im.db.core.DatabaseUpdater002;
import io.vellenor.common.im.entity.ChatMyself;
import io.vellenor.common.sql.SQLiteCreator;
import io.vellenor.common.sql.SQLiteUpdater;
import io.vellenor.videoplayer.observable.VideoPlayerObserver;

import java.util.HashMap;

import vellenor.lib.rxretrofit.RxRetrofitApp;
import vellenor.lib.rxretrofit.api.ApiConfig;
import vellenor.lib.rxretrofit.api.BaseApi;
import vellenor.lib.rxretrofit.downlaod.DownInfo;
import vellenor.lib.rxretrofit.downlaod.HttpDownManager;
import vellenor.lib.rxretrofit.http.CommonRetrofit;
import vellenor.lib.rxretrofit.http.GiftRetrofit;
import vellenor.lib.rxretrofit.http.HttpManager;
import vellenor.lib.rxretrofit.http.RetrofitProvider;

import wk.common.imageloader.ImageLoaderUtil;

public class App extends BaseApplication {

    public static App mApp;
    /**
     * Created in onCreate on the main thread, so it posts to the main looper.
     */
    public static Handler mHandler;

    /**
     * Stays null until setDbName is called, and is reset to null by disposeDatabase.
     */
    private String mDbName = null;

    private boolean isLoginOut=false;


    @Override
    public void onCreate() {
        super.onCreate();
        mHandler = new Handler();
        mApp = this;
        // Must run before the server choice below, because it initializes SpUtil, which is then
        // read for CONFIG_INDEX and, later, the access token.
        initOther();
        initLib();

        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        ImageLoaderLogic.Companion.createInstance(getApplicationContext());
        ImageLoaderUtil.init(getApplicationContext());
        // Any failure to start the download service is only logged, so the rest of startup still
        // runs.
        try {
            startService(new Intent(this, DownLoadService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
        int index = SpUtil.getIntValue("CONFIG_INDEX",0);
        // The stored index wraps over the REMOTE array; for example, a saved index of 3 with one
        // server gives 3 % 1 = 0, the first entry.
        int selectIndex = index % BuildConfig.REMOTE.length;
        // The system property dormero.api, when set, names another server (such as a local one).
        C.BASE_URL = C.PAY_URL = C.H5_URL = System.getProperty("dormero.api", BuildConfig.REMOTE[selectIndex]);
        //构建网络配置参数
        ApiConfig apiConfig = new ApiConfig(C.BASE_URL, 4.1, 15, BuildConfig.VERSION_CODE, DeviceIDUtils.getDeviceId(this), () -> SpUtil.getStringValue("ACCESS_TOKEN", ""));

        //初始化网络
        HttpManager.setRetrofitProvider(new RetrofitProvider.Builder<BaseApi>()
                .addRetrofitGenerator(new CommonRetrofit(false, apiConfig))
                .addRetrofitGenerator(new WXRetrofitGenerator())
                .build());

        // Downloads get their own provider, holding only the GiftRetrofit generator, separate from
        // the API provider above.
        HttpDownManager.setRetrofitProvider(new RetrofitProvider.Builder<DownInfo>()
                .addRetrofitGenerator(new GiftRetrofit())
                .build());
    }


    private void initLib(){
        // A failed observer registration is logged and does not stop onCreate.
        try {
            GiftObserver.registerObserver(new GiftSubcrobe());
            VideoPlayerObserver.registerObserver(new VideoPlayerSubscribe());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void initOther() {
        sApplicationContext = this;
        ToastUtil.init(this);
        vellenor.lib.utils.ToastUtil.init(this);
        SpUtil.init(getApplicationContext());
        RxRetrofitApp.getInstance().setApplication(this);
        // When RxRetrofitApp reports a logout, the next-login dialog is shown with argument 0.
        RxRetrofitApp.getInstance().setLoginListener(new RxRetrofitApp.LoginListener() {
            @Override
            public void logout() {
                NextLoginDialogUtil.showNextLoginDialog(0);
            }
        });
    }


    /**
     * Returns null if called before onCreate has run.
     */
    public static App getAppContext() {
        return mApp;
    }

    /**
     * 彻底退出
     */
    public void exitApp() {
        // The update helper is released first, then every activity is finished.
        VersionUpdate.getInstance(this).release();
        finishAllActivities();
    }

    /**
     * 创建数据库的方法
     *
     * @return SQLiteCreator 对象
     */
    @Override
    public SQLiteCreator getSQLiteCreator() {
        return new DatabaseCreator(this);
    }

    @Override
    public SQLiteUpdater getSQLiteUpdater() {
        return new DatabaseUpdater002(this);
    }

    /**
     * 释放数据库并清空数据库名
     */
    @Override
    public void disposeDatabase() {
        // The database is disposed before its name is cleared, so getDbName returns null
        // afterward.
        super.disposeDatabase();
        setDbName(null);
    }

    @Override
    public String getDbName() {
        return mDbName;
    }

    @Override
    public void setDbName(String dbName) {
        mDbName = dbName;
    }


    /**
     * 存储一些特例页面关联的数据
     */
    public HashMap<String, Object> mCurActivityExtra;

    /**
     * 接收广播所需的权限，不需要时返回 null
     */
    @Override
    public String getBroadcastPermission() {
        // Null means no permission is required to receive broadcasts.
        return null;
    }

    /**
     * 应用名称
     */
    @Override
    public String getName() {
        return "Venus";
    }

    /**
     * 应用的设备类型
     */
    @Override
    public DeviceType getDeviceType() {
        return DeviceType.Android_Phone;
    }

    /**
     * Only reads the flag; nothing in this class sets it apart from setLoginOut.
     */
    public boolean isLoginOut() {
        return isLoginOut;
    }

    public void setLoginOut(boolean loginOut) {
        isLoginOut = loginOut;
    }

    /**
     * 初始化 聊天模块
     */
    public static boolean initChatManager() {
        // With no stored account the chat manager is left uninitialized and false is returned.
        String account = SpUtil.getStringValue("ACCOUNT", "");
        if (Util.isNullOrEmpty(account)) {
            return false;
        }
        // Token, account, nickname and avatar URL come from preferences, each defaulting to an
        // empty string; the three trailing values are passed as zero.
        ChatMyself chatMyself = new ChatMyself(
                SpUtil.getStringValue("ACCESS_TOKEN", ""),
                SpUtil.getStringValue("ACCOUNT", ""),
                SpUtil.getStringValue("LOGIN_NICK_NAME", ""),
                SpUtil.getStringValue("HEAD_LOW_URL", ""),
                0, 0, 0);
        ChatManager.getInstance().init(getAppContext(), chatMyself);
        // Chat notifications open the message detail activity.
        Intent intent = new Intent(getAppContext(), ClippyMessageDetailActivity.class);
        ChatManager.getInstance().setNotificationTargetIntent(intent);
        return true;
    }

    /**
     * 是否开启首选美颜
     */
    public static boolean isBeauty() {
        // Returns true when the preference has never been stored.
        return SpUtil.getBooleanValue("ADVANCE_BEAUTY", true);
    }

}
