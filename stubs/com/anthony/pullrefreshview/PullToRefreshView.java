/*
 * Stands in for PullToRefreshView of the pull-refresh library (com.anthony.pullrefreshview): wraps
 * one scrolling view; pulling it down from its top asks for a refresh, pulling it up from its end
 * asks for more, and the view holds until onFinishLoading.
 */
package com.anthony.pullrefreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class PullToRefreshView extends FrameLayout {
    private static final int IDLE = 0;
    private static final int PULLING_DOWN = 1;
    private static final int PULLING_UP = 2;
    private static final int LOADING = 3;

    private final int mTouchSlop;
    private final int mTriggerDistance;
    private final ProgressBar mProgress;
    private OnRefreshListener mListener;
    private boolean mPullUpEnable = true;
    private int mState = IDLE;
    private float mDownY;

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTriggerDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
        mProgress = new ProgressBar(context);
        mProgress.setVisibility(GONE);
        addView(mProgress, new LayoutParams(mTriggerDistance / 2, mTriggerDistance / 2, Gravity.CENTER_HORIZONTAL));
    }

    public void setListener(OnRefreshListener listener) {
        mListener = listener;
    }

    public void setPullUpEnable(boolean pullUpEnable) {
        mPullUpEnable = pullUpEnable;
    }

    /** Ends a refresh or load that a pull started. */
    public void onFinishLoading() {
        mState = IDLE;
        mProgress.setVisibility(GONE);
        View content = getContent();
        if (content != null) {
            content.animate().translationY(0f).start();
        }
    }

    private View getContent() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            if (getChildAt(i) != mProgress) {
                return getChildAt(i);
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = getContent();
        if (content == null || mListener == null || mState == LOADING) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mState = IDLE;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (dy > mTouchSlop && !content.canScrollVertically(-1)) {
                    mState = PULLING_DOWN;
                } else if (dy < -mTouchSlop && mPullUpEnable && !content.canScrollVertically(1)) {
                    mState = PULLING_UP;
                }
                break;
            default:
                break;
        }
        return mState == PULLING_DOWN || mState == PULLING_UP;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View content = getContent();
        if (content == null || (mState != PULLING_DOWN && mState != PULLING_UP)) {
            return super.onTouchEvent(event);
        }
        float dy = (event.getY() - mDownY) / 2;
        dy = mState == PULLING_DOWN ? Math.max(dy, 0f) : Math.min(dy, 0f);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                content.setTranslationY(dy);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dy) >= mTriggerDistance) {
                    startLoading(content, mState == PULLING_DOWN);
                } else {
                    onFinishLoading();
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void startLoading(View content, boolean refresh) {
        mState = LOADING;
        content.animate().translationY(refresh ? mTriggerDistance : -mTriggerDistance).start();
        LayoutParams lp = (LayoutParams) mProgress.getLayoutParams();
        lp.gravity = Gravity.CENTER_HORIZONTAL | (refresh ? Gravity.TOP : Gravity.BOTTOM);
        mProgress.setLayoutParams(lp);
        mProgress.setVisibility(VISIBLE);
        if (refresh) {
            mListener.onRefresh();
        } else {
            mListener.onLoadMore();
        }
    }

    public interface OnRefreshListener {
        void onRefresh();

        void onLoadMore();
    }
}
