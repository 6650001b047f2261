/*
 * Drives two overlays in a live room: a pair of gift combo slots and a queued banner that shows
 * one user at a time. Gift beans enter through showComboGiftAnim, which picks a slot by sender
 * account and passes the bean to showCombo1 or showCombo2. Each slot slides in and shows an "X"
 * count, and a runnable posted on the shared handler later fades it out and frees the slot. User
 * beans enter through addCommonUserList, and the banner animation's end callback drains the queue.
 * The gift slot views must be bound before initViews runs, initCOmmonUser must run before users
 * are queued, and orientation events move both slots through their bottom margins.
 */
package com.dormero.liveapp.ui.liveroom.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dormero.liveapp.App;
import com.dormero.liveapp.C;
import com.dormero.liveapp.R;
import com.dormero.liveapp.bean.event.PlayerSwitchScreenEvent;
import com.dormero.liveapp.bean.push.ImBean;
import com.dormero.liveapp.common.base.MyAbsBaseFragment;
import com.dormero.liveapp.logic.imageloader.ImageLoaderLogic;
import com.dormero.liveapp.util.Util;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import vellenor.lib.utils.LogUtils;

public abstract class BaseAnimFragment extends MyAbsBaseFragment {

    /**
     * Shared by both slot hide timers and the banner drain step, so onDestroy and switchRoom can
     * cancel all of them in one place.
     */
    protected Handler mHandler = new Handler();

    protected FrameLayout mAnimBaseFl;
    protected boolean isShowAnim = false;
    /**
     * Used only when both slots hold other senders: false sends the next new sender to slot two,
     * true sends it to slot one, and each use flips it.
     */
    protected boolean isShowBean ;
    /**
     * Sender shown in slot one, or null when the slot is free; the fade-out end callback sets it
     * back to null.
     */
    public ImBean mBeanOne;
    public ImBean mBeanTwo;
    /**
     * Combo count label for slot one; it is reset to X1 whenever the slot hides.
     */
    public TextView tv_continue_anim;
    public TextView tv_continue_anim2;

    private ImageView mIv_head;
    View ll_gift_anim;
    View ll_gift_anim2;
    private int screenWidth, screenHeight;
    private TextView tv_play_seer;
    private TextView tv_play_seer2;
    private ImageView pub_mine_iv;
    private ImageView pub_mine_iv2;
    private ImageView icon_gift;
    private ImageView icon_gift2;
    private TextView tv_chat_pub_info;
    private TextView tv_chat_pub_info2;
    /**
     * Each slot loads its own instance of the same resource, so the two count labels can pulse
     * independently.
     */
    private Animation animComboBig2Small;
    private Animation animComboBig2Small2;
    private TranslateAnimation animLeftIn;
    private TranslateAnimation animLeftIn2;
    RelativeLayout rl_anim_gift1;
    RelativeLayout rl_anim_gift2;

