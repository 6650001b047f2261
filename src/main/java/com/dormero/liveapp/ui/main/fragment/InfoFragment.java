/*
 * Shows a user profile page for the account given to setAccount, and changes its layout depending
 * on whether that account equals the signed-in ACCOUNT stored in SpUtil. initViews builds a
 * four-column shortcut grid, a two-page tab pager and a floating menu with follow, blacklist,
 * report and bill buttons. Each time the fragment becomes visible, onResume or onHiddenChanged
 * asks the presenter for profile data. The presenter's callbacks fill the views and keep the
 * follow and blacklist state that the buttons send back. The last loaded profile, mResult, drives
 * the click handlers, and EventBus delivers UpdateUserDataEvent updates between initViews and
 * onDestroy.
 */
package com.dormero.liveapp.ui.main.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.io.vellenor.anim.bean.event.switchLiveEvent;

import com.lanlaza.WKRouter;
import com.bumptech.glide.Glide;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.squareup.picasso.Target;
import com.dormero.liveapp.C;
import com.dormero.liveapp.MyFragmentPagerAdapter;
import com.dormero.liveapp.R;
import com.dormero.liveapp.bean.ExtraData;
import com.dormero.liveapp.bean.InfoPageBean;
import com.dormero.liveapp.bean.InforResult;
import com.dormero.liveapp.bean.LiveItemBean;
import com.dormero.liveapp.bean.UpdateUserDataEvent;
import com.dormero.liveapp.common.base.MyAbsBaseActivity;
import com.dormero.liveapp.common.base.MyAbsBasePFragment;
import com.dormero.liveapp.logic.imageloader.ImageLoaderLogic;
import com.dormero.liveapp.modules.common.ext.ActivityExtKt;
import com.dormero.liveapp.modules.deposit.activity.GoogleStoreActivity;
import com.dormero.liveapp.ui.H5.LoadWebActivity;
import com.dormero.liveapp.ui.infor.activity.BillActivity;
import com.dormero.liveapp.ui.infor.activity.EarningsActivity;
import com.dormero.liveapp.ui.infor.activity.InforListActivity;
import com.dormero.liveapp.ui.infor.activity.InvitPicActivity;
import com.dormero.liveapp.ui.infor.fragment.UserHomePageListFragment;
import com.dormero.liveapp.ui.infor.presenter.MyInforContract;
import com.dormero.liveapp.ui.infor.presenter.MyInforPresenter;
import com.dormero.liveapp.ui.liveroom.activity.MyProfileActivity;
import com.dormero.liveapp.ui.liveroom.activity.PlayActivity;
import com.dormero.liveapp.ui.me.TabEntity;
import com.dormero.liveapp.ui.trends.activity.TrendsListActivity;
import com.dormero.liveapp.util.Logs;
import com.dormero.liveapp.util.PwdLiveUtil;
import com.dormero.liveapp.util.SpUtil;
import com.dormero.liveapp.util.ToastUtil;
import com.dormero.liveapp.widget.dialog.VipLivePassDialogFragment;
import com.dormero.liveapp.widget.floatingButton.FloatingActionButton;
import com.dormero.liveapp.widget.floatingButton.FloatingActionMenu;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The MyInforPresenter type parameter types the inherited mPresenter, used here for loading the
 * profile, follow, blacklist and password checks; the View interface methods below are the
 * callbacks that receive those results.
 */
public class InfoFragment extends MyAbsBasePFragment<MyInforPresenter> implements MyInforContract.View {
    RecyclerView recyclerView;
    ImageView bg_blur;
    CommonTabLayout tab;
    ViewPager pager;
    RelativeLayout rv_head;
    ImageView iv_bg;
    LinearLayout menu;
    ImageView iv_state;
    CircleImageView head;
    ImageView iv_border;
    ImageView ic_edit;
    TextView tv_id;
    TextView tv_name;
    TextView tv_info;
    TextView tv_level;
    TextView tv_fans;
    TextView tv_follow;
    ImageView back;
    FloatingActionMenu button_tool_menu;
    FloatingActionButton button_follow;
    FloatingActionButton button_black;
    FloatingActionButton button_report;
    FloatingActionButton button_bill;
    TextView tvFan;
    TextView tvFollow;
    TextView tvLevel;


