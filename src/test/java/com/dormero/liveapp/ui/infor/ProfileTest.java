/*
 * Exercises the own profile on the main screen's me tab against users, follows and a ledger held
 * in the backend state. The tests cover following a fan back and seeing them in the follow list,
 * the bill of what a user paid, nickname changes where only the first is free, and adding a
 * gallery picture to the album. Each test seeds the state under its lock, launches through Host,
 * and moves between screens by clicking views and starting the intents the shadows recorded. The
 * static helpers meTab, mine, text and shown are also used by InviteTest and RecordsTest to reach
 * the tab and read labels or toasts.
 */
package com.dormero.liveapp.ui.infor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import androidx.recyclerview.widget.RecyclerView;

import com.dormero.liveapp.Host;
import com.dormero.liveapp.R;
import com.dormero.liveapp.util.SpUtil;
import com.dormero.liveapp.ui.infor.activity.BillActivity;
import com.dormero.liveapp.ui.infor.activity.EditInforActivity;
import com.dormero.liveapp.ui.infor.activity.InforListActivity;
import com.dormero.liveapp.ui.liveroom.activity.MyProfileActivity;
import com.dormero.liveapp.ui.main.fragment.InfoFragment;
import com.dormero.liveapp.ui.trends.FdImageDecoder;
import com.dormero.liveapp.ui.trends.Gallery;
import com.dormero.standin.Backend;
import com.dormero.standin.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class ProfileTest {

    @Test
    public void aFanFollowedBackFromTheirProfileShowsInTheFollowList() throws Exception {
        Backend backend = Host.backend();
        State.User me = Host.signedIn("Ann");
        State.User fan;
        synchronized (backend.state) {
            fan = backend.state.newUser("Bob");
            // Bob follows Ann, which the me tab is expected to show as one fan. He then pays her
            // 10 diamonds as a gift with id 2 out of a balance of 30.
            fan.follows.add(me.account);
            fan.diamonds = 30;
            backend.state.pay(fan, me, 10, "gift").giftId = "2";
        }
        Activity main = Host.launch();
        View mine = meTab(main);
        // meTab returns as soon as a name shows; the fan count can fill in later, so it is waited
        // for separately.
        Host.until(() -> text(mine, R.id.fans).equals("1"));

        mine.findViewById(R.id.ll_fans).performClick();
        Activity fans = Host.start(shadowOf(main).getNextStartedActivity());
        RecyclerView rows = fans.findViewById(R.id.comm_lives_recycler);
        Host.until(() -> rows.getChildCount() == 1);
        assertEquals("Bob", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        rows.getChildAt(0).performClick();
        Activity profile = Host.start(shadowOf(fans).getNextStartedActivity());
        assertEquals(MyProfileActivity.class, profile.getClass());
        // The name is looked up under the frame view and is waited for, since the profile loads
        // after the screen starts.
        Host.until(() -> text(profile.findViewById(R.id.frame), R.id.name).equals("Bob"));
        profile.findViewById(R.id.button_follow).performClick();
        // me.follows is the backend's record, so the wait ends only when the follow request has
        // been served, not just when the button changed.
        Host.until(() -> me.follows.contains(fan.account));
        profile.findViewById(R.id.bill).performClick();
        Activity bill = Host.start(shadowOf(profile).getNextStartedActivity());
        assertEquals(BillActivity.class, bill.getClass());
        // bill_send shows 10, the one gift Bob paid to Ann.
        assertEquals("10", text(bill.getWindow().getDecorView(), R.id.bill_send));

        // The main screen stays under the opened screens, so its me tab's follow row is clicked
        // directly.
        mine.findViewById(R.id.ll_follow).performClick();
        Activity follows = Host.start(shadowOf(main).getNextStartedActivity());
        assertEquals(InforListActivity.class, follows.getClass());
        RecyclerView followed = follows.findViewById(R.id.comm_lives_recycler);
        // Bob is the only account Ann follows, so exactly one row is expected.
        Host.until(() -> followed.getChildCount() == 1);
        assertEquals("Bob", ((TextView) followed.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void theBillShowsAllTheDiamondsAUserPaid() throws Exception {
        Backend backend = Host.backend();
        State.User me = Host.signedIn("Gus");
        synchronized (backend.state) {
            State.User fan = backend.state.newUser("Hal");
            fan.follows.add(me.account);
            fan.diamonds = 150;
            backend.state.pay(fan, me, 20, "gift").giftId = "2";
            // The second payment has no receiver and is of kind "privilege".
            backend.state.pay(fan, null, 100, "privilege");
        }
        Activity main = Host.launch();
        meTab(main).findViewById(R.id.ll_fans).performClick();
        Activity fans = Host.start(shadowOf(main).getNextStartedActivity());
        RecyclerView rows = fans.findViewById(R.id.comm_lives_recycler);
        Host.until(() -> rows.getChildCount() == 1);
        rows.getChildAt(0).performClick();
        Activity profile = Host.start(shadowOf(fans).getNextStartedActivity());
        Host.until(() -> text(profile.findViewById(R.id.frame), R.id.name).equals("Hal"));
        profile.findViewById(R.id.bill).performClick();
        Activity bill = Host.start(shadowOf(profile).getNextStartedActivity());

        // bill_send counts only the 20 paid to a user, while bill_all adds the 100 with no
        // receiver: 20 + 100 = 120.
        assertEquals("20", text(bill.getWindow().getDecorView(), R.id.bill_send));
        assertEquals("120", text(bill.getWindow().getDecorView(), R.id.bill_all));
    }

    @Test
    public void aChangedNicknameShowsOnTheMeTab() throws Exception {
        State.User me = Host.signedIn("Kim");
        Activity main = Host.launch();
        View mine = meTab(main);
        Activity edit = editProfile(main, mine);
        rename(edit, "Kimberly");
        Host.until(() -> text(mine, R.id.name).equals("Kimberly"));
        // me.nickname comes from the backend state, so this proves the change reached the server
        // and not only the screen.
        assertEquals("Kimberly", me.nickname);
        assertEquals("Kimberly", text(edit.getWindow().getDecorView(), R.id.tv_nickname));
    }

    @Test
    public void onlyTheFirstNicknameChangeIsFreeAndALaterOneIsBought() throws Exception {
        Backend backend = Host.backend();
        State.User me = Host.signedIn("Lee");
        Activity main = Host.launch();
        View mine = meTab(main);
        Activity edit = editProfile(main, mine);
        rename(edit, "Leo");
        Host.until(() -> me.nickname.equals("Leo"));
        // The first rename is free: the ledger holds no "nickname" entry from this user.
        assertEquals(0, paidForNicknames(backend, me));

        // The exact text of the tip shown before a paid rename; SettingsTest.tip finds the tip by
        // this text.
        String price = "Changing the nickname again costs 100 diamonds. Go on?";
        rename(edit, "Leon");
        Host.until(() -> SettingsTest.tip(price) != null);
        SettingsTest.tip(price).findViewById(R.id.tv_ok).performClick();
        // The paid rename is refused with the "Not enough diamonds" message, and the nickname
        // stays "Leo".
        Host.until(() -> shown("Not enough diamonds"));
        assertEquals("Leo", me.nickname);

        synchronized (backend.state) {
            // Adds exactly the 100-diamond price, under the state's lock, so the retry can pay.
            me.diamonds += 100;
        }
        rename(edit, "Leon");
        Host.until(() -> SettingsTest.tip(price) != null);
        SettingsTest.tip(price).findViewById(R.id.tv_ok).performClick();
        Host.until(() -> text(mine, R.id.name).equals("Leon"));
        assertEquals("Leon", me.nickname);
        // The ledger now holds one nickname entry of 100 from this user.
        assertEquals(100, paidForNicknames(backend, me));
    }

    /**
     * Sums, under the state's lock, the amount of every ledger entry of kind "nickname" whose from
     * field is this user. from is compared by identity, so the caller must pass the same User
     * object the state holds. One paid rename gives 100.
     */
    private static long paidForNicknames(Backend backend, State.User user) {
        long paid = 0;
        synchronized (backend.state) {
            for (State.Entry entry : backend.state.ledger) {
                if (entry.from == user && entry.kind.equals("nickname")) {
                    paid += entry.amount;
                }
            }
        }
        return paid;
    }

    @Test
    @Config(shadows = FdImageDecoder.class)
    public void aGalleryPictureJoinsTheAlbum() throws Exception {
        State.User me = Host.signedIn("Quinn");
        Gallery.open();
        // A single picture in the gallery, so the picker grid is expected to show one cell.
        Gallery.photo("park.png", 90, 120, Color.GREEN);
        Activity main = Host.launch();
        Activity edit = editProfile(main, meTab(main));
        GridView album = edit.findViewById(R.id.grid_album);
        // The avatar heads the album, then the cell that adds a picture.
        Host.until(() -> album.getChildCount() == 2);
        album.getChildAt(1).findViewById(R.id.iv_add).performClick();

        Intent gridIntent = shadowOf(edit).getNextStartedActivityForResult().intent;
        Activity grid = Host.start(gridIntent);
        // The picker's list is found by position: the first child of the content view, and that
        // child's last child taken as the RecyclerView.
        ViewGroup page = (ViewGroup) ((ViewGroup) grid.findViewById(android.R.id.content)).getChildAt(0);
        RecyclerView pictures = (RecyclerView) page.getChildAt(page.getChildCount() - 1);
        Host.until(() -> pictures.getChildCount() == 1);
        pictures.getChildAt(0).performClick();
        Intent cropIntent = shadowOf(grid).getNextStartedActivityForResult().intent;
        Activity crop = Host.start(cropIntent);
        // The crop screen's confirm button is found by the platform's OK string.
        Host.find(crop.getWindow().getDecorView(), crop.getString(android.R.string.ok)).performClick();
        // Results are handed back by hand, crop to grid first and then grid to the editor, because
        // Robolectric does not deliver them; the grid's result exists only after it received the
        // crop's.
        shadowOf(grid).receiveResult(cropIntent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        shadowOf(edit).receiveResult(gridIntent, Activity.RESULT_OK, shadowOf(grid).getResultIntent());

        // Three cells: the avatar, the add cell and the new picture.
        Host.until(() -> album.getAdapter().getCount() == 3);
        assertEquals(1, me.photos.size());
        String url = (String) me.photos.get(0).get("url");
        // The file name is the part of the photo URL after its last slash, for example
        // ".../files/ab.png" gives "ab.png". That name is looked up in the backend's files, which
        // must hold more than zero bytes for it.
        assertTrue(Host.backend().state.files.get(url.substring(url.lastIndexOf('/') + 1)).bytes.length > 0);
    }

    /** From the me tab's edit button to the profile editor. */
    private static Activity editProfile(Activity main, View mine) throws Exception {
        mine.findViewById(R.id.ic_edit).performClick();
        Activity edit = Host.start(shadowOf(main).getNextStartedActivity());
        assertEquals(EditInforActivity.class, edit.getClass());
        return edit;
    }

    /** Types a nickname in the nickname editor, saves it and confirms, as the editor's caller gets it back. */
    private static void rename(Activity edit, String nickname) throws Exception {
        edit.findViewById(R.id.rl_nickname).performClick();
        Intent asked = shadowOf(edit).getNextStartedActivityForResult().intent;
        Activity editor = Host.start(asked);
        ((EditText) editor.findViewById(R.id.et_name)).setText(nickname);
        editor.findViewById(R.id.textview_right).performClick();
        SettingsTest.tip("A nickname can be changed only once. Save it?").findViewById(R.id.tv_ok).performClick();
        // Confirming the tip must finish the nickname screen at once; otherwise its result would
        // not be set yet.
        assertTrue(editor.isFinishing());
        shadowOf(edit).receiveResult(asked, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    }

    /** Whether a toast, the system's or the app's own window, showed this text. */
    static boolean shown(String text) {
        if (ShadowToast.showedToast(text)) {
            return true;
        }
        WindowManager windows = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        for (View window : ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews()) {
            if (RecordsTest.shows(window, text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A missing view gives "" instead of an exception, so waits can poll before the view exists.
     */
    static String text(View root, int id) {
        TextView view = root.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }

    /**
     * Opens the me tab once the login has stored the account, as a user does, and returns the
     * tab's view when it shows the profile.
     */
    static View meTab(Activity main) throws InterruptedException {
        // Waits until SpUtil holds a non-empty "ACCOUNT" value, so the tab opens for a signed-in
        // user.
        Host.until(() -> !SpUtil.getStringValue("ACCOUNT", "").isEmpty());
        main.findViewById(R.id.ll_me).performClick();
        // Before the fragment has a view, mine returns an empty View and text gives "", so the
        // wait keeps going until a name is shown.
        Host.until(() -> !text(mine(main), R.id.name).isEmpty());
        return mine(main);
    }

    /** The me tab's view, or an empty one before the tab is made. */
    static View mine(Activity main) {
        // Returns the view of the first InfoFragment that has one. The main activity must be a
        // FragmentActivity, or the cast throws.
        for (Fragment fragment : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof InfoFragment && fragment.getView() != null) {
                return fragment.getView();
            }
        }
        return new View(main);
    }

}
