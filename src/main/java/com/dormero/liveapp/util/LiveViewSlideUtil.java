/*
 * Drives a live room's swipe-to-clear gesture and its slide-in game panel. gameFlip installs a
 * touch listener that compares where a finger went down and came up; a horizontal swipe of more
 * than 100 px posts a LiveRoomSlideEvent and fades the overlay views in or out through
 * liveRoomRecoveryScreen or liveRoomCleanScreen. The swipe start point and the clean state sit in
 * static fields, so every listener installed here shares them. gameLayoutUp and gameLayoutDown
 * move the game view and the slide view vertically by the game_height dimension and resize a
 * bottom-aligned filler view. Each of them returns early if the game view already has the
 * visibility it would produce.
 */
package com.dormero.liveapp.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.dormero.liveapp.R;
import com.dormero.liveapp.bean.event.LiveRoomSlideEvent;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import org.greenrobot.eventbus.EventBus;

public class LiveViewSlideUtil {
    /**
     * Minimum horizontal travel, in raw MotionEvent pixels, between ACTION_DOWN and ACTION_UP for
     * gameFlip to count a touch as a swipe.
     */
    private final static float FLING_MIN_DISTANCE = 100;
    private final static float FLING_MIN_VELOCITY = 60;
    private static boolean isClean = false;
    /**
     * While false, both fade methods stop after clean1 and leave the game view as it is.
     */
    private static boolean isTopOrBottom = true;
    /**
     * Set on ACTION_DOWN and read on ACTION_UP; static, so it is shared by every listener gameFlip
     * installs.
     */
    private static float mLastMotionX;
    private static float mLastMotionY;

    public static void gameFlip(final Context context, View slide, final View clean, final View game, final View clean1, final View clean2, final View game_view_fill) {
        slide.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mLastMotionX = event.getX();
                        mLastMotionY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP:
                        // A leftward move: down at x=400 and up at x=250 gives 150 > 100, so the
                        // overlays are restored and event 0 is posted. A 60 px drag in either
                        // direction matches neither branch and does nothing.
                        if (mLastMotionX - event.getX() > FLING_MIN_DISTANCE) {
                            isClean = false;
                            EventBus.getDefault().post(new LiveRoomSlideEvent(0));
                            liveRoomRecoveryScreen(context, clean1, clean2, game);
                        } else if (event.getX() - mLastMotionX > FLING_MIN_DISTANCE) {
                            isClean = true;
                            EventBus.getDefault().post(new LiveRoomSlideEvent(1));
                            liveRoomCleanScreen(context, clean1, clean2, game);
                        }
                        break;
                }
                // Returning false leaves the event unconsumed, so the view's own touch handling
                // still runs.
                return false;
            }
        });
        // A long-clickable view claims ACTION_DOWN in its own onTouchEvent, so the later MOVE and
        // UP events keep reaching the listener even though it returns false. Without this, the UP
        // that decides the swipe may never arrive.
        slide.setLongClickable(true);

    }

    /**
     * Makes clean1 visible before fading it to alpha 1 over 200 ms, so a view that
     * liveRoomCleanScreen set to GONE shows again.
     */
    public static void liveRoomRecoveryScreen(Context context, View clean1, View clean2, View game) {
        clean1.setVisibility(View.VISIBLE);
        clean1.animate().alpha(1f).setDuration(200).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
            }
        });
        if (game != null) {
            // This return skips only the game view, because clean1 has already started fading in.
            if (!isTopOrBottom) {
                return;
            }
            game.setVisibility(View.VISIBLE);
            game.animate().alpha(1f).setDuration(200).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                }
            });
        }
    }

    /**
     * Fades clean1 and game to alpha 0 over 200 ms and sets them GONE only in onAnimationEnd, so
     * they keep their layout space while they fade.
     */
    public static void liveRoomCleanScreen(Context context, View clean1, View clean2, View game) {
        clean1.animate().alpha(0f).setDuration(200).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                clean1.setVisibility(View.GONE);
            }
        });

        if (game != null) {
            if (!isTopOrBottom) {
                return;
            }
            game.animate().alpha(0f).setDuration(200).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    game.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Slides the game view in from below: the Y translation runs from game_height to 0 over 200
     * ms. Before that, the filler view gets a 200 dp height at the parent's bottom.
     */
    public static void gameLayoutUp(final Context context, final View slide, final View game, final View game_view_fill) {
        // A visible game view is already up, so a repeated call does nothing.
        if (game.getVisibility() == View.VISIBLE) {
            return;
        }
        game.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, UIUtil.dip2px(context, 200));
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        game_view_fill.setLayoutParams(lp);
        TranslateAnimation animation = new TranslateAnimation(0, 0, context.getResources().getDimension(R.dimen.game_height), 0f);
        animation.setDuration(200);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                slide.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // A single AnimationSet is started on both slide and game, so the two views move together.
        AnimationSet mAnimationSet = new AnimationSet(true);
        mAnimationSet.addAnimation(animation);
        slide.startAnimation(mAnimationSet);
        game.startAnimation(mAnimationSet);
    }

    /**
     * Reverses gameLayoutUp. The game view stays visible during the slide and is hidden, with the
     * filler collapsed to 0 dp, only when the animation ends.
     */
    public static void gameLayoutDown(final Context context, final View slide, final View game, final View game_view_fill) {
        // There is nothing to lower when the game view is not visible.
        if (game.getVisibility() != View.VISIBLE) {
            return;
        }
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0f, context.getResources().getDimension(R.dimen.game_height));
        animation.setDuration(200);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                slide.clearAnimation();
                game.setVisibility(View.GONE);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, UIUtil.dip2px(context, 0));
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                game_view_fill.setLayoutParams(lp);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        AnimationSet mAnimationSet = new AnimationSet(true);
        mAnimationSet.addAnimation(animation);
        game.startAnimation(mAnimationSet);
        slide.startAnimation(mAnimationSet);
    }


}
