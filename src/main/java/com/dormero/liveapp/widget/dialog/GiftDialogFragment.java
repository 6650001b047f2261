/*
 * A gift picker dialog: it shows gifts in a paged grid, lets the user select one, and sends it to
 * a live stream or room over HTTP. Callers pass the gift list and ids through the setters before
 * showing it. onCreateView sizes the pager and builds one GridView per page of eight gifts, and a
 * tap selects a single gift across all pages. Sending first checks whether the gift's animation is
 * downloaded, and asks the user to confirm if it is not. Type 1 gifts then open a combo window,
 * counted down by a timer, in which each continue tap sends again with a higher count. The balance
 * is cached in SpUtil under "MY_DIAMONDS" and is updated from each successful send.
 */
package com.dormero.liveapp.widget.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import app.io.vellenor.anim.bean.Gift;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.anthony.imagepicker.Utils;
import com.google.gson.Gson;
import com.dormero.liveapp.App;
import com.dormero.liveapp.C;
import com.dormero.liveapp.R;
import com.dormero.liveapp.api.SendGiftApi;
import com.dormero.liveapp.bean.LiveItemBean;
import com.dormero.liveapp.bean.SendGiftEvent;
import com.dormero.liveapp.bean.SendGiftResult;
import com.dormero.liveapp.bean.event.AnimEvent;
import com.dormero.liveapp.bean.push.ImBean;
import com.dormero.liveapp.common.http.HttpSuccessListener;
import com.dormero.liveapp.common.http.MyHttpLogic;
import com.dormero.liveapp.modules.common.dialog.ApiErrorActionProviderKt;
import com.dormero.liveapp.modules.common.dialog.gift.GiftErrorDialogAction;
import com.dormero.liveapp.modules.deposit.activity.GoogleStoreActivity;
import com.dormero.liveapp.modules.platform.facebook.FacebookUtil;
import com.dormero.liveapp.util.SpUtil;
import com.dormero.liveapp.util.Util;
import com.dormero.liveapp.util.download.DownloadLUtils;
import com.dormero.liveapp.widget.adapter.GiftFragmentGridViewAdapter;
import com.dormero.liveapp.widget.adapter.GiftFragmentPagerAdapter;
import com.dormero.liveapp.widget.navigator.ScaleCircleNavigator;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import kotlin.Unit;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;

import org.greenrobot.eventbus.EventBus;

import vellenor.lib.utils.LogUtils;

public class GiftDialogFragment extends DialogFragment {

    //礼物数据源
    private List<Gift> listDatas = new ArrayList<>();

    //当前选中的礼物
    private Gift selectGift;

    //总的页数
    private int totalPage;

    //每页显示的个数
    private int mPageSize = 8;

    //小圆点图片的集合
    private ImageView[] ivPoints;

    //viewpager中的gridView的数据
    private List<View> viewPagerList;
    /**
     * Read in onCreateView, then used for the pager size and passed to every page adapter.
     */
    private int screenWidth;
    private int screenHight;
    private Unbinder mUnBinder;
    /**
     * Sent as count_num with each request. It starts at 1 on a new selection or a fresh send and
     * rises by one per continue tap, so three taps in a row send 1, 2, 3.
     */
    private int continueCount = 1;
    /**
     * Remaining 100 ms ticks of the combo window. The timer thread decrements it while
     * continueAction resets it, hence the locks on this fragment.
     */
    private int continueTime = 0;
    private String live_stream_id;
    /**
     * A non-zero room_id selects room mode; zero sends by liveId instead and enables the Facebook
     * event.
     */
    private int liveId, room_id;
    private LiveItemBean liveItemBean;
    /**
     * A daemon timer that runs at most one countdown task at a time, held in giftTask.
     */
    private Timer giftTimer;
    private TimerTask giftTask;
    private int curPosition;

    /**
     * These views are filled by GiftDialogFragment_ViewBinding in onCreateView and nulled on
     * unbind, so late callbacks check them for null.
     */
    ViewPager viewPager;
    TextView textView_continue;
    TextView tv_balance;

