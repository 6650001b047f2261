/*
 * Drives the me tab's earnings and live record tiles and another user's replay against the backend
 * state. The tests cover the earnings list of received gifts and its total, a month picked while
 * the current month is still loading, deleting a record from its long-press menu, and downloading
 * a replay with a pause and resume and comparing the saved file with the stored one. They also
 * play a followed user's replay and check its like count and the anchor's card. Rooms are seeded
 * as already ended, and screens are reached by tapping tiles by position and starting recorded
 * intents.
 */
package com.dormero.liveapp.ui.infor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dormero.liveapp.Host;
import com.dormero.liveapp.R;
import com.dormero.liveapp.bean.LiveRecordBean;
import com.dormero.liveapp.ui.infor.activity.DownloadRecordActivity;
import com.dormero.liveapp.ui.infor.activity.EarningsActivity;
import com.dormero.liveapp.ui.infor.activity.LiveRecordingActivity;
import com.dormero.liveapp.util.SpUtil;
import com.dormero.liveapp.util.download.DownLoadService;
import com.dormero.liveapp.util.download.TaskInfo;
import com.dormero.standin.Backend;
import com.dormero.standin.State;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class RecordsTest {
    /** The own profile's tiles, in the order the me tab lists them. */
    private static final int EARNINGS = 3, RECORDS = 4;
    /** TaskInfo states. */
    private static final int STOPPED = 1, FINISHED = 4;

    @Test
    public void earningsShowTheGiftsReceived() throws Exception {
        Backend backend = Host.backend();
        State.User me = Host.signedIn("Cara");
        synchronized (backend.state) {
            State.User fan = backend.state.newUser("Dan");
            fan.diamonds = 100;
            // Two gifts to Cara, 10 diamonds with gift id 2 and 1 diamond with gift id 1, which
            // the list is expected to show as a Heart and a Rose.
            backend.state.pay(fan, me, 10, "gift").giftId = "2";
            backend.state.pay(fan, me, 1, "gift").giftId = "1";
        }
        Activity main = meTab();
        tile(main, EARNINGS);
        Activity earnings = Host.start(shadowOf(main).getNextStartedActivity());
        assertEquals(EarningsActivity.class, earnings.getClass());
        Host.until(() -> shows(earnings.getWindow().getDecorView(), "Heart x1 from Dan"));
        assertTrue(shows(earnings.getWindow().getDecorView(), "Rose x1 from Dan"));
        // The total is shown as a decimal: 10 + 1 gives "11.0".
        assertEquals("11.0", ((TextView) earnings.findViewById(R.id.total)).getText().toString());
    }

    @Test
    public void aMonthPickedWhileTheFirstLoadsIsShownAlone() throws Exception {
        Backend backend = Host.backend();
        State.User me = Host.signedIn("Gwen");
        synchronized (backend.state) {
            State.User fan = backend.state.newUser("Hugo");
            fan.diamonds = 10;
            backend.state.pay(fan, me, 1, "gift").giftId = "1";
        }
        Activity main = meTab();
        tile(main, EARNINGS);
        Intent opened = shadowOf(main).getNextStartedActivity();
        // A turn of the main thread, after which the screen takes taps.
        shadowOf(Looper.getMainLooper()).idle();
        Activity earnings;
        // The month before is picked while this month's earnings are still on their way.
        synchronized (backend.state) {
            earnings = Robolectric.buildActivity(EarningsActivity.class, opened).setup().get();
            Calendar before = Calendar.getInstance();
            // One month back from now. Calendar.MONTH is zero-based, as updateDate expects, and
            // day 1 exists in every month.
            before.add(Calendar.MONTH, -1);
            ((DatePicker) earnings.findViewById(R.id.picker)).updateDate(before.get(Calendar.YEAR), before.get(Calendar.MONTH), 1);
            earnings.findViewById(R.id.btn_ok).performClick();
        }
        RecyclerView months = earnings.findViewById(R.id.recyclerView);
        // After the first result arrives, a second of real time and a second of looper time let
        // any late answer for the first month land before the count is checked.
        Host.until(() -> months.getAdapter().getItemCount() > 1);
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // One month and the footer; this month's gift is not shown under the month picked.
        assertEquals(2, months.getAdapter().getItemCount());
        assertFalse(shows(earnings.getWindow().getDecorView(), "Rose x1 from Hugo"));
    }

    @Test
    public void aDeletedRecordLeavesTheList() throws Exception {
        Backend backend = Host.backend();
        State.User me = Host.signedIn("Eve");
        State.Room room = endedRoom(backend, me, "Evening songs");
        Activity main = meTab();
        tile(main, RECORDS);
        Activity records = Host.start(shadowOf(main).getNextStartedActivity());
        assertEquals(LiveRecordingActivity.class, records.getClass());
        RecyclerView rows = records.findViewById(R.id.comm_lives_recycler);
        Host.until(() -> rows.getChildCount() == 1);
        assertEquals("Evening songs", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_live_title)).getText().toString());

        rows.getChildAt(0).performLongClick();
        pick(0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.until(() -> records.findViewById(R.id.ll_null_tip).getVisibility() == View.VISIBLE);
        assertEquals(0, rows.getAdapter().getItemCount());
        // The replay file replay-<liveId>.mp4 must also be gone from the backend's files.
        assertFalse(backend.state.files.containsKey("replay-" + room.liveId + ".mp4"));
    }

    @Test
    public void aReplayDownloadsAfterAPause() throws Exception {
        Backend backend = Host.backend();
        State.User me = Host.signedIn("Finn");
        State.Room room = endedRoom(backend, me, "Morning talk");
        Activity main = meTab();
        // Called after meTab, once the app has asked for the service.
        startDownloadService();
        tile(main, RECORDS);
        Activity records = Host.start(shadowOf(main).getNextStartedActivity());
        RecyclerView rows = records.findViewById(R.id.comm_lives_recycler);
        Host.until(() -> rows.getChildCount() == 1);

        rows.getChildAt(0).performLongClick();
        pick(2);
        Activity downloads = Host.start(shadowOf(records).getNextStartedActivity());
        assertEquals(DownloadRecordActivity.class, downloads.getClass());
        RecyclerView list = downloads.findViewById(R.id.recy_download);
        Host.until(() -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals("Morning talk", ((TextView) row.findViewById(R.id.tv_live_title)).getText().toString());
        // The pause is pressed only after some progress shows, so the stopped percentage lies
        // between the first progress and 100.
        Host.until(() -> progress(list) > 0);
        list.getChildAt(0).findViewById(R.id.iv_state).performClick();
        // The wait reads the state of the TaskInfo kept in SpUtil, not the row's text.
        Host.until(() -> download().getState() == STOPPED);
        int stoppedAt = progress(list);
        assertTrue(stoppedAt < 100);

        list.getChildAt(0).findViewById(R.id.iv_state).performClick();
        Host.until(() -> download().getState() == FINISHED);
        // The saved path is the external storage root, the DormeRoRecord folder, then the title
        // directly followed by liveId and ".mp4", for example liveId 7 gives
        // "DormeRoRecord/Morning talk7.mp4".
        File file = new File(Environment.getExternalStorageDirectory(), "DormeRoRecord/Morning talk" + room.liveId + ".mp4");
        // After the resume, the saved bytes must equal the stored replay byte for byte.
        assertArrayEquals(backend.state.files.get("replay-" + room.liveId + ".mp4").bytes, Files.readAllBytes(file.toPath()));
        assertEquals(100, progress(list));
    }

    @Test
    public void anotherUsersReplayPlaysWithItsLikeAndTheAnchorsCard() throws Exception {
        Backend backend = Host.backend();
        State.User me = Host.signedIn("Nia");
        State.User anchor;
        State.Room room;
        synchronized (backend.state) {
            anchor = backend.state.newUser("Otto");
            // Otto follows two users already in the state and Nia follows him, which his card must
            // show as Following 2 and Fans 1.
            anchor.follows.add(backend.state.byName("Lina").account);
            anchor.follows.add(backend.state.byName("Marco").account);
            me.follows.add(anchor.account);
        }
        room = endedRoom(backend, anchor, "Rainy day songs");
        // Four likes, so one tap must show 5.
        room.likes = 4;
        Activity main = Host.launch();
        ProfileTest.meTab(main).findViewById(R.id.ll_follow).performClick();
        Activity follows = Host.start(shadowOf(main).getNextStartedActivity());
        RecyclerView people = follows.findViewById(R.id.comm_lives_recycler);
        Host.until(() -> people.getChildCount() == 1);
        people.getChildAt(0).performClick();
        Activity profile = Host.start(shadowOf(follows).getNextStartedActivity());
        Host.until(() -> Host.find(profile.getWindow().getDecorView(), "Rainy day songs") != null);
        Host.click(profile.getWindow().getDecorView(), "Rainy day songs");

        Intent replay = shadowOf(profile).getNextStartedActivity();
        String url = ((LiveRecordBean) replay.getParcelableExtra("EXTRA_INFOR_LIVE_INFOR")).getReplay_url();
        // ShadowMediaPlayer only plays a data source it has media info for. This one is registered
        // as a 60 000 ms clip with a preparation delay of 0.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60_000, 0));
        MediaPlayer[] player = new MediaPlayer[1];
        // The create listener keeps the player the replay screen makes, the only handle the test
        // gets on it.
        ShadowMediaPlayer.setCreateListener((created, shadow) -> player[0] = created);
        Activity watch = Host.start(replay);
        Host.until(() -> player[0] != null && player[0].isPlaying());
        assertEquals(DataSource.toDataSource(url), shadowOf(player[0]).getDataSource());
        assertEquals("Otto", ProfileTest.text(watch.getWindow().getDecorView(), R.id.tv_nickname));

        watch.findViewById(R.id.iv_heart).performClick();
        Host.until(() -> ProfileTest.text(watch.getWindow().getDecorView(), R.id.tv_heart_count).equals("5"));
        assertEquals(5, room.likes);

        watch.findViewById(R.id.iv_avatar).performClick();
        Host.until(() -> ShadowDialog.getLatestDialog() != null
                && Host.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Following 2") != null);
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Fans 1"));
    }

    /** The download that the app keeps for its list. */
    private static TaskInfo download() {
        return ((LiveRecordBean) SpUtil.getLiveRecordDataList("DOWNLOAD_RECORD").get(0)).getTaskInfo();
    }

    /** The percentage the first row of the download list shows. */
    private static int progress(RecyclerView list) {
        String shown = ((TextView) list.getChildAt(0).findViewById(R.id.file_size)).getText().toString();
        return shown.matches("\\d+%") ? Integer.parseInt(shown.substring(0, shown.length() - 1)) : -1;
    }

    /** Android creates the service that App started; Robolectric only records the start. */
    private static void startDownloadService() {
        Intent service;
        while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (service.getComponent() != null && service.getComponent().getClassName().equals(DownLoadService.class.getName())) {
                Robolectric.buildService(DownLoadService.class, service).create().startCommand(0, 1);
                return;
            }
        }
        throw new AssertionError("the app did not start " + DownLoadService.class.getSimpleName());
    }

    private static State.Room endedRoom(Backend backend, State.User anchor, String title) {
        synchronized (backend.state) {
            State.Room room = backend.state.openRoom(anchor, title, "Music");
            // The start lies 3 600 000 ms (an hour) back and the end 60 000 ms (a minute) back, so
            // the room is over before the test begins.
            room.startedAt = System.currentTimeMillis() - 3_600_000;
            room.endedAt = System.currentTimeMillis() - 60_000;
            return room;
        }
    }

    /**
     * Launches the app, opens the me tab and waits for all eight tiles, so the EARNINGS and
     * RECORDS positions point at laid-out children.
     */
    private static Activity meTab() throws Exception {
        Activity main = Host.launch();
        View me = ProfileTest.meTab(main);
        RecyclerView tiles = me.findViewById(R.id.recyclerView);
        Host.until(() -> tiles.getChildCount() == 8);
        return main;
    }

    /**
     * getChildAt returns null if that tile is not laid out, and the click then throws.
     */
    private static void tile(Activity main, int position) {
        ((RecyclerView) ProfileTest.mine(main).findViewById(R.id.recyclerView)).getChildAt(position).performClick();
    }

    /** Taps a line of the bottom menu that is showing. */
    private static void pick(int line) {
        Dialog menu = ShadowDialog.getLatestDialog();
        ListView lines = menu.findViewById(R.id.listview_dialog);
        // performItemClick needs the line's view, so one is made from the menu's adapter. The line
        // number is passed as both position and id.
        lines.performItemClick(lines.getAdapter().getView(line, null, lines), line, line);
    }

    /** Whether a view under root shows this text. */
    static boolean shows(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text) && root.isShown()) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

}
