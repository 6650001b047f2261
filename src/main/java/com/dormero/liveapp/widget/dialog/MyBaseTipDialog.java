/*
 * A tip dialog that keeps its texts, flags and listeners in fields and pushes them to the views in
 * refresh. Each setter stores its value and calls refresh. refresh returns early until doBusiness
 * has looked up the views, and doBusiness calls it once at its end, so values set earlier show up
 * when the content is built. The click handlers read the listener fields at click time.
 */
package com.dormero.liveapp.widget.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.dormero.liveapp.R;

import io.vellenor.common.widget.dialog.BaseTipDialog;

/**
 * A tip with an optional title, a message, an OK button and a cancel button. The setters work
 * before and after show().
 */
public class MyBaseTipDialog extends BaseTipDialog {

    public interface OnOkButtonListener {
        void onClick();
    }

    public interface OnCancelListener {
        void onClick();
    }

    /**
     * A null title hides the title view; null OK or cancel text keeps the layout's own text; a
     * null message clears the message view.
     */
    private CharSequence mTitle;
    private CharSequence mMessage;
    private CharSequence mOkText;
    private CharSequence mCancelText;
    private boolean mOkBold;
    private boolean mCancelGone;
    private OnOkButtonListener mOnOkButtonListener;
    private OnCancelListener mOnCancelListener;

    /**
     * tv_title doubles as the marker that the views have been found.
     */
    private TextView tv_title;
    private TextView tv_message;
    private TextView tv_ok;
    private TextView tv_cancel;

    public MyBaseTipDialog(Context context) {
        super(context);
    }

    @Override
    protected int getContentView() {
        return R.layout.dialog_base_tip;
    }

    @Override
    protected void doBusiness() {
        tv_title = findViewById(R.id.tv_title);
        tv_message = findViewById(R.id.tv_message);
        tv_ok = findViewById(R.id.tv_ok);
        tv_cancel = findViewById(R.id.tv_cancel);
        // Without a listener a button just closes the dialog.
        tv_ok.setOnClickListener(v -> {
            // With a listener set, the dialog does not dismiss itself; the listener has to call
            // dismiss if it should close.
            if (mOnOkButtonListener != null) {
                mOnOkButtonListener.onClick();
            } else {
                dismiss();
            }
        });
        tv_cancel.setOnClickListener(v -> {
            if (mOnCancelListener != null) {
                mOnCancelListener.onClick();
            } else {
                dismiss();
            }
        });
        refresh();
    }

    private void refresh() {
        // Before doBusiness the views are null, so the stored values just wait for the later call.
        if (tv_title == null) {
            return;
        }
        // Only null hides the title; an empty string still leaves the view visible.
        tv_title.setVisibility(mTitle == null ? View.GONE : View.VISIBLE);
        tv_title.setText(mTitle);
        tv_message.setText(mMessage);
        if (mOkText != null) {
            tv_ok.setText(mOkText);
        }
        // A null typeface with a style applies that style to the default typeface.
        tv_ok.setTypeface(null, mOkBold ? Typeface.BOLD : Typeface.NORMAL);
        if (mCancelText != null) {
            tv_cancel.setText(mCancelText);
        }
        // A hidden cancel view takes no space, because it is GONE rather than INVISIBLE.
        tv_cancel.setVisibility(mCancelGone ? View.GONE : View.VISIBLE);
    }

    public void setTitleTxt(int resId) {
        // The resource is resolved now with the dialog's context, and the text is stored as a
        // String.
        setTitleTxt(getContext().getString(resId));
    }

    public void setTitleTxt(String title) {
        mTitle = title;
        refresh();
    }

    public void setMessage(int resId) {
        setMessage(getContext().getString(resId));
    }

    public void setMessage(String message) {
        mMessage = message;
        refresh();
    }

    public void setOkButtonText(int resId) {
        mOkText = getContext().getString(resId);
        refresh();
    }

    /**
     * This flag and mCancelGone are one-way: no method sets them back to false.
     */
    public void setOkTextBold() {
        mOkBold = true;
        refresh();
    }

    public void setCancelButtonText(int resId) {
        mCancelText = getContext().getString(resId);
        refresh();
    }

    public void setCancelButtonGone() {
        mCancelGone = true;
        refresh();
    }

    public void setOnOkButtonListener(OnOkButtonListener listener) {
        // Listeners need no refresh because the click handlers read them only when a click
        // happens.
        mOnOkButtonListener = listener;
    }

    public void setOnCancelListener(OnCancelListener listener) {
        mOnCancelListener = listener;
    }
}
