/*
 * Runs the broadcaster's side of a live room, in an immersive fullscreen window kept on. On normal
 * entry it puts the start form (StartLiveFragment) in infoFrame and the video publisher in
 * videoFrame, and starts a background gift-list fetch. When the form posts a StartLiveEvent, the
 * form is replaced by PublishInfoFragment and an AnimationFragment is added. EventBus events from
 * the fragments also drive screen orientation and system-bar visibility. The static isActive flag
 * turns lifecycle callbacks into single foreground/background events. onDestroy clears the room
 * flags that were set on entry.
 */
package com.dormero.liveapp.ui.liveroom.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.hardware.display.VirtualDisplay;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.DisplayCutout;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

import com.faceunity.beautycontrolview.FURenderer;
import com.dormero.liveapp.App;
import com.dormero.liveapp.C;
import com.dormero.liveapp.R;
import com.dormero.liveapp.api.GetGiftListApi;
import com.dormero.liveapp.bean.CheckLivePrivilegeResult;
import com.dormero.liveapp.bean.GiftListResult;
import com.dormero.liveapp.bean.event.LiveOnBackgroundEvent;
import com.dormero.liveapp.bean.event.LiveOnForegroundEvent;
import com.dormero.liveapp.bean.event.LiveRoomSwitchEvent;
import com.dormero.liveapp.bean.event.RoomCloseButtonEvent;
import com.dormero.liveapp.bean.event.StartLiveEvent;
import com.dormero.liveapp.bean.event.UiVisibilityEvent;
import com.dormero.liveapp.bean.event.VideoSwitchEvent;
import com.dormero.liveapp.bean.memory.GiftListMemory;
import com.dormero.liveapp.common.http.HttpSuccessListener;
import com.dormero.liveapp.common.http.MyHttpLogic;
import com.dormero.liveapp.ui.liveroom.fragment.AnimationFragment;
import com.dormero.liveapp.ui.liveroom.fragment.LivePublishFragment;
import com.dormero.liveapp.ui.liveroom.fragment.PublishInfoFragment;
import com.dormero.liveapp.ui.login.activity.AdvertisementActivity;
import com.dormero.liveapp.util.GooglePayUtil;
import com.dormero.liveapp.util.SoftKeyboardFixer;
import com.dormero.liveapp.util.SpUtil;
import com.dormero.liveapp.util.ThreadPool;
import com.dormero.liveapp.util.download.GiftZipUtil;
import com.dormero.liveapp.widget.dialog.LiveRoomScreenDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import vellenor.lib.utils.ActivityUtils;
import vellenor.lib.utils.LogUtils;

public class PublishActivity extends BaseLiveRoomActivity {
    private static final int SAVE_FAILURE = 3;
    private static final int SAVE_SUCCESS = 2;

    /**
     * Read from the launching intent (default 0) and passed to both the start form and the
     * publisher fragment.
     */
    public int liveType;
    /**
     * May be null from the intent; showStartLiveFragment replaces a null with an empty instance,
     * so the start form never receives null.
     */
    public CheckLivePrivilegeResult result;

    StartLiveFragment startLiveFragment;
    LivePublishFragment publishFragment;
    PublishInfoFragment infoFragment;

    private MediaProjectionManager mMediaProjectionManager;
    private MediaProjection mMediaProjection;
    private VirtualDisplay mVirtualDisplay;

    private int try_screen = 0;
    /**
     * Set only through setBeautyListener, and only read when the info fragment is created, so it
     * must be set before the live starts to take effect.
     */
    private FURenderer fuRenderer;

