/*
 * Hosts the main screen: a bottom tab bar whose four tabs each show one page fragment in
 * content_framelayout, plus a start-live button fragment. On creation it reads a live item and a
 * chat info string from the launching intent and restores the saved tab from shared preferences.
 * It then posts a block that opens the room the intent named, registers with EventBus and shows
 * startup prompts. After that, EventBus events drive most behaviour: hiding the progress bar,
 * paid-room entry checks, the floating live window, the photo viewer and trend screens. The
 * CoastLiveCallback methods turn the outcome of CoastLiveUtil checks into dialogs or a "PLAY_LIVE"
 * route, and onDestroy releases that util and unregisters from EventBus.
 */
package com.dormero.liveapp.ui.main.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.lanlaza.WKRouter;
import com.faceunity.beautycontrolview.FURenderer;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.dormero.liveapp.App;
import com.dormero.liveapp.C;
import com.dormero.liveapp.R;
import com.dormero.liveapp.bean.ExtraData;
import com.dormero.liveapp.bean.GetLoginTaskListResult;
import com.dormero.liveapp.bean.LiveItemBean;
import com.dormero.liveapp.bean.event.CancelBigPhotoEvent;
import com.dormero.liveapp.bean.event.EditTrendPublishEvent;
import com.dormero.liveapp.bean.event.FreeVvipEvent;
import com.dormero.liveapp.bean.event.HideSuspensionEvent;
import com.dormero.liveapp.bean.event.InvitePublishEvent;
import com.dormero.liveapp.bean.event.LogoutEvent;
import com.dormero.liveapp.bean.event.MoreImageEvent;
import com.dormero.liveapp.bean.event.NotificationLiveEvent;
import com.dormero.liveapp.bean.event.ProgressEvent;
import com.dormero.liveapp.bean.event.TrendMsgEvent;
import com.dormero.liveapp.common.base.MyAbsBaseActivity;
import com.dormero.liveapp.dialog.systemalert.SystemAlertDialog;
import com.dormero.liveapp.modules.common.ext.ActivityExtKt;
import com.dormero.liveapp.modules.deposit.activity.GoogleStoreActivity;
import com.dormero.liveapp.modules.replay.activity.ReplayVideoActivity;
import com.dormero.liveapp.receive.NotificationsUtils;
import com.dormero.liveapp.service.SuspensionWindowService;
import com.dormero.liveapp.ui.liveroom.activity.PublishActivity;
import com.dormero.liveapp.ui.main.fragment.HomePageFragment;
import com.dormero.liveapp.ui.main.fragment.HostFragment;
import com.dormero.liveapp.ui.main.fragment.InfoFragment;
import com.dormero.liveapp.ui.main.fragment.StatLiveButtonFragment;
import com.dormero.liveapp.ui.trends.activity.EditTrendsActivity;
import com.dormero.liveapp.ui.trends.fragment.TrendHomeFragment;
import com.dormero.liveapp.ui.trends.fragment.TrendInfoDialog;
import vellenor.lib.utils.link.Action;
import com.dormero.liveapp.util.GooglePayUtil;
import com.dormero.liveapp.util.Logs;
import com.dormero.liveapp.util.SpUtil;
import com.dormero.liveapp.util.TimeUtil;
import com.dormero.liveapp.util.ToastUtil;
import com.dormero.liveapp.util.VersionUpdate;
import com.dormero.liveapp.util.callback.CoastLiveCallback;
import com.dormero.liveapp.util.callback.CoastLiveUtil;
import com.dormero.liveapp.widget.dialog.DaySignDialogFragment;
import com.dormero.liveapp.widget.dialog.MyBaseTipDialog;
import com.dormero.liveapp.widget.dialog.StartLiveInfoDialogFragment;
import com.dormero.liveapp.widget.dialog.TrendGuideDialog;
import com.dormero.liveapp.widget.enlargeimage.ViewPagerFragment;

import io.vellenor.common.util.FastClickUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import vellenor.lib.utils.ActivityUtils;
import vellenor.lib.utils.LogUtils;

/**
 * The CoastLiveCallback methods below act on liveListItem and coastLiveUtil, which this activity
 * builds with itself as the argument.
 */
public class MainTabActivity extends MyAbsBaseActivity implements CoastLiveCallback {

