/*
 * Drives the overlay shown before going live: a progress bar with text while loading, then a 3-2-1
 * countdown, after which the overlay is removed from its FrameLayout. The constructor inflates the
 * overlay and attaches it at once. startBar and stopBar toggle the loading bar. startTimeAnim runs
 * three chained scale animations, each started from the end callback of the one before, and the
 * last one calls stopTimeAnim. Each of the four steps notifies an optional StartLiveListenter and
 * returns this for chaining.
 */
package com.dormero.liveapp.ui.liveroom.anim;

import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dormero.liveapp.App;
import com.dormero.liveapp.R;

public class StartLiveAnim {
    private final TextView mTv_pbText;
    private final ProgressBar mProgressBar;
    private final TextView mTv_start_live;
    /**
     * Optional; every step checks it for null, so it may be set before or after any step.
     */
    private StartLiveListenter startLiveListenter;
    private final View mMView;
    private final FrameLayout fl;

    public StartLiveAnim(FrameLayout anim_base_fl) {
        fl=anim_base_fl;
        // Inflated with the application context and no parent, then attached right away so the
        // views exist before any step runs.
        mMView = LayoutInflater.from(App.getAppContext()).inflate(R.layout.live_count_down, null);
        fl.addView(mMView);
        mProgressBar = (ProgressBar) mMView.findViewById(R.id.pb_load_2);
        mTv_pbText = (TextView) mMView.findViewById(R.id.pb_text);
        mTv_start_live = (TextView) mMView.findViewById(R.id.start_live_text);
        }



    public StartLiveAnim startBar() {
        mTv_pbText.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.VISIBLE);

        if(startLiveListenter!=null){
            startLiveListenter.startBar();
        }
        return this;
    }

    /**
     * Hides the bar but, unlike stopTimeAnim, keeps the overlay attached.
     */
    public StartLiveAnim stopBar() {
        mTv_pbText.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.GONE);
        if(startLiveListenter!=null){
            startLiveListenter.stopBar();
        }
        return this;
    }
    /**
     * Final step: hides everything, notifies the listener, then detaches the overlay; no later
     * step attaches it again. It also runs when the countdown finishes.
     */
    public StartLiveAnim stopTimeAnim() {
        mTv_pbText.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.GONE);
        mTv_start_live.setVisibility(View.GONE);
        if(startLiveListenter!=null){
            startLiveListenter.stopTimeAnim();
        }
        fl.removeView(mMView);
        return this;
    }

    //开始直播倒数计时
    public StartLiveAnim startTimeAnim() {
        mTv_pbText.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.GONE);
        mTv_start_live.setVisibility(View.VISIBLE);
        if(startLiveListenter!=null){
            startLiveListenter.startTimeAnim();
        }
        // Each digit loads its own scalesmall animation, and each next one is created inside the
        // previous one's end callback.
        mTv_start_live.setText("3");
        final Animation textAnim1 = AnimationUtils.loadAnimation(App.getAppContext(), R.anim.scalesmall);
        // fillAfter false returns the text to its normal scale before the next digit starts.
        textAnim1.setFillAfter(false);
        textAnim1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mTv_start_live.setText("2");
                final Animation textAnim2 = AnimationUtils.loadAnimation(App.getAppContext(), R.anim.scalesmall);
                textAnim2.setFillAfter(false);
                textAnim2.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        mTv_start_live.setText("1");
                        final Animation textAnim3 = AnimationUtils.loadAnimation(App.getAppContext(), R.anim.scalesmall);
                        textAnim3.setFillAfter(false);
                        textAnim3.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // After "1" finishes, control passes to stopTimeAnim, which
                                // notifies the listener and removes the overlay.
                                mTv_start_live.setVisibility(View.GONE);
                                stopTimeAnim();
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        // Clears the finished animation before starting the next one on the same
                        // view.
                        mTv_start_live.clearAnimation();
                        mTv_start_live.startAnimation(textAnim3);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                mTv_start_live.clearAnimation();
                mTv_start_live.startAnimation(textAnim2);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mTv_start_live.startAnimation(textAnim1);
        return this;
    }

    /**
     * Callback matching the four public steps; each is called after the visibility changes, and
     * for stopTimeAnim before the overlay is removed.
     */
    public interface StartLiveListenter{
         void startBar();
         void stopBar();
         void startTimeAnim();
         void stopTimeAnim();
    }

    /**
     * Replaces any earlier listener; null turns callbacks off.
     */
    public void setOnStartLiveListenter(StartLiveListenter startLiveListenter){
        this.startLiveListenter =startLiveListenter;

    }

}
