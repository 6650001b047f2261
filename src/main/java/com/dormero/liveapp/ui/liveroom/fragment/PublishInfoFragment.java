/*
 * Drives the overlay that sits on top of a live room stream, for both the broadcaster and a
 * viewer. newInstance sets the Bundle arguments; EventBus events and InfoFragmentPresenter
 * callbacks through the InfoFragmentContract.View overrides fill it in. initViews reads the
 * arguments and lays out views for the screen orientation. It then registers with EventBus and the
 * presenter, builds the chat list and two people lists, and wires two animators that take turns
 * showing the ticket block and the rank label. A viewer's data arrives through playerEnterRoom and
 * the broadcaster's through startLive and publishStart. onDestroyView undoes the registrations,
 * stops the heartbeat and cancels the banner rotation timer.
 */
package com.dormero.liveapp.ui.liveroom.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lanlaza.WKRouter;
import com.faceunity.beautycontrolview.OnFaceUnityControlListener;
import com.robinhood.ticker.TickerUtils;
import com.robinhood.ticker.TickerView;
import com.dormero.liveapp.App;
import com.dormero.liveapp.C;
import com.dormero.liveapp.MyFragmentPagerAdapter;
import com.dormero.liveapp.R;
import com.dormero.liveapp.api.BannerApi;
import com.dormero.liveapp.bean.EnterRoomResult;
import com.dormero.liveapp.bean.ExtraData;
import com.dormero.liveapp.bean.ForceEndLiveResult;
import com.dormero.liveapp.bean.GuardBean;
import com.dormero.liveapp.bean.GuardUserInfoEvent;
import com.dormero.liveapp.bean.HostResult;
import com.dormero.liveapp.bean.LiveItemBean;
import com.dormero.liveapp.bean.event.AuthorSettingPopEvent;
import com.dormero.liveapp.bean.event.BoundEvent;
import com.dormero.liveapp.bean.event.CleanLiveRoomEvent;
import com.dormero.liveapp.bean.event.EnterRoomEvent;
import com.dormero.liveapp.bean.event.LiveHeadEvent;
import com.dormero.liveapp.bean.event.LiveOnBackgroundEvent;
import com.dormero.liveapp.bean.event.LiveOnForegroundEvent;
import com.dormero.liveapp.bean.event.LiveRoomFollowEvent;
import com.dormero.liveapp.bean.event.LiveRoomInternetEvent;
import com.dormero.liveapp.bean.event.LiveRoomSlideEvent;
import com.dormero.liveapp.bean.event.LiveRoomSwitchEvent;
import com.dormero.liveapp.bean.event.LiveSettingShowEvent;
import com.dormero.liveapp.bean.event.PlayerSwitchScreenEvent;
import com.dormero.liveapp.bean.event.RoomCloseButtonEvent;
import com.dormero.liveapp.bean.event.RoomSendMsgEvent;
import com.dormero.liveapp.bean.event.StartLiveActionEvent;
import com.dormero.liveapp.bean.event.UiVisibilityEvent;
import com.dormero.liveapp.bean.event.VideoFirstEvent;
import com.dormero.liveapp.bean.push.ImBean;
import com.dormero.liveapp.beauty.EffectBeautyControlView;
import com.dormero.liveapp.common.base.MyAbsBasePFragment;
import com.dormero.liveapp.common.http.HttpSuccessListener;
import com.dormero.liveapp.common.http.MyHttpLogic;
import com.dormero.liveapp.logic.imageloader.ImageLoaderLogic;
import com.dormero.liveapp.ui.liveroom.presenter.InfoFragmentContract;
import com.dormero.liveapp.ui.liveroom.presenter.InfoFragmentPresenter;
import com.dormero.liveapp.ui.main.activity.GoddessActivity;
import com.dormero.liveapp.util.LevelUtils;
import com.dormero.liveapp.util.LiveViewSlideUtil;
import com.dormero.liveapp.util.Logs;
import com.dormero.liveapp.util.SpUtil;
import com.dormero.liveapp.util.ToastUtil;
import com.dormero.liveapp.util.Util;
import com.dormero.liveapp.widget.adapter.LiveMsgAdapter;
import com.dormero.liveapp.widget.dialog.GuardDialogFragment;
import com.dormero.liveapp.widget.dialog.LiveSettingDialogFragment;
import com.dormero.liveapp.widget.dialog.MyBaseTipDialog;
import com.dormero.liveapp.widget.dialog.MyInfoDialogFragment;
import com.dormero.liveapp.widget.dialog.OtherUserInfoDialogFragment;
import com.dormero.liveapp.widget.popwindow.LiveAdvPopWindow;
import com.dormero.liveapp.widget.view.MarqueeTextView;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.vellenor.common.util.FastClickUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import vellenor.lib.utils.ActivityUtils;

public class PublishInfoFragment extends MyAbsBasePFragment<InfoFragmentPresenter> implements InfoFragmentContract.View, LiveHostListener {
    /**
     * Bundle keys shared by newInstance and initViews; Ext_LiveItemBean is written only for
     * viewers, so a broadcaster instance reads null for it.
     */
    private static final String Ext_Author = "Ext_Author";
    private static final String Ext_LiveType = "Ext_LiveType";
    private static final String Ext_LIVETITLE = "Ext_LIVETITLE";
    private static final String Ext_SHOW_SLOGAN = "Ext_SHOW_SLOGAN";
    private static final String Ext_AVATER = "Ext_AVATER";
    private static final String Ext_LiveItemBean = "Ext_LiveItemBean";
    ImageView imageView_anchor_head;
    ImageView imageView_close;
    TextView rank_no;
    View rl_head;
    View rl_head_1;
    View root_view;
    View layout_game_slide;
    View slid_view;
    View layout_msg_list_bar;
    RelativeLayout rl_msg_list;
    ImageView iv_bottom_bg;
    RelativeLayout ll_audience;
    RecyclerView recyclerView_audience;
    MarqueeTextView tv_notice;
    RelativeLayout iv_switch_button;
    RelativeLayout rl_notice;
    FrameLayout toolbar_frame;
    private LiveAdvPopWindow liveAdvPopWindow;
    private LinearLayoutManager mLinearLayoutManager;
    private OnFaceUnityControlListener listener;
    EffectBeautyControlView beautyControlView;
    LinearLayout ll_beauty;
    TextView cancel;

    private LiveMsgAdapter adapter;
    /**
     * Chat messages behind adapter; only showMsgList appends to it and only switchLiveRoom empties
     * it.
     */
    private List<ImBean> mDatas = new ArrayList<>();
    /**
     * Data for the horizontal head row: whenever it is non-empty, index 0 is the guard slot, which
     * delegate 0 draws whatever its contents, and room members follow it.
     */
    private List<EnterRoomResult.RoomPeopleItem> mUserData = new ArrayList<>();
    /**
     * Member list for the pull-out audience panel; unlike mUserData it has no guard slot and is
     * not filtered against the guard's account.
     */
    private List<EnterRoomResult.RoomPeopleItem> mAudienceData = new ArrayList<>();

    /**
     * Set by any touch on the chat list and cleared only when scrolling goes idle near the end of
     * the list; while it is set, showMsgList appends without auto-scrolling, so a user reading
     * older messages is not pulled back down.
     */
    private boolean mIsCommentViewScrolling = false;

    TextView textView_anchor_account;
    TextView tv_mychat_pub_name;
    TextView tv_mychat_pub_person;
    TextView textView_tickets;
    TextView textView_time;
    ImageView textView_follow;
    TextView tv_announce_content;
    RecyclerView recyclerView_msg;
    RecyclerView recyclerView_user_list;
    LinearLayout ll_announce;
    TickerView flip;

    /**
     * Stays true until a VideoFirstEvent arrives while C.isHorizontal; verticalLayout only makes
     * iv_switch_button visible once this is false.
     */
    private boolean isFirst = true;

    RelativeLayout animLayout;
    RelativeLayout rl_tickets;

    RelativeLayout rl_internet_bad;