    private static final String TAG = "MainTabActivity";
    /**
     * Time of the last back press that only showed the exit toast. Because it starts at 0, the
     * first press always shows the toast. For example, a press at 10,000 ms stores 10,000, and a
     * press at 11,500 ms is within 2000 ms, so the activity exits.
     */
    private long exitTime = 0;
    /**
     * Extra key under which showSuspensionWindow hands the live item to SuspensionWindowService.
     */
    private static final String EXT_LIVE_ITEM = "EXT_LIVE_ITEM";
    /**
     * Start-live button fragment in tab_item_av_start_framelayout. It is reused when the fragment
     * manager already holds one, and it is asked to recheck live rights when permission request
     * 101 is granted.
     */
    private StatLiveButtonFragment tasksFragment;

    @BindView(R.id.tv_main)
    TextView tv_main;
    @BindView(R.id.tv_trend)
    TextView tv_trend;
    @BindView(R.id.tv_near)
    TextView tv_near;

    @BindView(R.id.tv_my)
    TextView tv_my;
    @BindView(R.id.tab_item_home)
    ImageView tab_item_home;
    @BindView(R.id.tab_item_trend)
    ImageView tab_item_trend;
    @BindView(R.id.tab_item_near)
    ImageView tab_item_near;

    @BindView(R.id.tab_item_me)
    ImageView tab_item_me;
    @BindView(R.id.tab_bottom)
    RelativeLayout tab_bottom;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    /**
     * Loaded once from assets in initView and applied to all four tab labels.
     */
    private Typeface typeface;
    /**
     * Room the activity currently acts on. It is set from the intent in initDate and replaced by
     * notificationLive and freeVvipTime. The CoastLiveCallback methods route to or buy tickets for
     * whatever it holds at that moment.
     */
    public LiveItemBean liveListItem;
    public String data;
    /**
     * Created only when a paid-room check is needed. checkFail calls buyTicket on it, so a check
     * must have created it first. onDestroy releases it and sets it to null.
     */
    private CoastLiveUtil coastLiveUtil;

    private static final int ALERT_WINDOW_PERMISSION_CODE = 100;//Alert window
    private FragmentManager fragmentManager;
    /**
     * The tab page fields are either found by tag after recreation in initView or created the
     * first time their tab is selected. A null value means that tab has not been shown yet.
     */
    private Fragment mFragmentHome;
    private Fragment mFragmentInfo;
    private Fragment mFragmentTrend;
    HostFragment hostFragment;


    @Override
    protected int getContentViewID() {
        return R.layout.activity_main_tab;
    }

    /**
     * login  according user info open live 
     *
     * @param mactivity
     */
    public static void startAction(Activity mactivity, LiveItemBean mLiveItemBean, String mchatinfo) {
        // Packs the live item and chat info under the extra keys that initDate reads back. The flv
        // URL also travels as its own string extra, and initDate copies it onto the unparceled
        // item when it is non-empty.
        Intent intent = new Intent(mactivity, MainTabActivity.class);
        intent.putExtra("EXTRA_PLAY_LIST_ITEM_INFO_LOGIN", mLiveItemBean);
        intent.putExtra("EXTRA_CHAT_INFO_LOGIN", mchatinfo);
        try {
            if (mLiveItemBean != null && mLiveItemBean.getLive_flv_url() != null)
                intent.putExtra("flvUrl", mLiveItemBean.getLive_flv_url());
        } catch (Exception e) {
            e.printStackTrace();
        }
        mactivity.startActivity(intent);
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        // initDate must run before the posted block, because followNotification reads
        // liveListItem. initView must run before setTabSelection, which uses fragmentManager and
        // the restored fragment references.
        initDate();
        initView();
        // With the default 0 the home tab opens. A stored index without a case in setTabSelection
        // leaves every tab unhighlighted and every page hidden.
        int ACTIVE_INDEX = SpUtil.getIntValue("ACTIVE_INDEX", 0);
        setTabSelection(ACTIVE_INDEX);
        // Posted so this work runs after setup returns rather than inside it. Registering with
        // EventBus here also delivers any sticky InvitePublishEvent, TrendMsgEvent or
        // EditTrendPublishEvent posted earlier.
        App.mHandler.post(() -> {
            //finish all other activities
            App.getAppContext().finishAllActivities(this);
            //according notification param execute this
            followNotification();
            //finish all other activities
            App.getAppContext().finishAllActivities(this);
            //注册eventBus
            registerBus();
            // Wrapped in googleQuery, so a failing purchase query cannot stop the steps after it.
            googleQuery();

            showDayQianDaoTask();

            keepNativeShareImage();

            if (!NotificationsUtils.isNotificationEnabled()) {
                openNotification();
            }
            // The flag is cleared before PublishActivity starts, so a later creation of this
            // activity does not open the publish screen again.
            if (C.live.SHORT_LIVE) {
                C.live.SHORT_LIVE = false;
                Intent intent = new Intent(this, PublishActivity.class);
                intent.putExtra("live_start", true);
                startActivity(intent);
            }
        });

        // FaceUnity is initialised at most once per flag state and only while the
        // ENABLE_FACE_UNITY preference, default true, allows it. Setting the flag afterwards makes
        // later creations skip the init.
        Logs.d(TAG, "Is FaceUnity Init: " + C.sIsFaceUnityInit);
        if (!C.sIsFaceUnityInit && SpUtil.getBooleanValue("ENABLE_FACE_UNITY", true)) {
            FURenderer.initFURenderer(App.getAppContext());
            C.sIsFaceUnityInit = true;
        }
    }

