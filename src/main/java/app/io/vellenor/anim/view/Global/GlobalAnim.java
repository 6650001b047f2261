/*
 * Queues GlobalBean broadcasts and shows them in turn. addAnim enqueues; playNext polls the head,
 * builds a TextView banner, adds it to the parent at the subclass's top margin and hands it to the
 * subclass's play. When play runs its end callback, the banner is removed and playNext starts the
 * next one, so banners follow one another rather than overlap. The playing flag records whether
 * that chain is running.
 */
package app.io.vellenor.anim.view.Global;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;

import java.util.LinkedList;

import app.io.vellenor.anim.GiftC;
import app.io.vellenor.anim.bean.GlobalBean;
import app.io.vellenor.anim.bean.event.switchLiveEvent;
import app.io.vellenor.anim.observer.GiftObserver;
import app.io.vellenor.anim.view.htmltext.HtmlHttpImageGetter;

/**
 * Plays broadcasts one after another, each as a one-line banner of its HTML text over the room.
 * A broadcast from another room ends with the "go to live" hint, and a tap on it switches to that
 * room (switchLiveEvent).
 */
abstract class GlobalAnim {
    final Context context;
    final FrameLayout parent;
    private final HtmlHttpImageGetter imageGetter;
    /**
     * Pending broadcasts in arrival order, taken from the head by playNext.
     */
    private final LinkedList<GlobalBean> queue = new LinkedList<>();
    /**
     * Stays true from the first banner until playNext finds the queue empty; addAnim checks it so
     * that a second chain is not started.
     */
    private boolean playing;

    GlobalAnim(Context context, FrameLayout parent, HtmlHttpImageGetter imageGetter) {
        this.context = context;
        this.parent = parent;
        this.imageGetter = imageGetter;
    }

    public void addAnim(GlobalBean bean) {
        queue.add(bean);
        if (!playing) playNext();
    }

    private void playNext() {
        GlobalBean bean = queue.poll();
        // Taking the flag from the poll result clears it when the queue runs dry, so the next
        // addAnim starts the chain again.
        playing = bean != null;
        if (bean == null) return;
        final TextView banner = createBanner(bean);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START);
        params.topMargin = dp(topMarginDp());
        parent.addView(banner, params);
        play(banner, new Runnable() {
            @Override
            public void run() {
                // The finished banner is removed before the next one is added, so the parent keeps
                // at most one banner from this queue.
                parent.removeView(banner);
                playNext();
            }
        });
    }

    private TextView createBanner(final GlobalBean bean) {
        TextView banner = new TextView(context);
        banner.setSingleLine(true);
        banner.setTextColor(Color.WHITE);
        banner.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        banner.setGravity(Gravity.CENTER_VERTICAL);
        banner.setPadding(dp(12), dp(4), dp(12), dp(4));
        // A zero resource id from the app means no background is set.
        int background = GiftObserver.getImagRes(GiftC.EnterRoom.ConnonBG);
        if (background != 0) banner.setBackgroundResource(background);
        // The shared image getter is pointed at this banner so that images arriving for its HTML
        // redraw this banner and not an earlier one.
        if (imageGetter != null) imageGetter.setContainer(banner);
        SpannableStringBuilder text = new SpannableStringBuilder(
                Html.fromHtml(String.valueOf(bean.getHtmlText()), imageGetter, null));
        // Broadcasts with live id 0 get neither hint nor tap. For example, live id 42 while the
        // current room is 17 appends the hint and a click that switches rooms, but live id 42
        // inside room 42 shows only the text.
        if (bean.getLiveId() != 0 && bean.getLiveId() != GiftObserver.getIntText(GiftC.sp.room_live_id)) {
            text.append("  ").append(GiftObserver.getStringText(GiftC.EnterRoom.ConnonHint));
            banner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new switchLiveEvent(bean.getLiveId(), bean.getLiveFlvUrl(),
                            bean.getPic_head_high(), bean.getRole(), bean.is_horizontal(), bean.getAccount()));
                }
            });
        }
        banner.setText(text);
        return banner;
    }

    int dp(float value) {
        // Multiplies by the screen density and rounds, e.g. 12 dp at density 2.75 gives 33 px.
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }

    int screenWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    abstract int topMarginDp();

    /**
     * Animates the banner, then runs end.
     */
    abstract void play(View banner, Runnable end);
}