    /**
     * Static, so it is shared by every instance; the check-then-flip in onResume and
     * beforeOnBackground makes each transition post one event, not one per callback.
     */
    public static boolean isActive = true;//活动是否显示在前台
    /**
     * Mirrors the last UiVisibilityEvent; while true, onWindowFocusChanged leaves the system bars
     * alone.
     */
    private boolean keyboardShowing;
    /**
     * Both are set only on API 28+ when the window reports a cutout; fragments read safeTop after
     * a 500 ms delay.
     */
    private int safeTop;
    private boolean isCutout = false;
    private LiveRoomScreenDialog liveRoomScreenDialog;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_room;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        // Hide the status bar, keep the screen on during the broadcast, and let content draw under
        // transparent bars; with IMMERSIVE_STICKY, swiped-in bars hide again.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        final View decorView = getWindow().getDecorView();
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        getWindow().setStatusBarColor(Color.TRANSPARENT);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Root window insets exist only once the decor view is attached, so the cutout is read
            // in a post to the view's queue rather than directly here.
            decorView.post(() -> {
                DisplayCutout displayCutout = decorView.getRootWindowInsets().getDisplayCutout();
                if (displayCutout != null) {
                    isCutout = true;
                    safeTop = displayCutout.getSafeInsetTop();
                    // The further 500 ms gives the start form time to bind its views; its
                    // cutoutMargin returns without change while its root is still null.
                    new Handler().postDelayed(() -> {
                        if (startLiveFragment != null) {
                            startLiveFragment.cutoutMargin(safeTop);
                        }
                    }, 500);
                }
            });
        }
        // Registered before the fragments are created, so it receives their StartLiveEvent and
        // LiveRoomSwitchEvent posts; unregistered in onDestroy.
        EventBus.getDefault().register(this);
        // Any exception from the purchase query is dropped, so it cannot stop the room from
        // opening.
        try {
            GooglePayUtil.queryBuyProduct(this);
        } catch (Exception e) {
        }
        SoftKeyboardFixer.assistActivity(PublishActivity.this);

        result = (CheckLivePrivilegeResult) getIntent().getSerializableExtra("EXTRA_PUBLISH_LIVE_PRIVILEGE");
        liveType = getIntent().getIntExtra("EXTRA_PUBLISH_LIVE_TYPE", 0);
        // With exactly one entry in the app's activity set, the room is not opened: the short-live
        // flag is set and AdvertisementActivity starts in its place.
        if (((App) getApplicationContext()).getActivitySet().size() == 1){
            C.live.SHORT_LIVE = true;
            startActivity(new Intent(this, AdvertisementActivity.class));
            finish();
        }else {
            // Flags cleared again in onDestroy; the start form goes in before the publisher, with
            // the gift fetch started in between.
            C.IN_ROOM = true;
            C.IS_PUBLISH = true;
            showStartLiveFragment();
            checkDownloadImage();
            showVideoFragment();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus returning can bring the bars back, so the immersive flags are reapplied, except
        // while the keyboard is showing.
        if (hasFocus && !keyboardShowing) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * 检测待下载的礼物数据，下载没有完成的图片
     */
    private void checkDownloadImage() {
        // The response is delivered on ThreadPool; only code 0 with a non-empty list is cached in
        // GiftListMemory and handed to GiftZipUtil from index 0, and anything else is ignored.
        MyHttpLogic.responseOn(ThreadPool.getInstance())
                .request(new GetGiftListApi(SpUtil.getStringValue("ACCESS_TOKEN", ""), "1"), new HttpSuccessListener<GiftListResult>() {
                    @Override
                    public void onNext(GiftListResult result) {
                        if (result.getCode() == 0) {
                            if (result.list.size() > 0) {
                                GiftListMemory.setGiftListMemory(result);
                                GiftZipUtil.downloadImageList(result, 0);
                            }
                        }
                    }
                });
    }

    /**
     * The three strings are the title, cover and slogan from the StartLiveEvent; the new fragment
     * replaces the start form in infoFrame.
     */
    private void showInfoFragment(String trim, String trim1, String trim2) {
        infoFragment = PublishInfoFragment.newInstance(true, null, liveType, trim, trim1, trim2);
        // The beauty control is attached only when a renderer was set, the ENABLE_FACE_UNITY
        // preference (default true) is on, and App.isBeauty() agrees.
        if (fuRenderer != null && SpUtil.getBooleanValue("ENABLE_FACE_UNITY", true)&&App.isBeauty())
            infoFragment.setFaceUnityControlListener(fuRenderer);
        ActivityUtils.replaceFragmentToActivity(getSupportFragmentManager(), infoFragment, R.id.infoFrame);
        // Same delayed cutout margin as the start form, applied only if a cutout was found.
        new Handler().postDelayed(() -> {
            if (isCutout)
                infoFragment.cutoutMargin(safeTop);
        }, 500);
    }


    /**
     * A fragment present in animationFrame is what onBackPressed takes as the live having started.
     */
    private void showAnimFragment() {
        AnimationFragment animationFragment = AnimationFragment.newInstance(false);
        ActivityUtils.replaceFragmentToActivity(getSupportFragmentManager(), animationFragment, R.id.animationFrame);
    }

    private void showStartLiveFragment() {
        // Reuses a StartLiveFragment the fragment manager already holds in infoFrame, so a second
        // copy is not added.
        Fragment startLive = getSupportFragmentManager().findFragmentById(R.id.infoFrame);
        if (startLive instanceof StartLiveFragment) {
            startLiveFragment = (StartLiveFragment) startLive;
        }
        if (startLiveFragment == null) {
            if (result == null) {
                result = new CheckLivePrivilegeResult();
            }
            startLiveFragment = StartLiveFragment.newInstance(result, liveType);
            ActivityUtils.replaceFragmentToActivity(getSupportFragmentManager(), startLiveFragment, R.id.infoFrame);
        }
    }

    private void showVideoFragment() {
        // Same reuse for videoFrame; the cast expects anything there to be a LivePublishFragment.
        publishFragment = (LivePublishFragment) getSupportFragmentManager().findFragmentById(R.id.videoFrame);
        if (publishFragment == null) {
            publishFragment = LivePublishFragment.newInstance(liveType);
            ActivityUtils.replaceFragmentToActivity(getSupportFragmentManager(), publishFragment, R.id.videoFrame);
        }
    }

    /**
     * Posted by StartLiveFragment.goLiveRoom; swaps the form for the live info screen and adds the
     * animation layer.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void startLiveEventBus(StartLiveEvent startLiveEvent) {
        LogUtils.d("EventBus: ", "PublishActivity-  startLiveEventBus(StartLiveEvent startLiveEvent)");
        showInfoFragment(startLiveEvent.getTitle(), startLiveEvent.getCover(), startLiveEvent.getProgram_slogan());
        showAnimFragment();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void switchLiveRoom(LiveRoomSwitchEvent event) {
        // true requests portrait and false landscape; e.g. the form's first switch tap posts
        // false, so the room turns landscape.
        if (event.isSwitch()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    public void onBackPressed() {
        Fragment animFragment = getSupportFragmentManager().findFragmentById(R.id.animationFrame);
        // Before going live, Back behaves normally; once the animation fragment exists, it goes to
        // the publisher's stopLiveTip with a new RoomCloseButtonEvent.
        if (animFragment == null) {
            super.onBackPressed();
        } else {
            publishFragment.stopLiveTip(new RoomCloseButtonEvent());
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Posts LiveOnForegroundEvent(1) only after beforeOnBackground marked the room inactive.
        if (!isActive) {
            LogUtils.d(TAG_LOG, "回到前台 beforeOnForeground");
            EventBus.getDefault().post(new LiveOnForegroundEvent(1));
            isActive = true;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only a stop that leaves the whole app out of the foreground counts; moving to another
        // activity of the app posts nothing.
        if (!isAppOnForeground()) {
            beforeOnBackground();
        }
    }

    @Override
    public synchronized void beforeOnBackground() {
        // Repeated calls post LiveOnBackgroundEvent(1) once until onResume resets isActive.
        if (isActive) {
            LogUtils.d(TAG_LOG, "进入后台前 beforeOnBackground");
            EventBus.getDefault().post(new LiveOnBackgroundEvent(1));
            isActive = false;
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Returns the shared flags to their idle values, including isLandSpace true, which matches
        // the start form's initial state.
        C.IN_ROOM = false;
        C.isLandSpace = true;
        C.IN_ROOM_LIVE_ID = 0;
        C.IS_PUBLISH = false;
        C.isHorizontal = false;
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        try {
            super.onConfigurationChanged(newConfig);
            // The display rotation constant (0 to 3) is forwarded in a VideoSwitchEvent; any
            // exception in this handler is dropped.
            int currentOrientation = getWindowManager().getDefaultDisplay().getRotation();
            LogUtils.d("currentOrientation =========== "+currentOrientation);
            reaschLanguage();
            EventBus.getDefault().post(new VideoSwitchEvent(currentOrientation));
        }catch (Exception e){
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // On touch down, the keyboard is hidden from the focused view; with no focused view the
        // exception is caught and nothing happens.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            try {
                if (getCurrentFocus().getWindowToken() != null) {
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
            } catch (Exception e) {
            }
        }
        return super.onTouchEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void softNavigation(UiVisibilityEvent event) {
        View decorView = getWindow().getDecorView();
        int uiOptions = event.isShow() ? View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN : View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        // Read by onWindowFocusChanged to decide whether to reapply the immersive flags.
        keyboardShowing = event.isShow();
        decorView.setSystemUiVisibility(uiOptions);
    }

    /**
     * Affects only an info fragment created after this call; an existing one is not updated.
     */
    public void setBeautyListener(FURenderer fuRenderer) {
        this.fuRenderer = fuRenderer;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go to both fragments, since either may have started the activity that is
        // returning.
        if (infoFragment != null) {
            infoFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (startLiveFragment!=null){
            startLiveFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
