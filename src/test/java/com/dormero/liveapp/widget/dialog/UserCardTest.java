/*
 * Drives the live room's viewer card from start to finish under Robolectric against the backend
 * that Host.backend() returns, whose URL the test also calls directly over HTTP. Each test seeds
 * users and a room in the backend's shared State while holding its monitor, and enters the room.
 * It then opens a viewer's card by tapping that viewer's row in the audience list and acts through
 * the card's menu. Every outcome is awaited with Host.until polling, because the UI and backend
 * may finish a step later. The manager test mutes, blacklists and opens the banned list from three
 * separate openings of the card. The plain-viewer test checks that the card offers only a report.
 */
package com.dormero.liveapp.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dormero.liveapp.App;
import com.dormero.liveapp.Host;
import com.dormero.liveapp.R;
import com.dormero.liveapp.ui.liveroom.activity.LiveRoomManagerListActivity;
import com.dormero.standin.Backend;
import com.dormero.standin.State;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UserCardTest {

    @Test
    public void aManagerMutesAViewerFromTheirCardAndTheViewerCanNoLongerChat() throws Exception {
        Backend backend = Host.backend();
        State.User me = GiftsInRoomTest.viewer("Mod");
        State.Room room = GiftsInRoomTest.room("Uma");
        State.User troll;
        String trollToken;
        // State is shared with the backend, so seeding here and every poll below hold its monitor
        // rather than reading or writing it bare.
        synchronized (backend.state) {
            // Making the acting user a room manager is what puts the manager entry on another
            // viewer's card; the second test, without this, finds that entry GONE.
            room.managers.add(me.account);
            troll = backend.state.newUser("Troll");
            trollToken = backend.state.login(troll);
            // The troll's token from login is kept so the test can later call the chat endpoint as
            // the troll without any UI.
            room.viewers.add(troll.account);
        }
        Activity play = GiftsInRoomTest.enter(room);

        OtherUserInfoDialogFragment card = openCard(play, "Troll");
        View manage = card.getView().findViewById(R.id.textView_manager);
        // The manager entry only becomes visible after the card has loaded, so clicking before
        // this wait could hit a hidden view.
        Host.until(() -> manage.getVisibility() == View.VISIBLE);
        manage.performClick();
        // The menu line is matched by its localized string resource, so the test follows whatever
        // text R.string.dialog_banned holds.
        choose(App.getAppContext().getString(R.string.dialog_banned));
        Host.until(() -> {
            synchronized (backend.state) {
                return room.banned.contains(troll.account);
            }
        });
        // Posts to live/sendMsg as the muted troll with an empty body, bypassing the app, so the
        // check is about what the backend enforces after the mute.
        String said = new OkHttpClient().newCall(new Request.Builder()
                .url(backend.base() + "live/sendMsg?access_token=" + trollToken + "&live_id=" + room.liveId + "&msg=hi")
                .post(RequestBody.create(null, new byte[0])).build()).execute().body().string();
        // Passes whenever the reply lacks "code":0, and the reply body becomes the failure message
        // if it does not.
        assertTrue(said, !said.contains("\"code\":0"));

        // Blacklisting, from the same card.
        card = openCard(play, "Troll");
        // Each action reopens the card and waits again for its manager entry before tapping it.
        View menu = card.getView().findViewById(R.id.textView_manager);
        Host.until(() -> menu.getVisibility() == View.VISIBLE);
        menu.performClick();
        choose(App.getAppContext().getString(R.string.m_black));
        Host.until(() -> {
            synchronized (backend.state) {
                // The blacklist lands on the acting user's own blacks set, not on the room, unlike
                // the ban above.
                return me.blacks.contains(troll.account);
            }
        });

        // The banned list, from the same card.
        card = openCard(play, "Troll");
        View again = card.getView().findViewById(R.id.textView_manager);
        Host.until(() -> again.getVisibility() == View.VISIBLE);
        again.performClick();
        choose(App.getAppContext().getString(R.string.baned_list));
        // Robolectric only records the intent the play activity started; Host.start launches it so
        // the resulting screen can be inspected.
        Activity list = Host.start(shadowOf(play).getNextStartedActivity());
        assertEquals(LiveRoomManagerListActivity.class, list.getClass());
        // Passes once some TextView in the list's window reads exactly "Troll".
        Host.until(() -> shows(list.getWindow().getDecorView(), "Troll"));
    }

    @Test
    public void aPlainViewersCardOffersAReportAndNoRoomManagement() throws Exception {
        Backend backend = Host.backend();
        State.User me = GiftsInRoomTest.viewer("Pat");
        State.Room room = GiftsInRoomTest.room("Ivy");
        State.User rude;
        synchronized (backend.state) {
            rude = backend.state.newUser("Rude");
            room.viewers.add(rude.account);
        }
        Activity play = GiftsInRoomTest.enter(room);

        // Here the acting user is a plain viewer, not a manager of the room.
        OtherUserInfoDialogFragment card = openCard(play, "Rude");
        View report = card.getView().findViewById(R.id.textView_report);
        // Waiting for the name first means the visibility checks below run against a loaded card
        // rather than its initial layout.
        Host.until(() -> shows(card.getView(), "Rude"));
        assertEquals(View.VISIBLE, report.getVisibility());
        // With no manager role, the manager entry is GONE rather than merely INVISIBLE.
        assertEquals(View.GONE, card.getView().findViewById(R.id.textView_manager).getVisibility());
        report.performClick();
        // A report counts as sent once the backend holds a notice addressed to the reporter whose
        // content contains the reported account.
        Host.until(() -> {
            synchronized (backend.state) {
                return backend.state.notices.stream().anyMatch(notice -> notice.to.equals(me.account)
                        && notice.content.contains(rude.account));
            }
        });
    }

    /** Opens a viewer's card from the room's audience list. */
    private static OtherUserInfoDialogFragment openCard(Activity play, String nickname) throws Exception {
        // Waits for the nickname's row to appear, taps it, then waits until the card fragment
        // exists and has its view. getView() is null until the fragment's view is created, and
        // callers use that view straight away.
        RecyclerView audience = play.findViewById(R.id.audience_recyclerView);
        FragmentManager manager = ((FragmentActivity) play).getSupportFragmentManager();
        Host.until(() -> holder(audience, nickname) != null);
        // holder is called again rather than reused from the wait, so the row is looked up from a
        // fresh layout pass.
        holder(audience, nickname).itemView.performClick();
        Host.until(() -> GiftsInRoomTest.find(manager, OtherUserInfoDialogFragment.class) != null
                && GiftsInRoomTest.find(manager, OtherUserInfoDialogFragment.class).getView() != null);
        return GiftsInRoomTest.find(manager, OtherUserInfoDialogFragment.class);
    }

    /**
     * Measures and lays out the list at a fixed 1000 by 4000 pixels on every call, so it has
     * attached children to scan without a real drawing pass. Only children laid out in that area
     * are searched. Null means no row shows the nickname yet, which lets callers poll on it.
     */
    private static RecyclerView.ViewHolder holder(RecyclerView list, String nickname) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
            if (shows(holder.itemView, nickname)) {
                return holder;
            }
        }
        return null;
    }

    /** Taps a line of the bottom list the card opened. */
    private static void choose(String line) throws Exception {
        // Waits until the latest dialog is the bottom list, since tapping a card entry opens it
        // asynchronously.
        Host.until(() -> ShadowDialog.getLatestDialog() instanceof BottomVerticallyDialog);
        ListView lines = ShadowDialog.getLatestDialog().findViewById(R.id.listview_dialog);
        for (int i = 0; i < lines.getAdapter().getCount(); i++) {
            // Adapter items are compared to the line with equals, so this works only while the
            // adapter's items are the display strings themselves.
            if (line.equals(lines.getAdapter().getItem(i))) {
                // A null view is passed, and the item's position doubles as its id.
                lines.performItemClick(null, i, i);
                return;
            }
        }
        // Failing on a missing line names it, instead of leaving the test to time out later.
        throw new AssertionError("no line " + line);
    }

    /**
     * Searches the view tree depth-first and returns true on the first TextView whose whole text
     * equals the given text. A substring does not match, and any TextView subclass counts.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString().equals(text);
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (shows(((android.view.ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
