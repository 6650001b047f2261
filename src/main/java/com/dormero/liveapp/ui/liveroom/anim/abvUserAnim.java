/*
 * Shows a queue of user-entry banners by sliding one shared view across the screen. addAnimList
 * adds a message to the list and at once shows the message at the head, using a guard layout with
 * a round avatar or a plain name-and-level layout. When the slide ends, the view is hidden and
 * addAnimList(null) is called, so the next queued message plays without adding anything. The
 * banner's height above the bottom edge comes from viewHeight in dp, which is set again for each
 * message. The context must be a MyAbsBaseActivity, because setAnim casts it to read the screen
 * size.
 */
package com.dormero.liveapp.ui.liveroom.anim;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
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
import com.dormero.liveapp.common.base.MyAbsBaseActivity;
import com.dormero.liveapp.logic.imageloader.ImageLoaderLogic;
import com.dormero.liveapp.util.DisplayUtil;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

import vellenor.lib.utils.LogUtils;

public class abvUserAnim {
    private String MESSAGETAG = "MESSAGETAG";
    private final static int NOTIFYLIVEANIM = 1;
    private BaseAnimListener animListener;

    /**
     * Height in dp, measured up from the bottom of the screen, at which the banner slides;
     * addAnimList sets it to 240 for guard messages and 230 for others.
     */
    private int viewHeight = 230;

    private View mView;
    private TextView mTv_name;
    private TextView tv_grade;
    final Object lock = new Object();
    /**
     * Pending messages in arrival order; the head is removed after it has been handed to a show
     * method.
     */
    ArrayList<ImBean> list = new ArrayList<ImBean>();
    private final Context context;
    private ImageView iv_image_head;
    private RelativeLayout rl_bg;
    private TextView tv_welcome;

    public int getViewHeight() {
        return viewHeight;
    }

    public void setViewHeight(int viewHeight) {
        this.viewHeight = viewHeight;
    }

    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                default:
                    break;
            }
        }

    };

    /**
     * The view is shown, moved and hidden directly by this class; DestroyView can later remove it
     * from its container.
     */
    public abvUserAnim(Context context, View view) {
        this.mView = view;
        this.context = new SoftReference<Context>(context).get();
    }


    /**
     * A null argument adds nothing and only shows the next queued message, which is how the end of
     * each slide moves the queue on. With no message left it only logs.
     */
    public void addAnimList(ImBean imBean) {
        if (imBean != null)
            list.add(imBean);
        if (list != null && list.size() != 0) {
            ImBean imBean1 = list.get(0);
            // Guard messages use a slightly higher row and the avatar layout; the height is set
            // before showing because setAnim reads it.
            if (imBean1.is_guard) {
                setViewHeight(240);
                showGuardAnim(imBean1);
            } else {
                setViewHeight(230);
                showAnim(imBean1);
            }
            list.remove(0);
            return;
        }

        LogUtils.d("  continue ", "run: continue ");
    }

    private void showAnim(ImBean imBean) {
        mView.setVisibility(View.VISIBLE);
        mTv_name = (TextView) mView.findViewById(R.id.tv_name);
        tv_grade = (TextView) mView.findViewById(R.id.tv_grade);
        mTv_name.setText(imBean.nickname);
        // The level is shown with a "Lv." prefix, e.g. level 12 shows as Lv.12.
        tv_grade.setText("Lv.".concat(String.valueOf(imBean.level)));
        mTv_name.setTextSize(13);

        setAnim();
    }

    private void showGuardAnim(ImBean imBean) {
        mView.setVisibility(View.VISIBLE);
        mTv_name = (TextView) mView.findViewById(R.id.tv_name);
        iv_image_head = (ImageView) mView.findViewById(R.id.iv_image_head);
        rl_bg = (RelativeLayout) mView.findViewById(R.id.rl_bg);
        tv_welcome = (TextView) mView.findViewById(R.id.tv_welcome);
        mTv_name.setText(imBean.nickname);
        // Loads the user's avatar cropped to a circle into the head image.
        ImageLoaderLogic.Companion.getLoader()
                .load(imBean.pic_head_low)
                .transform(ImageLoaderLogic.Companion.getCircleTransformation())
                .into(iv_image_head);
        // The head icon is decoded only to read its width; half of that width becomes the left
        // margin of both the background and the welcome text, so they begin under the centre of
        // the icon, e.g. a 120 px wide icon gives a 60 px margin.
        Bitmap bitmap = BitmapFactory.decodeResource(App.getAppContext().getResources(),
                R.drawable.icon_approachhead_live);
        int wideWidth = bitmap.getWidth() / 2;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = wideWidth;
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        rl_bg.setLayoutParams(layoutParams);
        layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = wideWidth;
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        tv_welcome.setLayoutParams(layoutParams);

        setAnim();
    }

    private void setAnim() {
        // Screen size in pixels drives both slides, so the casts and the display call need an
        // activity context.
        Display display = ((MyAbsBaseActivity) context).getWindowManager().getDefaultDisplay();
        int screeWidth = display.getWidth();
        int scereeHeight = display.getHeight();
        AnimationSet animationSet = new AnimationSet(true);
        // Converts the dp height to pixels; at density 3, 230 dp becomes 690 px, so the slide runs
        // 690 px above the screen bottom.
        int height = DisplayUtil.dip2px(context, getViewHeight());
        // First stage runs for 500 ms: the view moves from one screen width to the right over to
        // minus half a width, e.g. from 1080 to -540 on a 1080 px screen, at the fixed vertical
        // offset computed above.
        TranslateAnimation translateAnimation = new TranslateAnimation(screeWidth, -screeWidth / 2, scereeHeight - height, scereeHeight - height);
        translateAnimation.setDuration(500);
        translateAnimation.setInterpolator(new DecelerateInterpolator());
        animationSet.addAnimation(translateAnimation);

        int start = screeWidth / 2;
        // Second stage moves from half the screen width to -600 px on the x axis with no vertical
        // change, pushing the banner off to the left.
        TranslateAnimation translateAnimation1 = new TranslateAnimation(start, -600f, 0f, 0f);
        translateAnimation1.setDuration(500);
        // Starts 2000 ms into the set, so the banner holds about two seconds and the whole set
        // ends after roughly 2500 ms.
        translateAnimation1.setStartOffset(2000);
        translateAnimation1.setInterpolator(new DecelerateInterpolator(2f));
        animationSet.addAnimation(translateAnimation1);

        mView.setAnimation(animationSet);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hiding the view before asking for the next message lets the next show method
                // make it visible again with new text.
                mView.setVisibility(View.GONE);
                addAnimList(null);
            }
        });
        animationSet.start();
    }


    /**
     * Clears pending handler messages and, when both the container and the view exist, removes the
     * banner view from the container; the queued messages are left as they are.
     */
    public void DestroyView(FrameLayout container) {
        if (mHandler != null) {
            mHandler.removeMessages(NOTIFYLIVEANIM);
        }
        if (container != null && mView != null) {
            container.removeView(mView);
        }
    }

}