    MagicIndicator magic_indicator;
    TextView bt_send;
    RelativeLayout rl_continue;
    RelativeLayout rl_bottom;

    public void setRoom_id(int room_id) {
        this.room_id = room_id;
    }

    /**
     * A null list is ignored, so the previous list (empty at first) stays in place.
     */
    public void setListDatas(List<Gift> datas) {
        if (datas == null) {
            return;
        }
        this.listDatas = datas;
    }

    public void setLiveId(int liveId) {
        this.liveId = liveId;
    }

    public void setLiveItemBean(LiveItemBean liveItemBean) {
        this.liveItemBean = liveItemBean;
    }

    public void setLive_stream_id(String live_stream_id) {
        this.live_stream_id = live_stream_id;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // C.isLandSpace picks the dialog style and, in onStart and onCreateView, the window and
        // pager geometry.
        if (C.isLandSpace) {
            setStyle(DialogFragment.STYLE_NO_TITLE, R.style.LiveNoBgDialogStyle);
        } else {
            setStyle(DialogFragment.STYLE_NO_TITLE, R.style.HorizentolLoadingDialogStyle);
        }

    }

    @Override
    public void onStart() {
        super.onStart();

        // The window can only be sized here, after the dialog exists; doing it in onCreateView
        // would be too early.
        Window window = getDialog().getWindow();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        WindowManager.LayoutParams wl = window.getAttributes();
        if (C.isLandSpace) {
            window.setLayout(dm.widthPixels, WindowManager.LayoutParams.WRAP_CONTENT);
            wl.gravity = Gravity.BOTTOM;

        } else {
            // Half the display width and the full height minus the status bar, anchored
            // bottom-right; on a 1080 px wide display the panel is 540 px wide.
            window.setLayout(dm.widthPixels / 2, getActivity().getWindowManager().getDefaultDisplay().getHeight() - Utils.getStatusHeight(getContext()));
            wl.gravity = Gravity.RIGHT | Gravity.BOTTOM;

        }

        window.setAttributes(wl);

        // Re-reads the cached balance so that a value changed while the dialog was hidden is shown
        // again.
        setMyDiamondsView(getString(R.string.gift_my_balance, SpUtil.getIntValue("MY_DIAMONDS", 0)));
        // Send stays disabled unless a gift is currently selected.
        if (selectGift != null && selectGift.isSelected()) {
            setTvSendState(true);
        } else {
            setTvSendState(false);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the pager and bottom row get explicit layout params below.
        View view = inflater.inflate(R.layout.dialog_gift, null);

        // Must run before any view field is used; it fills viewPager, bt_send and the other
        // fields.
        mUnBinder = ButterKnife.bind(this, view);

        WindowManager wm = getActivity().getWindowManager();
        screenWidth = wm.getDefaultDisplay().getWidth();
        screenHight = wm.getDefaultDisplay().getHeight();
        setMyDiamondsView(getString(R.string.gift_my_balance, SpUtil.getIntValue("MY_DIAMONDS", 0)));

        RelativeLayout.LayoutParams layoutParams = null;
        // If C.isLandSpace is set, the pager is full width and 0.55 of that tall (1080 → 594 px);
        // otherwise it is half width and 0.65 of the height (1920 → 1248 px), with a 20 dp top
        // margin.
        if (C.isLandSpace) {
            layoutParams = new RelativeLayout.LayoutParams(
                    screenWidth, (int) (screenWidth * 0.55));
        } else {
            layoutParams = new RelativeLayout.LayoutParams(
                    screenWidth / 2, (int) (screenHight * 0.65));
            layoutParams.topMargin = UIUtil.dip2px(getContext(), 20);
        }

        //底部
        RelativeLayout.LayoutParams layoutParamsBottom = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, UIUtil.dip2px(getContext(), 70));
        // Places the 70 dp bottom row under the page indicator.
        layoutParamsBottom.addRule(RelativeLayout.BELOW, R.id.magic_indicator);
        rl_bottom.setLayoutParams(layoutParamsBottom);
        viewPager.setLayoutParams(layoutParams);
        // Runs last because it needs the bound views and the screen size read above.
        initData();

        return view;
    }

