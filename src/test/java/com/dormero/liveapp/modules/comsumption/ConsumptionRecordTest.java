/*
 * Seeds the backend ledger with seventeen payments from the signed-in user, opens the store,
 * follows its send-record link to the consumption record screen, and checks both the list and its
 * paging. The first page shows fifteen rows with the last payment, a gift, on top. An upward drag
 * at the bottom of the list loads the other two rows, which brings the count to seventeen.
 */
package com.dormero.liveapp.modules.comsumption;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dormero.liveapp.Host;
import com.dormero.liveapp.R;
import com.dormero.liveapp.modules.comsumption.activity.ConsumptionRecordActivity;
import com.dormero.liveapp.modules.deposit.activity.GoogleStoreActivity;
import com.dormero.standin.Backend;
import com.dormero.standin.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The consumption record, reached from the store, lists what the user spent, newest first, a page
 * at a time.
 */
@RunWith(RobolectricTestRunner.class)
public class ConsumptionRecordTest {

    @Test
    public void theRecordListsAGiftSentBeforeAndPagesOnAtTheBottom() throws Exception {
        Backend backend = Host.backend();
        State.User me = Host.signedIn("Farah");
        State.User lina = backend.state.byName("Lina");
        // The shared backend state is changed while holding its monitor, the same lock the tests
        // take when they read it.
        synchronized (backend.state) {
            // 1000 diamonds covers the sixteen one-diamond payments plus the ten-diamond gift, 26
            // in all.
            me.diamonds = 1000;
            for (int i = 0; i < 16; i++) {
                backend.state.pay(me, lina, 1, "barrage");
            }
            State.Entry gift = backend.state.pay(me, lina, 10, "gift");
            // The newest entry carries gift id 2, and the first row is expected to name it Heart.
            gift.giftId = "2";
        }
        Host.launch();
        Activity store = Host.start(new Intent(RuntimeEnvironment.getApplication(), GoogleStoreActivity.class));
        store.findViewById(R.id.tv_send_record).performClick();
        // The click only records the intent in the activity's shadow, so Host.start is needed to
        // create the record screen from it.
        Intent next = shadowOf(store).getNextStartedActivity();
        assertEquals(ConsumptionRecordActivity.class.getName(), next.getComponent().getClassName());
        Activity record = Host.start(next);

        RecyclerView list = record.findViewById(R.id.rv_record_list);
        // Fifteen rows make up the first page: the seventeen entries less the two that arrive only
        // after paging.
        Host.until(() -> list.getAdapter().getItemCount() == 15);
        View newest = list.getLayoutManager().findViewByPosition(0);
        assertEquals("Heart", text(newest, R.id.tv_usage));
        assertEquals("Lina", text(newest, R.id.tv_user_name));
        assertEquals("10", text(newest, R.id.tv_num_coin));

        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // Waits until the list cannot scroll further down, so that the drag below happens at the
        // end of the list.
        Host.until(() -> !list.canScrollVertically(1));
        // Moving the finger from y 300 up to y 100 pulls the content towards its end, which is the
        // gesture expected to load the next page.
        drag(list, 300, 100);
        Host.until(() -> list.getAdapter().getItemCount() == 17);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** A finger drawn up the list from one height to another, in small steps as a finger moves. */
    private static void drag(View view, float fromY, float toY) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        // The drag uses ten steps of 10 ms each: down at fromY, then nine moves at each tenth of
        // the distance (for 300 to 100 these are 280, 260, and so on to 120), then up at toY.
        for (int step = 1; step < 10; step++) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + step * 10, MotionEvent.ACTION_MOVE, 50,
                    fromY + (toY - fromY) * step / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 50, toY, 0));
    }
}
