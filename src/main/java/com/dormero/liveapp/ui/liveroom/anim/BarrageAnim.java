/*
 * Scrolls chat messages as barrage views across a FrameLayout, each sliding from the right edge
 * past the left edge over seven seconds at a random height. Every inflated view goes into a
 * first-in-first-out queue, and when an animation ends the oldest queued view is removed from the
 * layout. The vertical band used depends on the keyboard state passed to setSoftKeyBoard.
 * DestroyView and switchRoom empty both the queue and the layout. showAnim is the entry point and
 * unpacks an ImBean into showBarrageTwo.
 */
package com.dormero.liveapp.ui.liveroom.anim;

import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dormero.liveapp.App;
import com.dormero.liveapp.R;
import com.dormero.liveapp.bean.push.ImBean;
import com.dormero.liveapp.common.base.MyAbsBaseActivity;
import com.dormero.liveapp.logic.imageloader.ImageLoaderLogic;
import com.dormero.liveapp.util.DisplayUtil;
import com.dormero.liveapp.util.Logs;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Queue;
import java.util.Random;
import java.util.concurrent.LinkedBlockingQueue;

public class BarrageAnim {
    private int windowHeight;
    private int windowWidth;
    private WindowManager windowManager;
    private final FrameLayout animBaseFl;
    /**
     * Offset drawn for the previous message; the next draw is compared against it to push rows
     * apart.
     */
    private int mIRandomHeight;
    /**
     * Views currently on screen, oldest first; the end callback and the two clearing methods take
     * views from here.
     */
    private Queue<View> mBarrageViewQueue = new LinkedBlockingQueue<>();
    /**
     * 键盘隐藏
     */
    public static final  int hideSoftKeyBoard   = 4;
    /**
     * 键盘显示
     */
    public static final  int showSoftKeyBoard    = 5;

    private int height ;  //弹幕可用区域的高度，随键盘状态变化
    private int softKeybardHeight;
    private final Random          mRandom;
    private ArrayList<View>       barrageList = new ArrayList<>();
    public static final  String TAG  = "barrage";
    /**
     * The context must be a MyAbsBaseActivity or the cast fails. Screen width and height are read
     * once here and reused for every message.
     */
    public BarrageAnim(FrameLayout fl_anim_base, Context context ) {
        animBaseFl = fl_anim_base;
        SoftReference<Context> softContext = new SoftReference<>(context);
        MyAbsBaseActivity activity = ((MyAbsBaseActivity) softContext.get());
        windowManager = activity.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        windowWidth=display.getWidth();
        windowHeight = display.getHeight();
        height=windowHeight;
        mRandom=new Random();
    }