    private void setMyDiamondsView(String value) {
        // A null check, since a network reply can arrive after the views are unbound.
        if (tv_balance != null) {
            tv_balance.setText(value);
        }
    }

    public void textView_rechargeAction() {
        goRechargeActivity();
    }

    /**
     * Opens the store screen, closes this dialog and posts the stop event; onDismiss also calls
     * callStop.
     */
    private void goRechargeActivity() {
        if (getActivity() != null) {
            startActivity(new Intent(getContext(), GoogleStoreActivity.class));
            dismiss();
            callStop();
        }
    }

    public void continueAction() {
        // The reset is done under the same lock the timer uses, so a tick cannot overwrite it with
        // a stale value.
        synchronized (this) {
            continueTime = 30;
        }
        continueCount++;
        sendGiftWeb();
    }

    @Override
    public void onResume() {
        super.onResume();
        setMyDiamondsView(getString(R.string.gift_my_balance, SpUtil.getIntValue("MY_DIAMONDS", 0)));
        if (selectGift != null && selectGift.isSelected()) {
            setTvSendState(true);
        } else {
            setTvSendState(false);
        }
        LogUtils.d("Gift on Resume");

    }

    /**
     * A tap with no selection does nothing; otherwise the count starts at 1 before the first send.
     */
    public void sendAction() {
        if (selectGift == null) {
            return;
        }
        continueCount = 1;
        isSendAnim();


        // Type 1 gifts swap the send button for the continue panel and start a 30-tick countdown.
        if (selectGift.getType() == 1) {
            continueTime = 30;
            bt_send.setVisibility(View.INVISIBLE);
            rl_continue.setVisibility(View.VISIBLE);
            startContinue();
        }
    }

    private void isSendAnim() {
        // When the animation is not ready, a non-cancelable tip dialog on the current activity
        // asks first: OK sends anyway and posts the stop event, and cancel only posts the stop
        // event.
        if (!DownloadLUtils.shouldSendGift(selectGift.getGift_id())) {
            MyBaseTipDialog dialog = new MyBaseTipDialog(App.getAppContext().getCurrentActivity());
            dialog.show();
            dialog.setMessage(getResources().getString(R.string.anim_not_download));
            dialog.setOkButtonText(R.string.confirm);
            dialog.setTitleTxt(R.string.tishi);
            dialog.setOnOkButtonListener(new MyBaseTipDialog.OnOkButtonListener() {
                @Override
                public void onClick() {
                    sendGiftWeb();
                    dialog.dismiss();
                    callStop();
                }
            });
            dialog.setOnCancelListener(new MyBaseTipDialog.OnCancelListener() {
                @Override
                public void onClick() {
                    dialog.dismiss();
                    callStop();
                }
            });
            dialog.setCancelable(false);
        } else {
            sendGiftWeb();
        }
    }

