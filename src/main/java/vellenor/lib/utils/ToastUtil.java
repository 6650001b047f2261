/*
 * Shows messages first through MyToastAnim and, when that throws, falls back to one reused system
 * Toast built on the application context stored by init. init must therefore run before any
 * fallback or formatted overload. The formatted overloads skip MyToastAnim and go straight to the
 * system Toast.
 */
package vellenor.lib.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import vellenor.lib.utils.toast.MyToastAnim;

public class ToastUtil {

    /**
     * Single shared Toast, reused so a new message replaces the current text instead of queueing
     * another toast.
     */
    private static Toast mToast;
    private static Context mContext;

    public static void init(Context context) {
        mContext = context.getApplicationContext();
        MyToastAnim.init(context, R.color.black);
    }

    public static void show(int resId) {
        try {
            MyToastAnim.showInBottom(resId);
        } catch (Exception e){
            e.printStackTrace();
            show(mContext.getResources().getText(resId), Toast.LENGTH_SHORT);
        }
    }

    public static void show(int resId, int duration) {
        try {
            MyToastAnim.showInBottom(resId, duration);
        }catch (Exception e){
            e.printStackTrace();
            show(mContext.getResources().getText(resId), duration);
        }
    }

    public static void show(CharSequence text) {
        try{
            MyToastAnim.showInBottom(text);
        }catch (Exception e){
            e.printStackTrace();
            show(text, Toast.LENGTH_SHORT);
        }
    }

    /**
     * There is no fallback here, so a failure is only logged; 5 is passed as the duration.
     */
    public static void showWWJInform(View view) {
        try {
            MyToastAnim.showWWJInTop(view, 5);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void showWWJInform(View view, int duration) {
        try {
            MyToastAnim.showWWJInTop(view, duration);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void show(CharSequence text, int duration) {
        // Null or empty text is replaced by a fixed network-check message, so a blank system toast
        // is never shown.
        if (TextUtils.isEmpty(text == null ? "" : text.toString())) {
            text = "请检查您的网络！";
        }
        if (mToast == null) {
            mToast = Toast.makeText(mContext, text, duration);
        } else {
            mToast.setText(text);
            mToast.setDuration(duration);
        }
        mToast.show();
    }


    public static void show(int msg,Object... args){
        // String.format throws when the format and arguments do not match, and nothing here
        // catches it.
        String message = String.format(mContext.getResources().getString(msg), args);
        show(message, Toast.LENGTH_SHORT);
    }

    /**
     * This overload is reached only in the varargs phase of overload resolution, so show("x") goes
     * to show(CharSequence), and show("x", 3) goes to show(CharSequence, int) with 3 as the
     * duration rather than a format argument.
     */
    public static void show(String msg,Object... args){
        String message = String.format(msg, args);
        show(message, Toast.LENGTH_SHORT);
    }

    public static void show(int msg, int duration, Object... args){
        String message = String.format(mContext.getResources().getString(msg), args);
        show(message, duration);
    }

    public static void show(String msg, int duration ,Object... args){
        String message = String.format(msg, args);
        show(message, duration);
    }

    public static void hideToast() {
        MyToastAnim.hideToast();
    }

    public static void showLong(CharSequence msg) {
        try{
            MyToastAnim.showLongInTop(msg);
        }catch (Exception e){
            e.printStackTrace();
            show(msg, Toast.LENGTH_SHORT);
        }
    }
}