    public void showBarrageTwo(String photo, String name, String text,boolean guard,int level) {
        View anim_barrage_view = LayoutInflater.from(App.mApp.getCurrentActivity()).inflate(R.layout.item_anim_barrage, null);
        mBarrageViewQueue.add(anim_barrage_view);

        RelativeLayout root_view = (RelativeLayout) anim_barrage_view.findViewById(R.id.root_view);
        TextView tv_text = (TextView) anim_barrage_view.findViewById(R.id.tv_text);
        TextView tv_name = (TextView) anim_barrage_view.findViewById(R.id.tv_name);
        ImageView sdv_head = (ImageView)anim_barrage_view.findViewById(R.id.sdv_head);

        // A null or empty message is treated as one character wide, so the width estimate below is
        // never just the fixed part.
        int length = text == null ? 0 : text.length();
        if(text == null || length == 0){
            length = 1;
        }

        if(guard){
            root_view.setBackground(App.getAppContext().getResources().getDrawable(R.drawable.guard_danmu_bg_circle));
        }else{
            root_view.setBackground(App.getAppContext().getResources().getDrawable(R.drawable.live_danmu_default_bg_circle));
        }

        // 弹幕宽度：每个字符 13sp，外加头像与昵称的 150sp
        int length1 = DisplayUtil.sp2px(App.getAppContext(), 13) * length + DisplayUtil.sp2px(App.getAppContext(),150);
        tv_text.setText(text);
        tv_name.setText(name);
        ImageLoaderLogic.Companion.getLoader().load(photo).fit().transform(ImageLoaderLogic.Companion.getCircleTransformation()).into(sdv_head);
        int h1 = mRandom.nextInt(170);

        //随机生成弹幕的高度
        if (h1 - mIRandomHeight < DisplayUtil.dip2px(App.getAppContext(), 40)) {
            // Doubles draws that land close above or anywhere below the previous one. For example,
            // with a previous value of 100 and 40 dp equal to 120 px, a draw of 150 gives 50,
            // which is under 120, so it becomes 300. Final offsets therefore range from 0 to 338.
            h1 = h1 * 2;
        }
        mIRandomHeight = h1;
        // X runs from the screen width to minus the estimated width, so the view leaves fully on
        // the left. Y stays fixed at half the usable height minus h1; for example, height 1920 and
        // h1 300 put the row at 660.
        TranslateAnimation translateAnimation = new TranslateAnimation(windowWidth, 0 - length1, height / 2 - h1, height / 2 - h1);
        translateAnimation.setDuration(7000);
        // fillAfter keeps the view at its end position until the end callback removes it.
        translateAnimation.setFillAfter(true);
        anim_barrage_view.setAnimation(translateAnimation);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Every message uses the same 7000 ms duration, so views finish in the order they
                // were queued, and polling the head takes the view whose animation just ended.
                View poll = mBarrageViewQueue.poll();
                // The queue is empty here when DestroyView or switchRoom has already removed every
                // view.
                if (poll == null) {
                    return;
                }
                animBaseFl.removeView(poll);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // The listener is set before the view is added and started, so the end callback is in
        // place for the whole run.
        animBaseFl.addView(anim_barrage_view);
        translateAnimation.start();
    }

    public void showAnim(ImBean bean) {
        showBarrageTwo(bean.pic_head_low, bean.nickname, bean.msg ,bean.is_guard,bean.level );
        Logs.d(TAG, "queue size of barrage: " + mBarrageViewQueue.size() );
        Logs.d(TAG, "anim layout child size : " + animBaseFl.getChildCount() );
    }
    /**
     * Polls and removes each queued view until the queue is empty; unlike switchRoom, it does not
     * hide views or clear their animations.
     */
    public void DestroyView(){
        if(mBarrageViewQueue ==null) {
            return;
        }
        View view = mBarrageViewQueue.poll();
        while (view !=null){
            animBaseFl.removeView(view);
            view = mBarrageViewQueue.poll();
        }
    }

    public void setSoftKeyBoard(int keySoftState, int type) {
        if(keySoftState == showSoftKeyBoard){ //键盘弹起
            // With the keyboard up, height becomes the upper half of the window, rounded up, so
            // rows centre on about a quarter of the screen; for example, 1920 gives 960 and a base
            // row of 480. Any other state value leaves height unchanged, and type is only logged.
            height = windowHeight - windowHeight/2;
            Logs.d("SoftKeyBoard",type+"    showSoftKeyBoard111    windowHeight  "+ height);
        }else if(keySoftState == hideSoftKeyBoard){   //键盘收起
            height = windowHeight;
            Logs.d("SoftKeyBoard",type+"    hideSoftKeyBoard   windowHeight   "+height );
        }
    }

    //切换房间时清除弹幕
    public void switchRoom(){
        if(mBarrageViewQueue!=null && mBarrageViewQueue.size()!=0) {
            // Each view is hidden, has its animation cleared and is removed, then the queue is
            // emptied in one step rather than polled.
            for (View view : mBarrageViewQueue) {
                view.setVisibility(View.GONE);
                view.clearAnimation();
                animBaseFl.removeView(view);
            }
            mBarrageViewQueue.clear();
        }
    }
}