    /**
     * 发送礼物
     */
    private void sendGiftWeb() {
        // Builds the request from the cached access token, the selected gift and the current combo
        // count.
        SendGiftApi api = new SendGiftApi();
        api.setAccess_token(SpUtil.getStringValue("ACCESS_TOKEN", ""));
        // Exactly one target is set: room_id when it is non-zero, otherwise liveId.
        if (room_id == 0) {
            api.setLive_id(liveId);
        } else {
            api.setRoom_id(room_id);
        }
        api.setGift_id(selectGift.getGift_id());
        api.setCount_num(continueCount);

        // The request is tied to the view lifecycle owner, so it must be issued while the view
        // exists.
        MyHttpLogic.getDefault(getViewLifecycleOwner(), false).request(api, new HttpSuccessListener<SendGiftResult>() {
            @Override
            public void onNext(SendGiftResult result) {
                // Code 0 means success: the server's balance updates both the label and the cache,
                // and a SendGiftEvent is posted.
                if (result.getCode() == 0) {
                    setMyDiamondsView(getString(R.string.gift_my_balance, result.my_diamonds));
                    SpUtil.setIntValue("MY_DIAMONDS", result.my_diamonds);
                    EventBus.getDefault().post(new SendGiftEvent());
                    LogUtils.d("发送礼物成功");

                    if (room_id == 0) {
                        // Only in live mode; it reads liveItemBean, so that must be set before
                        // sending there. The fields take the form "account(nickname)" and
                        // "name(price)".
                        FacebookUtil.logSendGiftEvent(SpUtil.getStringValue("ACCOUNT", "") + "(" + SpUtil.getStringValue("LOGIN_NICK_NAME", "") + ")",
                                selectGift.getName() + "(" + selectGift.getPrice() + ")", liveItemBean.getAccount() + "(" + liveItemBean.getNickname() + ")", App.getAppContext());
                    }


                    // When an IM message is present, it is parsed from JSON into an ImBean,
                    // flagged as a system message and given localized gift text.
                    if (!Util.isNullOrEmpty(result.getIm_msg())) {
                        Gson gson = new Gson();
                        ImBean imBean = gson.fromJson(result.getIm_msg(), ImBean.class);
                        imBean.isSys = true;
                        imBean.msg = getResources().getString(R.string.live_room_send_gift_tip, imBean.gift_name);
                    }
                } else {
                    // The dialog may already be detached; then no error dialog is shown.
                    if (getContext() == null) {
                        return;
                    }
                    ApiErrorActionProviderKt.showErrorDialog(
                            GiftErrorDialogAction.INSTANCE,
                            getContext(),
                            result.getCode(),
                            result.getMsg(),
                            () -> {
                                // Only this error code also closes the gift dialog once the error
                                // dialog's action runs.
                                final int LIVE_NOT_EXIST = 2003;
                                if (result.getCode() == LIVE_NOT_EXIST) {
                                    dismiss();
                                }
                                return Unit.INSTANCE;
                            }
                    );
                }

            }


        });
    }

    /**
     * 清除选中状态
     */
    private void cleanSelectState() {
        // Clears the flag on every gift so that at most one stays selected across all pages.
        for (Gift gift : listDatas) {
            gift.selected = false;
        }
    }

