/*
 * Runs the viewer side of a live room: it fills the screen immersively and reads the room item
 * from the intent. It then stacks three fragments (video, info overlay and animation layer) and
 * prefetches the gift list and gift resources. Process-wide flags in C mark the user as in this
 * room from setup until onDestroy resets them. A per-second countdown on remain_time finishes the
 * activity and posts FreeVvipEvent when it reaches 1. EventBus carries orientation, share,
 * navigation-bar and foreground/background changes between this activity and its fragments.
 */
package com.dormero.liveapp.ui.liveroom.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.dormero.liveapp.C;
import com.dormero.liveapp.R;
import com.dormero.liveapp.api.GetGiftListApi;
import com.dormero.liveapp.bean.GiftListResult;
import com.dormero.liveapp.bean.LiveItemBean;
import com.dormero.liveapp.bean.event.FreeVvipEvent;
import com.dormero.liveapp.bean.event.GetPermissionOkEvent;
import com.dormero.liveapp.bean.event.LiveOnBackgroundEvent;
import com.dormero.liveapp.bean.event.LiveOnForegroundEvent;
import com.dormero.liveapp.bean.event.LiveRoomScreenShareEvent;
import com.dormero.liveapp.bean.event.LiveRoomSwitchEvent;
import com.dormero.liveapp.bean.event.PlayerSwitchScreenEvent;
import com.dormero.liveapp.bean.event.RoomCloseButtonEvent;
import com.dormero.liveapp.bean.event.UiVisibilityEvent;
import com.dormero.liveapp.bean.memory.GiftListMemory;
import com.dormero.liveapp.common.http.HttpSuccessListener;
import com.dormero.liveapp.common.http.MyHttpLogic;
import com.dormero.liveapp.modules.platform.facebook.FacebookUtil;
import com.dormero.liveapp.service.PlayBackgroundService;
import com.dormero.liveapp.ui.liveroom.fragment.AnimationFragment;
import com.dormero.liveapp.ui.liveroom.fragment.LivePlayFragment;
import com.dormero.liveapp.ui.liveroom.fragment.PublishInfoFragment;
import com.dormero.liveapp.util.GooglePayUtil;
import com.dormero.liveapp.util.Logs;
import com.dormero.liveapp.util.SoftKeyboardFixer;
import com.dormero.liveapp.util.SpUtil;
import com.dormero.liveapp.util.ThreadPool;
import com.dormero.liveapp.util.ToastUtil;
import com.dormero.liveapp.util.download.GiftZipUtil;
import com.dormero.liveapp.widget.dialog.LiveRoomScreenDialog;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import vellenor.lib.utils.ActivityUtils;

public class PlayActivity extends BaseLiveRoomActivity {

    private static final String TAG = "PlayActivity";

    /**
     * Recreated for each share in screenShotShare and kept here so onActivityResult can pass the
     * share result back to it.
     */
    private CallbackManager callbackManager;

    // live play fragment.
    private LivePlayFragment livePlayFragment;
    private PublishInfoFragment mInfoFragment;

    /**
     * Set by softNavigation; while true, onWindowFocusChanged leaves the system UI flags as
     * softNavigation set them.
     */
    private boolean keyboardShowing;

    /**
     * Read at setup and refreshed in onConfigurationChanged, so they follow rotation.
     */
    private int screenWidth;
    private int screenHeight;

    public String mTab;
    public String mTitle;

