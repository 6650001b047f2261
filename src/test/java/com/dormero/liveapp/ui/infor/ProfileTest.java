package com.dormero.liveapp.ui.infor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import androidx.recyclerview.widget.RecyclerView;

import com.dormero.liveapp.Host;
import com.dormero.liveapp.R;
import com.dormero.liveapp.util.SpUtil;
import com.dormero.liveapp.ui.infor.activity.InforListActivity;
import com.dormero.liveapp.ui.liveroom.activity.MyProfileActivity;
import com.dormero.liveapp.ui.main.fragment.InfoFragment;
import com.dormero.standin.Backend;
import com.dormero.standin.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Test
    public void aFanFollowedBackFromTheirProfileShowsInTheFollowList() throws Exception {
        Backend backend = Host.backend();
        State.User me = Host.signedIn("Ann");
        State.User fan;
        synchronized (backend.state) {
            fan = backend.state.newUser("Bob");
            fan.follows.add(me.account);
        }
        Activity main = launch();
        View mine = meTab(main);
        Host.until(() -> text(mine, R.id.fans).equals("1"));

        mine.findViewById(R.id.ll_fans).performClick();
        Activity fans = Host.start(shadowOf(main).getNextStartedActivity());
        RecyclerView rows = fans.findViewById(R.id.comm_lives_recycler);
        Host.until(() -> rows.getChildCount() == 1);
        assertEquals("Bob", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        rows.getChildAt(0).performClick();
        Activity profile = Host.start(shadowOf(fans).getNextStartedActivity());
        assertEquals(MyProfileActivity.class, profile.getClass());
        Host.until(() -> text(profile.findViewById(R.id.frame), R.id.name).equals("Bob"));
        profile.findViewById(R.id.button_follow).performClick();
        Host.until(() -> me.follows.contains(fan.account));

        mine.findViewById(R.id.ll_follow).performClick();
        Activity follows = Host.start(shadowOf(main).getNextStartedActivity());
        assertEquals(InforListActivity.class, follows.getClass());
        RecyclerView followed = follows.findViewById(R.id.comm_lives_recycler);
        Host.until(() -> followed.getChildCount() == 1);
        assertEquals("Bob", ((TextView) followed.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
    }

    static String text(View root, int id) {
        TextView view = root.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }

    /**
     * Opens the me tab once the login has stored the account, as a user does, and returns the
     * tab's view when it shows the profile.
     */
    static View meTab(Activity main) throws InterruptedException {
        Host.until(() -> !SpUtil.getStringValue("ACCOUNT", "").isEmpty());
        main.findViewById(R.id.ll_me).performClick();
        Host.until(() -> !text(mine(main), R.id.name).isEmpty());
        return mine(main);
    }

    /** The me tab's view, or an empty one before the tab is made. */
    static View mine(Activity main) {
        for (Fragment fragment : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof InfoFragment && fragment.getView() != null) {
                return fragment.getView();
            }
        }
        return new View(main);
    }

    /** Launches the app as a user who has seen the login screen before and holds a token. */
    static Activity launch() throws Exception {
        SpUtil.setBooleanValue("FIRST_LOGIN", false);
        return Host.launch();
    }
}