    /**
     * 连发点击
     */
    private void startContinue() {
        // The timer is reused, and any earlier task is cancelled so only one countdown runs.
        if (giftTimer == null) {
            giftTimer = new Timer(true);
        }

        if (giftTask != null) {
            giftTask.cancel();
        }
        giftTask = new TimerTask() {
            @Override
            public void run() {
                // Once the fragment is detached the task cancels itself.
                if (getActivity() == null) {
                    cancel();
                } else {
                    boolean done;
                    final int left;
                    // The check and the decrement happen in one locked step. From 30, ticks 1–30
                    // show 29 down to 0, and tick 31 restores the send button, about 3.1 s in all.
                    synchronized (GiftDialogFragment.this) {
                        done = continueTime <= 0;
                        if (!done) {
                            continueTime--;
                        }
                        left = continueTime;
                    }
                    if (done) {
                        // UI changes go through runOnUiThread because TimerTask runs on the
                        // timer's own thread.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (bt_send != null) {
                                    bt_send.setVisibility(View.VISIBLE);
                                    rl_continue.setVisibility(View.INVISIBLE);
                                }
                            }
                        });

                        cancel();
                    } else {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (textView_continue != null) {
                                    textView_continue.setText(String.valueOf(left));
                                }

                            }
                        });

                    }
                }

            }
        };
        // First tick after 100 ms, then every 100 ms.
        giftTimer.schedule(giftTask, 100, 100);
    }


    /**
     * 设置发送按钮是否可用
     *
     * @param enable 是否可用
     */
    private void setTvSendState(boolean enable) {
        // Both the enabled state and the background change, so the button looks disabled when no
        // gift is chosen.
        bt_send.setEnabled(enable);
        if (enable) {
            bt_send.setBackground(getResources().getDrawable(R.drawable.bg_live_room_send_normal));
        } else {
            bt_send.setBackground(getResources().getDrawable(R.drawable.bg_live_room_send));
        }

    }

    /**
     * 初始化数据
     */
    private void initData() {
        //算出页数
        totalPage = (int) Math.ceil(listDatas.size() * 1.0 / mPageSize);
        //新建一个集合存对象
        viewPagerList = new ArrayList<>();

        // totalPage is ceil(size / 8): 17 gifts give 3 pages, and an empty list gives 0 pages and
        // no grids.
        for (int i = 0; i < totalPage; i++) {
            //将GridView作为一个View对象添加到ViewPager集合中
            GridView gridView = (GridView) View.inflate(getContext(), R.layout.item_gridview_gift_fragment, null);

            // Each page's adapter gets the full list plus its page index and page size.
            gridView.setAdapter(new GiftFragmentGridViewAdapter(getContext(), listDatas, i, mPageSize, screenWidth, screenHight));
            gridView.setHorizontalSpacing(10);
            gridView.setVerticalSpacing(10);

            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    curPosition = position;
                    // Resolved through this page's adapter, so position is relative to the page.
                    Object o = gridView.getItemAtPosition(position);
                    if (o != null && o instanceof Gift) {
                        Gift gift = (Gift) o;
                        // Tapping the selected gift deselects it and disables send; tapping
                        // another clears all flags, selects it and restarts the count at 1. Both
                        // branches hide the continue panel.
                        if (gift.selected) {
                            gift.selected = false;
                            setTvSendState(false);
                            rl_continue.setVisibility(View.INVISIBLE);
                            bt_send.setVisibility(View.VISIBLE);
                        } else {
                            cleanSelectState();
                            gift.selected = true;
                            setTvSendState(true);
                            rl_continue.setVisibility(View.INVISIBLE);
                            bt_send.setVisibility(View.VISIBLE);
                            selectGift = gift;
                            continueCount = 1;
                        }
                    }

                    // Every page is refreshed because the previous selection may sit on another
                    // page.
                    for (View view1 : viewPagerList) {
                        GridView gridView1 = (GridView) view1;
                        BaseAdapter adapter = (BaseAdapter) gridView1.getAdapter();
                        adapter.notifyDataSetChanged();
                    }
                }
            });
            viewPagerList.add(gridView);
        }

        // One indicator dot per page, bound to the pager so the dots follow swipes.
        ScaleCircleNavigator scaleCircleNavigator = new ScaleCircleNavigator(getContext());
        scaleCircleNavigator.setCircleCount(totalPage);
        scaleCircleNavigator.setNormalCircleColor(getResources().getColor(R.color.normal_bg));
        scaleCircleNavigator.setSelectedCircleColor(getResources().getColor(R.color.theme_color));
        scaleCircleNavigator.setCircleClickListener(new ScaleCircleNavigator.OnCircleClickListener() {
            @Override
            public void onClick(int index) {

            }
        });
        magic_indicator.setNavigator(scaleCircleNavigator);
        ViewPagerHelper.bind(magic_indicator, viewPager);
        viewPager.setAdapter(new GiftFragmentPagerAdapter(viewPagerList));
    }

    /**
     * 回调
     */
    private void callStop() {
        // Posts an AnimEvent with code 6 on the default EventBus.
        AnimEvent event = new AnimEvent(6);
        EventBus.getDefault().post(event);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The stop event is posted on every dismissal, whatever closed the dialog.
        callStop();
        super.onDismiss(dialog);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields that the timer and network callbacks check.
        if (mUnBinder != null) {
            mUnBinder.unbind();
            mUnBinder = null;
        }
        if (giftTimer != null) {
            // Cancelling the timer drops its scheduled task; clearing the field makes
            // startContinue create a fresh timer.
            giftTimer.cancel();
            giftTimer = null;
        }

    }
}