    /**
     * hide progressbar
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loadFinish(ProgressEvent event) {
        // Runs only while the bar is visible. It shrinks the bar to zero on both axes over 500 ms,
        // then sets it to GONE when the X animation ends. A later ProgressEvent finds it GONE and
        // does nothing.
        if (progressBar.getVisibility() == View.VISIBLE) {
            ObjectAnimator animatorX = ObjectAnimator.ofFloat(progressBar, "ScaleX", 1, 0);
            ObjectAnimator animatoY = ObjectAnimator.ofFloat(progressBar, "ScaleY", 1, 0);
            animatorX.setDuration(500);
            animatoY.setDuration(500);
            animatorX.start();
            animatoY.start();
            animatorX.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    try {
                        // The end callback fires 500 ms later, so the view field is checked again
                        // before use.
                        if (progressBar != null) {
                            progressBar.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
        }
    }

    /**
     * open Notification
     */
    private void openNotification() {
        // Opens this app's system details settings page in a new task and shows a toast first. The
        // posted startup block calls it only when NotificationsUtils reports notifications as
        // disabled.
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        Toast.makeText(this, "请打开通知权限", Toast.LENGTH_SHORT).show();
        startActivity(intent);
    }

    /**
     * query google status
     */
    private void googleQuery() {
        // Any exception from the query is swallowed, so the rest of the startup block still runs.
        try {
            GooglePayUtil.queryBuyProduct(this);
        } catch (Exception e) {

        }
    }

    /**
     * show trend guide
     */
    private void guide() {
        // Shows the trend guide dialog only when if_guide equals 1.
        if (C.if_guide == 1) {
            new TrendGuideDialog().show(getSupportFragmentManager(), "trendGuideDialog");
        }
    }

