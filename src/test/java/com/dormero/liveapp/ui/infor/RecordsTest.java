package com.dormero.liveapp.ui.infor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dormero.liveapp.Host;
import com.dormero.liveapp.R;
import com.dormero.liveapp.util.SpUtil;
import com.dormero.liveapp.ui.infor.activity.DownloadRecordActivity;
import com.dormero.liveapp.ui.infor.activity.EarningsActivity;
import com.dormero.liveapp.ui.infor.activity.LiveRecordingActivity;
import com.dormero.liveapp.util.download.DownLoadService;
import com.dormero.standin.Backend;
import com.dormero.standin.State;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RecordsTest {
    /** The own profile's tiles, in the order the me tab lists them. */
    private static final int EARNINGS = 3, RECORDS = 4;

    @Test
    public void earningsShowTheGiftsReceived() throws Exception {
        Backend backend = Host.backend();
        State.User me = Host.signedIn("Cara");
        synchronized (backend.state) {
            State.User fan = backend.state.newUser("Dan");
            fan.diamonds = 100;
            backend.state.pay(fan, me, 10, "gift").giftId = "2";
            backend.state.pay(fan, me, 1, "gift").giftId = "1";
        }
        Activity main = meTab();
        tile(main, EARNINGS);
        Activity earnings = Host.start(shadowOf(main).getNextStartedActivity());
        assertEquals(EarningsActivity.class, earnings.getClass());
        Host.until(() -> shows(earnings.getWindow().getDecorView(), "Heart x1 from Dan"));
        assertTrue(shows(earnings.getWindow().getDecorView(), "Rose x1 from Dan"));
        assertEquals("11.0", ((TextView) earnings.findViewById(R.id.total)).getText().toString());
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
        assertFalse(backend.state.files.containsKey("replay-" + room.liveId + ".mp4"));
    }

    @Test
    public void aReplayDownloadsAfterAPause() throws Exception {
        Backend backend = Host.backend();
        State.User me = Host.signedIn("Finn");
        State.Room room = endedRoom(backend, me, "Morning talk");
        Activity main = meTab();
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownLoadService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(DownLoadService.class, service).create().startCommand(0, 1);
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
        row.findViewById(R.id.iv_state).performClick();
        Host.until(() -> ((TextView) list.getChildAt(0).findViewById(R.id.file_size)).getText().toString().matches("\\d+%"));
        list.getChildAt(0).findViewById(R.id.iv_state).performClick();
        File file = new File(Environment.getExternalStorageDirectory(), "DormeRoRecord/Morning talk" + room.liveId + ".mp4");
        Host.until(() -> file.exists());
        assertEquals(backend.state.files.get("replay-" + room.liveId + ".mp4").bytes.length, file.length());
        assertEquals("100%", ((TextView) list.getChildAt(0).findViewById(R.id.file_size)).getText().toString());
    }

    private static State.Room endedRoom(Backend backend, State.User anchor, String title) {
        synchronized (backend.state) {
            State.Room room = backend.state.openRoom(anchor, title, "Music");
            room.startedAt = System.currentTimeMillis() - 3_600_000;
            room.endedAt = System.currentTimeMillis() - 60_000;
            return room;
        }
    }

    private static Activity meTab() throws Exception {
        Activity main = launch();
        View me = ProfileTest.meTab(main);
        RecyclerView tiles = me.findViewById(R.id.recyclerView);
        Host.until(() -> tiles.getChildCount() == 8);
        return main;
    }

    private static void tile(Activity main, int position) {
        ((RecyclerView) ProfileTest.mine(main).findViewById(R.id.recyclerView)).getChildAt(position).performClick();
    }

    /** Taps a line of the bottom menu that is showing. */
    private static void pick(int line) {
        Dialog menu = ShadowDialog.getLatestDialog();
        ListView lines = menu.findViewById(R.id.listview_dialog);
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

    /** Launches the app as a user who has seen the login screen before and holds a token. */
    static Activity launch() throws Exception {
        SpUtil.setBooleanValue("FIRST_LOGIN", false);
        return Host.launch();
    }
}
