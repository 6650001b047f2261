/*
 * Shows short messages from any thread, first through MyToastAnim and, when that throws, through
 * one reused system Toast. Every display path except hideToast goes through runOnMainThread. init
 * must run first, because the fallbacks and the resource-formatting overloads read mContext.
 */
package com.dormero.liveapp.util;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.dormero.liveapp.App;
import com.dormero.liveapp.R;

import vellenor.lib.utils.toast.MyToastAnim;

/**
 * 统一Toast提示封闭类
 */
public class ToastUtil {
    private static Toast mToast;
    /**
     * Holds the application context from init, so the static field keeps no Activity alive.
     */
    private static Context mContext;

    /**
     * Call before any show overload, since the fallbacks and the formatting overloads read
     * mContext.
     */
    public static void init(Context context) {
        mContext = context.getApplicationContext();
        MyToastAnim.init(context, R.color.black);
    }

    /**
     * On any exception from MyToastAnim, the resource text is shown through the system Toast for
     * LENGTH_SHORT instead.
     */
    public static void show(int messageId) {
        runOnMainThread(() -> {
            try {
                MyToastAnim.showInBottom(messageId);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.show(mContext.getResources().getText(messageId), Toast.LENGTH_SHORT);
            }
        });
    }

    public static void show(int messageId, int duration) {
        runOnMainThread(() -> {
            try {
                MyToastAnim.showInBottom(messageId, duration);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.show(mContext.getResources().getText(messageId), duration);
            }
        });
    }

    public static void show(CharSequence message) {
        runOnMainThread(() -> {
            try {
                MyToastAnim.showInBottom(message);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.show(message, Toast.LENGTH_SHORT);
            }
        });

    }

    /**
     * Passes a fixed duration of 5 to MyToastAnim; failures are only logged, with no system-Toast
     * fallback.
     */
    public static void showWWJInform(View view){
        runOnMainThread(() -> {
            try {
                MyToastAnim.showWWJInTop(view,5);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    public static void showWWJInform(View view, int duration){
        runOnMainThread(() -> {
            try {
                MyToastAnim.showWWJInTop(view,duration);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    public static void show(CharSequence message, int duration) {
        runOnMainThread(() -> {
            CharSequence text = message;
            try {
                // Null or empty text is replaced by the R.string.net_error string, so a blank
                // toast is never shown.
                if (TextUtils.isEmpty(text == null ? "" : text.toString())) {
                    text = mContext.getText(R.string.net_error);
                }
                // Created once; later calls replace the text and the duration, so messages never
                // stack.
                if (mToast == null) {
                    mToast = Toast.makeText(mContext, text, duration);
                } else {
                    mToast.setText(text);
                    mToast.setDuration(duration);
                }
                mToast.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }


    /**
     * The string is formatted on the calling thread before the hop to the main thread. Fixed-arity
     * overloads win over varargs in Java, so show(id, Toast.LENGTH_LONG) reaches show(int, int),
     * not this one.
     */
    public static void show(int messageId, Object... args) {
        ToastUtil.show(String.format(mContext.getResources().getString(messageId), args), Toast.LENGTH_SHORT);
    }

    public static void show(String message, Object... args) {
        ToastUtil.show(String.format(message, args), Toast.LENGTH_SHORT);
    }

    public static void show(int messageId, int duration, Object... args) {
        ToastUtil.show(String.format(mContext.getResources().getString(messageId), args), duration);
    }

    public static void show(String message, int duration, Object... args) {
        ToastUtil.show(String.format(message, args), duration);
    }

    /**
     * Hides only the MyToastAnim toast; the cached system Toast is left as is, and this call is
     * not routed through runOnMainThread.
     */
    public static void hideToast(){
        MyToastAnim.hideToast();
    }

    private static void runOnMainThread(Runnable runnable) {
        // Runs inline on the main thread; on any other thread, including one without a Looper
        // where myLooper() returns null, the runnable is posted to App.mHandler.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            App.mHandler.post(runnable);
        }
    }

    /**
     * Uses MyToastAnim's top placement; if that throws, it falls back to a short system Toast, not
     * a long one.
     */
    public static void showLong(CharSequence message) {
        runOnMainThread(() -> {
            try {
                MyToastAnim.showLongInTop(message);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.show(message, Toast.LENGTH_SHORT);
            }
        });

    }
}