    /**
     * Second pager page, created in initViewPager; setInforData hands it the photo URLs, so it is
     * null until initViews has run.
     */
    LoopImageFragment loopImageFragment;


    /**
     * Shortcut entries for the grid: four for another user, eight for one's own account; each
     * entry's drawable id also selects its click action.
     */
    List<InfoPageBean> list;





    /**
     * Blur target for bg_blur, replaced by a new one on every setInforData call.
     */
    private Target mTarget;
    /**
     * Last follow state passed to setFollowSuccess; it starts at 0 before any profile loads, and
     * the follow button derives the requested state from it.
     */
    private int follow_state;
    /**
     * Blacklist flag from PushSuccess; the blacklist button sends "2" when it is true and "1" when
     * it is false.
     */
    private boolean is_Black;
    /**
     * Account whose profile is shown. It must be set through setAccount before initViews, because
     * the grid choice, the pager's list page and the menu visibility all read it there. A null
     * account never equals the stored ACCOUNT, so it is treated as another user.
     */
    String account;

    /**
     * Creates the fragment without arguments; the account arrives only through setAccount, so
     * callers set it before the view is built.
     */
    public static InfoFragment newInstance() {
        InfoFragment fragment = new InfoFragment();
        return fragment;
    }


    /**
     * Font loaded in initViews and reused by the grid adapter for every label; it stays null if
     * loading threw.
     */
    private Typeface typeface;

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {

        // Font loading, EventBus registration and the grid list share one try block, so if any
        // step throws, the later steps in it are skipped and the exception is only printed.
        try {
            typeface = Typeface.createFromAsset(getActivity().getAssets(), "MYoyoHK-Medium.ttf");
            EventBus.getDefault().register(this);
            tvFan.setTypeface(typeface);
            tvFollow.setTypeface(typeface);
            tvLevel.setTypeface(typeface);
            // For another user the edit icon is hidden and only guard, contribution, record and
            // trends entries appear; for one's own account the shell, earnings, invite and
            // account-settings entries are added.
            if (!SpUtil.getStringValue("ACCOUNT", "").equals(account)) {
                ic_edit.setVisibility(View.GONE);
                list = new ArrayList<>(Arrays.asList(
                        new InfoPageBean(R.drawable.guard, "守護鬥士")
                        , new InfoPageBean(R.drawable.contribute, "貢獻排行")
                        , new InfoPageBean(R.drawable.record, "直播記錄")
                        , new InfoPageBean(R.drawable.dynamic, "我的動態")
                ));
            } else {

                list = new ArrayList<>(Arrays.asList(
                        new InfoPageBean(R.drawable.guard, "守護鬥士")
                        , new InfoPageBean(R.drawable.contribute, "貢獻排行")
                        , new InfoPageBean(R.drawable.shell, "我的貝殼")
                        , new InfoPageBean(R.drawable.earnings, "我的收益")
                        , new InfoPageBean(R.drawable.record, "直播記錄")
                        , new InfoPageBean(R.drawable.dynamic, "我的動態")
                        , new InfoPageBean(R.drawable.invite, "邀請好友")
                        , new InfoPageBean(R.drawable.account, "帳號設定")
                ));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Four columns, so the own-account list of eight fills two rows and the other-user list of
        // four fills one.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 4);
        CommonAdapter adapter = new CommonAdapter<InfoPageBean>(getContext(), R.layout.item_info, list) {
            @Override
            protected void convert(ViewHolder holder, InfoPageBean item, int position) {
                TextView tv = holder.getView(R.id.txt);
                tv.setTypeface(typeface);
                holder.setImageResource(R.id.image, item.getImgSrc());
                holder.setText(R.id.txt, item.getDesc());
                holder.itemView.setOnClickListener(
                        v -> {
                            // A click can arrive after the fragment is detached, when getActivity
                            // returns null; the isAdded check stops the navigation calls from
                            // running then.
                            if (!isAdded()) return;
                            // The drawable id doubles as the action key, so two entries must not
                            // share a drawable, and an id with no case does nothing. The guard,
                            // contribution and record routes pass account under their own extra
                            // keys.
                            switch (item.getImgSrc()) {
                                case R.drawable.guard:
                                    WKRouter.go("GUARD_RANK_LIST", new ExtraData("EXTRA_GUARD_RANK_ACCOUNT", account).build());
                                    break;
                                case R.drawable.dynamic:
                                    TrendsListActivity.startAction(getActivity(), account);
                                    break;
                                case R.drawable.account:
                                    WKRouter.go("INFOR_SETTING");
                                    break;
                                case R.drawable.contribute:
                                    WKRouter.go("CONTRIBUTION_RANK_LIST", new ExtraData("CONTRIBUTION_RANK_LIST_ACCOUNT", account).build());
                                    break;
                                case R.drawable.record:
                                    WKRouter.go("INFOR_LIVE_RECORD", new ExtraData("EXTRA_INFOR_LIVE_ACCOUNT", account).build());
                                    break;
                                case R.drawable.invite:
                                    InvitPicActivity.startAction(getActivity());
                                    break;
                                case R.drawable.shell:
                                    startActivity(new Intent(getContext(),GoogleStoreActivity.class));
                                    break;
                                case R.drawable.earnings:
                                    Intent intent = new Intent(getContext(), EarningsActivity.class);
                                    startActivity(intent);
                                    break;
                            }
                        }
                );
            }
        };

        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);


        // mTitles holds the selected-state icons and mIconUnselectIds the unselected ones; the
        // loop count of 2 must match both arrays and the two pages built in initViewPager.
        int mTitles[] = {R.drawable.s_playback, R.drawable.s_picture};
        int mIconUnselectIds[] = {R.drawable.u_playback, R.drawable.u_picture};
        ArrayList<CustomTabEntity> tabList = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            tabList.add(new TabEntity(mTitles[i], mIconUnselectIds[i]));
        }
        tab.setTabData(tabList);
        // Posting defers the read until rv_head has been laid out, since getHeight returns 0
        // before layout; the blurred background is then sized to the header's height.
        rv_head.post(() -> {
            try {
                int bgHeight = rv_head.getHeight();
                RelativeLayout.LayoutParams ll = (RelativeLayout.LayoutParams) bg_blur.getLayoutParams();
                ll.height = bgHeight;
                bg_blur.setLayoutParams(ll);
            } catch (Exception e) {
                e.printStackTrace();
            }

        });
        initViewPager();
        // Tab selection moves the pager and the page listener below moves the tab back, so both
        // indexes stay equal whether the user taps or swipes.
        tab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                pager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                tab.setCurrentTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        // The back arrow appears only when the host is MyProfileActivity; its bt_back click
        // finishes the host activity.
        if (getActivity() instanceof MyProfileActivity) {
            back.setVisibility(View.VISIBLE);
        }

        button_tool_menu.getMenuIconView().setImageResource(R.drawable.icon_features_s_he);
        button_tool_menu.setMenuButtonColorNormal(Color.WHITE);
        button_tool_menu.setMenuButtonColorPressed(Color.WHITE);

        // The menu and follow button are hidden on one's own profile, using the same account
        // comparison as the grid so both views agree.
        if (SpUtil.getStringValue("ACCOUNT", "").equals(account)) {
            button_tool_menu.setVisibility(View.GONE);
            button_follow.setVisibility(View.GONE);
        } else {
            button_tool_menu.setVisibility(View.VISIBLE);
            button_follow.setVisibility(View.VISIBLE);
        }

        try {
            initFloatActionButton();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setAccount(String account) {
        this.account = account;
    }

    /**
     * Sets the menu icon animation and the click handlers for the backdrop and the four menu
     * buttons. The icon shrinks to 20% in 50 ms, then grows back over 150 ms, and the image swap
     * happens at the start of the growth, while the icon is at its smallest.
     */
    void initFloatActionButton() {
        AnimatorSet set = new AnimatorSet();

        ObjectAnimator scaleOutX = ObjectAnimator.ofFloat(button_tool_menu.getMenuIconView(), "scaleX", 1.0f, 0.2f);
        ObjectAnimator scaleOutY = ObjectAnimator.ofFloat(button_tool_menu.getMenuIconView(), "scaleY", 1.0f, 0.2f);

        ObjectAnimator scaleInX = ObjectAnimator.ofFloat(button_tool_menu.getMenuIconView(), "scaleX", 0.2f, 1.0f);
        ObjectAnimator scaleInY = ObjectAnimator.ofFloat(button_tool_menu.getMenuIconView(), "scaleY", 0.2f, 1.0f);

        scaleOutX.setDuration(50);
        scaleOutY.setDuration(50);

        scaleInX.setDuration(150);
        scaleInY.setDuration(150);

        scaleInX.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (button_tool_menu == null) return;
                // An opened menu gets icon_features_s_he and a closed one icon_featuresnor_s_he,
                // judged at the moment the scale-in starts.
                button_tool_menu.getMenuIconView().setImageResource(button_tool_menu.isOpened()
                        ? R.drawable.icon_features_s_he : R.drawable.icon_featuresnor_s_he);
            }
        });

