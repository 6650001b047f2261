/*
 * Plays a short entrance banner, with a name and a round avatar, for one user at a time inside a
 * FrameLayout. Incoming ImBeans wait in a list, and when no banner is playing the first one is
 * shown. The banner slides up 200 px into place over 500 ms, holds, then slides up another 200 px
 * with deceleration. When the set ends, a Runnable posted on the handler calls
 * addCommonUserList(null), which shows the next user or hides the banner when the list is empty.
 * isShowCOmmonUserAinm stops banners from overlapping, and viewDestroy stops the cycle.
 */
package com.dormero.liveapp.ui.liveroom.anim;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dormero.liveapp.App;
import com.dormero.liveapp.R;
import com.dormero.liveapp.bean.push.ImBean;
import com.dormero.liveapp.logic.imageloader.ImageLoaderLogic;

import java.util.ArrayList;

import vellenor.lib.utils.LogUtils;

public class CommUserAnim {
    /**
     * True while a banner is animating; addCommonUserList starts a new one only when this is
     * false.
     */
    private boolean  isShowCOmmonUserAinm  = false;
    private TextView mTv_name;
    private ImageView mIv_head;
    private RelativeLayout mCommon_user_anim;
    /**
     * Bound to the looper of the thread that constructs this object, which must have one; every
     * delayed advance runs there.
     */
    protected       Handler           mHandler                 = new Handler();
    private AnimationSet mAnimationSet;
    private Runnable     mAddCommonUserListRunnable;
    private         ArrayList<ImBean> mCommon_user_list        = new ArrayList<>();

    public CommUserAnim(FrameLayout animBaseFl) {
        View view = LayoutInflater.from(App.mApp.getCurrentActivity()).inflate(R.layout.comm_user_anim, null);
        mTv_name = (TextView) view.findViewById(R.id.tv_common_user_name);
        mIv_head = (ImageView) view.findViewById(R.id.iv_common_user_head);
        mCommon_user_anim = (RelativeLayout) view.findViewById(R.id.common_user_anim_ll);
        // Passing false lets each part keep its own interpolator instead of sharing the set's.
        mAnimationSet = new AnimationSet(false);

        //参数1:fromXDelta 这个参数表示动画开始的点离当前View X坐标上的差值
        //参数2:toXDelta, 这个参数表示动画结束的点离当前View X坐标上的差值
        //参数3:fromYDelta 这个参数表示动画开始的点离当前View Y坐标上的差值
        //参数4:toYDelta 这个参数表示动画结束的点离当前View Y坐标上的差值
        TranslateAnimation animation1 = new TranslateAnimation(0.0f, 0.0f, 200.0f, 0.0f);
        animation1.setDuration(500);
        // With the 1000 ms offset, the exit starts 500 ms after the entry ends and finishes 1500
        // ms after the set begins.
        TranslateAnimation animation2 = new TranslateAnimation(0.0f, 0.0f, 0.0f, -200.0f);
        animation2.setDuration(500);
        animation2.setStartOffset(1000);
        //减速插值器
        animation2.setInterpolator(new DecelerateInterpolator(2.0f));
        mAnimationSet.addAnimation(animation1);
        mAnimationSet.addAnimation(animation2);
        mAnimationSet.setFillAfter(true);

        // Passing null adds no bean and only advances to the next waiting user.
        mAddCommonUserListRunnable = new Runnable() {
            @Override
            public void run() {
                addCommonUserList(null);
            }
        };

        // The banner view is attached once and reused for every user.
        animBaseFl.addView(view);
    }

    /**
     * A null bean means "advance" and comes from the runnable. For example, two beans that arrive
     * while a banner plays are queued, each end shows the next one, and after the last ends the
     * empty list hides the banner.
     */
    public void addCommonUserList(ImBean bean) {
        if (bean != null ) {
            mCommon_user_list.add(bean);
        }
        if (mCommon_user_list == null || mCommon_user_list.size() == 0) {
            LogUtils.d(" 1111 continue ","run: continue " );
            mCommon_user_anim.setVisibility(View.INVISIBLE);
        } else {
            if(!isShowCOmmonUserAinm){
                showCommonUserAnim(mCommon_user_list.get(0));
                // A bean is removed only after it is handed to the animation, so the list holds
                // just the users still waiting.
                mCommon_user_list.remove(0);
            }
        }
    }

    private void showCommonUserAnim(ImBean imBean) {
        mCommon_user_anim.clearAnimation();
        mCommon_user_anim.invalidate();
        // Cancels any pending advance so an old post cannot cut into the banner that is starting
        // now.
        if (mAddCommonUserListRunnable != null) {
            mHandler.removeCallbacks(mAddCommonUserListRunnable);
        }
        // A null bean still plays the animation, showing the previous name and avatar.
        if (imBean != null) {
            mTv_name.setText(imBean.nickname);
            ImageLoaderLogic.Companion.getLoader().load(imBean.pic_head_low).transform(ImageLoaderLogic.Companion.getCircleTransformation()).into(mIv_head);
        }
        mCommon_user_anim.setAnimation(mAnimationSet);
        if(mAnimationSet!=null){
            mAnimationSet.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    isShowCOmmonUserAinm = true;
                    mCommon_user_anim.setVisibility(View.VISIBLE);
                    LogUtils.d("111  监听 开始 动画  "+ isShowCOmmonUserAinm);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    isShowCOmmonUserAinm = false;
                    LogUtils.d("111  监听 end 动画  "+ isShowCOmmonUserAinm);
                    mCommon_user_anim.setVisibility(View.INVISIBLE);
                    // The 10 ms delay moves the next step out of the end callback and onto the
                    // handler.
                    mHandler.postDelayed(mAddCommonUserListRunnable, 10);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
        // Set before startAnimation so a call that arrives before onAnimationStart fires does not
        // start a second banner.
        isShowCOmmonUserAinm = true;
        mCommon_user_anim.startAnimation(mAnimationSet);
    }


    /**
     * Stops the current banner and any pending advance; queued users stay in the list, and the
     * next addCommonUserList call with a bean resumes the cycle.
     */
    public void viewDestroy(){
        LogUtils.d("111  viewDestroy " );
        mAnimationSet.cancel();
        mCommon_user_anim.setVisibility(View.INVISIBLE);
        mCommon_user_anim.clearAnimation();
        mCommon_user_anim.invalidate();
        mHandler.removeCallbacks(mAddCommonUserListRunnable);
        isShowCOmmonUserAinm = false;
    }
}
