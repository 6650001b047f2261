/*
 * Shows a view as a toast-type window added directly to the WindowManager, so gravity and window
 * animations can be set through its layout params. makeText builds one around a TextView. show
 * adds the view and posts hideRunnable on the main looper to remove it after durationMs; hide
 * cancels that post and removes the view. The showing flag keeps the view from being added or
 * removed twice.
 */
package vellenor.lib.utils.toast;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

/**
 * A toast window of its own, so that it can take window animations and a duration in seconds.
 * Toast.LENGTH_SHORT and LENGTH_LONG keep their usual lengths.
 */
public class ExToast {
    private final WindowManager windowManager;
    private final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };
    private View view;
    private int duration;
    private boolean showing;

    private ExToast(Context context) {
        // Uses the application context, so the toast holds no reference to an activity.
        windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.format = PixelFormat.TRANSLUCENT;
        params.type = WindowManager.LayoutParams.TYPE_TOAST;
        // Not focusable or touchable, so input goes to the window underneath; the screen is also
        // kept on while the toast shows.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
    }

    public static ExToast makeText(Context context, CharSequence text, int duration) {
        ExToast toast = new ExToast(context);
        TextView textView = new TextView(context);
        textView.setText(text);
        toast.view = textView;
        toast.duration = duration;
        return toast;
    }

    public void setView(View view) {
        this.view = view;
    }

    public void setGravity(int gravity, int xOffset, int yOffset) {
        params.gravity = gravity;
        params.x = xOffset;
        params.y = yOffset;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setAnimations(int animations) {
        params.windowAnimations = animations;
    }

    public void show() {
        // A second show while visible does nothing and does not restart the timer.
        if (showing) return;
        windowManager.addView(view, params);
        showing = true;
        handler.postDelayed(hideRunnable, durationMs());
    }

    public void hide() {
        // Cancels the pending hide first, so an early hide leaves no timer to fire later.
        handler.removeCallbacks(hideRunnable);
        if (!showing) return;
        windowManager.removeView(view);
        showing = false;
    }

    /**
     * Toast.LENGTH_SHORT (0) gives 2000 ms and LENGTH_LONG (1) gives 3500 ms. Any other value
     * counts as seconds, so 5 gives 5000 ms; the long multiply keeps large values from overflowing
     * int.
     */
    private long durationMs() {
        if (duration == Toast.LENGTH_SHORT) return 2000;
        if (duration == Toast.LENGTH_LONG) return 3500;
        return duration * 1000L;
    }
}
