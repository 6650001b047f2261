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

import com.dormero.liveapp.App;
import com.dormero.liveapp.Host;
import com.dormero.liveapp.R;
import com.dormero.liveapp.bean.ExtraData;
import com.dormero.liveapp.bean.LiveItemBean;
import com.dormero.liveapp.util.SpUtil;
import com.dormero.standin.Backend;
import com.dormero.standin.State;
import com.lanlaza.WKRouter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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

    /** Launches the app and opens the room as the home list does. */
    private static PlayActivity enter(State.Room room) throws Exception {
        Activity main = Host.launch();
        LiveItemBean item = new LiveItemBean();
        item.live_id = Integer.parseInt(room.liveId);
        item.live_stream_id = room.streamId;
        item.account = room.anchor.account;
        item.nickname = room.anchor.nickname;
        item.live_title = room.title;
        WKRouter.go("PLAY_LIVE", new ExtraData("EXTRA_PLAY_LIST_ITEM_INFO", item).add("EXTRA_INFOR_LIVE_TIME", 0).build());
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(PlayActivity.class.getName(), opened.getComponent().getClassName());
        return (PlayActivity) Host.start(opened);
    }

    /** The lines the room's message list shows. */
    private static List<String> shown(Activity play) {
        List<String> lines = new ArrayList<>();
        RecyclerView list = play.findViewById(R.id.recyclerView_msg);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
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
