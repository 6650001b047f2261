/*
 * Three tests on rank lists, using GiftsInRoomTest helpers to sign in a viewer, open and enter a
 * room, and find fragments. The first reaches the contribution rank from the second tile of the me
 * tab. The second buys a guard seat in a room and finds the buyer in the guard rank. The third
 * checks that the room contribution rank appends its second page only once. laidOut forces a tall
 * layout so the RecyclerView binds rows that would otherwise not exist yet, and text reads the
 * nickname from a bound row.
 */
package com.dormero.liveapp.ui.H5;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import androidx.recyclerview.widget.RecyclerView;

import com.dormero.liveapp.Host;
import com.dormero.liveapp.R;
import com.dormero.liveapp.ui.infor.activity.ContributionActivity;
import com.dormero.liveapp.ui.main.fragment.InfoFragment;
import com.dormero.liveapp.widget.dialog.GiftsInRoomTest;
import com.dormero.liveapp.widget.dialog.GuardDialogFragment;
import com.dormero.standin.Backend;
import com.dormero.standin.State;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RanksTest {

    @Test
    public void anAnchorsContributionRankOrdersTheSendersByAmount() throws Exception {
        Backend backend = Host.backend();
        State.User star = GiftsInRoomTest.viewer("Star");
        synchronized (backend.state) {
            String[] names = {"Ann", "Bob", "Cid"};
            long[] amounts = {10, 300, 40};
            for (int i = 0; i < names.length; i++) {
                State.User fan = backend.state.newUser(names[i]);
                fan.diamonds = 1000;
                // Each fan pays in two parts, the second taking any remainder: 10 as 5 and 5, 300
                // as 150 and 150, 40 as 20 and 20. The rank is expected to show each sender's
                // total, not the single payments.
                backend.state.pay(fan, star, amounts[i] / 2, "gift");
                backend.state.pay(fan, star, amounts[i] - amounts[i] / 2, "gift");
            }
        }
        Activity main = Host.launch();
        main.findViewById(R.id.ll_me).performClick();
        FragmentManager tabs = ((FragmentActivity) main).getSupportFragmentManager();
        Host.until(() -> GiftsInRoomTest.find(tabs, InfoFragment.class) != null
                && GiftsInRoomTest.find(tabs, InfoFragment.class).getView() != null);
        RecyclerView tiles = GiftsInRoomTest.find(tabs, InfoFragment.class).getView().findViewById(R.id.recyclerView);
        // laidOut is called inside the condition because a RecyclerView that has not been laid out
        // has no view holders. Position 1 must be bound before the click below.
        Host.until(() -> laidOut(tiles).findViewHolderForAdapterPosition(1) != null);
        // The second tile of one's own page is the contribution rank.
        tiles.findViewHolderForAdapterPosition(1).itemView.performClick();
        Activity rank = Host.start(shadowOf(main).getNextStartedActivity());
        assertEquals(ContributionActivity.class, rank.getClass());

        RecyclerView list = rank.findViewById(R.id.recycler_view_rank_list);
        // Also waiting for a non-empty nickname in row 0 means the rows are bound with loaded
        // data.
        Host.until(() -> laidOut(list).findViewHolderForAdapterPosition(2) != null
                && !text(list, 0).isEmpty());
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            shown.add(text(list, i) + " " + ((TextView) list.findViewHolderForAdapterPosition(i).itemView
                    .findViewById(R.id.tv_my_consume_count)).getText());
        }
        // Expected order is by total, descending: 300, 40, 10.
        assertEquals(List.of("Bob 300", "Cid 40", "Ann 10"), shown);
    }

    @Test
    public void aGuardBoughtInARoomShowsInItsGuardRank() throws Exception {
        Backend backend = Host.backend();
        State.User me = GiftsInRoomTest.viewer("Knight");
        State.Room room = GiftsInRoomTest.room("Vera");
        Activity play = GiftsInRoomTest.enter(room);
        long before;
        synchronized (backend.state) {
            // The 1000 extra diamonds cover the price of 300. The value before the purchase is
            // recorded under the same lock.
            me.diamonds += 1000;
            before = me.diamonds;
        }
        RecyclerView users = play.findViewById(R.id.recyclerView_user_list);
        Host.until(() -> laidOut(users).findViewHolderForAdapterPosition(0) != null);
        // The first place of the room's user row is the guard seat.
        users.findViewHolderForAdapterPosition(0).itemView.performClick();
        FragmentManager manager = ((FragmentActivity) play).getSupportFragmentManager();
        Host.until(() -> GiftsInRoomTest.find(manager, GuardDialogFragment.class) != null);
        GuardDialogFragment guard = GiftsInRoomTest.find(manager, GuardDialogFragment.class);
        TextView price = guard.getView().findViewById(R.id.tv_guard_price);
        // Waiting for the label to read 300 shows that the guard price has loaded before the test
        // buys.
        Host.until(() -> price.getText().toString().equals("300"));
        guard.getView().findViewById(R.id.tv_rob_guard).performClick();
        // The latest dialog shown is the purchase confirmation, and its positive button confirms
        // the buy.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Diamonds are read under the state's monitor, as they are written, until exactly 300 have
        // been taken.
        Host.until(() -> {
            synchronized (backend.state) {
                return me.diamonds == before - 300;
            }
        });

        play.findViewById(R.id.rl_tickets).performClick();
        Activity ranks = Host.start(shadowOf(play).getNextStartedActivity());
        assertEquals(RoomRankActivity.class, ranks.getClass());
        RankFragment guards = null;
        // The rank screen holds several RankFragments, and ranking_type 5 selects the guard list.
        // If several match, the loop keeps the last one.
        for (Fragment fragment : ((FragmentActivity) ranks).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof RankFragment && ((RankFragment) fragment).ranking_type == 5) {
                guards = (RankFragment) fragment;
            }
        }
        RecyclerView list = guards.getView().findViewById(R.id.recycler_view_rank_list);
        Host.until(() -> laidOut(list).findViewHolderForAdapterPosition(0) != null && text(list, 0).equals("Knight"));
        assertEquals("300", ((TextView) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_my_consume_count)).getText().toString());
    }

    @Test
    public void aRoomsContributionRankAppendsItsNextPageOnceWhenItsFooterShowsTwice() throws Exception {
        Backend backend = Host.backend();
        GiftsInRoomTest.viewer("Rook");
        State.Room room = GiftsInRoomTest.room("Mira");
        synchronized (backend.state) {
            for (int i = 0; i < 25; i++) {
                State.User fan = backend.state.newUser("Fan" + i);
                fan.diamonds = 100;
                // Amounts run from 100 down to 76, so Fan0 ranks first. Each payment is tagged
                // with the room's live id.
                backend.state.pay(fan, room.anchor, 100 - i, "gift").liveId = room.liveId;
            }
        }
        Activity play = GiftsInRoomTest.enter(room);
        play.findViewById(R.id.rl_tickets).performClick();
        Activity ranks = Host.start(shadowOf(play).getNextStartedActivity());
        RankFragment contribution = null;
        for (Fragment fragment : ((FragmentActivity) ranks).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof RankFragment && ((RankFragment) fragment).ranking_type == 6) {
                contribution = (RankFragment) fragment;
            }
        }
        RecyclerView list = contribution.getView().findViewById(R.id.recycler_view_rank_list);
        // The first page of twenty and the loading footer.
        Host.until(() -> list.getAdapter().getItemCount() == 21);

        // The user scrolls down to the footer, up and down to it again before the next page comes.
        for (int position : new int[] {20, 0, 5, 10, 15, 20}) {
            // Each position is scrolled to and laid out at 1000 by 600. The footer at position 20
            // is therefore bound, scrolled away, and bound again before the next page arrives.
            list.scrollToPosition(position);
            list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1000, 600);
        }
        // Waits for at least 25 rows, then for 500 ms without any backend call, so a second
        // request for the same page would already have been answered. After the main looper is
        // idled, 25 (20 plus 5) shows the page was appended only once.
        Host.until(() -> list.getAdapter().getItemCount() >= 25
                && System.currentTimeMillis() - Backend.lastCall > 500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(25, list.getAdapter().getItemCount());
    }

    /**
     * A 4000-pixel height leaves room for many rows at once, so their holders are bound and can be
     * found by position.
     */
    static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        return list;
    }

    private static String text(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_my_nickname))
                .getText().toString();
    }
}