    /**
     * Incremented inside the runnable posted by showEndLiveActivity, and only for viewers; it is
     * never reset, so after the first call every later call shows the dialog.
     */
    private int mIsWaitStopViewerEventCount;

    ImageView iv_audience;

    ViewPager host_pager;
    MyFragmentPagerAdapter hostAdapter;
    Timer timer;
    TimerTask timerTask;
    /**
     * Index of the next banner page for the timer tick; it wraps to 0 on reaching actives.size().
     * With 3 active banners the shown pages go 0, 1, 2, 0, 1 and so on.
     */
    int host_pager_position = 0;

    /**
     * Kept in step with the ticker's flip animation by the listener in initViews;
     * showAnchorTotalTicket passes !animateRunning, so a total that arrives mid-flip is set
     * without starting a second animation.
     */
    private boolean animateRunning = false;
    /**
     * Screen coordinates filled by getLocationOnScreen in initViews; element 1 (y) becomes the
     * start and end values of the translationY animators.
     */
    private int[] anim_position = new int[2];
    private int[] rank_position = new int[2];
    private int[] tick_position = new int[2];
    /**
     * objectAnimator1 and objectAnimator2 lift the ticket block and the rank label by 100 px over
     * one second. objectAnimator3 and objectAnimator4 set translationY back to the starting y.
     * Their listeners hand off to each other, so once one lift runs the two views alternate.
     */
    ObjectAnimator objectAnimator1;
    ObjectAnimator objectAnimator2;
    ObjectAnimator objectAnimator3;
    ObjectAnimator objectAnimator4;


    /**
     * Raw display size in pixels, read once in initViews; the layout methods take min or max of
     * the two, so they get the short or long side whatever the current orientation.
     */
    private int screenWidth;
    private int screenHeight;

    private int live_Type;
    private String live_title;
    private String avater;
    /**
     * True for the broadcaster. It decides whether live ids come from the presenter or from
     * mEnterRoomResult, and it selects the paths in notice, sendMsg, ticketsAction and
     * showEndLiveActivity.
     */
    private boolean is_author;
    /**
     * Set only for viewers, from the arguments. When it is null, showPlayerToolbarFragment,
     * ticketsAction and followAction return without acting.
     */
    private LiveItemBean liveItemBean;
    private String show_link_url;
    private String show_title;
    /**
     * Live id from StartLiveActionEvent, passed to setAnnouncement when the broadcaster saves
     * settings; it stays 0 until that event arrives.
     */
    private int anchorLiveID;
    /**
     * Last notice text given to setNotice; notice() prefills the settings dialog with it.
     */
    private String announcement;
    /**
     * Anchor account shown in the title bar, stored as "" when null or empty; followAction uses it
     * as the follow target and showOtherInfoDialog compares accounts against it.
     */
    private String anchorAccount;

    /**
     * setHost appends to these two lists together: each active banner adds one entry to actives
     * and one LiveHostFragment to fragments, so their sizes match and page i of the pager shows
     * actives.get(i).
     */
    List<HostResult.Host> actives = new ArrayList<>();
    ArrayList<Fragment> fragments = new ArrayList<>();


    /**
     * Created at the end of initViews when an activity is attached; showEndLiveActivity reuses
     * this single instance and does nothing while it is null.
     */
    private MyBaseTipDialog mMyBaseTipDialog;

    /**
     * Packs the arguments that initViews reads back. The LiveItemBean is stored only when isAuthor
     * is false. Title and avatar are stored for both roles, but only the broadcaster branch reads
     * them.
     */
    public static PublishInfoFragment newInstance(boolean isAuthor, LiveItemBean liveItemBean, int liveType, String title, String avater, String showWords) {
        PublishInfoFragment f = new PublishInfoFragment();
        Bundle args = new Bundle();
        args.putBoolean(Ext_Author, isAuthor);
        args.putInt(Ext_LiveType, liveType);
        args.putString(Ext_LIVETITLE, title);
        args.putString(Ext_AVATER, avater);
        args.putString(Ext_SHOW_SLOGAN, showWords);
        if (!isAuthor)
            args.putParcelable(Ext_LiveItemBean, liveItemBean);
        f.setArguments(args);
        return f;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_publish_video_info;
    }

    @Override
    protected void loadData() {

    }

    /**
     * Room data from the last EnterRoomEvent. It stays null for the broadcaster and for a viewer
     * until that event, which is why the follow, info-dialog and guard-update paths check it
     * first.
     */
    private EnterRoomResult mEnterRoomResult;

    /**
     * Passes the root, slide container and slide view to LiveViewSlideUtil.gameFlip with the
     * remaining slots null, using the application context rather than the activity.
     */
    private void cleanInfoView() {
        LiveViewSlideUtil.gameFlip(getActivity().getApplicationContext(), root_view, layout_game_slide, null, slid_view, null, null);
    }

