/*
 * Robolectric tests that drive the gift flow of a live room end to end against a backend whose
 * shared state the tests read and change directly. Each test signs in a viewer, puts an anchor on
 * air, enters the room through the router and waits until the room subscribes to its chat channel.
 * It then opens the gift dialog and picks gifts by id from the picker's first page. Balances and
 * anchor income are changed and checked only while holding the lock on backend.state. The static
 * helpers build on each other in order: viewer, room, enter, openGifts, pick.
 */
package com.dormero.liveapp.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.dormero.liveapp.App;
import com.dormero.liveapp.C;
import com.dormero.liveapp.Host;
import com.dormero.liveapp.ui.trends.FdImageDecoder;
import com.dormero.liveapp.R;
import com.dormero.liveapp.bean.ExtraData;
import com.dormero.liveapp.bean.LiveItemBean;
import com.dormero.liveapp.modules.deposit.activity.GoogleStoreActivity;
import com.dormero.liveapp.ui.liveroom.activity.PlayActivity;
import com.dormero.liveapp.ui.main.activity.MainTabActivity;
import com.dormero.liveapp.util.SpUtil;
import com.dormero.liveapp.util.download.DownloadLUtils;
import com.dormero.standin.Backend;
import com.dormero.standin.State;
import com.lanlaza.WKRouter;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import vellenor.lib.rxretrofit.utils.DbDownUtil;
import vellenor.lib.utils.DirectoryUtil;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = FdImageDecoder.class)
public class GiftsInRoomTest {
    /**
     * Gift ids as the catalogue reports them through getGift_id; pick matches against these, and
     * ROCKET also names the folder its frames unpack to.
     */
    private static final int ROSE = 1;
    private static final int HEART = 2;
    private static final int CROWN = 3;
    private static final int ROCKET = 4;

    /**
     * Each test is a new start of the app, as a new process is: the download records' store must
     * not be the one an earlier test's app opened, whose files are gone.
     */
    @Before
    public void newProcess() {
        // Clearing the cached singleton makes the next DbDownUtil use build a fresh instance
        // instead of reusing the previous test's.
        ReflectionHelpers.setStaticField(DbDownUtil.class, "sInstance", null);
    }

    @Test
    public void aGiftSentPaysTheAnchorAndPlaysInTheRoomAndABigOneFromItsZip() throws Exception {
        Backend backend = Host.backend();
        State.User me = viewer("Giver");
        State.Room room = room("Gina");
        Activity play = enter(room);
        long diamonds;
        // Changes and reads of the backend's users and rooms hold this lock so they don't
        // interleave with other code locking the same state. The balance after the top-up is kept
        // to compare against later.
        synchronized (backend.state) {
            me.diamonds += 600;
            diamonds = me.diamonds;
        }
        // The room fetched the catalogue and unpacked the big gift's zip from the stand-in.
        File frames = new File(DirectoryUtil.getCacheDirectory(App.getAppContext(), Environment.DIRECTORY_DOWNLOADS)
                + C.Download.COMPLETE_FLIE + "/" + ROCKET);
        // The wait covers both the unpacked files and DownloadLUtils reporting the gift as
        // sendable, so the rocket send below runs with its frames already on disk.
        Host.until(() -> new File(frames, "configuration.json").exists() && new File(frames, "frame_5.png").exists()
                && DownloadLUtils.shouldSendGift(ROCKET));

        GiftDialogFragment gifts = openGifts(play);
        pick(gifts, ROSE);
        gifts.getView().findViewById(R.id.bt_send).performClick();
        // The small gift plays in this strip; the sender name and a text ending with the gift name
        // show it was the rose that played.
        View strip = play.findViewById(R.id.small_anim_gift_anim1);
        Host.until(() -> strip.getVisibility() == View.VISIBLE);
        assertEquals("Giver", ((TextView) strip.findViewById(R.id.pub_tv_seer)).getText().toString());
        assertTrue(((TextView) strip.findViewById(R.id.tv_chat_pub_info)).getText().toString().endsWith("Rose"));

        pick(gifts, ROCKET);
        // The big gift's news banner runs too: frames move the clock only as the test lets time pass.
        ShadowChoreographer.setPaused(true);
        gifts.getView().findViewById(R.id.bt_send).performClick();
        // The presence of love_view_icon is taken as the sign that the big gift's view is in the
        // layout.
        Host.until(() -> play.findViewById(R.id.love_view_icon) != null);
        assertEquals("Giver", ((TextView) play.findViewById(R.id.tv_nickname)).getText().toString());
        // Across both sends the viewer lost 501 diamonds and the anchor gained exactly 501, so
        // everything paid went to the anchor's income.
        synchronized (backend.state) {
            assertEquals(diamonds - 501, me.diamonds);
            assertEquals(501, room.anchor.income);
        }
        // The balance label updates asynchronously, so it is polled. The long is narrowed to int
        // for the format argument: a balance of 1000 before the sends gives the label formatted
        // with 499.
        Host.until(() -> ((TextView) gifts.getView().findViewById(R.id.tv_balance)).getText().toString()
                .equals(getString(R.string.gift_my_balance, (int) diamonds - 501)));
    }