    /**
     * 保存检测图片
     */
    private static final int SAVE_SUCCESS = 2;
    private static final int SAVE_FAILURE = 3;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_room;
    }

    @Override
    protected void initViewsAndEvents(Bundle _savedInstanceState) {

        /**
         * 保持屏幕常亮
         */
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        /**
         * 获取手机屏幕的宽高
         */
        WindowManager wm = getWindowManager();
        screenWidth = wm.getDefaultDisplay().getWidth();
        screenHeight = wm.getDefaultDisplay().getHeight();

        // Paired with unregister in onDestroy; the @Subscribe methods below receive events only
        // while registered.
        EventBus.getDefault().register(this);

        // Lays content under the status and navigation bars and hides navigation; sticky immersive
        // mode lets a swipe show the bars briefly without clearing the flags.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        getWindow().setStatusBarColor(Color.TRANSPARENT);

        // Any exception from the purchase query is swallowed, so setup continues either way.
        try {
            GooglePayUtil.queryBuyProduct(this);
        } catch (Exception e) {

        }

        SoftKeyboardFixer.assistActivity(this);

        // Must run before the room flags below and showVideoFragment, which read liveListItem.
        followNotification();

        try {
            // C.isHorizontal stays true for the whole stay in the room; onDestroy resets it to
            // false along with the other C flags.
            if (liveListItem.is_horizontal()) {
                C.isHorizontal = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // C.IN_ROOM is set before the live_id lookup, so it is true even if liveListItem is null
        // and that lookup throws.
        C.IN_ROOM = true;
        try {
            C.IN_ROOM_LIVE_ID = liveListItem.live_id;
        } catch (Exception e) {
            e.printStackTrace();
        }

        C.ISSUSPENSION = false;

        startTime();

        checkDownloadImage();

        showVideoFragment();

        // show the info fragment.
        showInfoFragment();

        // animation layer here.
        showAnimFragment();

        liveRoomScreenDialog = new LiveRoomScreenDialog();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Log.d("window", "PlayActivity onAttachedToWindow");
        // DisplayCutout exists from API 28; on older devices the info fragment gets no cutout
        // margin.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowInsets windowInsets = getWindow().getDecorView().getRootWindowInsets();
            if (windowInsets == null) return;
            DisplayCutout displayCutout = windowInsets.getDisplayCutout();
            if (displayCutout != null) {
                int topMargin = displayCutout.getSafeInsetTop();
                // The info fragment is created during initViewsAndEvents; the null check covers
                // the window attaching before that.
                if (mInfoFragment != null)
                    mInfoFragment.cutoutMargin(topMargin);
                Log.d("window", "PlayActivity getSafeInsetTop: " + topMargin);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle passExtras = intent.getExtras();
        if (passExtras == null) return;

        try {
            // A new room item is applied only when the extras carry one; a missing
            // "EXTRA_INFOR_LIVE_TIME" defaults to 0.
            LiveItemBean onTheFlyLiveItemBean = passExtras.getParcelable("EXTRA_PLAY_LIST_ITEM_INFO");
            int play_time = passExtras.getInt("EXTRA_INFOR_LIVE_TIME", 0);

            if (onTheFlyLiveItemBean == null) return;
            liveListItem = onTheFlyLiveItemBean;
            // A running countdown picks this value up on its next tick, because the timer task
            // reads the field. If no timer is running, nothing here starts one.
            remain_time = play_time;
            // Only an attached play fragment is told about the new item; otherwise the next
            // showVideoFragment uses liveListItem.
            if (livePlayFragment != null && livePlayFragment.isAdded()) {
                livePlayFragment.updateLiveItem(liveListItem);
            }
            Logs.d(TAG, "onNewIntent, nickname: " + liveListItem.nickname);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplies the immersive flags each time the window regains focus, unless softNavigation
        // last reported the bar as shown.
        if (hasFocus) {
            if (!keyboardShowing) {
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            }
        }
    }

    private Timer mTimer = null;
    private TimerTask mTimerTask = null;
    /**
     * Filled from the "liveItem" extra by followNotification or replaced by onNewIntent; null
     * leaves the video fragment unshown.
     */
    public LiveItemBean liveListItem;
    /**
     * Countdown in seconds; 0 means no countdown is started.
     */
    public int remain_time;

    /**
     * Schedules one tick one second ahead. The tick decrements remain_time on the Timer thread and
     * hands the new value to mHandler, which calls startTime again, so the countdown advances once
     * per second. Example: remain_time 3 becomes 2, then 1; the message with 1 ends the room about
     * two seconds after start.
     */
    private void startTime() {
        if (remain_time == 0) return;

        mTimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                remain_time--;
                Message message = mHandler.obtainMessage();
                message.arg1 = remain_time;
                mHandler.sendMessage(message);

            }
        };

        mTimer.schedule(mTimerTask, 1 * 1000);
    }

    /**
     * Handler() binds to the looper of the thread that builds the activity, so handleMessage runs
     * there, not on the Timer thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if (isDestroyed()) return;
            // Reschedules before the end check, so on the final tick a fresh Timer exists;
            // StopTime then cancels that one.
            startTime();
            if (msg.arg1 == 1 && liveListItem != null) {
                StopTime();
                EventBus.getDefault().post(new FreeVvipEvent(liveListItem));
                PlayActivity.this.finish();
            }
        }

    };

    /**
     * Cancels only the Timer currently held in mTimer; earlier Timers each ran their single task
     * already.
     */
    public void StopTime() {
        mTimer.cancel();
    }

    /**
     * 预先获取礼物列表并下载礼物资源
     */
    private void checkDownloadImage() {

        // The request goes out through the ThreadPool instance. The gift list is cached and its
        // resources downloaded from index 0 only when the code is 0 and the list is non-empty;
        // download errors are swallowed.
        MyHttpLogic.responseOn(ThreadPool.getInstance())
                .request(new GetGiftListApi(SpUtil.getStringValue("ACCESS_TOKEN", ""), "1"), new HttpSuccessListener<GiftListResult>() {
                    @Override
                    public void onNext(GiftListResult result) {

                        if (result.getCode() == 0 && result.list.size() > 0) {
                            GiftListMemory.setGiftListMemory(result);

                            try {
                                GiftZipUtil.downloadImageList(result, 0);
                            } catch (Exception e) {
                                e.printStackTrace();

                            }
                        }
                    }
                });
    }

    /**
     * Keeps any item already set; otherwise takes the "liveItem" extra, which must happen before
     * the room flags and fragments read liveListItem.
     */
    private void followNotification() {
        if (liveListItem == null && getIntent().getParcelableExtra("liveItem") != null)
            liveListItem = getIntent().getParcelableExtra("liveItem");
    }

    private void showInfoFragment() {
        if (isDestroyed()) return;
        // live_type falls back to 0 when there is no room item; the item itself is still passed as
        // null.
        int live_type = 0;
        if (liveListItem != null) {
            live_type = liveListItem.live_type;
        }
        if (mInfoFragment == null) {
            mInfoFragment = PublishInfoFragment.newInstance(false, liveListItem, live_type, "", "", "");
        }
        // Replace swaps out any fragment already in infoFrame, so the frame never holds two info
        // overlays.
        ActivityUtils.replaceFragmentToActivity(getSupportFragmentManager(), mInfoFragment, R.id.infoFrame);
    }

    // play stream fragment.
    private void showVideoFragment() {

        if (liveListItem == null) {
            Logs.w(TAG, "showVideoFragment", "liveListItem is null");
            return;
        }
        // Reuses a play fragment the fragment manager already holds in videoFrame, so the stream
        // fragment is added only once.
        livePlayFragment = (LivePlayFragment) getSupportFragmentManager().findFragmentById(R.id.videoFrame);

        // create the fragment if it does not exist yet.
        if (livePlayFragment == null) {

            livePlayFragment = LivePlayFragment.newInstance(liveListItem);
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), livePlayFragment, R.id.videoFrame);
        }
    }

    // animation fragment.
    private void showAnimFragment() {
        // A new animation fragment is made on every call, replacing whatever was in
        // animationFrame.
        AnimationFragment animFragment = AnimationFragment.newInstance(true);

        ActivityUtils.replaceFragmentToActivity(getSupportFragmentManager(), animFragment, R.id.animationFrame);
    }

    @Override
    public void onBackPressed() {
        // closing is handled by the play fragment, if any, instead of finishing directly.
        if (livePlayFragment != null)
            livePlayFragment.closeAction(new RoomCloseButtonEvent());
        else
            super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the global room state set at setup: not in a room, live id 0, isLandSpace true,
        // isHorizontal false.
        if (callbackManager != null) callbackManager = null;
        if (mTimer != null) mTimer.cancel();
        C.IN_ROOM = false;
        C.IN_ROOM_LIVE_ID = 0;
        C.isLandSpace = true;
        C.isHorizontal = false;
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 101:
                // an interrupted request delivers empty results
                if (grantResults.length < 2) return;
                // Results are read by position: index 0 is the camera result, index 1 the recorder
                // result.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    // camera and recorder permissions granted
                    EventBus.getDefault().post(new GetPermissionOkEvent());
                } else {
                    if (grantResults[0] == PackageManager.PERMISSION_DENIED)
                        Toast.makeText(PlayActivity.this, R.string.permission_allow_camera, Toast.LENGTH_LONG).show();
                    if (grantResults[1] == PackageManager.PERMISSION_DENIED)
                        Toast.makeText(PlayActivity.this, R.string.permission_open_recorder, Toast.LENGTH_LONG).show();
                    // On any denial, opens this app's system settings page so the user can grant
                    // the permissions there.
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.parse("package:" + getPackageName());
                    intent.setData(uri);
                    startActivity(intent);
                }
                break;


        }
    }

    @Override
    public synchronized void beforeOnBackground() {
        // isActive is shared with onResume; each toggles it, so background and foreground events
        // are posted once per transition.
        if (isActive) {
            Logs.d(TAG_LOG, "进入后台前 beforeOnBackground");
            EventBus.getDefault().post(new LiveOnBackgroundEvent(2));
            isActive = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logs.d("切换直播间", "onResume");
        // Coming back from the background stops PlayBackgroundService before the foreground event
        // is posted.
        if (!isActive) {
            Intent intent = new Intent(this, PlayBackgroundService.class);
            stopService(intent);
            Logs.d(TAG_LOG, "回到前台 beforeOnForeground");
            EventBus.getDefault().post(new LiveOnForegroundEvent(2));

            isActive = true;
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void switchLiveRoom(LiveRoomSwitchEvent event) {
        // A switch event with isSwitch true locks the screen to portrait; false locks it to
        // landscape.
        if (event.isSwitch())
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        else
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void screenShotShare(LiveRoomScreenShareEvent event) {
        callbackManager = CallbackManager.Factory.create();
        // A success shows the share_success text; cancel and error show nothing.
        FacebookUtil.shareImage(this, event.getImageUrl(), callbackManager, new FacebookCallback() {
            @Override
            public void onSuccess(Object result) {
                String shareSuccess = getResources().getString(R.string.share_success);
                ToastUtil.show(shareSuccess);
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException error) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 106, any result other than RESULT_OK stops here, so neither the share
        // callback nor the play fragment sees it.
        if (requestCode == 106 && resultCode != RESULT_OK) {
            return;
        }

        // Forwards the result to the share callback and to the play fragment, which was added here
        // rather than started on its own.
        if (callbackManager != null)
            callbackManager.onActivityResult(requestCode, resultCode, data);

        if (livePlayFragment != null)
            livePlayFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logs.d("切换直播间", "onStop");

        isAppOnForeground();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Logs.d("切换直播间", "onRestart");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        try {
            super.onConfigurationChanged(newConfig);
            // getRotation returns the display's rotation constant, and that value is what
            // subscribers receive in PlayerSwitchScreenEvent.
            int currentOrientation = getWindowManager().getDefaultDisplay().getRotation();
            Logs.d(TAG, "currentOrientation =========== " + currentOrientation);
            EventBus.getDefault().post(new PlayerSwitchScreenEvent(currentOrientation));
            WindowManager wm = getWindowManager();
            screenWidth = wm.getDefaultDisplay().getWidth();
            screenHeight = wm.getDefaultDisplay().getHeight();

        } catch (Exception e) {

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void softNavigation(UiVisibilityEvent showNavi) {
        // The | operators bind tighter than ?:, so showing the bar sets only LAYOUT_FULLSCREEN,
        // which brings the navigation bar back. Hiding it sets the whole immersive set.
        int visibilityLevelWeight = showNavi.isShow() ? View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN : View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        // Recorded so onWindowFocusChanged does not hide the bar again while it is meant to show.
        keyboardShowing = showNavi.isShow();
        getWindow().getDecorView().setSystemUiVisibility(visibilityLevelWeight);

    }

}
