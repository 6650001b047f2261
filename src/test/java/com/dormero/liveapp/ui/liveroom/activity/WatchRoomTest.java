package com.dormero.liveapp.ui.liveroom.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dormero.liveapp.Host;
import com.dormero.liveapp.R;
import com.dormero.liveapp.util.SpUtil;
import com.dormero.standin.Backend;
import com.dormero.standin.Rooms;
import com.dormero.standin.State;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WatchRoomTest {

    @Test
    public void aMessageSentInARoomComesBackOverTheChatServerAndShowsInTheList() throws Exception {
        Backend backend = Host.backend();
        State.User me = viewer("Ada");
        State.Room room = room("Bea", "Evening songs");

        PlayActivity play = enter(room);
        Host.until(() -> room.viewers.contains(me.account) && backend.chat.subscribers(room.channel()) > 0);

        ((EditText) play.findViewById(R.id.editText_chat_input)).setText("Hello Bea");
        play.findViewById(R.id.textView_send_chat).performClick();

        Host.until(() -> shown(play).contains("Ada : Hello Bea"));
    }

    @Test
    public void aLikeLightsAHeartForEveryoneAndTheAnchorIsFollowedFromTheRoom() throws Exception {
        Backend backend = Host.backend();
        State.User me = viewer("Cora");
        State.Room room = room("Dina", "Morning coffee");

        PlayActivity play = enter(room);
        Host.until(() -> backend.chat.subscribers(room.channel()) > 0);

        play.findViewById(R.id.root_view).performClick();
        Host.until(() -> shown(play).contains("Cora " + play.getString(R.string.send_heart_first_tip)));
        assertEquals(1, room.likes);

        View follow = play.findViewById(R.id.textView_follow);
        assertTrue(follow.isShown());
        tapUntil(follow, () -> me.follows.contains(room.anchor.account));
        Host.until(() -> follow.getVisibility() == View.GONE);
    }

    @Test
    public void leavingARoomCountsTheViewerOut() throws Exception {
        State.User me = viewer("Elsa");
        State.Room room = room("Fay", "Late talk");

        PlayActivity play = enter(room);
        Host.until(() -> room.viewers.contains(me.account));

        play.findViewById(R.id.imageView_close).performClick();
        Host.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();

        Host.until(() -> !room.viewers.contains(me.account));
        assertTrue(play.isFinishing());
    }

    @Test
    public void whenTheAnchorEndsTheRoomTheViewerSeesTheEndScreen() throws Exception {
        Backend backend = Host.backend();
        viewer("Gina");
        State.Room room = room("Hana", "Piano hour");

        PlayActivity play = enter(room);
        Host.until(() -> backend.chat.subscribers(room.channel()) > 0);
        synchronized (backend.state) {
            Rooms.end(backend, room);
        }

        Host.until(() -> play.isFinishing());
        Activity end = Host.start(shadowOf(play).getNextStartedActivity());
        assertEquals(LiveEndActivity.class, end.getClass());
        assertEquals("Hana", ((TextView) end.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals("1", ((TextView) end.findViewById(R.id.tv_members)).getText().toString());
    }

    @Test
    public void enteringARoomThatHasJustEndedShowsItsEndScreen() throws Exception {
        Backend backend = Host.backend();
        State.User me = viewer("Iris");
        State.Room room = room("Jade", "Quiet evening");

        Activity main = Host.launch();
        Host.until(() -> listed(main, room) != null);
        synchronized (backend.state) {
            Rooms.end(backend, room);
        }
        tapUntil(listed(main, room), () -> shadowOf(main).peekNextStartedActivity() != null);
        PlayActivity play = (PlayActivity) Host.start(shadowOf(main).getNextStartedActivity());

        Host.until(() -> play.isFinishing());
        Activity end = Host.start(shadowOf(play).getNextStartedActivity());
        assertEquals(LiveEndActivity.class, end.getClass());
        assertEquals("Jade", ((TextView) end.findViewById(R.id.tv_nickname)).getText().toString());
        assertTrue(room.viewers.isEmpty() && !room.visitors.contains(me.account));
    }

    private static State.User viewer(String nickname) throws Exception {
        State.User me = Host.signedIn(nickname);
        // What leaving the login screen once stores, so that the launch logs in by itself.
        SpUtil.setBooleanValue("FIRST_LOGIN", false);
        return me;
    }

    private static State.Room room(String anchorName, String title) throws Exception {
        Backend backend = Host.backend();
        synchronized (backend.state) {
            State.User anchor = backend.state.newUser(anchorName);
            anchor.anchor = true;
            return backend.state.openRoom(anchor, title, "Music");
        }
    }

    /** Launches the app and opens the room from the home list. */
    private static PlayActivity enter(State.Room room) throws Exception {
        Activity main = Host.launch();
        Host.until(() -> listed(main, room) != null);
        tapUntil(listed(main, room), () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(PlayActivity.class.getName(), opened.getComponent().getClassName());
        return (PlayActivity) Host.start(opened);
    }

    /** Taps a view until what it does is seen: the app ignores taps that follow another within two seconds. */
    private static void tapUntil(View view, BooleanSupplier done) throws InterruptedException {
        Host.until(() -> {
            if (!done.getAsBoolean()) {
                view.performClick();
            }
            return done.getAsBoolean();
        });
    }

    /** The room's entry in the home list, when the list shows it. */
    private static View listed(Activity main, State.Room room) {
        List<View> found = new ArrayList<>();
        find(main.getWindow().getDecorView(), R.id.recyclerView_live1, found);
        for (View list : found) {
            if (!list.isShown()) {
                continue;
            }
            lay(list, 20000);
            for (int i = 0; i < ((ViewGroup) list).getChildCount(); i++) {
                View item = ((ViewGroup) list).getChildAt(i);
                TextView title = item.findViewById(R.id.title);
                if (title != null && room.title.contentEquals(title.getText())) {
                    return item;
                }
            }
        }
        return null;
    }

    private static void find(View view, int id, List<View> found) {
        if (view.getId() == id) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }

    private static void lay(View view, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1000, height);
    }

    /** The lines the room's message list shows. */
    private static List<String> shown(Activity play) {
        List<String> lines = new ArrayList<>();
        RecyclerView list = play.findViewById(R.id.recyclerView_msg);
        lay(list, 4000);
        collect(list, lines);
        return lines;
    }

    private static void collect(View view, List<String> lines) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            lines.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), lines);
            }
        }
    }
}