    @Test
    public void aSecondComboGiftGetsItsWholeRepeatWindow() throws Exception {
        Backend backend = Host.backend();
        State.User me = viewer("Twice");
        State.Room room = room("Tess");
        Activity play = enter(room);
        synchronized (backend.state) {
            me.diamonds += 20;
        }
        GiftDialogFragment gifts = openGifts(play);
        View send = gifts.getView().findViewById(R.id.bt_send);
        View repeat = gifts.getView().findViewById(R.id.rl_continue);
        pick(gifts, ROSE);
        send.performClick();
        // Running the main looper's pending work makes the second send happen after the first
        // send's queued callbacks.
        shadowOf(Looper.getMainLooper()).idle();
        pick(gifts, HEART);
        send.performClick();
        // Time is taken right after the second click, so the wait below measures that send's
        // window alone.
        long sent = System.currentTimeMillis();
        assertEquals(View.VISIBLE, repeat.getVisibility());
        // The repeat button stays for 30 ticks of 100 ms, whatever was sent before.
        Host.until(() -> send.getVisibility() == View.VISIBLE);
        // The send button comes back only when the repeat window ends. 30 ticks of 100 ms is 3000
        // ms, and the 2500 ms bound leaves 500 ms of slack while still failing if the second
        // window were cut short by what remained of the first.
        assertTrue(System.currentTimeMillis() - sent >= 2500);
    }

    @Test
    public void tooFewDiamondsOfferARecharge() throws Exception {
        Backend backend = Host.backend();
        State.User me = viewer("Short");
        State.Room room = room("Sara");
        Activity play = enter(room);

        // No diamonds are added here; the test expects the starting balance to be below the
        // crown's price, so the tip dialog appears.
        long diamonds;
        synchronized (backend.state) {
            diamonds = me.diamonds;
        }
        GiftDialogFragment gifts = openGifts(play);
        pick(gifts, CROWN);
        gifts.getView().findViewById(R.id.bt_send).performClick();
        // The tip dialog appears asynchronously, so the latest shown dialog is polled until it is
        // a MyBaseTipDialog.
        Host.until(() -> ShadowDialog.getLatestDialog() instanceof MyBaseTipDialog);
        MyBaseTipDialog offer = (MyBaseTipDialog) ShadowDialog.getLatestDialog();
        offer.findViewById(R.id.tv_ok).performClick();

        // Confirming the tip starts the store activity from the room, and the balance check below
        // shows nothing was taken for the refused send.
        Intent next = shadowOf(play).getNextStartedActivity();
        assertEquals(GoogleStoreActivity.class.getName(), next.getComponent().getClassName());
        synchronized (backend.state) {
            assertEquals(diamonds, me.diamonds);
        }
    }