    private void initDate() {
        // The parceled item is null when the activity was started without one. If a URL extra
        // arrives with no item, the resulting exception is caught and printed.
        data = getIntent().getStringExtra("EXTRA_CHAT_INFO_LOGIN");
        liveListItem = getIntent().getParcelableExtra("EXTRA_PLAY_LIST_ITEM_INFO_LOGIN");
        try {
            String flvUrl = getIntent().getStringExtra("flvUrl");
            if (!TextUtils.isEmpty(flvUrl)) {
                liveListItem.setLive_flv_url(flvUrl);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        // The Crashlytics user id is set only when a non-empty ACCOUNT is stored. A failure here
        // does not stop the view setup.
        try {
            //Crashlytics user
            String UserId = SpUtil.getStringValue("ACCOUNT", "");
            if (!TextUtils.isEmpty(UserId))
                FirebaseCrashlytics.getInstance().setUserId(UserId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        typeface = Typeface.createFromAsset(getAssets(), "MYoyoHK-Medium.ttf");
        tv_main.setTypeface(typeface);
        tv_trend.setTypeface(typeface);
        tv_near.setTypeface(typeface);
        tv_my.setTypeface(typeface);

        LogUtils.d("查询系统语言" + reaschLanguage());

        // The fragment is looked up by container id first, so a recreated activity does not add a
        // second start-live button fragment on top of the restored one.
        tasksFragment = (StatLiveButtonFragment) getSupportFragmentManager().findFragmentById(R.id.tab_item_av_start_framelayout);
        // Create the fragment if not there
        if (tasksFragment == null) {
            tasksFragment = StatLiveButtonFragment.newInstance();
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), tasksFragment, R.id.tab_item_av_start_framelayout);
        }

        // The tags looked up here must match the tags setTabSelection uses when it adds each page.
        // Otherwise a recreated activity would add duplicate pages.
        fragmentManager = getSupportFragmentManager();
        // Page fragments restored by the system are found by tag and reused.
        mFragmentHome = fragmentManager.findFragmentByTag("tab_home");
        hostFragment = (HostFragment) fragmentManager.findFragmentByTag("tab_host");
        mFragmentTrend = fragmentManager.findFragmentByTag("tab_trend");
        mFragmentInfo = fragmentManager.findFragmentByTag("tab_info");
        // A restored InfoFragment is given the same stored account that setTabSelection gives a
        // new one.
        if (mFragmentInfo != null) {
            ((InfoFragment) mFragmentInfo).setAccount(SpUtil.getStringValue("ACCOUNT", ""));
        }
    }

    /**
     * save the launcher icon to external storage as logo.png
     */
    private void keepNativeShareImage() {
        // Decodes the launcher icon and writes it as a PNG named logo.png at the root of external
        // storage, replacing any earlier file. The quality value 100 has no effect for lossless
        // PNG. I/O errors are only printed.
        FileOutputStream outStream;
        try {
            String path = Environment.getExternalStorageDirectory().getPath() + File.separator + "logo.png";
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
            File file = new File(path);
            outStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
            outStream.flush();
            outStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * show day sign dailog
     */
    private void showDayQianDaoTask() {
        // The timestamp key is "SP_GET_START_TIMES" followed by the account, so each account is
        // tracked separately. A new account reads 0L. The method returns early when
        // TimeUtil.sameDay accepts the stored time.
        long time = SpUtil.getLongValue("SP_GET_START_TIMES" + SpUtil.getStringValue("ACCOUNT", ""), 0L);
        if (TimeUtil.sameDay(time)) {
            return;
        }

        // The timestamp is written only inside this callback, after the task list has been
        // delivered, not when the fetch is started.
        DaySignDialogFragment.getTask(this, new Action().new One<GetLoginTaskListResult>() {
            @Override
            public void invoke(GetLoginTaskListResult getLoginTaskListResult) {
                SpUtil.setLongValue("SP_GET_START_TIMES" + SpUtil.getStringValue("ACCOUNT", ""), System.currentTimeMillis());
                DaySignDialogFragment dialogFragment = new DaySignDialogFragment();
                // Sets the day to the 1-based position of the last entry whose task_state is 1.
                // For example, states [1, 1, 0, 0] call setDay(1) and then setDay(2), so day 2 is
                // kept.
                for (int i = 0; i < getLoginTaskListResult.getList().size(); i++) {
                    GetLoginTaskListResult.QianDao qianDao = getLoginTaskListResult.getList().get(i);
                    if (qianDao.task_state == 1) {
                        dialogFragment.setDay(i + 1);
                    }
                }
                // The dialog cannot be dismissed by back press or an outside tap.
                dialogFragment.setCancelable(false);
                dialogFragment.show(getSupportFragmentManager(), "daySignDialogFragment");

            }
        });
    }

    @Override
    public void checkSuccess(String message, int Remain_time) {
        // The OK button routes to "PLAY_LIVE" with the current room and the remaining time
        // reported by the check.
        StartLiveInfoDialogFragment infoDialog = new StartLiveInfoDialogFragment(this);
        infoDialog.show();
        infoDialog.setMessage(message);
        infoDialog.setOnOkButtonListener(() -> {
            WKRouter.go("PLAY_LIVE", new ExtraData("EXTRA_PLAY_LIST_ITEM_INFO", liveListItem).add("EXTRA_INFOR_LIVE_TIME", Remain_time).build());
            infoDialog.dismiss();
        });
    }

    @Override
    public void checkFail(String message) {
        // The OK button starts a ticket purchase for the current room's live id through
        // coastLiveUtil.
        StartLiveInfoDialogFragment infoDialog = new StartLiveInfoDialogFragment(this);
        infoDialog.show();
        infoDialog.setMessage(message);
        infoDialog.setOnOkButtonListener(() -> {
            coastLiveUtil.buyTicket(this, liveListItem.getLive_id());
            infoDialog.dismiss();
        });
    }

    @Override
    public void checkLiveEnd(String message) {
        // Informational only: the OK button just closes the dialog.
        StartLiveInfoDialogFragment infoDialog = new StartLiveInfoDialogFragment(this);
        infoDialog.show();
        infoDialog.setMessage(message);
        infoDialog.setOnOkButtonListener(() -> {
            infoDialog.dismiss();
        });
    }

    @Override
    public void buyTicketSuccess() {
        // Routes to the room with a live time of 0, unlike checkSuccess, which forwards the
        // remaining time.
        WKRouter.go("PLAY_LIVE", new ExtraData("EXTRA_PLAY_LIST_ITEM_INFO", liveListItem).add("EXTRA_INFOR_LIVE_TIME", 0).build());
    }

    @Override
    public void buyTicketFail() {
        // The dialog is built on App.mApp.getCurrentActivity() rather than this activity. Its OK
        // button opens GoogleStoreActivity to recharge.
        AlertDialog.Builder builder = new AlertDialog.Builder(App.mApp.getCurrentActivity());
        builder.setMessage(R.string.gift_recharge_tip2);
        builder.setPositiveButton(R.string.core_ok, (dialog, id) -> {
            dialog.dismiss();
            startActivity(new Intent(this, GoogleStoreActivity.class));
        });
        builder.setNegativeButton(R.string.cancel, (dialog, id) -> {
            dialog.dismiss();
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * according notification param execute this
     */
    private void followNotification() {
        // Acts only when the intent carried an item with a non-null account, and picks an action
        // by live type. Type 9 opens the replay player. Type 10 runs a paid entry check whose
        // outcome arrives through the callback methods above. Type 11 does nothing. Any other type
        // routes straight into the room with live time 0.
        if (liveListItem == null)
            return;
        if (liveListItem.getAccount() != null) {
            if (liveListItem.getLive_type() == 9) {
                //replay video
                Bundle bundle = new Bundle();
                bundle.putParcelable("EXTRA_INFOR_LIVE_INFOR", liveListItem);
                ActivityExtKt.startActivity(this, ReplayVideoActivity.class, bundle);
            } else if (liveListItem.getLive_type() == 10) {
                //check the enter privilege first
                coastLiveUtil = new CoastLiveUtil(this);
                coastLiveUtil.checkEnterPrivilege(this, liveListItem.getLive_id());
            } else if (liveListItem.getLive_type() == 11) {
                // live type 11: nothing to open
            } else {
                //enter live room
                WKRouter.go("PLAY_LIVE", new ExtraData("EXTRA_PLAY_LIST_ITEM_INFO", liveListItem).add("EXTRA_INFOR_LIVE_TIME", 0).build());
            }
        }
    }

    /**
     * register eventbus
     */
    private void registerBus() {
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
    }

    /*
     * set live tab
     */
    public void tabLivesAction() {
        // Tab indices used by setTabSelection are 0 home, 1 host, 3 trend and 4 me. Index 2 has no
        // case.
        setTabSelection(1);
    }

    /**
     * home
     */
    public void tabHomeAction() {
        setTabSelection(0);
    }

    /**
     * trend
     */
    public void tabChatAction() {
        setTabSelection(3);

    }

    /**
     * me
     */
    public void tabMeAction() {
        setTabSelection(4);
    }

    /**
     * switch to the given tab
     *
     * @param index index
     */
    private void setTabSelection(int index) {
        // Resets every tab icon and label, then hides every existing page in the same transaction
        // before adding or showing the chosen one. A single commit therefore leaves exactly one
        // page visible.
        resetBtn();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // 先隐藏掉所有的Fragment，以防止有多个Fragment显示在界面上的情况
        hideFragments(transaction);
        switch (index) {
            case 0:
                // 当点击了首页tab时，改变控件的图片和文字颜色
                tab_item_home.setImageResource(R.drawable.icon_home_home);
                tv_main.setTextColor(getResources().getColor(R.color.title_text));
                if (mFragmentHome == null) {
                    // 如果HomePageFragment为空，则创建一个并添加到界面上
                    mFragmentHome = new HomePageFragment();
                    // The tag is what initView uses to find this page again after the activity is
                    // recreated.
                    transaction.add(R.id.content_framelayout, mFragmentHome, "tab_home");
                } else {
                    // 如果HomePageFragment不为空，则直接将它显示出来
                    transaction.show(mFragmentHome);
                }
                break;
            case 1:
                // 当点击了主播tab时，改变控件的图片和文字颜色
                tab_item_trend.setImageResource(R.drawable.anchor_s);
                tv_trend.setTextColor(getResources().getColor(R.color.title_text));
                if (hostFragment == null) {
                    // 如果HostFragment为空，则创建一个并添加到界面上
                    hostFragment = new HostFragment();
                    transaction.add(R.id.content_framelayout, hostFragment, "tab_host");
                } else {
                    // 如果HostFragment不为空，则直接将它显示出来
                    transaction.show(hostFragment);
                }
                break;
            case 3:
                tab_item_near.setImageResource(R.drawable.trend_s);
                tv_near.setTextColor(getResources().getColor(R.color.title_text));
                if (mFragmentTrend == null) {
                    // 如果TrendHomeFragment为空，则创建一个并添加到界面上
                    mFragmentTrend = new TrendHomeFragment();
                    transaction.add(R.id.content_framelayout, mFragmentTrend, "tab_trend");
                } else {
                    // 如果TrendHomeFragment不为空，则直接将它显示出来
                    transaction.show(mFragmentTrend);
                }
                break;
            case 4:
                tab_item_me.setImageResource(R.drawable.me_s);
                tv_my.setTextColor(getResources().getColor(R.color.title_text));
                if (mFragmentInfo == null) {
                    // A new InfoFragment gets the stored account, or an empty string when none is
                    // stored.
                    mFragmentInfo = InfoFragment.newInstance();
                    String account = SpUtil.getStringValue("ACCOUNT", "");
                    ((InfoFragment) mFragmentInfo).setAccount(account);
                    transaction.add(R.id.content_framelayout, mFragmentInfo, "tab_info");
                } else {
                    transaction.show(mFragmentInfo);
                }
                break;

            default:
                break;
        }
        // The commit is scheduled rather than run immediately, so fragment views appear after this
        // method returns.
        transaction.commit();
    }

    /**
     * 将所有的Fragment都置为隐藏状态。
     *
     * @param transaction 用于对Fragment执行操作的事务
     */
    private void hideFragments(FragmentTransaction transaction) {
        // Null checks skip pages whose tab has never been opened.
        if (mFragmentHome != null) {
            transaction.hide(mFragmentHome);
        }
        if (mFragmentInfo != null) {
            transaction.hide(mFragmentInfo);
        }

        if (mFragmentTrend != null) {
            transaction.hide(mFragmentTrend);
        }
        if (hostFragment != null) {
            transaction.hide(hostFragment);
        }
    }

    /**
     * reset color
     */
    private void resetBtn() {
        // Puts every tab back to its unselected drawable and hine_text colour. setTabSelection
        // then recolours only the chosen tab.
        tab_item_near.setImageResource(R.drawable.trend_un);
        tab_item_home.setImageResource(R.drawable.icon_home_nor_home);
        tab_item_me.setImageResource(R.drawable.me_un);
        tab_item_trend.setImageResource(R.drawable.anchor_un);


        tv_main.setTextColor(getResources().getColor(R.color.hine_text));
        tv_trend.setTextColor(getResources().getColor(R.color.hine_text));
        tv_near.setTextColor(getResources().getColor(R.color.hine_text));
        tv_my.setTextColor(getResources().getColor(R.color.hine_text));
    }

    /**
     * according param notification push private and scheduled live
     * param --- notificationEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void notificationLive(NotificationLiveEvent notificationEvent) {
        // liveListItem is replaced before the check because the callback methods act on that
        // field. A fresh CoastLiveUtil is built for each event.
        liveListItem = notificationEvent.getLiveItemBean();
        coastLiveUtil = new CoastLiveUtil(this);
        coastLiveUtil.checkEnterPrivilege(this, notificationEvent.getLiveItemBean().getLive_id());
    }

    /**
     * vvip time out
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void freeVvipTime(FreeVvipEvent vipEvent) {
        // The room is replaced right away. Pressing OK reruns the entry check, reusing
        // coastLiveUtil when it exists and creating it otherwise. Cancel only closes the dialog.
        liveListItem = vipEvent.getLiveItemBean();
        MyBaseTipDialog myBaseTipDialog = new MyBaseTipDialog(this);
        myBaseTipDialog.show();
        myBaseTipDialog.setMessage(getResources().getString(R.string.time_out));
        myBaseTipDialog.setTitleTxt(R.string.tishi);
        myBaseTipDialog.setOkButtonText(R.string.core_ok);
        myBaseTipDialog.setOnOkButtonListener(() -> {
            myBaseTipDialog.dismiss();
            if (coastLiveUtil == null) {
                coastLiveUtil = new CoastLiveUtil(this);
                coastLiveUtil.checkEnterPrivilege(this, vipEvent.getLiveItemBean().getLive_id());
            } else {
                coastLiveUtil.checkEnterPrivilege(this, vipEvent.getLiveItemBean().getLive_id());
            }
        });
        myBaseTipDialog.setOnCancelListener(() -> {
            myBaseTipDialog.dismiss();
        });
    }

    /**
     * show Suspension live: the home list names a room to keep playing in the floating window
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showSuspensionWindow(LiveItemBean liveItemBean) {
        // Ignored when the item does not ask for a floating window or one is already showing. The
        // flag is set before the service starts, so repeated events start the service only once
        // until hideSuspensionWindow clears it.
        if (!liveItemBean.isShowFloat() || C.ISSUSPENSION) {
            return;
        }
        C.ISSUSPENSION = true;
        Intent intent = new Intent(MainTabActivity.this, SuspensionWindowService.class);
        intent.putExtra(EXT_LIVE_ITEM, liveItemBean);
        startService(intent);
    }

    /**
     * hide Suspension live show
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hideSuspensionWindow(HideSuspensionEvent hideSuspensionEvent) {
        /**
         * stop the floating window service
         */
        C.ISSUSPENSION = false;
        // Clearing the flag first lets the next showSuspensionWindow event start the service
        // again.
        Intent intent = new Intent(MainTabActivity.this, SuspensionWindowService.class);
        stopService(intent);
    }

    /**
     * more image
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void moreImageEvent(MoreImageEvent moreImageEvent) {
        // Only type 1 is handled. Setting isBigPhoto makes the back key post CancelBigPhotoEvent
        // instead of counting toward exit. The viewer replaces frame_photo and is put on the back
        // stack.
        switch (moreImageEvent.getType()) {
            case 1:
                C.isBigPhoto = true;
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.frame_photo, ViewPagerFragment.getInstance(moreImageEvent.getBundle()), "ViewPagerFragment").addToBackStack(null).commit();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Request 101 reads two results, with camera at index 0 and recorder at index 1, matching
        // the toasts. When both are granted, the start-live fragment rechecks live rights on a
        // later message. Otherwise a toast is shown for each denied permission and the app's
        // settings page is opened.
        switch (requestCode) {
            case 101:
                // An empty result array means the request was interrupted, so nothing is done.
                if (grantResults == null || grantResults.length == 0)
                    return;
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    //sdk 权限已授予
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (tasksFragment != null) {
                                tasksFragment.checkLiveJurisdiction();
                            }
                        }
                    });
                } else {
                    if (grantResults[0] == PackageManager.PERMISSION_DENIED)
                        Toast.makeText(this, R.string.permission_allow_camera, Toast.LENGTH_LONG)
                                .show();
                    if (grantResults[1] == PackageManager.PERMISSION_DENIED)
                        Toast.makeText(this, R.string.permission_open_recorder,
                                Toast.LENGTH_LONG).show();
                    Intent localIntent = new Intent(
                            "android.settings.APPLICATION_DETAILS_SETTINGS");
                    localIntent.setData(Uri.parse("package:" + getPackageName()));
                    startActivity(localIntent);
                }
                break;

            // Request 102 covers the one storage permission needed by VersionUpdate. When granted,
            // the update runs on a later message. When denied, a toast is shown and the app's
            // settings page is opened.
            case 102:
                // an interrupted permission request delivers an empty result
                if (grantResults == null || grantResults.length == 0)
                    return;
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {//sdk 权限已授予
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            VersionUpdate.getInstance(App.getAppContext()).doUpdate();
                        }
                    });
                } else {
                    if (grantResults[0] == PackageManager.PERMISSION_DENIED)
                        Toast.makeText(this, R.string.permission_allow_sdcard, Toast.LENGTH_LONG)
                                .show();
                    Intent localIntent = new Intent(
                            "android.settings.APPLICATION_DETAILS_SETTINGS");
                    localIntent.setData(Uri.parse("package:" + getPackageName()));
                    startActivity(localIntent);
                }
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only to the trend page, and only once it exists.
        if (mFragmentTrend != null) {
            mFragmentTrend.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled in three ways. An open photo viewer is closed through an event. A press
        // more than 2000 ms after the last toast shows the toast again. A second press within 2000
        // ms zeroes the FastClickUtil list timestamps, stops the floating window service, marks
        // the app as logged out and finishes. Returning true keeps the default back handling from
        // also finishing the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (C.isBigPhoto) {
                EventBus.getDefault().post(new CancelBigPhotoEvent());
                C.isBigPhoto = false;
            } else if (System.currentTimeMillis() - exitTime > 2000) {
                try {
                    ToastUtil.show(getResources().getString(R.string.again_exit));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                exitTime = System.currentTimeMillis();
            } else {
                FastClickUtil.setLastGetFollowLiveList(0);
                FastClickUtil.setLastGetHotLiveList(0);
                Intent intent = new Intent(MainTabActivity.this, SuspensionWindowService.class);
                stopService(intent);
                App.mApp.setLoginOut(true);
                finish();

            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The util is released and set to null before unregistering, so no later callback path can
        // reach a released instance through this field.
        if (coastLiveUtil != null) {
            coastLiveUtil.release();
            coastLiveUtil = null;
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The activity gets touches only when no view consumed them, so a tap on empty space hides
        // the soft keyboard. When nothing has focus, getCurrentFocus returns null and the
        // exception is ignored.
        InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            try {
                if (this.getCurrentFocus().getWindowToken() != null) {
                    inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
            } catch (Exception e) {
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Sticky events are delivered on registration even when they were posted before this activity
     * existed. Removing each one after handling stops it from being delivered again on the next
     * registration.
     */
    @Subscribe(sticky = true)
    public void publish(InvitePublishEvent invitePublishEvent) {
        // Opens the trend editor in mode 2 with the invite's publish code.
        EditTrendsActivity.startAction(this, null, 2, invitePublishEvent.getPublish_code(), 0);
        EventBus.getDefault().removeStickyEvent(invitePublishEvent);
    }

    @Subscribe(sticky = true)
    public void trend(TrendMsgEvent trendMsgEvent) {
        TrendInfoDialog trendInfoDialog = new TrendInfoDialog();
        Gson gson = new Gson();
        // The dialog is given the trend post id carried by the event and shown under the tag
        // "trend".
        trendInfoDialog.setTrend_post_id(trendMsgEvent.getTrendData());
        trendInfoDialog.show(getSupportFragmentManager(), "trend");
        EventBus.getDefault().removeStickyEvent(trendMsgEvent);
    }

    @Subscribe(sticky = true)
    public void product(EditTrendPublishEvent editTrendPublishEvent) {
        // Opens the trend editor in mode 3 with an empty image URL, an empty code and guide set to
        // 0.
        Intent intent = new Intent(this, EditTrendsActivity.class);
        intent.putExtra("EDIT_TRENDS_IMAGEURL", "");
        intent.putExtra("EDIT_TRENDS_TYPE", 3);
        intent.putExtra("EDIT_TRENDS_CODE", "");
        intent.putExtra("EDIT_GUIDE", 0);
        startActivity(intent);
        EventBus.getDefault().removeStickyEvent(editTrendPublishEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void logout(LogoutEvent logoutEvent) {
        // A logout event finishes this activity.
        finish();
    }

    /**
     * Shows the system alert dialog once.
     */
    private void showSystemAlertDialog() {
        // The preference is set to true right after the dialog is shown, so later calls skip it.
        // Any failure is printed and leaves the preference unset.
        try {
            boolean b = SpUtil.getBooleanValue("is_open_alert_dialog", false);
            if (!b) {
                SystemAlertDialog alertDialog = SystemAlertDialog.newInstance();
                alertDialog.show(getSupportFragmentManager(), "SystemAlertDialog");
                SpUtil.setBooleanValue("is_open_alert_dialog", true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