    /**
     * Reads the display size, then builds the combo animations; the gift slot views must already
     * be bound here because initComboView looks up children inside them.
     */
    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        //获取屏幕的尺寸
        WindowManager windowManager = getActivity().getWindowManager();
        screenWidth = windowManager.getDefaultDisplay().getWidth();
        screenHeight = windowManager.getDefaultDisplay().getHeight();
        initComboView();
    }


    /**
     * Finds the children of both slots, which share the same layout ids, and builds each slot's
     * entry slide, count pulse, fade-out set and hide runnable. Slot two gets separate animation
     * objects throughout so the slots never share timing state. When C.isLandSpace is false the
     * slots start at the horizontalAnim margins.
     */
    private void initComboView() {

        tv_play_seer = (TextView) ll_gift_anim.findViewById(R.id.pub_tv_seer);
        pub_mine_iv = (ImageView) ll_gift_anim.findViewById(R.id.pub_mine_iv);
        icon_gift = (ImageView) ll_gift_anim.findViewById(R.id.icon_gift);
        tv_chat_pub_info = (TextView) ll_gift_anim.findViewById(R.id.tv_chat_pub_info);
        tv_continue_anim = (TextView) ll_gift_anim.findViewById(R.id.tv_continue_anim);
        tv_play_seer2 = (TextView) ll_gift_anim2.findViewById(R.id.pub_tv_seer);
        pub_mine_iv2 = (ImageView) ll_gift_anim2.findViewById(R.id.pub_mine_iv);
        icon_gift2 = (ImageView) ll_gift_anim2.findViewById(R.id.icon_gift);
        tv_chat_pub_info2 = (TextView) ll_gift_anim2.findViewById(R.id.tv_chat_pub_info);
        tv_continue_anim2 = (TextView) ll_gift_anim2.findViewById(R.id.tv_continue_anim);
        // Fade-out for slot one: the view moves up 150 px while alpha goes from 1 to 0, both over
        // 1000 ms because the set's duration is pushed down to its children.
        TranslateAnimation animation=new TranslateAnimation(0,0,0,-150);
        AlphaAnimation animation2=new AlphaAnimation(1,0);
        set = new AnimationSet(true);
        set.addAnimation(animation);
        set.addAnimation(animation2);
        set.setDuration(1000);
        // Entry slide from 200 px left of the laid-out position over 500 ms; fillAfter holds the
        // end position.
        animLeftIn=new TranslateAnimation(-200,0,0,0);
        animLeftIn.setDuration(500);
        animLeftIn.setFillAfter(true);
        animComboBig2Small = AnimationUtils.loadAnimation(App.mApp.getCurrentActivity(), R.anim.big_2_small);
        animComboBig2Small2 = AnimationUtils.loadAnimation(App.mApp.getCurrentActivity(), R.anim.big_2_small);
        animLeftIn2 = new TranslateAnimation(-200, 0, 0, 0);
        animLeftIn2.setDuration(500);
        animLeftIn2.setFillAfter(true);

        TranslateAnimation animation3=new TranslateAnimation(0,0,0,-150);
        AlphaAnimation animation4=new AlphaAnimation(1,0);
        set2 = new AnimationSet(true);
        set2.addAnimation(animation3);
        set2.addAnimation(animation4);
        set2.setDuration(1000);
        // Hide timer for slot one, posted by showCombo1. When the fade ends, the slot is hidden,
        // its label goes back to X1 and mBeanOne is cleared, which lets showComboGiftAnim give the
        // slot to a new sender.
        runnable = new Runnable() {
            @Override
            public void run() {
                // unbind sets this view to null, so a post that runs after unbinding returns
                // without touching views.
                if(ll_gift_anim == null){return;}
                ll_gift_anim.startAnimation(set);
                set.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        ll_gift_anim.setVisibility(View.GONE);
                        // After clearAnimation, getAnimation returns null, so the next showCombo1
                        // call takes the slide-in path.
                        ll_gift_anim.clearAnimation();
                        tv_continue_anim.setText("X1");
                        mBeanOne = null;
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        };
        // Same hide sequence for slot two, posted by showCombo2; it clears mBeanTwo.
        runnable2 = new Runnable() {
            @Override
            public void run() {
                if(ll_gift_anim2 == null){return;}
                ll_gift_anim2.startAnimation(set2);
                set2.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        ll_gift_anim2.setVisibility(View.GONE);
                        ll_gift_anim2.clearAnimation();
                        tv_continue_anim2.setText("X1");
                        mBeanTwo = null;
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        };

        if(!C.isLandSpace){
            horizontalAnim();
        }
    }

    /**
     * Anchors both slots to the bottom of their parent: slot one 210 dp up and slot two 150 dp up,
     * which keeps slot one 60 dp higher. It runs at start when C.isLandSpace is false, and for any
     * orientation event whose value is not 0.
     */
    public void horizontalAnim() {
        RelativeLayout.LayoutParams layout_pram = new RelativeLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layout_pram.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layout_pram.bottomMargin = UIUtil.dip2px(getContext(), 210);
        rl_anim_gift1.setLayoutParams(layout_pram);

        RelativeLayout.LayoutParams layout_pram2 = new RelativeLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layout_pram2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layout_pram2.bottomMargin = UIUtil.dip2px(getContext(), 150);
        rl_anim_gift2.setLayoutParams(layout_pram2);
    }

    /**
     * Same anchoring with larger margins, 250 dp and 190 dp, keeping the 60 dp gap; used when the
     * orientation event reports 0.
     */
    private void verticalAnim() {

        RelativeLayout.LayoutParams layout_pram = new RelativeLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layout_pram.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layout_pram.bottomMargin = UIUtil.dip2px(getContext(), 250);
        rl_anim_gift1.setLayoutParams(layout_pram);

        RelativeLayout.LayoutParams layout_pram2 = new RelativeLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layout_pram2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layout_pram2.bottomMargin = UIUtil.dip2px(getContext(), 190);
        rl_anim_gift2.setLayoutParams(layout_pram2);
    }


    /**
     * Creates the user queue and finds the banner views in the given root, so it must run before
     * addCommonUserList. The set raises the banner from 300 px below over 500 ms, then at 1000 ms
     * slides it 300 px up over 500 ms with deceleration. A banner therefore lasts about 1500 ms,
     * and fillAfter holds the final offset until the end callback hides it.
     */
    protected void initCOmmonUser(View view) {
        mCommon_user_list = new ArrayList<>();
        mTv_name = (TextView) view.findViewById(R.id.tv_common_user_name);
        mIv_head = (ImageView) view.findViewById(R.id.iv_common_user_head);
        mCommon_user_anim = (RelativeLayout) view.findViewById(R.id.common_user_anim_ll);
        mAnimationSet = new AnimationSet(true);
        TranslateAnimation translate = new TranslateAnimation(0, 0, 300, 0);
        translate.setDuration(500);
        TranslateAnimation translate2 = new TranslateAnimation(0, 0, 0, -300);
        translate2.setDuration(500);
        translate2.setStartOffset(1000);
        translate2.setInterpolator(new DecelerateInterpolator(2));
        mAnimationSet.addAnimation(translate);
        mAnimationSet.addAnimation(translate2);
        mAnimationSet.setFillAfter(true);

        // Posted 100 ms after each banner ends. Passing null adds nothing, so the call only shows
        // the next queued user, or hides the banner when the queue is empty.
        mAddCommonUserListRunnable = new Runnable() {
            @Override
            public void run() {
                addCommonUserList(null);
            }
        };

        mAnimationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // addCommonUserList also sets this before starting, so a bean queued before this
                // callback fires waits in the list.
                isShowCOmmonUserAinm = true;
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                mCommon_user_anim.setVisibility(View.VISIBLE);
                LogUtils.d("111  监听 开始 动画  " + isShowCOmmonUserAinm);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Clearing the flag and the animation lets the next startAnimation run from its
                // beginning; the drain step is posted to run later rather than called from inside
                // this callback.
                isShowCOmmonUserAinm = false;
                mCommon_user_anim.setVisibility(View.GONE);
                mCommon_user_anim.clearAnimation();
                mCommon_user_anim.invalidate();
                mHandler.postDelayed(mAddCommonUserListRunnable, 100);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mCommon_user_anim.setAnimation(mAnimationSet);
    }

    /**
     * Appends a non-null bean, then shows the head of the queue if no banner is running. Example:
     * while A is showing, adding B and C only queues them; each end callback drains one, so B and
     * then C appear in order.
     */
    public void addCommonUserList(ImBean imBean) {
        if (imBean != null) {
            mCommon_user_list.add(imBean);
        }
        if (mCommon_user_list == null || mCommon_user_list.size() == 0) {
            LogUtils.d("  continue ", "run: continue ");
            mCommon_user_anim.setVisibility(View.GONE);
            return;
        }
        // The flag is set before starting, so a second call made before the animation begins only
        // queues its bean.
        if (!isShowCOmmonUserAinm) {
            isShowCOmmonUserAinm = true;
            showCommonUserAnim(mCommon_user_list.get(0));
            mCommon_user_list.remove(0);
        }

    }

    /**
     * Fills in the name and the circle-cropped head image, then restarts the shared set on the
     * banner; the caller removes the bean from the queue.
     */
    private void showCommonUserAnim(ImBean mImBean) {
        mTv_name.setText(mImBean.nickname);
        String pic_head_low = mImBean.pic_head_low;
        ImageLoaderLogic.Companion.getLoader().load(pic_head_low)
                .transform(ImageLoaderLogic.Companion.getCircleTransformation()).into(mIv_head);
        if (mAnimationSet != null) {
            LogUtils.d("111  开始动画   mCommon_user_list.size  " + mCommon_user_list.size());
            mCommon_user_anim.startAnimation(mAnimationSet);
        }

    }

    private boolean isShowCOmmonUserAinm;
    private Runnable mAddCommonUserListRunnable;
    private ArrayList<ImBean> mCommon_user_list;
    private RelativeLayout mCommon_user_anim;
    private TextView mTv_name;
    private AnimationSet mAnimationSet;

    /**
     * Cancels the three runnables this class posts, so no hide or drain step runs after the
     * fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacks(runnable2);
        mHandler.removeCallbacks(runnable);
        mHandler.removeCallbacks(mAddCommonUserListRunnable);
    }

    /**
     * Routes a gift bean to a slot. A sender already in a slot keeps that slot; a bean whose
     * count_num is lower than the one shown is dropped as stale, and an equal count is shown
     * again. A new sender takes slot one if it is free, otherwise slot two. Example: both slots
     * hold other senders and isShowBean is false, so the flag becomes true and slot two is
     * replaced; the next new sender replaces slot one.
     */
    public void showComboGiftAnim(ImBean bean) {
        if (mBeanOne != null && mBeanOne.account.equals(bean.account)) {
            if (mBeanOne.count_num > bean.count_num) {
                return;
            }
            mBeanOne = bean;
            showCombo1(bean);
        } else if (mBeanTwo != null && mBeanTwo.account.equals(bean.account)) {
            if (mBeanTwo.count_num > bean.count_num) {
                return;
            }
            mBeanTwo = bean;
            showCombo2(bean);
        }else{
            // After a replacement both beans are non-null, so the null checks below do nothing.
            if(mBeanOne != null && mBeanTwo != null){
                if(isShowBean){
                    isShowBean = !isShowBean;
                    mBeanOne = bean;
                    showCombo1(bean);
                }else{
                    isShowBean = !isShowBean;
                    mBeanTwo = bean;
                    showCombo2(bean);
                }
            }
            if (mBeanOne == null) {
                mBeanOne = bean;
                showCombo1(bean);
            }else if(mBeanTwo == null){
                mBeanTwo = bean;
                showCombo2(bean);
            }
        }
    }




    private AnimationSet set;
    private AnimationSet set2;

    private Runnable runnable;
    private Runnable runnable2;

    /**
     * Refreshes slot one with the bean and restarts its hide timer, cancelling the pending hide
     * first so the slot does not fade mid-update. The gift image loads only when its URL is
     * non-empty; the head image always loads. An already-visible slot hides 3000 ms after this
     * call. Example: X3 is showing and X5 arrives, so the label becomes X5 and the slot hides 3000
     * ms later unless another update comes.
     */
    private void showCombo1(final ImBean bean) {
        mHandler.removeCallbacks(runnable);
        if (App.mApp == null) {
            return;
        }
        String pic_url = bean.gift_img;
        if (!Util.isNullOrEmpty(pic_url)) {
            ImageLoaderLogic.Companion.getLoader().load(pic_url).into(icon_gift);
        }
        tv_play_seer.setText(bean.nickname);
        tv_chat_pub_info.setText(App.mApp.getString(R.string.live_send_gif) + bean.gift_name);
        String pic_head_low = bean.pic_head_low;
        ImageLoaderLogic.Companion.getLoader().load(pic_head_low).transform(ImageLoaderLogic.Companion.getCircleTransformation()).into(pub_mine_iv);

        // No animation attached, or the dismiss fade still attached, means the slot is hidden or
        // leaving. Slide it in, then show the count and start a 4000 ms timer.
        if(ll_gift_anim.getAnimation() == null || ll_gift_anim.getAnimation() == set){
            ll_gift_anim.setVisibility(View.VISIBLE);
            ll_gift_anim.setAnimation(animLeftIn);
            animLeftIn.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // A bean that arrives during the slide takes the else branch and posts a 3000
                    // ms hide; removing it here leaves a single timer.
                    mHandler.removeCallbacks(runnable);
                    tv_continue_anim.setText("X" + bean.count_num);
                    mHandler.postDelayed(runnable, 4000);
                    tv_continue_anim.startAnimation(animComboBig2Small);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            animLeftIn.start();
        }else{
            mHandler.removeCallbacks(runnable);
            tv_continue_anim.setText("X" + bean.count_num);
            mHandler.postDelayed(runnable, 3000);
            tv_continue_anim.startAnimation(animComboBig2Small);
        }
    }


    /**
     * Same as showCombo1 for slot two, using the second set of views, animations, runnable2 and
     * set2.
     */
    private void showCombo2(final ImBean bean) {
        mHandler.removeCallbacks(runnable2);
        if (App.mApp == null) {
            return;
        }
        String pic_url = bean.gift_img;
        if (!Util.isNullOrEmpty(pic_url)) {
            ImageLoaderLogic.Companion.getLoader().load(pic_url).into(icon_gift2);
        }

        String pic_head_low = bean.pic_head_low;
        ImageLoaderLogic.Companion.getLoader().load(pic_head_low).transform(ImageLoaderLogic.Companion.getCircleTransformation()).into(pub_mine_iv2);
        tv_play_seer2.setText(bean.nickname);
        tv_chat_pub_info2.setText(App.mApp.getString(R.string.live_send_gif) + bean.gift_name);
        // Same entry test as slot one: no animation, or the fade-out still attached, means the
        // slot is hidden or leaving.
        if(ll_gift_anim2.getAnimation() == null || ll_gift_anim2.getAnimation() == set2){
            ll_gift_anim2.setVisibility(View.VISIBLE);
            ll_gift_anim2.setAnimation(animLeftIn2);
            animLeftIn2.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mHandler.removeCallbacks(runnable2);
                    tv_continue_anim2.setText("X" + bean.count_num);
                    mHandler.postDelayed(runnable2, 4000);
                    tv_continue_anim2.startAnimation(animComboBig2Small2);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            animLeftIn2.start();
        }else{
            mHandler.removeCallbacks(runnable2);
            tv_continue_anim2.setText("X" + bean.count_num);
            mHandler.postDelayed(runnable2, 3000);
            tv_continue_anim2.startAnimation(animComboBig2Small2);
        }
    }

    /**
     * EventBus delivers this on the main thread. Orientation value 0 selects the verticalAnim
     * margins; any other value selects the horizontalAnim ones.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void playerSwitchScreenEvent(PlayerSwitchScreenEvent playerSwitchScreenEvent) {
        int cc = playerSwitchScreenEvent.getCurrentOrientation();
        if (cc == 0) {
            verticalAnim();
        } else {
            horizontalAnim();
        }
    }


    /**
     * Cancels pending hide and drain posts without destroying the fragment. Each runnable stays
     * null until its init method has run, hence the null checks.
     */
    public void switchRoom() {
        if(runnable2!= null){
            mHandler.removeCallbacks(runnable2);
        }
        if(runnable!= null){
            mHandler.removeCallbacks(runnable);
        }
        if(mAddCommonUserListRunnable!= null){
            mHandler.removeCallbacks(mAddCommonUserListRunnable);
        }
    }
}
