/*
 * Drives the message list, ClippyActivity, against notices held in the backend state. One test
 * opens the first stored notice from the main screen's message button and checks its detail
 * screen. Another checks order and paging with seventeen added notices. A third checks that a
 * short list on a tall screen loads its next page by itself and leaves the refresh spinner off.
 * The helpers count the notices a user may see, send a finger drag, and find rows by their content
 * text.
 */
package com.dormero.liveapp.ui.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dormero.liveapp.Host;
import com.dormero.liveapp.R;
import com.dormero.liveapp.ui.im.activity.ClippyActivity;
import com.dormero.liveapp.ui.im.activity.ClippyMessageDetailActivity;
import com.dormero.standin.Backend;
import com.dormero.standin.State;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Clippy, the messages: the notices the stand-in holds, reached from the home tab's message
 * button, each opening its detail.
 */
@RunWith(RobolectricTestRunner.class)
public class ClippyTest {

    @Test
    public void aSystemNoticeOpensItsDetail() throws Exception {
        Backend backend = Host.backend();
        // The first entry of the state's "notices" list is the one the test opens. Its content and
        // title are read before launch so the test knows which row to look for and what the detail
        // must show.
        JsonObject welcome = backend.state.list("notices").get(0).getAsJsonObject();
        Host.signedIn("Gina");
        Activity main = Host.launch();

        main.findViewById(R.id.iv_message).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ClippyActivity.class.getName(), next.getComponent().getClassName());
        Activity clippy = Host.start(next);
        RecyclerView list = clippy.findViewById(R.id.rv_chat_list);
        // Rows only appear once the list has loaded, so the click waits until a row with this
        // content is laid out.
        Host.until(() -> row(list, welcome.get("content").getAsString()) != null);

        row(list, welcome.get("content").getAsString()).performClick();
        Activity detail = Host.start(shadowOf(clippy).getNextStartedActivity());

        assertEquals(ClippyMessageDetailActivity.class, detail.getClass());
        assertEquals(welcome.get("content").getAsString(), text(detail, R.id.tv_content));
        // The source line is the message_from format string filled with the notice's title, so the
        // check follows whatever wording the resources give.
        assertEquals(detail.getString(R.string.message_from, welcome.get("title").getAsString()), text(detail, R.id.tv_source_from));
    }

    @Test
    public void theListShowsOwnNoticesNewestFirstAndPagesOnAtItsEnd() throws Exception {
        Backend backend = Host.backend();
        State.User me = Host.signedIn("Hedy");
        State.User other = backend.state.newUser("Ines");
        // The state is changed inside its own monitor, the same one shownTo and the other tests
        // take before touching it.
        synchronized (backend.state) {
            // This notice goes to another account, so it must not appear in this user's list; the
            // final assertNull checks that.
            backend.state.notice(other.account, "Lina", "Lina followed you");
            for (int i = 1; i <= 16; i++) {
                backend.state.notice(me.account, "Lina", "Lina liked your post " + i);
            }
        }
        // The count covers this user's sixteen notices plus any addressed to "all". It is taken
        // after adding them, so it is the full length the list can reach.
        int all = shownTo(backend, me);
        Host.launch();
        Activity clippy = Host.start(new Intent(RuntimeEnvironment.getApplication(), ClippyActivity.class));
        RecyclerView list = clippy.findViewById(R.id.rv_chat_list);
        // Sixteen own notices cannot all fit in fifteen rows, so a count of exactly 15 shows that
        // the first page is cut short and paging is in effect.
        Host.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 15);
        // Position 0 must show notice 16, the last one added, which proves the order is newest
        // first.
        assertEquals("Lina liked your post 16", text(list.getLayoutManager().findViewByPosition(0), R.id.tv_content));

        // Scrolling to row 14 and waiting until the list cannot scroll further down puts it at its
        // end, so the drag that follows acts as a pull past the bottom.
        list.scrollToPosition(14);
        Host.until(() -> !list.canScrollVertically(1));
        // Dragging from y 300 to y 100 moves the finger upward at the bottom of the list, and the
        // next page is expected to load after it.
        drag(list, 300, 100);
        Host.until(() -> list.getAdapter().getItemCount() == all);
        // Scrolling to the last row lays out the tail of the list, so row() can search those rows
        // for the other account's notice.
        list.scrollToPosition(all - 1);
        Host.until(() -> !list.canScrollVertically(1));
        assertNull(row(list, "Lina followed you"));
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void aListShorterThanTheScreenPullsItsNextPageAndStopsTheSpinner() throws Exception {
        Backend backend = Host.backend();
        State.User me = Host.signedIn("Iris");
        synchronized (backend.state) {
            for (int i = 1; i <= 16; i++) {
                backend.state.notice(me.account, "Lina", "Lina liked your photo " + i);
            }
        }
        int all = shownTo(backend, me);
        Host.launch();
        Activity clippy = Host.start(new Intent(RuntimeEnvironment.getApplication(), ClippyActivity.class));
        RecyclerView list = clippy.findViewById(R.id.rv_chat_list);

        // The first page fits the screen, so the list pulls the next one by itself.
        Host.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == all);
        Host.until(() -> row(list, "Lina liked your photo 1") != null);
        // The page loaded without a pull must still leave the spinner off.
        assertFalse(((SwipeRefreshLayout) clippy.findViewById(R.id.srl_container)).isRefreshing());
    }

    /** How many notices the list can show the user: their own and those to all. */
    private static int shownTo(Backend backend, State.User user) {
        int shown = 0;
        synchronized (backend.state) {
            for (State.Notice notice : backend.state.notices) {
                shown += notice.to.equals("all") || notice.to.equals(user.account) ? 1 : 0;
            }
        }
        return shown;
    }

    /** A finger drawn up the list from one height to another, in small steps as a finger moves. */
    private static void drag(View view, float fromY, float toY) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        for (int step = 1; step < 10; step++) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + step * 10, MotionEvent.ACTION_MOVE, 50,
                    fromY + (toY - fromY) * step / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 50, toY, 0));
    }

    /** The shown row of a list that shows a text. */
    private static View row(RecyclerView list, String content) {
        // Only children attached to the RecyclerView right now are searched. A row scrolled out of
        // view is not found and null is returned, so callers scroll or wait first.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (content.equals(text(list.getChildAt(i), R.id.tv_content))) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Throws NullPointerException if the row has no view with this id, unlike ProfileTest.text,
     * which returns an empty string.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
