/*
 * Shows a short text banner in a PopupWindow, either below an anchor view or centred above it, and
 * dismisses it 1500 ms later. Both show methods reset the pending dismiss, so each new message
 * gets the full time. Empty text shows a fixed string through ToastUtil instead. destroy cancels
 * any pending dismiss.
 */
package com.dormero.liveapp.ui.liveroom.anim;

import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dormero.liveapp.App;
import com.dormero.liveapp.R;
import com.dormero.liveapp.util.DisplayUtil;
import com.dormero.liveapp.util.ToastUtil;

public class Toast2Anim {
    private final TextView mTv_title;
    private final PopupWindow mPopupwindow;
    private final ToastThred mToastAnim;
    private final Handler mHandler = new Handler();
    private final int mPopupHeight;
    private final int mPopupWidth;

    public Toast2Anim() {
        mToastAnim = new ToastThred();
        View contentView = LayoutInflater.from(App.getAppContext()).inflate(R.layout.popwindow_toast, null);
        mTv_title = (TextView) contentView.findViewById(R.id.tv_title);
        mPopupwindow = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT,DisplayUtil.dip2px(App.getAppContext(),45));
        mPopupwindow.setAnimationStyle(R.style.AnimationFade);
        // Measured once with unspecified size; the measured width and height are used to place
        // showToastUp.
        contentView.measure(0, 0);
        mPopupHeight = contentView.getMeasuredHeight();
        mPopupWidth = contentView.getMeasuredWidth();

    }

    public Toast2Anim showToastDown(View src, String text) {
        if (TextUtils.isEmpty(text)) {
            ToastUtil.show(App.getAppContext().getString(R.string.title_no));
            return this;
        }
        mTv_title.setText(text);
        mPopupwindow.showAsDropDown(src,0,0);
        // Cancelling before posting restarts the 1500 ms timer if a banner is already showing.
        mHandler.removeCallbacks(mToastAnim);
        mHandler.postDelayed(mToastAnim, 1500);
        return this;
    }

    public Toast2Anim showToastUp(View src, String text) {
        if (TextUtils.isEmpty(text)) {
            ToastUtil.show(App.getAppContext().getString(R.string.title_no));
            return this;
        }
        int[] location=new int[2];
        // 获取控件在屏幕上的位置，弹窗水平居中显示在其上方
        src.getLocationOnScreen(location);
        // For example, with an anchor at x 100 and width 200 and a popup width of 300: x = 100 +
        // 100 - 150 = 50; y is the anchor's top minus the popup height.
        mPopupwindow.showAtLocation(src, Gravity.NO_GRAVITY, location[0]+src.getWidth()/2-mPopupWidth/2, location[1]-mPopupHeight);
        mHandler.removeCallbacks(mToastAnim);
        mHandler.postDelayed(mToastAnim, 1500);
        return this;
    }

    public void destroy() {
        if (mToastAnim == null) {
            return;
        }
        if (mToastAnim != null && mHandler != null) {
            mHandler.removeCallbacks(mToastAnim);
        }
    }

    /**
     * Runnable that dismisses the popup; a single instance is reused so removeCallbacks can find
     * the pending post.
     */
    private class ToastThred implements Runnable {
        @Override
        public void run() {
            if (mPopupwindow != null) {
                mPopupwindow.dismiss();
            }
        }
    }
}