    /**
     * Only slideDirection 1 triggers the clean-screen helper; other directions leave the overlay
     * as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void clean(LiveRoomSlideEvent event) {
        if (event.slideDirection == 1) {
            LiveViewSlideUtil.liveRoomCleanScreen(getContext(), slid_view, null, null);
        }
    }

    /**
     * Sets only topMargin on slid_view's existing layout params, keeping its other rules. The cast
     * assumes the parent is a RelativeLayout; a cast failure or a call before the view is bound is
     * caught and logged.
     */
    public void cutoutMargin(int top) {
        try {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) slid_view.getLayoutParams();
            lp.topMargin = top;
            slid_view.setLayoutParams(lp);
            Logs.d("window", "cutoutMargin with: " + top);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        // Display size is captured only here; later rotations do not update screenWidth and
        // screenHeight, so every layout method works from the size at creation.
        WindowManager wm = getActivity().getWindowManager();
        screenWidth = wm.getDefaultDisplay().getWidth();
        screenHeight = wm.getDefaultDisplay().getHeight();

        tv_notice.setScrollMode(2);

        is_author = getArguments().getBoolean(Ext_Author);
        live_Type = getArguments().getInt(Ext_LiveType);
        show_title = getArguments().getString(Ext_SHOW_SLOGAN);
        // Title and avatar matter only to the broadcaster, for the settings dialog in notice().
        // The beauty listener must already be stored through setFaceUnityControlListener, because
        // this is the only place it is attached to beautyControlView.
        if (is_author) {
            live_title = getArguments().getString(Ext_LIVETITLE);
            avater = getArguments().getString(Ext_AVATER);
            if (App.isBeauty()) {
                if (listener != null) {
                    beautyControlView.setOnFaceUnityControlListener(listener);
                }
            }
        }
        // The broadcaster sets up the toolbar, title and heartbeat right away. A viewer waits for
        // EnterRoomEvent, so here it only shows the nickname from the arguments, or "" when the
        // bean is missing.
        if (is_author) {
            // 初始化工具栏
            if (!C.isLandSpace)
                initLayout();
            startLive();
            tv_mychat_pub_name.setText(SpUtil.getStringValue("LOGIN_NICK_NAME", ""));
        } else {
            liveItemBean = getArguments().getParcelable(Ext_LiveItemBean);
            tv_mychat_pub_name.setText(liveItemBean != null ? liveItemBean.getNickname() : "");
            // A viewer in C.isHorizontal mode starts with the stacked layout; the switch button
            // stays hidden because isFirst is still true.
            if (C.isHorizontal) {
                verticalLayout();
            }
        }


        // Gives the ticker a digit character list so a new total rolls digit by digit; the
        // listener keeps animateRunning true only while a roll is in progress.
        flip.setCharacterLists(TickerUtils.provideNumberList());
        flip.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                animateRunning = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animateRunning = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // Applies the initial slide arrangement before any room data arrives.
        cleanInfoView();

        // Both registrations last for the view's lifetime; onDestroyView removes them in the same
        // order.
        EventBus.getDefault().register(this);
        mPresenter.register();

        mPresenter.getPocketInfor(getViewLifecycleOwner());

        initMsgListView();

        initUserListView();

        // Plays the slide-down animation on the beauty panel and sets it GONE only in
        // onAnimationEnd, so it stays visible while it animates out; beauty() shows it again.
        cancel.setOnClickListener(view -> {
            Animation down = AnimationUtils.loadAnimation(getContext(), R.anim.anim_dialog_hide_bottom);
            ll_beauty.startAnimation(down);
            down.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    ll_beauty.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        });

        // Created on the main thread, where initViews runs, so the delayed hand-offs between the
        // two lift animations run on the UI thread.
        Handler handler = new Handler();
        animLayout.getLocationOnScreen(anim_position);
        rl_tickets.getLocationOnScreen(tick_position);
        rank_no.getLocationOnScreen(rank_position);

        // Worked example: if the ticket block's y on screen is 800, objectAnimator1 moves
        // translationY from 800 to 700 over 1000 ms, and objectAnimator3 later sets it back to
        // 800.
        objectAnimator1 = ObjectAnimator.ofFloat(rl_tickets, "translationY", tick_position[1], tick_position[1]-100);
        objectAnimator1.setDuration(1000);

        objectAnimator2 = ObjectAnimator.ofFloat(rank_no, "translationY", rank_position[1], rank_position[1]-100);
        objectAnimator2.setDuration(1000);

        objectAnimator3 = ObjectAnimator.ofFloat(rl_tickets, "translationY", tick_position[1], tick_position[1]);
        objectAnimator4 = ObjectAnimator.ofFloat(rank_no, "translationY", rank_position[1], rank_position[1]);

        objectAnimator1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // A null context means the fragment has been detached, so the callback does not
                // touch views.
                if (getContext() != null) {
                    rl_tickets.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // After the ticket lift ends, the block is hidden and reset through
                // objectAnimator3, the rank label is shown, and its own lift starts 2000 ms later.
                if (getContext() != null) {
                    rl_tickets.setVisibility(View.GONE);
                    objectAnimator3.start();
                    rank_no.setVisibility(View.VISIBLE);
                    handler.postDelayed(() -> {
                        objectAnimator2.start();
                    }, 2000);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        objectAnimator2.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (getContext() != null) {
                    rank_no.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Mirror of the ticket listener. One full cycle takes about 6 s: 1000 ms ticket
                // lift, 2000 ms wait, 1000 ms rank lift, 2000 ms wait.
                if (getContext() != null) {
                    rank_no.setVisibility(View.GONE);
                    objectAnimator4.start();
                    rl_tickets.setVisibility(View.VISIBLE);
                    handler.postDelayed(() -> objectAnimator1.start(), 2000);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // Starts the banner request, which needs getViewLifecycleOwner and so must run after the
        // view exists.
        getHostData();

        // Posts a UiVisibilityEvent(false) for other subscribers once the overlay is built.
        EventBus.getDefault().post(new UiVisibilityEvent(false));
        if (getActivity() != null) {
            mMyBaseTipDialog = new MyBaseTipDialog(getActivity());
        }
    }

    /**
     * Chooses between the side-by-side and stacked arrangements from C.isLandSpace.
     */
    private void initLayout() {
        if (!C.isLandSpace) {
            horizontalLayout();
        } else {
            verticalLayout();
        }
    }

    /**
     * Places the chat list and the toolbar side by side along the bottom, each half the longer
     * screen side wide. On a 1080 x 2340 display both are 1170 px wide, the chat list 150 dp tall
     * and the toolbar 55 dp tall, to the right of the chat list.
     */
    private void horizontalLayout() {
        iv_switch_button.setVisibility(View.GONE);
        // 横屏主播界面 初始化开播按钮位置
        RelativeLayout.LayoutParams buttonLayoutParams = new RelativeLayout.LayoutParams(UIUtil.dip2px(getContext(), 100), UIUtil.dip2px(getContext(), 160));
        buttonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        buttonLayoutParams.topMargin = Math.min(screenHeight, screenWidth) - UIUtil.dip2px(getContext(), 250);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(Math.max(screenHeight, screenWidth) / 2, UIUtil.dip2px(getContext(), 150));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        rl_msg_list.setLayoutParams(layoutParams);

        // 底部按钮， 信息一行
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(Math.max(screenHeight, screenWidth) / 2, UIUtil.dip2px(getContext().getApplicationContext(), 55));
        layoutParams1.addRule(RelativeLayout.RIGHT_OF, R.id.rl_msg_list);
        layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        toolbar_frame.setLayoutParams(layoutParams1);
        iv_bottom_bg.setVisibility(View.VISIBLE);
    }

    /**
     * Stacks a full-width 55 dp toolbar at the bottom with the 150 dp chat list above it. The
     * switch button sits at the right edge: with screenHeight 2340 its top margin is 780 px plus
     * 65 dp.
     */
    private void verticalLayout() {

        if (!isFirst)
            iv_switch_button.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams switchLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        switchLayoutParams.topMargin = screenHeight / 3 + UIUtil.dip2px(getContext(), 65);
        switchLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        iv_switch_button.setLayoutParams(switchLayoutParams);


        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtil.dip2px(getContext(), 55));
        layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        toolbar_frame.setLayoutParams(layoutParams1);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtil.dip2px(getContext(), 150));
        layoutParams.addRule(RelativeLayout.ABOVE, R.id.toolbar_frame);
        rl_msg_list.setLayoutParams(layoutParams);

        iv_bottom_bg.setVisibility(View.VISIBLE);
    }

    /**
     * Broadcaster entry point. It installs the broadcaster toolbar and fills the title bar from
     * stored login values, with an audience count of 1. It then starts the heartbeat and reveals
     * the time label that showTime writes to.
     */
    public void startLive() {
        // 工具栏，视频  发弹幕
        showAuthorToolbarFragment();

        // A failure while filling the title is only logged, so the heartbeat and time label below
        // still start.
        try {
            showTitleInfo(SpUtil.getStringValue("ACCOUNT", ""), SpUtil.getStringValue("HEAD_LOW_URL", ""), 1,
                    SpUtil.getStringValue("LOGIN_NICK_NAME", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (mPresenter != null) {
            mPresenter.startHeartbeat(getViewLifecycleOwner());
        }

        textView_time.setVisibility(View.VISIBLE);

    }

    /**
     * Title bar fill shared by both roles. anchorAccount keeps the account for followAction and
     * the info dialogs, and the avatar is loaded round, with a grey placeholder.
     */
    private void showTitleInfo(String anchor_account, String pic_head, int audience_num, String anchor_nickname) {

        anchorAccount = anchor_account != null && !anchor_account.isEmpty() ? anchor_account : "";
        textView_anchor_account.setText("ID: " + anchor_account);

        tv_mychat_pub_person.setText(String.valueOf(audience_num));
        tv_mychat_pub_name.setText(anchor_nickname);

        ImageLoaderLogic.Companion.getLoader().load(pic_head)
                .placeholder(R.drawable.ic_panda_default_grey)
                .transform(ImageLoaderLogic.Companion.getCircleTransformation())
                .into(imageView_anchor_head);
    }

    /**
     * The first video frame in C.isHorizontal mode clears isFirst and reveals the switch button,
     * so later verticalLayout calls show it as well.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void videoFirst(VideoFirstEvent event) {
        if (C.isHorizontal) {
            isFirst = false;
            iv_switch_button.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Viewer path: the event's EnterRoomResult drives every part of the overlay. showGuard must
     * run before showUserList, because showUserList puts the current guardPeople at index 0 of
     * mUserData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void playerEnterRoom(EnterRoomEvent event) {
        Logs.d("EventBus: ", "PublishInfoFragment-  playerEnterRoom(EnterRoomResult result) follow_state ");

        if (mPresenter != null) {
            mPresenter.startHeartbeat(getViewLifecycleOwner());
        }
        mEnterRoomResult = event.getEnterRoomResult();

        // The presenter gets the room result before its like state is cleared; updateGuard later
        // hands it the same object back after changing guard_info.
        mPresenter.playerEnterRoom(mEnterRoomResult);
        mPresenter.clearLikeState();// 清空点赞状态

        showPlayerToolbarFragment(mEnterRoomResult.live_id, mEnterRoomResult.live_stream_id);

        showAnchorTotalTicket(mEnterRoomResult.total_ticket);
        showTitleInfo(mEnterRoomResult.anchor_account, mEnterRoomResult.getPic_head_low(), mEnterRoomResult.getAudience_num(), mEnterRoomResult.anchor_nickname);
        setNotice(mEnterRoomResult.announcement, mEnterRoomResult.link_url);
        // Puts the room's reminder into the chat list through the same path as incoming messages,
        // so it also auto-scrolls.
        showMsgList(new ImBean(true, mEnterRoomResult.reminder));

        showGuard();
        showUserList(mEnterRoomResult.people_list);
        // follow_state 0 shows the follow button. Other values leave its visibility as it was;
        // LiveRoomFollowEvent or setFollowSuccess can hide it later.
        if (mEnterRoomResult.follow_state == 0) {
            textView_follow.setVisibility(View.VISIBLE);
        }

        // Acts as a type-0 LiveHeadEvent: the head bars, close button and toolbar width are set to
        // their shown state.
        softkeyHideOrShow(new LiveHeadEvent(0));

    }


    // An empty guard slot until the room's answer is in, for a user list that comes first.
    private EnterRoomResult.RoomPeopleItem guardPeople = new EnterRoomResult.RoomPeopleItem();

    /**
     * Always builds a fresh guardPeople, so a guard from the previous room does not carry over.
     * Only the account and small avatar are copied, and is_guard is not set here.
     */
    private void showGuard() {

        if (mEnterRoomResult.guard_info == null) {
            guardPeople = new EnterRoomResult.RoomPeopleItem();
        } else {
            guardPeople = new EnterRoomResult.RoomPeopleItem();
            guardPeople.account = mEnterRoomResult.guard_info.getAccount();
            guardPeople.pic_head_low = mEnterRoomResult.guard_info.getPic_head_low();
        }
    }

    /**
     * Broadcaster counterpart of playerEnterRoom. It keeps the live id for settings updates, seeds
     * the guard slot and shows the head bar. It clears the notice and shows the rank only when
     * live_rank is positive.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void publishStart(StartLiveActionEvent event) {
        anchorLiveID = event.getStartLiveResult().live_id;
        showGuardInfo(event.getStartLiveResult().guard_info);

        softkeyHideOrShow(new LiveHeadEvent(0));
        // Empty strings hide the notice bar and post a sticky height of 0.
        setNotice("", "");

        if (event.getStartLiveResult().live_rank > 0)
            showRank(event.getStartLiveResult().live_rank);
    }

    /**
     * Unlike showGuard, this also rebuilds mUserData to just the guard slot and refreshes both
     * adapters. A guard with a null account or avatar returns early and keeps the previous
     * guardPeople and list. is_guard 0 does not matter for index 0, which delegate 0 draws by
     * position.
     */
    private void showGuardInfo(GuardBean live_info) {
        try {
            if (live_info == null) {
                guardPeople = new EnterRoomResult.RoomPeopleItem();
            } else {
                if (live_info.getAccount() == null || live_info.getPic_head_low() == null)
                    return;
                guardPeople = new EnterRoomResult.RoomPeopleItem();
                guardPeople.account = live_info.getAccount();
                guardPeople.pic_head_low = live_info.getPic_head_low();
                guardPeople.is_guard = 0;
            }

            mUserData.clear();
            mUserData.add(guardPeople);

            mUserAdapter.notifyDataSetChanged();
            mAudienceAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Events with type 2 are ignored here; any other type asks the presenter to resume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void liveOnForeground(LiveOnForegroundEvent event) {
        Logs.d("EventBus: ", "PublishInfoFragment-1  liveOnForeground(LiveOnForegroundEvent event)");

        if (event.type == 2)
            return;
        mPresenter.resumeLive(getViewLifecycleOwner());
    }

    /**
     * Same type filter as liveOnForeground: type 2 is ignored and any other type pauses through
     * the presenter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void liveOnBackground(LiveOnBackgroundEvent event) {
        Logs.d("EventBus: ", "PublishInfoFragment-2  liveOnBackground(LiveOnBackgroundEvent event)");
        if (event.type == 2)
            return;
        mPresenter.pauseLive(getViewLifecycleOwner());
    }

    /**
     * Type 0 shows the head bars, close button and, under C.isHorizontal, the switch button; any
     * other type hides them. A single Animation instance is shared by both head bars, so they fade
     * together.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void softkeyHideOrShow(LiveHeadEvent event) {
        if (event.type == 0) {
            Animation rotate_a = AnimationUtils.loadAnimation(getContext(), R.anim.view_show);

            rl_head.setVisibility(View.VISIBLE);
            rl_head_1.setVisibility(View.VISIBLE);
            rl_head.setAnimation(rotate_a);
            rl_head_1.setAnimation(rotate_a);

            if (C.isHorizontal)
                iv_switch_button.setVisibility(View.VISIBLE);
        } else {
            Animation rotate_b = AnimationUtils.loadAnimation(getContext(), R.anim.view_hide);
            rl_head.setAnimation(rotate_b);
            rl_head_1.setAnimation(rotate_b);

            rl_head.setVisibility(View.GONE);
            rl_head_1.setVisibility(View.GONE);
            if (C.isHorizontal)
                iv_switch_button.setVisibility(View.GONE);
        }

        if (event.type == 0) {
            imageView_close.setVisibility(View.VISIBLE);
        } else {
            imageView_close.setVisibility(View.GONE);
        }

        // Under C.isLandSpace only a viewer's switch button follows the type. Otherwise the
        // toolbar is resized: type 0 makes it half the longer screen side, right of the chat list,
        // and other types make it the full side. On 1080 x 2340 that is 1170 px or 2340 px.
        if (C.isLandSpace) {
            if (event.type == 0) {
                if (C.isHorizontal && !is_author)
                    iv_switch_button.setVisibility(View.VISIBLE);
            } else {
                if (C.isHorizontal && !is_author)
                    iv_switch_button.setVisibility(View.GONE);
            }
        } else {
            RelativeLayout.LayoutParams layoutParams1;
            if (event.type == 0) {
                if (screenHeight > screenWidth) {
                    layoutParams1 = new RelativeLayout.LayoutParams(screenHeight / 2, ViewGroup.LayoutParams.WRAP_CONTENT);
                } else {
                    layoutParams1 = new RelativeLayout.LayoutParams(screenWidth / 2, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                // 底部按钮， 信息一行
                layoutParams1.addRule(RelativeLayout.RIGHT_OF, R.id.rl_msg_list);
                toolbar_frame.setLayoutParams(layoutParams1);
            } else {
                if (screenHeight > screenWidth) {
                    layoutParams1 = new RelativeLayout.LayoutParams(screenHeight, ViewGroup.LayoutParams.WRAP_CONTENT);
                } else {
                    layoutParams1 = new RelativeLayout.LayoutParams(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                toolbar_frame.setLayoutParams(layoutParams1);
            }
        }

    }

    /**
     * Puts the broadcaster toolbar into toolbar_frame through the child fragment manager, so it
     * belongs to this fragment rather than to the activity.
     */
    private void showAuthorToolbarFragment() {
        ToolBarPublishFragment toolBarPublishFragment = ToolBarPublishFragment.newInstance(live_Type);

        ActivityUtils.replaceFragmentToActivity(getChildFragmentManager(), toolBarPublishFragment, R.id.toolbar_frame);
    }

    /**
     * A viewer toolbar needs liveItemBean from the arguments; without it nothing is put into
     * toolbar_frame and only a log line is written.
     */
    private void showPlayerToolbarFragment(int live_id, String live_stream_id) {
        if (liveItemBean == null) {
            Logs.d("liveItemBean", "liveItemBean is null !!!, NOT show PlayerToolbarFragment");
            return;
        }
        ToolBarPlayerFragment toolBarPlayerFragment = ToolBarPlayerFragment.newInstance(live_id, live_stream_id, liveItemBean);
        ActivityUtils.replaceFragmentToActivity(getChildFragmentManager(), toolBarPlayerFragment, R.id.toolbar_frame);
    }

    private void initMsgListView() {
        recyclerView_msg.setHasFixedSize(true);
        mLinearLayoutManager = new LinearLayoutManager(getContext().getApplicationContext());
        recyclerView_msg.setLayoutManager(mLinearLayoutManager);

        recyclerView_msg.setItemAnimator(new DefaultItemAnimator());

        adapter = new LiveMsgAdapter(mDatas, getActivity());
        adapter.setListener(account -> {
            doOpenUserInfoDialog(account);
        });

        recyclerView_msg.setAdapter(adapter);

        // end is true once the last visible item is close to the bottom. With 20 messages,
        // lastItem 17 or more qualifies, because 17 + 2 >= 19. When scrolling then goes idle
        // (state 0) with end true, mIsCommentViewScrolling is cleared and auto-scroll resumes.
        recyclerView_msg.addOnScrollListener(new RecyclerView.OnScrollListener() {
            boolean end = false;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                try {
                    //获取最后一个可见view的位置
                    int lastItem = mLinearLayoutManager.findLastVisibleItemPosition();

                    //获取第一个可见view的位置
                    mLinearLayoutManager.findFirstVisibleItemPosition();

                    int count;

                    if (mDatas != null) {
                        count = mDatas.size();
                    } else {
                        count = 0;
                    }

                    //如果当前显示到页底了
                    if (lastItem + 2 >= count - 1) {
                        end = true;
                    } else {
                        end = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == 0 && end) {
                    mIsCommentViewScrolling = false;
                }
            }
        });

        // Any touch-down or drag marks the user as scrolling; returning false leaves the event to
        // RecyclerView so scrolling still works.
        recyclerView_msg.setOnTouchListener((view, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE: {
                    mIsCommentViewScrolling = true;
                    break;
                }
            }
            return false;
        });

    }


    /**
     * Builds two adapters over the same item type. mUserAdapter serves the horizontal head row
     * over mUserData, with its layout chosen by position and is_guard. mAudienceAdapter serves the
     * vertical panel over mAudienceData, with its layout chosen by is_guard alone.
     */
    private void initUserListView() {
        // This local manager shadows the field. The field keeps pointing at the chat list's
        // manager, which showMsgList and the scroll listener use.
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getContext().getApplicationContext());
        mLinearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView_user_list.setLayoutManager(mLinearLayoutManager);

        mUserAdapter = new MultiItemTypeAdapter<>(getContext().getApplicationContext(), mUserData);
        mUserAdapter.addItemViewDelegate(0, new ItemViewDelegate<EnterRoomResult.RoomPeopleItem>() {
            @Override
            public boolean isForViewType(EnterRoomResult.RoomPeopleItem item, int position) {

                return position == 0;
            }

            @Override
            public int getItemViewLayoutId() {

                return R.layout.item_room_user_list1;
            }

            @Override
            public void convert(ViewHolder holder,
                                EnterRoomResult.RoomPeopleItem item,
                                int position) {
                ImageView head0 = holder.getView(R.id.imageView_head_bg);
                // A guard slot with no account, for example before any guard is known, shows the
                // default head inside the frame instead of loading an image.
                if (Util.isNullOrEmpty(item.account)) {
                    holder.setImageResource(R.id.imageView_head_bg, R.drawable.audience1);
                    holder.setImageResource(R.id.imageView_head, R.drawable.ic_panda_default_grey);
                } else {
                    holder.setImageResource(R.id.imageView_head_bg, R.drawable.audience1);
                    ImageLoaderLogic.Companion.getLoader().load(item.pic_head_low).fit().into((ImageView) holder.getView(R.id.imageView_head));

                }
                holder.setVisible(R.id.imageView_head_bg, true);
            }

        });

        mUserAdapter.addItemViewDelegate(1, new ItemViewDelegate<EnterRoomResult.RoomPeopleItem>() {
            @Override
            public boolean isForViewType(EnterRoomResult.RoomPeopleItem item, int position) {

                return position > 0 && item.is_guard == 1;
            }

            @Override
            public int getItemViewLayoutId() {

                return R.layout.item_room_user_list;
            }

            @Override
            public void convert(ViewHolder holder,
                                EnterRoomResult.RoomPeopleItem item,
                                int position) {
                if (Util.isNullOrEmpty(item.account)) {
                    holder.setImageResource(R.id.imageView_head, R.drawable.ic_panda_default_grey);
                } else {
                    ImageLoaderLogic.Companion.getLoader().load(item.pic_head_low).fit().into((ImageView) holder.getView(R.id.imageView_head));
                }
                ImageLoaderLogic.Companion.getLoader().load(item.pic_head_low).fit().placeholder(R.drawable.ic_panda_default_grey).into((ImageView) holder.getView(R.id.imageView_head));
            }

        });

        mUserAdapter.addItemViewDelegate(2, new ItemViewDelegate<EnterRoomResult.RoomPeopleItem>() {
            @Override
            public boolean isForViewType(EnterRoomResult.RoomPeopleItem item, int position) {

                return position > 0 && item.is_guard != 1;
            }

            @Override
            public int getItemViewLayoutId() {

                return R.layout.item_room_user_list2;
            }

            @Override
            public void convert(ViewHolder holder,
                                EnterRoomResult.RoomPeopleItem item,
                                int position) {
                if (Util.isNullOrEmpty(item.account)) {
                    holder.setImageResource(R.id.imageView_head, R.drawable.ic_panda_default_grey);
                } else {
                    ImageLoaderLogic.Companion.getLoader()
                            .load(item.pic_head_low, R.drawable.ic_panda_default_grey)
                            .fit()
                            .transform(ImageLoaderLogic.Companion.getRoundedTransformation())
                            .placeholder(R.drawable.ic_panda_default_grey)
                            .into((ImageView) holder.getView(R.id.imageView_head));
                }

            }
        });

        recyclerView_user_list.setAdapter(mUserAdapter);

        // Position 0 opens the guard dialog whoever fills the slot; other positions open that
        // member's info dialog. The range check and catch cover a click that lands on a row
        // removed by a refresh.
        mUserAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                try {
                    if (0 <= position && position < mUserData.size()) {
                        if (position == 0) {
                            showGuardDialog();
                        } else {
                            String account = mUserData.get(position).account;
                            doOpenUserInfoDialog(account);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        // Audience rows are matched on is_guard values 0, 1 and 2, each with its own layout. All
        // three fill nickname, level, total diamonds sent and avatar the same way.
        mAudienceAdapter = new MultiItemTypeAdapter<>(getContext().getApplicationContext(), mAudienceData);
        mAudienceAdapter.addItemViewDelegate(0, new ItemViewDelegate<EnterRoomResult.RoomPeopleItem>() {
            @Override
            public boolean isForViewType(EnterRoomResult.RoomPeopleItem item, int position) {
                return item.is_guard == 0;
            }

            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_audience;
            }

            @Override
            public void convert(ViewHolder holder, EnterRoomResult.RoomPeopleItem item, int position) {
                holder.setText(R.id.nick, item.nickname);
                LevelUtils.setInforLevel(getContext(), holder.getView(R.id.level), item.level);
                holder.setText(R.id.money, String.valueOf(item.send_all_diamond));
                ImageLoaderLogic.Companion.getLoader().load(item.pic_head_low).fit()
                        .placeholder(R.drawable.ic_panda_default_grey)
                        .into(holder.<ImageView>getView(R.id.imageView_head));
            }
        });
        mAudienceAdapter.addItemViewDelegate(1, new ItemViewDelegate<EnterRoomResult.RoomPeopleItem>() {
            @Override
            public boolean isForViewType(EnterRoomResult.RoomPeopleItem item, int position) {
                return item.is_guard == 1;
            }

            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_audience1;
            }

            @Override
            public void convert(ViewHolder holder, EnterRoomResult.RoomPeopleItem item, int position) {
                holder.setText(R.id.nick, item.nickname);
                LevelUtils.setInforLevel(getContext(), holder.getView(R.id.level), item.level);
                holder.setText(R.id.money, String.valueOf(item.send_all_diamond));
                ImageLoaderLogic.Companion.getLoader().load(item.pic_head_low).fit()
                        .placeholder(R.drawable.ic_panda_default_grey)
                        .into(holder.<ImageView>getView(R.id.imageView_head));
            }
        });
        mAudienceAdapter.addItemViewDelegate(2, new ItemViewDelegate<EnterRoomResult.RoomPeopleItem>() {
            @Override
            public boolean isForViewType(EnterRoomResult.RoomPeopleItem item, int position) {
                return item.is_guard == 2;
            }

            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_audience2;
            }

            @Override
            public void convert(ViewHolder holder, EnterRoomResult.RoomPeopleItem item, int position) {
                holder.setText(R.id.nick, item.nickname);
                LevelUtils.setInforLevel(getContext(), holder.getView(R.id.level), item.level);
                holder.setText(R.id.money, String.valueOf(item.send_all_diamond));
                ImageLoaderLogic.Companion.getLoader().load(item.pic_head_low).fit()
                        .placeholder(R.drawable.ic_panda_default_grey)
                        .into(holder.<ImageView>getView(R.id.imageView_head));
            }
        });
        // Opens the tapped member's info dialog, ignoring positions outside the current list.
        mAudienceAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (0 <= position && position < mAudienceData.size()) {
                    String account = mAudienceData.get(position).account;
                    doOpenUserInfoDialog(account);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        recyclerView_audience.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView_audience.setAdapter(mAudienceAdapter);
    }


    /**
     * For the broadcaster the live id comes from the presenter's start result; for a viewer it
     * comes from the entered room.
     */
    private void showGuardDialog() {
        GuardDialogFragment fragment = new GuardDialogFragment();

        if (is_author) {
            fragment.setLive_id(mPresenter.getStartLiveResultLiveId());
        } else {
            fragment.setLive_id(mEnterRoomResult.getLive_id());
        }
        fragment.setIs_author(is_author);
        fragment.show(getFragmentManager(), "GuardDialogFragment");
    }

    /**
     * The logged-in account gets the own-profile dialog. Otherwise the broadcaster passes the
     * presenter's live and stream ids, and a viewer passes the room's, doing nothing before a room
     * has been entered.
     */
    private void doOpenUserInfoDialog(String account) {
        //  自己
        if (SpUtil.getStringValue("ACCOUNT", "").equals(account)) {
            showMyInfoDialog();
        } else if (is_author) {
            showOtherInfoDialog(account, mPresenter.getStartLiveResultLiveId(), mPresenter.getStartLiveResultStreamId());
        } else {
            if (mEnterRoomResult != null) {
                showOtherInfoDialog(account, mEnterRoomResult.live_id, mEnterRoomResult.live_stream_id);
            }
        }
    }


    /**
     * Opens the info dialog for the account carried by the event, through the same routing as a
     * tap in the lists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void guardInfo(GuardUserInfoEvent event) {
        doOpenUserInfoDialog(event.getAccount());
    }

    private MultiItemTypeAdapter<EnterRoomResult.RoomPeopleItem> mUserAdapter;
    private MultiItemTypeAdapter<EnterRoomResult.RoomPeopleItem> mAudienceAdapter;


    /**
     * Opens the rank list route with the room owner's account and live id. The broadcaster uses
     * its stored account and the presenter's id; a viewer uses liveItemBean and returns when it is
     * missing.
     */
    public void ticketsAction() {
        if (is_author) {
            WKRouter.go("ROOM_RANK_LIST",
                    new ExtraData("ROOM_RANK_LIST_ACCOUNT", SpUtil.getStringValue("ACCOUNT", ""))
                            .add("ROOM_RANK_LIST_LIVE_ID", mPresenter.getLiveId())
                            .build());
        } else {
            if (liveItemBean == null)
                return;
            WKRouter.go("ROOM_RANK_LIST",
                    new ExtraData("ROOM_RANK_LIST_ACCOUNT", liveItemBean.getAccount())
                            .add("ROOM_RANK_LIST_LIVE_ID", liveItemBean.getLive_id())
                            .build());
        }
    }

    /**
     * Taps within 2000 ms of the previous one are dropped. A follow (state 1) is sent only for a
     * viewer who has entered a room, and the setFollowSuccess callback then pops and hides the
     * button.
     */
    public void followAction() {
        if (FastClickUtil.isFastClick(2000)) {
            return;
        }
        if (textView_anchor_account == null || mEnterRoomResult == null || liveItemBean == null)
            return;
        mPresenter.setFollowState(getViewLifecycleOwner(), 1, anchorAccount,
                mEnterRoomResult.live_stream_id, mEnterRoomResult.live_id, liveItemBean.getNickname());
    }

    /**
     * Acts only for the broadcaster. It prefills the settings dialog with the current notice,
     * avatar, title and type; live_Type 40 also gets the link and slogan fields.
     */
    public void notice() {
        if (is_author) {
            LiveSettingDialogFragment fragment = new LiveSettingDialogFragment();
            fragment.setNotice(announcement);
            fragment.setAvater(avater);
            fragment.setLive_title(live_title);
            fragment.setLive_type(live_Type);
            if (live_Type == 40) {
                fragment.setShow_link(show_link_url);
                fragment.setShow_title(show_title);
            }
            // Only the slogan is stored here before the request. The notice and title reach this
            // fragment through setNotice and setLiveInfo, and the request uses anchorLiveID from
            // publishStart.
            fragment.setOnOkClickListener(new LiveSettingDialogFragment.OnOkClickListener() {
                @Override
                public void onClick(String notice, String avater, String live_title, String show_title, String show_link) {
                    PublishInfoFragment.this.show_title = show_title;
                    mPresenter.setAnnouncement(getViewLifecycleOwner(), anchorLiveID, notice, avater, live_title, PublishInfoFragment.this.show_title, show_link);
                }
            });
            fragment.show(getFragmentManager(), "liveSetting");
        }
    }

    /**
     * Flips C.isLandSpace and broadcasts the new value; this fragment does not relayout here,
     * because it does not subscribe to LiveRoomSwitchEvent.
     */
    public void switchButton() {
        if (C.isLandSpace) {
            C.isLandSpace = false;
            EventBus.getDefault().post(new LiveRoomSwitchEvent(C.isLandSpace));
        } else {
            C.isLandSpace = true;
            EventBus.getDefault().post(new LiveRoomSwitchEvent(C.isLandSpace));
        }
    }

    /**
     * Toggles the audience panel; closeAudience below only ever hides it.
     */
    public void openAudience() {
        if (ll_audience.getVisibility() == View.VISIBLE) {
            ll_audience.setVisibility(View.GONE);
        } else {
            ll_audience.setVisibility(View.VISIBLE);
        }
    }

    public void closeAudience() {
        if (ll_audience.getVisibility() == View.VISIBLE) {
            ll_audience.setVisibility(View.GONE);
        }
    }

    /**
     * Scales the follow button to 1.5x and back over 500 ms on both axes, and hides it when the X
     * animation ends.
     */
    @Override
    public void setFollowSuccess(int f) {
        ObjectAnimator objectAnimatorOpenX = ObjectAnimator.ofFloat(textView_follow, "scaleX", 1f, 1.5f, 1f);
        ObjectAnimator objectAnimatorOpenY = ObjectAnimator.ofFloat(textView_follow, "scaleY", 1f, 1.5f, 1f);
        objectAnimatorOpenX.setDuration(500);
        objectAnimatorOpenY.setDuration(500);
        objectAnimatorOpenX.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (textView_follow != null)
                    textView_follow.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        objectAnimatorOpenX.start();
        objectAnimatorOpenY.start();
    }

    @Override
    public void showEnterRoomNormalAnim(ImBean enterRoomInfo) {
        // 不显示进入房间的横幅信息
    }

    /**
     * Applies a guard change from a message. It updates or creates guard_info on the room result,
     * passes the result back to the presenter, and writes the account and avatar into guardPeople
     * at index 0. On an empty mUserData, remove(0) throws; the catch logs it after guardPeople has
     * already been changed.
     */
    @Override
    public void updateGuard(ImBean msg) {
        try {
            if (mEnterRoomResult != null) {
                if (mEnterRoomResult.guard_info == null) {
                    GuardBean temp = new GuardBean();
                    temp.setAccount(msg.account);
                    temp.setNickname(msg.nickname);
                    temp.setPic_head_low(msg.pic_head_low);
                    temp.setLevel(msg.level);

                    mEnterRoomResult.guard_info = temp;
                } else {
                    mEnterRoomResult.guard_info.setAccount(msg.account);
                    mEnterRoomResult.guard_info.setNickname(msg.nickname);
                    mEnterRoomResult.guard_info.setPic_head_low(msg.pic_head_low);
                    mEnterRoomResult.guard_info.setLevel(msg.level);
                }
                mPresenter.playerEnterRoom(mEnterRoomResult);
            }

            guardPeople.pic_head_low = msg.pic_head_low;
            guardPeople.account = msg.account;

            mUserData.remove(0);
            mUserData.add(0, guardPeople);

            mUserAdapter.notifyDataSetChanged();
            mAudienceAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Broadcaster messages are always sent. A viewer's message is refused with a toast while
     * C.LiveRoom.forbid is set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendMsg(RoomSendMsgEvent event) {
        Logs.d("EventBus: ", "PublishInfoFragment-3  sendMsg(RoomSendMsgEvent event)");
        if (event.isAuthor()) {
            mPresenter.authorSendMsg(getViewLifecycleOwner(), event.isDanwu(), event.getMsg());
        } else {
            if (C.LiveRoom.forbid) {
                ToastUtil.show(R.string.can_not_send);
            } else {
                mPresenter.playerSendMsg(getViewLifecycleOwner(), event.isDanwu(), event.getMsg());
            }
        }
    }


    /**
     * Undoes initViews before super tears down the view. The banner timer is cancelled only when
     * setHost created it, and the ad popup is dismissed when present.
     */
    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        mPresenter.unregister();
        mPresenter.stopHeartbeat();

        if (liveAdvPopWindow != null) {
            liveAdvPopWindow.dismiss();
            liveAdvPopWindow = null;
        }

        if (timerTask != null && timer != null) {
            timerTask.cancel();
            timer.cancel();
        }

        super.onDestroyView();
    }


    /**
     * Removes newline characters from the nickname, appends the message and notifies one
     * insertion. Auto-scroll happens only when the user is not scrolling and the layout manager
     * already counts the new item; after the 10th message it scrolls to position 9.
     */
    @Override
    public void showMsgList(ImBean msg) {

        if (!TextUtils.isEmpty(msg.nickname)) {
            msg.nickname = msg.nickname.replace("\n", "");
        }
        mDatas.add(mDatas.size(), msg);
        adapter.notifyItemInserted(mDatas.size() - 1);

        if (!mIsCommentViewScrolling) {
            if (mLinearLayoutManager.getItemCount() > 0 && mLinearLayoutManager.getItemCount() >= mDatas.size()) {
                recyclerView_msg.smoothScrollToPosition(mDatas.size() - 1);
            }
        }
    }


    /**
     * Replaces the audience figure in the title bar with the count the presenter supplies.
     */
    @Override
    public void showAudienceCount(int haiwai_count) {
        tv_mychat_pub_person.setText(String.valueOf(haiwai_count));
    }

    /**
     * A null or empty list is ignored, so the previous rows stay. Otherwise mUserData becomes the
     * guard slot plus members, skipping the member whose account matches the guard. Guard A with
     * members [A, B, C] gives [A slot, B, C]. mAudienceData gets every member.
     */
    @Override
    public void showUserList(List<EnterRoomResult.RoomPeopleItem> list) {
        try {
            if (list != null && list.size() > 0) {
                mUserData.clear();
                mUserData.add(guardPeople);
                mAudienceData.clear();
                if (guardPeople != null && guardPeople.account != null)
                    for (EnterRoomResult.RoomPeopleItem temp : list) {
                        if (!guardPeople.account.equals(temp.account))
                            mUserData.add(temp);
                    }
                else
                    mUserData.addAll(list);
                mUserAdapter.notifyDataSetChanged();
                mAudienceData.addAll(list);
                mAudienceAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Writes the total both as plain text and to the ticker; the ticker animates only when no roll
     * is already running.
     */
    @Override
    public void showAnchorTotalTicket(long ticket) {
        textView_tickets.setText(String.valueOf(ticket));
        flip.setText(String.valueOf(ticket), !animateRunning);
    }

    /**
     * Posts the update through runOnUiThread, which runs it at once when already on the main
     * thread; a detached fragment or missing activity skips it.
     */
    @Override
    public void showTime(final String time) {
        if (isAdded()) {
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(() -> {
                if (textView_time != null) {
                    textView_time.setText(time);
                }
            });
        }
    }


    /**
     * Passes the new living id straight to the presenter's image check.
     */
    @Override
    public void startPublish(int living_id) {
        mPresenter.checkDownloadImage(getViewLifecycleOwner(), living_id);
    }


    /**
     * An empty notice hides the bar and posts a sticky BoundEvent.Fix of height 0. Otherwise the
     * bar is shown and its height is posted after a layout pass. Because the event is sticky, a
     * subscriber that registers later still gets the last height.
     */
    @Override
    public void setNotice(String announcement, String link_url) {
        PublishInfoFragment.this.announcement = announcement;
        if (Util.isNullOrEmpty(PublishInfoFragment.this.announcement)) {
            rl_notice.setVisibility(View.GONE);
            Logs.d("anim", "rl_notice.getMeasuredHeight(): " + rl_notice.getMeasuredHeight());
            Logs.d("anim", "rl_notice.getHeight(): " + rl_notice.getHeight());
            EventBus.getDefault().postSticky(new BoundEvent.Fix("NOTICE", 0));
        } else {
            tv_notice.setText(String.format(getResources().getString(R.string.live_notice), PublishInfoFragment.this.announcement));
            rl_notice.setVisibility(View.VISIBLE);
            rl_notice.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (rl_notice == null) return;
                    // Waits for a pass with a non-zero height, then removes itself, so each
                    // setNotice call posts its height once.
                    if (rl_notice.getMeasuredHeight() > 0) {
                        rl_notice.getViewTreeObserver().removeOnGlobalLayoutListener(this
                        );
                        Logs.d("anim", "rl_notice.getMeasuredHeight(): " + rl_notice.getMeasuredHeight());
                        Logs.d("anim", "rl_notice.getHeight(): " + rl_notice.getHeight());
                        EventBus.getDefault().postSticky(new BoundEvent.Fix("NOTICE", rl_notice.getHeight()));
                    }
                }
            });
        }
    }

    /**
     * Keeps the saved title and avatar so the next settings dialog is prefilled with them, then
     * confirms with a toast.
     */
    @Override
    public void setLiveInfo(String live_title, String avater) {
        PublishInfoFragment.this.live_title = live_title;
        PublishInfoFragment.this.avater = avater;
        ToastUtil.show(getResources().getString(R.string.update_success));
    }

    /**
     * The broadcaster sees its own profile. A viewer sees the anchor's profile, but only after
     * entering a room.
     */
    public void showAuthorInfo() {
        if (is_author) {
            MyInfoDialogFragment myInfoDialogFragment = new MyInfoDialogFragment();
            myInfoDialogFragment.show(getFragmentManager(), "MyInfoDialogFragment");
        } else {
            if (mEnterRoomResult != null) {
                showOtherInfoDialog(mEnterRoomResult.anchor_account, mEnterRoomResult.live_id, mEnterRoomResult.live_stream_id);
            }
        }
    }


    /**
     * Hides the soft keyboard before asking the presenter to send a heart.
     */
    public void sendHeadAction() {
        Util.hideSoftInput(getActivity());
        mPresenter.sendHeart(getViewLifecycleOwner());
    }

    /**
     * Leaves the close handling to whichever subscriber takes RoomCloseButtonEvent.
     */
    public void closeAction() {
        EventBus.getDefault().post(new RoomCloseButtonEvent());
    }

    public void toGoddess() {
        startActivity(new Intent(getContext(), GoddessActivity.class));
    }

    private void showMyInfoDialog() {
        MyInfoDialogFragment myInfoDialogFragment = new MyInfoDialogFragment();
        myInfoDialogFragment.show(getFragmentManager(), "MyInfoDialogFragment");
    }

    /**
     * setMyIsAnchor is true when the logged-in account is the anchor, and setAnchor when the
     * tapped account is. Both stay false while anchorAccount is empty, before the title bar has
     * been filled.
     */
    private void showOtherInfoDialog(String account, int live_id, String live_stream_id) {
        OtherUserInfoDialogFragment otherUserInfoDialogFragment = new OtherUserInfoDialogFragment();
        otherUserInfoDialogFragment.setAccount(account);
        otherUserInfoDialogFragment.setMyIsAnchor(anchorAccount != null && !anchorAccount.isEmpty() && anchorAccount.equals(SpUtil.getStringValue("ACCOUNT", "")));
        otherUserInfoDialogFragment.setAnchor(anchorAccount != null && !anchorAccount.isEmpty() && anchorAccount.equals(account));
        otherUserInfoDialogFragment.setLive_id(live_id);
        otherUserInfoDialogFragment.setLive_stream_id(live_stream_id);
        otherUserInfoDialogFragment.show(getFragmentManager(), "OtherUserInfoDialogFragment");
    }

    /**
     * Status 0 shows the follow button and any other status hides it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void follow(LiveRoomFollowEvent event) {
        if (event.getFollow_status() == 0) {
            textView_follow.setVisibility(View.VISIBLE);
        } else {
            textView_follow.setVisibility(View.GONE);
        }
    }

    /**
     * 播放器 切換橫豎屏
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void playerSwitchScreenEvent(PlayerSwitchScreenEvent event) {
        // Orientation 0 selects the stacked layout; any other value selects the side-by-side
        // layout.
        if (event.getCurrentOrientation() == 0) {
            verticalLayout();
        } else {
            horizontalLayout();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showLiveSetting(LiveSettingShowEvent event) {
        notice();
    }

    /**
     * Visibility is written only when it differs from the requested state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void liveRoomInternetBad(LiveRoomInternetEvent event) {
        if (event.isShow()) {
            if (rl_internet_bad.getVisibility() != View.VISIBLE) {
                rl_internet_bad.setVisibility(View.VISIBLE);
            }
        } else {
            if (rl_internet_bad.getVisibility() != View.GONE) {
                rl_internet_bad.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Empties all three lists and their adapters for the next room's EnterRoomEvent; guardPeople
     * is kept until showGuard replaces it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void switchLiveRoom(CleanLiveRoomEvent event) {
        try {
            mDatas.clear();
            mUserData.clear();
            mAudienceData.clear();
            adapter.notifyDataSetChanged();
            mUserAdapter.notifyDataSetChanged();
            mAudienceAdapter.notifyDataSetChanged();

            if (C.isHorizontal)
                verticalLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Shows a toast and finishes the hosting activity.
     */
    @Override
    public void beenExit() {
        ToastUtil.show("你已被踢出直播间");
        getActivity().finish();
    }

    @Override
    public void callback(int result) {
    }

    /**
     * Shows the beauty panel only when the stored enable flag (default true) is on and the event
     * type is beauty; the cancel listener in initViews hides it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void beauty(AuthorSettingPopEvent event) {

        if (SpUtil.getBooleanValue("ENABLE_FACE_UNITY",true) && event.getType() == AuthorSettingPopEvent.EventType.beauty) {
            ll_beauty.setVisibility(View.VISIBLE);
            Animation down = AnimationUtils.loadAnimation(getContext(), R.anim.anim_dialog_show_bottom);
            ll_beauty.startAnimation(down);
        }
    }

    /**
     * Shows the rank label, formatted with the rank from the string resource.
     */
    @Override
    public void showRank(int rank) {
        rank_no.setVisibility(View.VISIBLE);
        rank_no.setText(String.format(getString(R.string.rank_no), rank));
    }

    /**
     * 弹出结束直播提示框，观众端从第二次起才弹出
     */
    @Override
    public void showEndLiveActivity() {
        // The dialog has no cancel button and cannot be cancelled, so only OK closes it; OK posts
        // ForceEndLiveResult with the role and finishes the activity.
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        // Nothing happens while the dialog is missing or already showing, so repeated calls do not
        // stack dialogs or advance the viewer counter.
        if (mMyBaseTipDialog != null && !mMyBaseTipDialog.isShowing()) {
            getActivity().runOnUiThread(() -> {
                if (is_author || mIsWaitStopViewerEventCount >= 1) {
                    mMyBaseTipDialog.show();
                    mMyBaseTipDialog.setOnOkButtonListener(() -> {
                        try {
                            mMyBaseTipDialog.dismiss();
                            EventBus.getDefault().post(new ForceEndLiveResult(is_author));
                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });
                    mMyBaseTipDialog.setCancelButtonGone();
                    mMyBaseTipDialog.setCancelable(false);
                    mMyBaseTipDialog.setMessage(is_author ? R.string.live_net_err : R.string.play_net_err);
                }

                if (!is_author) {
                    mIsWaitStopViewerEventCount++;
                }
            });
        }
    }

    /**
     * Skipped when ADV_LIVE_ROOM_ENABLE is false (default true). The request is tied to the view
     * lifecycle and passes 2 to BannerApi for the broadcaster and 1 for a viewer. A null or empty
     * activity list leaves host_pager untouched.
     */
    private void getHostData() {
        if (!SpUtil.getBooleanValue("ADV_LIVE_ROOM_ENABLE", true)) {
            return;
        }
        BannerApi api = new BannerApi(is_author ? 2 : 1);
        MyHttpLogic.getDefault(getViewLifecycleOwner()).request(api,
                new HttpSuccessListener<HostResult>() {

                    @Override
                    public void onNext(HostResult result) {
                        if (result != null && result.getActivity_list() != null && result.getActivity_list().size() != 0) {
                            setHost(result.getActivity_list());
                        }
                    }
                });
    }

    /**
     * Keeps only active banners and numbers them in list order: [active, inactive, active] gives
     * two pages, numbered 0 and 1. When none are active it returns before the pager is shown or
     * the timer is created.
     */
    private void setHost(List<HostResult.Host> list) {
        int count = 0;
        for (int i = 0; i < list.size(); i++) {
            HostResult.Host host = list.get(i);
            if (host.isActive()) {
                actives.add(host);
                LiveHostFragment fragment = new LiveHostFragment();
                fragment.setData(host, count);
                fragments.add(fragment);
                ++count;
            }
        }

        if (actives.size() <= 0)
            return;

        host_pager.setVisibility(View.VISIBLE);
        hostAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(), fragments);
        // The offscreen limit equals the page count, so every banner page stays alive as the pager
        // rotates.
        host_pager.setOffscreenPageLimit(actives.size());
        host_pager.setAdapter(hostAdapter);
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                if (getActivity() == null)
                    return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getContext() == null)
                            return;
                        if (host_pager_position >= actives.size()) {
                            host_pager_position = 0;
                        }
                        host_pager.setCurrentItem(host_pager_position);
                        ++host_pager_position;
                    }
                });

            }
        };

        // The first tick comes after 50 ms and later ones every 5000 ms. Each tick runs on the
        // timer's thread, hops to the UI thread and shows page host_pager_position before
        // advancing it.
        timer.schedule(timerTask, 50, 5000);
    }

    /**
     * Only stores the listener; initViews attaches it to beautyControlView, so it must be set
     * before the view is created.
     */
    public void setFaceUnityControlListener(OnFaceUnityControlListener listener) {
        this.listener = listener;
    }
}