    /** A signed-in user, stored as the app's login stores one. */
    public static State.User viewer(String nickname) throws Exception {
        // The SpUtil keys below hold the account, nickname and chat token, plus two flags, so the
        // app reads this user as signed in when it starts.
        State.User me = Host.signedIn(nickname);
        SpUtil.setStringValue("ACCOUNT", me.account);
        SpUtil.setStringValue("LOGIN_NICK_NAME", me.nickname);
        SpUtil.setStringValue("CENTRIFUGE_TOKEN", me.chatToken);
        SpUtil.setBooleanValue("IM_APP_TYPE", true);
        SpUtil.setBooleanValue("FIRST_LOGIN", false);
        return me;
    }

    /** A new anchor with a room on air. */
    public static State.Room room(String anchorName) throws Exception {
        return Host.onAir(anchorName, anchorName + "'s songs", "Music");
    }

    /** Opens a room the way the home list does, and waits until it listens to the room's chat. */
    public static Activity enter(State.Room room) throws Exception {
        Backend backend = Host.backend();
        Activity main = Host.launch();
        assertEquals(MainTabActivity.class, main.getClass());
        LiveItemBean item = new LiveItemBean();
        // parseInt throws NumberFormatException if the room's liveId is not a decimal integer.
        item.live_id = Integer.parseInt(room.liveId);
        item.live_stream_id = room.streamId;
        item.account = room.anchor.account;
        item.nickname = room.anchor.nickname;
        item.live_title = room.title;
        // Taking the count before navigating lets the wait below see a subscription added by this
        // entry, not one already there.
        int before = backend.chat.subscribers(room.channel());
        WKRouter.go("PLAY_LIVE", new ExtraData("EXTRA_PLAY_LIST_ITEM_INFO", item).add("EXTRA_INFOR_LIVE_TIME", 0).build());
        // The intent the router started from the main activity is taken and handed to Host.start,
        // which must yield a PlayActivity.
        Activity play = Host.start(shadowOf(main).getNextStartedActivity());
        assertEquals(PlayActivity.class, play.getClass());
        Host.until(() -> backend.chat.subscribers(room.channel()) > before);
        return play;
    }

    static GiftDialogFragment openGifts(Activity play) throws Exception {
        play.findViewById(R.id.iv_gift).performClick();
        // The dialog is attached after the click is handled, so the search repeats until it
        // succeeds, then runs once more to return the instance.
        Host.until(() -> find(((FragmentActivity) play).getSupportFragmentManager(), GiftDialogFragment.class) != null);
        GiftDialogFragment gifts = find(((FragmentActivity) play).getSupportFragmentManager(), GiftDialogFragment.class);
        assertNotNull(gifts.getView());
        return gifts;
    }

    /** Taps a gift on the first page of the picker. */
    static void pick(GiftDialogFragment gifts, int giftId) throws Exception {
        ViewPager pager = gifts.getView().findViewById(R.id.viewpager);
        Host.until(() -> pager.getChildCount() > 0);
        // Only the pager's first child is read, so a gift on a later page is not found and pick
        // fails.
        GridView grid = (GridView) pager.getChildAt(0);
        for (int i = 0; i < grid.getCount(); i++) {
            if (((app.io.vellenor.anim.bean.Gift) grid.getItemAtPosition(i)).getGift_id() == giftId) {
                // The position is passed as both position and id, with no child view.
                grid.performItemClick(null, i, i);
                return;
            }
        }
        // Reached when no item on the first page has that id.
        throw new AssertionError("no gift " + giftId);
    }

    /**
     * Searches depth-first over the manager's fragments and each one's child fragments. The first
     * instance of the type wins, with a parent checked before its children, and null comes back
     * when none matches.
     */
    public static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
            T inner = find(fragment.getChildFragmentManager(), type);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /**
     * Formats a string resource with the app context, giving the same text the balance label is
     * compared against.
     */
    private static String getString(int id, Object... args) {
        return App.getAppContext().getString(id, args);
    }
}