        set.play(scaleOutX).with(scaleOutY);
        // after(scaleOutX) starts the scale-in pair only when the 50 ms scale-out ends, about 200
        // ms in all; the overshoot interpolator with tension 2 applies to all four animators in
        // the set.
        set.play(scaleInX).with(scaleInY).after(scaleOutX);
        set.setInterpolator(new OvershootInterpolator(2));

        button_tool_menu.setIconToggleAnimatorSet(set);

        // iv_bg acts as a backdrop: isOpened is read before toggle flips the state, so the
        // backdrop shows when the menu is about to open and hides when it is about to close.
        button_tool_menu.setOnMenuButtonClickListener(v -> {
            boolean isOpened = button_tool_menu.isOpened();
            if (isOpened) {
                iv_bg.setVisibility(View.GONE);
            } else {
                iv_bg.setVisibility(View.VISIBLE);
            }
            button_tool_menu.toggle(true);
        });
        // The backdrop is visible only while the menu is open, so tapping it hides itself and
        // toggles the menu closed.
        iv_bg.setOnClickListener(v -> {
            iv_bg.setVisibility(View.GONE);
            button_tool_menu.toggle(true);
        });

        button_follow.setOnClickListener(v -> {
            // Before the first profile arrives mResult is null and the tap is ignored.
            // follow_state 0 requests 1, while 1 or any other value requests 0; the stored state
            // and icon change only when setFollowSuccess is called.
            if (mResult == null) return;
            mPresenter.setFollowState(getViewLifecycleOwner(), follow_state == 0 ? 1 : 0, account, mResult.getNickname());
        });

