/*
 * Shows full-width coloured banner toasts at the top or bottom of the screen through ExToast, with
 * a plain Toast as fallback in some methods. One of the init overloads must run first. It stores
 * the context, background colour and screen size in static fields that every show method and
 * getToastView read, and sets the banner height to a sixteenth of the screen height. Each show
 * call builds a new toast with an animation style, gravity, duration and view. showLongInTop is
 * the exception: it keeps its toast in sExToast until hideToast clears it.
 */
package vellenor.lib.utils.toast;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import vellenor.lib.utils.R;

/**
 * 效果完美的Toast
 */
public class MyToastAnim {

    /**
     * Toast held by showLongInTop; while it is non-null, further showLongInTop calls do nothing.
     */
    private static ExToast sExToast;
    public static Context context;
    public static int width;
    public static int height;
    public static int colorId;
    /**
     * Banner height in pixels; a screen 1920 pixels tall gives 120.
     */
    private static int sViewHeight;

    public static void init(Context context,int colorId,Display display){
        MyToastAnim.context = context;
        MyToastAnim.colorId = colorId;
        height = display.getHeight();
        width = display.getWidth();
        sViewHeight = height/16;

    }
    /**
     * Reads the screen size from the default display's metrics instead of from a passed Display.
     */
    public static void init(Context context,int colorId){
        MyToastAnim.context = context;
        MyToastAnim.colorId = colorId;
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(dm);
        width = dm.widthPixels;
        height = dm.heightPixels;
        sViewHeight = height/16;

    }
    public static void showInBottom(CharSequence text) {
        showInBottom(text, 3);
    }

    /**
     * 字符串资源id
     *
     * @param id int id
     */
    public static void showInBottom(int id) {
        CharSequence resText = context.getResources().getText(id);
        showInBottom(resText, 3);
    }

    public static void showInBottom(int id, int duration) {
        showInBottom(context.getResources().getText(id), duration);
    }

    /**
     * Null or empty text is replaced by a fixed network-check message, so the banner always has
     * text.
     */
    public static void showInBottom(CharSequence text, int duration) {
        if (text == null) text = "";
        if (TextUtils.isEmpty(text.toString())) text = "请检查您的网络！";
        // The text given here is empty; the visible message comes from the custom view set below.
        final ExToast toast = ExToast.makeText(context, "", Toast.LENGTH_SHORT);
        toast.setAnimations(R.style.MyToastBottomAnim);

        // Top gravity with a y offset of the full screen height places the banner at the bottom
        // edge.
        toast.setGravity(Gravity.TOP, 0, height);
        toast.setView(getToastView(text));
        toast.setDuration(duration);
        toast.show();
    }

    public static void showInTop(CharSequence text) {
        showInTop(text, 3);
    }

    /**
     * 字符串资源id
     *
     * @param id int id
     */
    public static void showInTop(int id) {
        CharSequence resText = context.getResources().getText(id);
        showInTop(resText, 3);
    }

    public static void showInTop(int id, int duration) {
        showInTop(context.getResources().getText(id), duration);
    }

    /**
     * Any exception on the ExToast path falls back to a standard Toast that shows the same view
     * for the long duration.
     */
    public static void showInTop(CharSequence text, int duration) {

        if (text == null) text = "";
        if (TextUtils.isEmpty(text.toString())) text = "请检查您的网络！";
        try {
            final ExToast toast = ExToast.makeText(context, "", Toast.LENGTH_SHORT);
            toast.setAnimations(R.style.MyToastTopAnim);

            toast.setGravity(Gravity.TOP, 0, 0);
            toast.setView(getToastView(text));
            toast.setDuration(duration);
            toast.show();
        } catch (Exception e) {
            Toast toast = new Toast(context);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setView(getToastView(text));
            toast.setGravity(55, 0, 0);
            toast.setMargin(0, 0);
            toast.show();
        }

    }


    /**
     * Uses the default style for the entry animation of a view the caller supplies.
     */
    public static void showWWJInTop(View view) {
        showWWJInTop(view, 3, R.style.WWJAlphaToastTopAnim);
    }

    public static void showWWJInTop(View view, int duration) {
        showWWJInTop(view, duration, R.style.WWJAlphaToastTopAnim);
    }

    /**
     * The alpha parameter is a style resource handed to setAnimations, not a transparency value.
     */
    public static void showWWJInTop(View view, int duration, int alpha) {
        try {
            final ExToast toast = ExToast.makeText(context, "", Toast.LENGTH_SHORT);
            toast.setAnimations(alpha);
            toast.setGravity(Gravity.LEFT | Gravity.TOP, 0, 0);
            toast.setView(view);
            toast.setDuration(duration);
            toast.show();
        } catch (Exception e) {
            Toast toast = new Toast(context);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setView(view);
            toast.setGravity(Gravity.LEFT | Gravity.TOP, 0, 0);
            toast.setMargin(0, 0);
            toast.show();
        }
    }
    /**
     * Only one toast from this method exists at a time: while sExToast is held, later calls return
     * at once, so hideToast must run before another can appear.
     */
    public static void showLongInTop(CharSequence text) {

        if (sExToast != null) return;
        if (text == null) text = "";
        if (TextUtils.isEmpty(text.toString())) {
            text = "请检查您的网络！";
        }

        sExToast = ExToast.makeText(context, "", Toast.LENGTH_SHORT);
        sExToast.setAnimations(R.style.MyToastTopAnim);
        sExToast.setGravity(Gravity.TOP, 0, 0);
        final View toastView = getToastView(text);
        sExToast.setView(toastView);
        sExToast.setDuration(Toast.LENGTH_SHORT);
        sExToast.show();

    }

    /**
     * Builds the banner: white text centred in a LinearLayout with the colorId background, the
     * text sized to the stored screen width and sViewHeight.
     */
    public static View getToastView(CharSequence message) {
        final TextView tvMessage = new TextView(context);
        tvMessage.setText(message);
        tvMessage.setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
        final LinearLayout toastLayout = new LinearLayout(context);
        LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(width, sViewHeight);
        toastLayout.setBackgroundColor(ContextCompat.getColor(context, colorId));

        tvMessage.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);

        toastLayout.addView(tvMessage, tvParams);
        return toastLayout;
    }

    /**
     * Clearing the field after hiding lets the next showLongInTop call show a toast again.
     */
    public static void hideToast() {
        if (sExToast != null) {
            sExToast.hide();
            sExToast = null;
        }
    }


}