        button_black.setOnClickListener(v -> {
            // The current flag is sent along with the code; is_Black and the button's look change
            // only when PushSuccess is called.
            if (is_Black) {
                mPresenter.pushBlack(getViewLifecycleOwner(), account, "2", is_Black);
            } else {
                mPresenter.pushBlack(getViewLifecycleOwner(), account, "1", is_Black);
            }
        });


        button_report.setOnClickListener(v -> {
            try {
                // Report opens the web page first, then closes the menu and hides the backdrop;
                // those two steps run only if toReport did not throw.
                toReport();
                button_tool_menu.toggle(true);
                iv_bg.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        button_bill.setOnClickListener(v -> {
            try {
                Intent intent = new Intent(getContext(), BillActivity.class);
                // If no profile has loaded yet, mResult is null, the exception is caught and
                // printed, and no activity opens.
                intent.putExtra("send", mResult.getSend_diamonds());
                intent.putExtra("my", mResult.getMy_diamonds());
                intent.putExtra("all", mResult.getAll_diamonds());
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Builds the report URL from the C.WebUri.WEB_REPOTER format with the host's language, the
     * stored ACCESS_TOKEN, the viewed account and the current time in milliseconds, in that order.
     * The host activity must be a MyAbsBaseActivity, or the cast throws.
     */
    private void toReport() {
        Intent intent = new Intent(getContext(), LoadWebActivity.class);
        intent.putExtra("EXTRA_LAOD_WEB_URI", String.format(C.WebUri.WEB_REPOTER, ((MyAbsBaseActivity) getActivity()).reaschLanguage(), SpUtil.getStringValue("ACCESS_TOKEN", ""), account, System.currentTimeMillis()));
        intent.putExtra("EXTRA_LAOD_WEB_URI_TITLE", getResources().getString(R.string.infor_jubao));
        startActivity(intent);
    }

    /**
     * Left empty; loading is driven by onResume and onHiddenChanged instead.
     */
    @Override
    protected void loadData() {
    }

    /**
     * Fills the header from a profile result and keeps it in mResult for the click handlers. It
     * touches the header views and loopImageFragment, so it must run after initViews.
     */
    @Override
    public void setInforData(InforResult result) {

        mResult = result;
        ImageLoaderLogic.Companion.getLoader()
                .load(result.getPic_head_high(), R.drawable.icon_default)
                .fit()
                .transform(ImageLoaderLogic.Companion.getCircleTransformation())
                .into(head);
        tv_id.setText(String.format(getString(R.string.id), result.getAccount()));
        tv_name.setText(result.getNickname());
        // A null or empty signature falls back to the default signature string.
        tv_info.setText(result.getSignature() == null || result.getSignature().isEmpty() ? getString(R.string.signature) : result.getSignature());
        tv_level.setText(String.valueOf(result.getLevel()));
        tv_follow.setText(String.valueOf(result.getFollow()));
        tv_fans.setText(String.valueOf(result.getFans()));
        int state = result.getState();
        // Only state 4 shows the live_on icon; it is the same value that click requires before
        // entering the room.
        if (state == 4) {
            iv_state.setImageResource(R.drawable.live_on);
        } else {
            iv_state.setImageResource(R.drawable.live_off);
        }


        // A null or empty head URL removes the avatar border and loads the default icon through
        // Glide; otherwise Glide loads the URL into the same head view that the loader call above
        // targets.
        if (result.getPic_head_high() == null || result.getPic_head_high().isEmpty()) {
            head.setBorderWidth(0);
            Glide.with(getContext()).load(R.drawable.icon_default).into(head);
        } else {
            Glide.with(getContext()).load(result.getPic_head_high()).into(head);
        }

        Logs.d("image", "getPic_head_high(): " + result.getPic_head_high());

        mTarget = ImageLoaderLogic.Companion.getBlurryTarget(bg_blur);
        // A null URL leaves bg_blur as it was, although mTarget has already been replaced.
        if (result.getPic_head_high() != null) {
            ImageLoaderLogic.Companion.getLoader().load(Uri.parse(result.getPic_head_high()))
                    .into(mTarget);
        }

        // 相簿
        if (result.getPhoto_list() != null) {
            // Photo URLs are copied in list order into the pager's image page; a null photo list
            // leaves the previous images in place.
            ArrayList<String> urlList = new ArrayList<>();
            for (int i = 0; i < result.getPhoto_list().size(); i++) {
                urlList.add(result.getPhoto_list().get(i).getUrl());
            }
            loopImageFragment.setImages(urlList);
        }


        // Reusing the two callbacks makes the blacklist and follow buttons reflect the loaded
        // profile before any tap.
        PushSuccess(result.isBlack_state());
        setFollowSuccess(result.getFollow_state());
    }

    @Override
    public void setFollowSuccess(int state) {
        follow_state = state;
        if (state == 0) {
            button_follow.setImageResource(R.drawable.icon_likenor_s_he);
        } else if (state == 1) {
            button_follow.setImageResource(R.drawable.icon_like_s_he);
        } else {
            button_follow.setImageResource(R.drawable.icon_like_s_he);
        }
    }

    @Override
    public void PushSuccess(boolean black) {
        is_Black = black;
        if (!black) {
            button_black.setImageResource(R.drawable.icon_black_s_he);
            button_black.setColorNormal(getResources().getColor(R.color.colorWhite));
            button_black.setColorPressed(getResources().getColor(R.color.colorWhite));
            button_black.setColorRipple(getResources().getColor(R.color.colorWhite));
        } else {
            button_black.setImageResource(R.drawable.icon_blackok_s_he);
            button_black.setColorNormal(getResources().getColor(R.color.title_text));
            button_black.setColorPressed(getResources().getColor(R.color.title_text));
            button_black.setColorRipple(getResources().getColor(R.color.title_text));
        }
    }

    @Override
    public void onVipPasswordSuccess() {
        goToPlayRoom();
    }

    @Override
    public void showPwdMsg(String msg) {
        ToastUtil.show(msg);
    }

    /**
     * Latest profile from setInforData; it stays null until the first result, so several handlers
     * either return early or throw inside a try block while it is null.
     */
    InforResult mResult;

    /**
     * Dispatches taps by view id: follow and fans lists, the level web page, profile editing, the
     * live-state icon and back; any other id is ignored.
     */
    public void click(View v) {
        switch (v.getId()) {
            case R.id.ll_follow:
                startInfoListActivity("2");
                break;
            case R.id.ll_fans:
                startInfoListActivity("1");
                break;
            case R.id.ll_level:
                try {
                    Intent intent = new Intent(getContext(), LoadWebActivity.class);
                    // The rank URL is formatted from language, stored access token and current
                    // time; like toReport it casts the host to MyAbsBaseActivity, and any failure
                    // is printed and ignored.
                    String webUrl = String.format(C.WebUri.WEB_RANK, ((MyAbsBaseActivity)getActivity()).reaschLanguage(), SpUtil.getStringValue("ACCESS_TOKEN", ""), System.currentTimeMillis());
                    intent.putExtra("EXTRA_LAOD_WEB_URI", webUrl);
                    intent.putExtra("EXTRA_LAOD_WEB_URI_TITLE", getResources().getString(R.string.infor_level));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ic_edit:
                try {
                    // Editing opens only when the loaded profile's account equals the account
                    // shown; a null mResult throws inside the try and nothing happens.
                    if (mResult.getAccount().equals(account)) {
                        WKRouter.go("EDIT_INFOR", new ExtraData("EXTRA_INFOR", mResult).build());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.state:
                // Checks run in order: profile loaded with state 4; not one's own room, which
                // shows a toast; live_id not equal to C.IN_ROOM_LIVE_ID, which instead brings
                // PlayActivity forward with CLEAR_TOP and SINGLE_TOP; and C.IS_PUBLISH false. For
                // example, another user's state-4 profile with a different live_id, IS_PUBLISH
                // false and live_type 2 goes straight to goToPlayRoom.
                if (mResult == null || mResult.getState() != 4) {
                    return;
                }

                if (mResult.getAccount().equals(SpUtil.getStringValue("ACCOUNT", ""))) {
                    if (getContext() != null) {
                        Toast.makeText(getContext(), R.string.forbid_self_live_room, Toast.LENGTH_LONG).show();
                    }
                    return;
                } else if (C.IN_ROOM_LIVE_ID == mResult.getLive_id()) {
                    Intent intent = new Intent(getContext(), PlayActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    return;
                }

                if (C.IS_PUBLISH) {
                    ToastUtil.show(R.string.living_not_to_other_live);
                    return;
                }

                // Live type 11 asks for a password unless PwdLiveUtil.isEnd reports true for this
                // live id; the dialog's confirm passes the password to checkEnterPrivilege, and
                // onVipPasswordSuccess is the path that then enters the room.
                if (mResult.getLive_type() == 11) {
                    if (PwdLiveUtil.isEnd(mResult.getLive_id())) {

                        goToPlayRoom();

                    } else {

                        // Without a FragmentManager no dialog opens and the tap does nothing.
                        if (getFragmentManager() != null) {
                            VipLivePassDialogFragment vipLivePassDialogFragment = new VipLivePassDialogFragment();
                            vipLivePassDialogFragment.setLive_id(mResult.getLive_id());
                            vipLivePassDialogFragment.setHome(false);
                            vipLivePassDialogFragment.setOnConfirmClick(password -> {
                                mPresenter.checkEnterPrivilege(getViewLifecycleOwner(), mResult.getLive_id(), password);
                                return null;
                            });
                            vipLivePassDialogFragment.show(getFragmentManager(), "VIP");
                        }

                    }
                    return;
                }

                goToPlayRoom();

                break;
            case R.id.bt_back:
                if (getActivity() != null) {
                    getActivity().finish();
                }
                break;
        }
    }

    /**
     * Builds the two pages in tab order: a UserHomePageListFragment with list type 3, then a new
     * LoopImageFragment kept in the field. It reads account only at this point, so a later
     * setAccount does not reach the list page.
     */
    void initViewPager() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        UserHomePageListFragment userAppearancePageListFragment = new UserHomePageListFragment();
        userAppearancePageListFragment.setList_type(3);
        userAppearancePageListFragment.setAccount(account);
        loopImageFragment = new LoopImageFragment();
        fragments.add(userAppearancePageListFragment);
        fragments.add(loopImageFragment);
        // The child fragment manager makes both pages children of this fragment.
        MyFragmentPagerAdapter adpter = new MyFragmentPagerAdapter(getChildFragmentManager(), fragments);
        pager.setAdapter(adpter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUserDate(UpdateUserDataEvent event) {
        switch (event.getType()) {
            case 0:
                tv_name.setText(event.getInfor());
                break;

            case 4:
                ImageLoaderLogic.Companion.getLoader()
                        .load(SpUtil.getStringValue("HEAD_LOW_URL", ""), R.drawable.icon_default)
                        .fit()
                        .transform(ImageLoaderLogic.Companion.getCircleTransformation())
                        .into(head);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the EventBus subscription made in initViews.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Both visibility hooks reload the profile whenever the fragment is visible and attached,
        // so returning to it refreshes the data.
        if (!hidden && isAdded()) {
            mPresenter.getInforData(getViewLifecycleOwner(), account);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden() && isAdded()) {
            mPresenter.getInforData(getViewLifecycleOwner(), account);
        }
    }



    /**
     * Copies room fields from mResult into a LiveItemBean and opens the player; it needs a
     * non-null mResult. It returns early if both stream URLs are null or empty and sets only the
     * non-empty ones, so an empty rtmp URL with a set flv URL yields an item carrying only the flv
     * URL.
     */
    private void goToPlayRoom() {

        LiveItemBean liveItemBean = new LiveItemBean();
        liveItemBean.setAccount(mResult.getAccount());
        liveItemBean.setNickname(mResult.getNickname());
        liveItemBean.setPic_head_low(mResult.getPic_head_low());
        liveItemBean.setLive_id(mResult.getLive_id());
        liveItemBean.setLive_stream_id(mResult.getLive_stream_id());
        String rtmp_url = mResult.getLive_rtmp_url();
        String flv_url = mResult.getLive_flv_url();


        if (TextUtils.isEmpty(rtmp_url) && TextUtils.isEmpty(flv_url)){

            return;
        }


        if (flv_url != null && !TextUtils.isEmpty(flv_url)) {
            liveItemBean.setLive_flv_url(flv_url);
        }

        if (rtmp_url != null && !TextUtils.isEmpty(rtmp_url)) {
            liveItemBean.setLive_rtmp_url(rtmp_url);
        }


        liveItemBean.setLive_type(mResult.getLive_type());
        liveItemBean.setStore_id(mResult.getStore_id());
        liveItemBean.setIs_horizontal(mResult.is_horizontal());

        try {
            // With C.IN_ROOM true it starts PlayActivity directly, otherwise it goes through the
            // PLAY_LIVE route; both pass the item with a live time of 0. Then a switchLiveEvent
            // with the same room fields is posted, and any exception skips the remaining steps and
            // is printed.
            if (C.IN_ROOM) {
                Intent intent = new Intent(getContext(), PlayActivity.class);
                intent.putExtra("EXTRA_PLAY_LIST_ITEM_INFO", liveItemBean);
                intent.putExtra("EXTRA_INFOR_LIVE_TIME", 0);
                startActivity(intent);
            } else {
                WKRouter.go("PLAY_LIVE",
                        new ExtraData("EXTRA_PLAY_LIST_ITEM_INFO", liveItemBean)
                                .add("EXTRA_INFOR_LIVE_TIME", 0)
                                .build()
                );
            }
            EventBus.getDefault().post(new switchLiveEvent(mResult.getLive_id(), mResult.getLive_stream_id(), mResult.getPic_head_high(), 0, mResult.is_horizontal(), mResult.getAccount()));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * <p>
     * 打开信息列表
     * </p>
     *
     * @param type 2关注，1粉丝
     */
    private void startInfoListActivity(String type) {
        // The viewed account goes along, so the list belongs to that user rather than necessarily
        // to the signed-in one.
        Bundle arg = new Bundle();
        arg.putString("EXTRA_INFOR_LIST_TYPE", type);
        arg.putString("EXTRA_INFOR_LIST_ACCOUNT", account);
        ActivityExtKt.startActivity(this, InforListActivity.class, arg);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_info_fragment;
    }


}
