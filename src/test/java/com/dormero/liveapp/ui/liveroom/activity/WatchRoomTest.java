/*
 * Robolectric tests that drive the live-room screens end to end against the Backend that Host
 * provides, whose State holds users, rooms, diamonds and chat channels. Each test signs in a
 * viewer, puts one or more anchors on air, and opens a room from the home list, from a push notice
 * or from the floating window. It then acts on the views or calls the backend over HTTP as another
 * user, and polls with Host.until until the backend state or the on-screen texts show the effect.
 * The private helpers at the end find views across every window, lay out lists so they bind their
 * items, and read the texts shown; freshProcess resets shared static state around every test.
 */
package com.dormero.liveapp.ui.liveroom.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dormero.liveapp.C;
import com.dormero.liveapp.Host;
import com.dormero.liveapp.R;
import com.dormero.liveapp.bean.LiveItemBean;
import com.dormero.liveapp.service.SuspensionWindowService;
import com.dormero.liveapp.ui.login.activity.FollowNotificationActivity;
import com.dormero.liveapp.ui.main.activity.GoddessActivity;
import com.dormero.liveapp.util.SpUtil;
import com.dormero.standin.Backend;
import com.dormero.standin.State;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Runs on Robolectric, so activities, dialogs, toasts, MediaPlayer, the Choreographer and the main
 * looper are all simulated in the JVM; the ShadowMediaPlayer, ShadowChoreographer and
 * ShadowAlertDialog calls below depend on this.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchRoomTest {

    /**
     * Screens of earlier tests are never destroyed and stay subscribed to the app's event bus, a
     * process-wide singleton; each test starts, as a fresh process would, with a new one and no
     * floating window, and leaves none of its rooms open for the tests after it.
     */
    @Before
    @After
    public void freshProcess() throws Exception {
        // EventBus.getDefault() builds a new bus when this private static field is null, so
        // clearing it through reflection drops every subscriber of the old bus at once.
        Field instance = EventBus.class.getDeclaredField("defaultInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        // The static flags on C keep their values between tests in one JVM, so they are set back
        // to false and zero here.
        C.ISSUSPENSION = false;
        C.IN_ROOM = false;
        C.IN_ROOM_LIVE_ID = 0;
        C.isHorizontal = false;
    }

    @Test
    public void aMessageSentInARoomComesBackOverTheChatServerAndShowsInTheList() throws Exception {
        Backend backend = Host.backend();
        State.User me = viewer("Ada");
        State.Room room = room("Bea", "Evening songs");

        PlayActivity play = enter(room);
        // Both conditions are needed: the viewer counted in, and a subscriber on the room's chat
        // channel, since the message sent next is expected to come back over that channel.
        Host.until(() -> room.viewers.contains(me.account) && backend.chat.subscribers(room.channel()) > 0);

        ((EditText) play.findViewById(R.id.editText_chat_input)).setText("Hello Bea");
        play.findViewById(R.id.textView_send_chat).performClick();

        // A chat line reads "nickname : text", so the viewer signed in as Ada sees "Ada : Hello
        // Bea".
        Host.until(() -> shown(play).contains("Ada : Hello Bea"));
    }

    @Test
    public void aRankedAnchorsRoomShowsItsRankWhichOpensTheGoddessRanking() throws Exception {
        Backend backend = Host.backend();
        viewer("Opal");
        State.Room room = room("Pearl", "Top of the week");
        // Every read and write of backend.state in this class holds its lock, because the backend
        // also serves HTTP requests, as call() shows, while the test runs.
        synchronized (backend.state) {
            State.User fan = backend.state.newUser("Ruby");
            // Ruby pays all 1,000,000 diamonds to Pearl as a gift tagged with this room's liveId,
            // so that Pearl holds rank 1 and the rank view shows rank_no formatted with 1.
            fan.diamonds = 1_000_000;
            backend.state.pay(fan, room.anchor, fan.diamonds, "gift").liveId = room.liveId;
        }

        PlayActivity play = enter(room);
        TextView rank = play.findViewById(R.id.rank);
        Host.until(rank::isShown);
        assertEquals(play.getString(R.string.rank_no, 1), rank.getText().toString());
        tap(rank);
        // getNextStartedActivity takes the intent off the queue, so each started screen is checked
        // once.
        assertEquals(GoddessActivity.class.getName(), shadowOf(play).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aBigGiftInAnotherRoomShowsItsBannerWhichSwitchesThereAndPlaysIt() throws Exception {
        Backend backend = Host.backend();
        State.User me = viewer("Hope");
        State.Room here = room("Ines", "Small talk");
        State.Room there = room("Jill", "Big party");
        State.User fan;
        synchronized (backend.state) {
            fan = backend.state.newUser("Kai");
            fan.diamonds = 500;
        }
        // Each play URL gets a 60,000 ms media entry with no preparation delay, so the simulated
        // player can prepare whichever room it is given.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(here.playUrl), new ShadowMediaPlayer.MediaInfo(60_000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(there.playUrl), new ShadowMediaPlayer.MediaInfo(60_000, 0));
        // A one-element array lets the lambdas hold a value; every new MediaPlayer replaces the
        // earlier one, so player[0] is always the latest.
        MediaPlayer[] player = new MediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((created, shadow) -> player[0] = created);

        PlayActivity play = enter(here);
        // The surfaces are made available by hand, because nothing here draws the screen, and the
        // wait below needs a player to exist.
        drawn(play.getWindow().getDecorView());
        Host.until(() -> backend.chat.subscribers(here.channel()) > 0 && player[0] != null);
        // Frames move the clock only as the test lets time pass, so the banner stays up for its run.
        ShadowChoreographer.setPaused(true);
        // The gift goes to the other room, sent by Kai, who has 500 diamonds; its banner is
        // expected in this room too.
        call(fan, "live/sendGift", "live_id=" + there.liveId + "&gift_id=4&count_num=1");
        TextView[] banner = new TextView[1];
        // The lambda keeps the view it finds in banner[0], so the same view can be clicked once
        // the wait ends.
        Host.until(() -> (banner[0] = beginning(play.getWindow().getDecorView(), "Kai sent Jill a Rocket")) != null);
        banner[0].performClick();

        // Clicking the banner moves the viewer: counted into the other room and out of this one.
        Host.until(() -> there.viewers.contains(me.account) && !here.viewers.contains(me.account));
        // The switch is complete only when the latest player was given the other room's play URL.
        Host.until(() -> player[0] != null && DataSource.toDataSource(there.playUrl).equals(shadowOf(player[0]).getDataSource()));
    }

    @Test
    public void anotherViewersMessageShowsAndABulletCommentCostsADiamond() throws Exception {
        Backend backend = Host.backend();
        State.User me = viewer("Quin");
        State.Room room = room("Rosa", "Guitar night");
        State.User other;
        synchronized (backend.state) {
            other = backend.state.newUser("Sven");
        }

        PlayActivity play = enter(room);
        Host.until(() -> backend.chat.subscribers(room.channel()) > 0);
        synchronized (backend.state) {
            // Set to 5 only after the room is joined; the checks below expect exactly one diamond
            // taken, 5 to 4.
            me.diamonds = 5;
        }
        // Sven sends a plain message (is_barrage=false) through the backend; the URL-encoded
        // Hi%20all arrives as "Hi all".
        call(other, "live/sendMsg", "live_id=" + room.liveId + "&live_stream_id=" + room.streamId + "&is_barrage=false&msg=Hi%20all");
        Host.until(() -> shown(play).contains("Sven : Hi all"));

        EditText input = play.findViewById(R.id.editText_chat_input);
        // A blank message is sent first; the count of two chat lines at the end shows it added
        // nothing.
        input.setText("   ");
        tap(play.findViewById(R.id.textView_send_chat));
        // With the bullet-comment toggle on, the next message costs a diamond: 5 becomes 4 in the
        // backend and in the locally stored MY_DIAMONDS.
        tap(play.findViewById(R.id.imageView_danmu));
        input.setText("Bravo!");
        tap(play.findViewById(R.id.textView_send_chat));

        Host.until(() -> shown(play).contains("Quin : Bravo!"));
        assertEquals(4, SpUtil.getIntValue("MY_DIAMONDS", 0));
        synchronized (backend.state) {
            assertEquals(4, me.diamonds);
        }
        // Exactly two lines hold " : ", Sven's and Quin's, so the blank send neither showed nor
        // was counted.
        assertEquals(2, shown(play).stream().filter(line -> line.contains(" : ")).count());
    }

    @Test
    public void aMutedViewerCannotSendAndABlockedOneIsTurnedAway() throws Exception {
        Backend backend = Host.backend();
        State.User me = viewer("Tina");
        State.Room muting = room("Uma", "Strict room");
        State.Room blocking = room("Vera", "Closed door");
        synchronized (backend.state) {
            // The viewer is banned from talking in the first room and on the second anchor's
            // blacks list.
            muting.banned.add(me.account);
            blocking.anchor.blacks.add(me.account);
        }

        PlayActivity play = enter(muting);
        Host.until(() -> muting.viewers.contains(me.account) && play.findViewById(R.id.editText_chat_input) != null);
        ((EditText) play.findViewById(R.id.editText_chat_input)).setText("Let me talk");
        play.findViewById(R.id.textView_send_chat).performClick();
        // The refusal is looked for in every window, since it can show outside the activity's own
        // view tree, as a toast does.
        Host.until(() -> onScreen().contains(play.getString(R.string.can_not_send)));
        assertTrue(shown(play).stream().noneMatch(line -> line.contains("Let me talk")));

        // The muted room is finished before the app is launched again to open the second room.
        play.finish();
        Activity main = Host.launch();
        Host.until(() -> listed(main, blocking) != null);
        // tapUntil keeps tapping the entry until a started screen is queued; peek leaves it queued
        // for getNextStartedActivity on the next line.
        Host.tapUntil(() -> listed(main, blocking), () -> shadowOf(main).peekNextStartedActivity() != null);
        PlayActivity turnedAway = (PlayActivity) Host.start(shadowOf(main).getNextStartedActivity());
        // The blocked viewer's room screen finishes itself, and the backend never counts the
        // viewer in.
        Host.until(turnedAway::isFinishing);
        assertTrue(!blocking.viewers.contains(me.account));
    }

    @Test
    public void aLikeLightsAHeartForEveryoneAndTheAnchorIsFollowedFromTheRoom() throws Exception {
        Backend backend = Host.backend();
        State.User me = viewer("Cora");
        State.Room room = room("Dina", "Morning coffee");

        PlayActivity play = enter(room);
        Host.until(() -> backend.chat.subscribers(room.channel()) > 0);

        // A tap on the room's root view sends a like: the list shows "Cora " followed by
        // send_heart_first_tip, and the room's likes go from 0 to 1.
        play.findViewById(R.id.root_view).performClick();
        Host.until(() -> shown(play).contains("Cora " + play.getString(R.string.send_heart_first_tip)));
        assertEquals(1, room.likes);

        View follow = play.findViewById(R.id.textView_follow);
        assertTrue(follow.isShown());
        // The follow view is tapped until the backend records the follow; the view is then gone.
        Host.tapUntil(() -> follow, () -> me.follows.contains(room.anchor.account));
        Host.until(() -> follow.getVisibility() == View.GONE);
    }

    @Test
    public void sharingARoomTellsTheRoom() throws Exception {
        Backend backend = Host.backend();
        viewer("Wren");
        State.Room room = room("Xena", "Open stage");

        PlayActivity play = enter(room);
        Host.until(() -> backend.chat.subscribers(room.channel()) > 0);
        tap(play.findViewById(R.id.share));
        Host.until(() -> showing(R.id.recycler_view_share) != null);
        RecyclerView targets = showing(R.id.recycler_view_share).findViewById(R.id.recycler_view_share);
        // The share targets are laid out 1000 px tall so the RecyclerView binds them, which
        // Host.click needs before it can find the moretext target.
        lay(targets, 1000);
        Host.click(targets, play.getString(R.string.moretext));

        // The share goes to another app as an ACTION_SEND intent, and the room is also told, as
        // the line "Wren shared the room" shows.
        Intent sent = shadowOf(play).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        Host.until(() -> shown(play).contains("Wren shared the room"));
    }

    @Test
    public void leavingARoomCountsTheViewerOut() throws Exception {
        State.User me = viewer("Elsa");
        State.Room room = room("Fay", "Late talk");

        PlayActivity play = enter(room);
        Host.until(() -> room.viewers.contains(me.account));

        leave(play, room, me);
        // Leaving also finishes the room screen.
        assertTrue(play.isFinishing());
    }

    @Test
    public void aRoomJustLeftPlaysOnInAFloatingWindowThatOpensItAgain() throws Exception {
        State.User me = viewer("Abby");
        State.Room room = room("Bess", "Window seat");

        PlayActivity play = enter(room);
        Host.until(() -> room.viewers.contains(me.account));
        leave(play, room, me);

        Activity main = Host.launch();
        // The floating window service is started from the home screen, after the room was left.
        Host.startService(main, SuspensionWindowService.class);
        View window = Host.window(R.id.iv_swiftImage);
        // A down and an up at the same point, 50 ms apart, make a tap on the floating image.
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10, 10, 0));

        // started(main) returns the room screen the window opens; once the room is joined again,
        // the floating window is removed.
        Host.start(started(main));
        Host.until(() -> room.viewers.contains(me.account));
        assertNull(Host.window(R.id.iv_swiftImage));
    }

    @Test
    public void whenTheAnchorEndsTheRoomTheViewerSeesTheEndScreen() throws Exception {
        Backend backend = Host.backend();
        viewer("Gina");
        State.Room room = room("Hana", "Piano hour");

        PlayActivity play = enter(room);
        Host.until(() -> backend.chat.subscribers(room.channel()) > 0);
        // The anchor ends the room through the backend, and the viewer's screen reacts to it.
        anchorEnds(room);

        Host.until(() -> play.isFinishing());
        Activity end = Host.start(shadowOf(play).getNextStartedActivity());
        assertEquals(LiveEndActivity.class, end.getClass());
        assertEquals("Hana", ((TextView) end.findViewById(R.id.tv_nickname)).getText().toString());
        // One member is counted, Gina, the only viewer.
        assertEquals("1", ((TextView) end.findViewById(R.id.tv_members)).getText().toString());
    }

    @Test
    public void enteringARoomThatHasJustEndedShowsItsEndScreen() throws Exception {
        Backend backend = Host.backend();
        State.User me = viewer("Iris");
        State.Room room = room("Jade", "Quiet evening");

        Activity main = Host.launch();
        Host.until(() -> listed(main, room) != null);
        // The room ends after its entry is listed but before the tap, so the app opens a room that
        // has already ended.
        anchorEnds(room);
        Host.tapUntil(() -> listed(main, room), () -> shadowOf(main).peekNextStartedActivity() != null);
        PlayActivity play = (PlayActivity) Host.start(shadowOf(main).getNextStartedActivity());

        Host.until(() -> play.isFinishing());
        Activity end = Host.start(shadowOf(play).getNextStartedActivity());
        assertEquals(LiveEndActivity.class, end.getClass());
        assertEquals("Jade", ((TextView) end.findViewById(R.id.tv_nickname)).getText().toString());
        // The viewer was neither counted in nor recorded as a visitor.
        assertTrue(room.viewers.isEmpty() && !room.visitors.contains(me.account));
    }

    @Test
    public void aPasswordRoomRefusesAWrongPasswordAndLetsTheRightOneIn() throws Exception {
        State.User me = viewer("Kate");
        State.Room room = room("Lena", "Secret songs");
        // With liveType 11 and a pwd set, tapping the entry shows the et_pass dialog instead of
        // starting a screen.
        room.liveType = 11;
        room.pwd = "2468";

        Activity main = Host.launch();
        Host.until(() -> listed(main, room) != null);
        Host.tapUntil(() -> listed(main, room), () -> showing(R.id.et_pass) != null);
        ((EditText) showing(R.id.et_pass).findViewById(R.id.et_pass)).setText("1111");
        showing(R.id.et_pass).findViewById(R.id.btn_in).performClick();
        // A wrong password shows "Wrong password", starts no screen and admits no one.
        Host.until(() -> onScreen().contains("Wrong password"));
        assertNull(shadowOf(main).peekNextStartedActivity());
        assertTrue(room.admitted.isEmpty());

        // A second tap on the entry opens the password dialog again.
        Host.tapUntil(() -> listed(main, room), () -> showing(R.id.et_pass) != null);
        ((EditText) showing(R.id.et_pass).findViewById(R.id.et_pass)).setText("2468");
        showing(R.id.et_pass).findViewById(R.id.btn_in).performClick();
        Host.start(started(main));
        Host.until(() -> room.viewers.contains(me.account));
    }

    @Test
    public void sharingAPasswordRoomGetsItsPasswordAndLetsTheViewerIn() throws Exception {
        State.User me = viewer("Yara");
        State.Room room = room("Zoe", "Members only");
        room.liveType = 11;
        room.pwd = "1357";

        Activity main = Host.launch();
        Host.until(() -> listed(main, room) != null);
        Host.tapUntil(() -> listed(main, room), () -> showing(R.id.tv_get_password) != null);
        // The get-password link opens a page, and that page's title-right button opens the share
        // dialog.
        tap(showing(R.id.tv_get_password).findViewById(R.id.tv_get_password));
        Activity page = Host.start(started(main));
        tap(page.findViewById(R.id.imageView_title_right));
        Host.until(() -> showing(R.id.recycler_view_share) != null);
        RecyclerView targets = showing(R.id.recycler_view_share).findViewById(R.id.recycler_view_share);
        lay(targets, 1000);
        Host.click(targets, page.getString(R.string.moretext));

        // The room screen may be started by either the home screen or the page, so both are
        // checked.
        Host.start(started(main, page));
        Host.until(() -> room.viewers.contains(me.account));
    }

    @Test
    public void aTicketRoomGivesAFreePreviewThenSellsATicketThatPaysTheAnchor() throws Exception {
        Backend backend = Host.backend();
        State.User me = viewer("Mia");
        State.Room room = room("Nora", "Paid concert");
        // liveType 10 with ticket 30 is what this test treats as a paid room with a free preview.
        room.liveType = 10;
        room.ticket = 30;

        Activity main = Host.launch();
        synchronized (backend.state) {
            me.diamonds = 100;
        }
        // The push intent is built here the way the app's notification builds it, and its screen
        // is started directly.
        Activity notice = Host.start(pushed(room));
        notice.findViewById(R.id.tv_goto).performClick();
        Host.until(() -> showing(R.id.tv_confirm) != null);
        showing(R.id.tv_confirm).findViewById(R.id.tv_confirm).performClick();
        PlayActivity preview = (PlayActivity) Host.start(started(main, notice));
        Host.until(() -> room.viewers.contains(me.account));

        // The preview screen finishes on its own; a tv_ok dialog, then a tv_confirm dialog, lead
        // to buying the ticket.
        Host.until(preview::isFinishing);
        Host.until(() -> showing(R.id.tv_ok) != null);
        showing(R.id.tv_ok).findViewById(R.id.tv_ok).performClick();
        Host.until(() -> showing(R.id.tv_confirm) != null);
        showing(R.id.tv_confirm).findViewById(R.id.tv_confirm).performClick();

        Host.start(started(main, notice, preview));
        Host.until(() -> room.admitted.contains(me.account));
        synchronized (backend.state) {
            // The 30-diamond ticket takes 100 down to 70 and adds 30 to the anchor's income; the
            // local MY_DIAMONDS shows 70 as well.
            assertEquals(70, me.diamonds);
            assertEquals(30, room.anchor.income);
        }
        assertEquals(70, SpUtil.getIntValue("MY_DIAMONDS", 0));
    }

    @Test
    public void leavingATicketRoomDuringItsFreePreviewEndsItsCountdown() throws Exception {
        State.User me = viewer("Lola");
        State.Room room = room("Mona", "Paid recital");
        room.liveType = 10;
        room.ticket = 30;

        Activity main = Host.launch();
        Activity notice = Host.start(pushed(room));
        notice.findViewById(R.id.tv_goto).performClick();
        Host.until(() -> showing(R.id.tv_confirm) != null);
        showing(R.id.tv_confirm).findViewById(R.id.tv_confirm).performClick();
        // Built through ActivityController so that the preview can be paused, stopped and
        // destroyed explicitly after the viewer leaves.
        ActivityController<PlayActivity> preview = Robolectric.buildActivity(PlayActivity.class, started(main, notice)).setup();
        Host.until(() -> room.viewers.contains(me.account));
        leave(preview.get(), room, me);
        preview.pause().stop().destroy();

        // Waits 12 seconds of wall time; if the preview countdown outlived its screen, its
        // time_out notice would show in some window during this wait.
        long end = System.currentTimeMillis() + 12_000;
        Host.until(() -> System.currentTimeMillis() > end);
        assertTrue(!onScreen().contains(main.getString(R.string.time_out)));
    }

    @Test
    public void aViewerWithTooFewDiamondsForATicketIsOfferedATopUp() throws Exception {
        Backend backend = Host.backend();
        State.User me = viewer("Olga");
        State.Room room = room("Pia", "Paid show");
        room.liveType = 10;
        room.ticket = 30;

        Activity main = Host.launch();
        synchronized (backend.state) {
            me.diamonds = 10;
        }
        Activity notice = Host.start(pushed(room));
        notice.findViewById(R.id.tv_goto).performClick();
        Host.until(() -> showing(R.id.tv_confirm) != null);
        // iv_cancel closes the first confirm dialog without buying; the push is opened again to
        // reach the confirm button.
        showing(R.id.tv_confirm).findViewById(R.id.iv_cancel).performClick();

        notice = Host.start(pushed(room));
        notice.findViewById(R.id.tv_goto).performClick();
        Host.until(() -> showing(R.id.tv_confirm) != null);
        showing(R.id.tv_confirm).findViewById(R.id.tv_confirm).performClick();

        // With 10 diamonds against a 30 ticket, confirming shows an alert whose message is
        // gift_recharge_tip2.
        Host.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(main.getString(R.string.gift_recharge_tip2),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        synchronized (backend.state) {
            // Nothing is charged and no one is admitted.
            assertEquals(10, me.diamonds);
            assertTrue(room.admitted.isEmpty());
        }
    }

    /** Closes the room and confirms, until the stand-in counts the viewer out. */
    private static void leave(PlayActivity play, State.Room room, State.User me) throws InterruptedException {
        // Waits for the confirm dialog, clicks its tv_ok, then waits until the backend has counted
        // the viewer out.
        play.findViewById(R.id.imageView_close).performClick();
        Host.until(() -> showing(R.id.tv_ok) != null);
        showing(R.id.tv_ok).findViewById(R.id.tv_ok).performClick();
        Host.until(() -> !room.viewers.contains(me.account));
    }

    private static State.User viewer(String nickname) throws Exception {
        return Host.signedIn(nickname);
    }

    private static State.Room room(String anchorName, String title) throws Exception {
        // Every room in these tests is put on air in the category "Music".
        return Host.onAir(anchorName, title, "Music");
    }

    /** Launches the app and opens the room from the home list. */
    private static PlayActivity enter(State.Room room) throws Exception {
        // Waits for the entry, taps until a screen is queued, checks that it is PlayActivity and
        // starts it.
        Activity main = Host.launch();
        Host.until(() -> listed(main, room) != null);
        Host.tapUntil(() -> listed(main, room), () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(PlayActivity.class.getName(), opened.getComponent().getClassName());
        return (PlayActivity) Host.start(opened);
    }

    /** The texts of every window on screen: screens, dialogs and toasts. */
    private static List<String> onScreen() {
        List<String> texts = new ArrayList<>();
        // WindowManagerGlobal lists one root view per window, so dialogs and toasts are read as
        // well as activities.
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            collect(windows.getRootView(name), texts);
        }
        return texts;
    }

    /** A call to the stand-in from another user's device. */
    private static String call(State.User user, String path, String query) throws Exception {
        Backend backend = Host.backend();
        String token;
        synchronized (backend.state) {
            // Logs the user in under the state lock to get an access token, so the request acts as
            // that user.
            token = backend.state.login(user);
        }
        // All parameters go in the URL query; the POST body is empty.
        Request request = new Request.Builder()
                .url(backend.base() + path + "?access_token=" + token + "&" + query)
                .post(RequestBody.create(null, new byte[0])).build();
        // try-with-resources closes the response; a body not starting with {"code":0 fails the
        // test, with the body as the message.
        try (Response answer = new OkHttpClient().newCall(request).execute()) {
            String body = answer.body().string();
            assertTrue(body, body.startsWith("{\"code\":0"));
            return body;
        }
    }

    /** The anchor ends the room from the anchor's own device. */
    private static void anchorEnds(State.Room room) throws Exception {
        call(room.anchor, "live/endLive", "live_id=" + room.liveId);
    }

    /** The window on screen (a dialog, mostly) that shows a view, or null. */
    private static View showing(int id) {
        // Host.window gives the root of the window holding the view; it counts only when isShown,
        // which needs the view and all its parents visible.
        View root = Host.window(id);
        // The window's root is returned rather than the view, which is why callers look up the id
        // again.
        return root != null && root.findViewById(id).isShown() ? root : null;
    }

    /** The screen a push about a followed anchor going live opens, as the app's notification builds it. */
    private static Intent pushed(State.Room room) {
        LiveItemBean item = new LiveItemBean();
        item.setAccount(room.anchor.account);
        item.setNickname(room.anchor.nickname);
        // room.liveId is a String here, while LiveItemBean takes an int.
        item.setLive_id(Integer.parseInt(room.liveId));
        item.setLive_stream_id(room.streamId);
        item.setLive_type(room.liveType);
        return new Intent(RuntimeEnvironment.getApplication(), FollowNotificationActivity.class)
                .putExtra("liveItem", item)
                .putExtra("title", room.anchor.nickname + " is live")
                .putExtra("message", room.title)
                .putExtra("flvUrl", room.playUrl);
    }

    /** The next screen of the app one of these screens starts (other apps, such as a share target, are passed over). */
    private static Intent started(Activity... from) throws InterruptedException {
        // A one-element array lets the polling lambda hand back the intent it finds.
        Intent[] next = new Intent[1];
        Host.until(() -> {
            // Activities are checked in the order given; the first one with an explicit intent
            // wins.
            for (Activity activity : from) {
                next[0] = shadowOf(activity).getNextStartedActivity();
                // Intents with no component, such as an ACTION_SEND share, are taken off the queue
                // and skipped, so they are not returned later either.
                while (next[0] != null && next[0].getComponent() == null) {
                    next[0] = shadowOf(activity).getNextStartedActivity();
                }
                if (next[0] != null) {
                    return true;
                }
            }
            return false;
        });
        return next[0];
    }

    /** One tap, after which the main thread runs what it posts (the tap guard waits for that). */
    private static void tap(View view) {
        view.performClick();
        // Runs everything the click posted to the main thread before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The room's entry in the home list, when the list shows it. */
    private static View listed(Activity main, State.Room room) {
        List<View> found = new ArrayList<>();
        // Every view with the id recyclerView_live1 is collected, and any list that is not shown
        // is skipped.
        find(main.getWindow().getDecorView(), R.id.recyclerView_live1, found);
        for (View list : found) {
            if (!list.isShown()) {
                continue;
            }
            // A 20,000 px height makes the list bind many items at once, so entries far down are
            // found without scrolling.
            lay(list, 20000);
            for (int i = 0; i < ((ViewGroup) list).getChildCount(); i++) {
                View item = ((ViewGroup) list).getChildAt(i);
                TextView title = item.findViewById(R.id.title);
                // contentEquals compares the title with the view's CharSequence text, whatever
                // type of text the view holds.
                if (title != null && room.title.contentEquals(title.getText())) {
                    return item;
                }
            }
        }
        return null;
    }

    private static void find(View view, int id, List<View> found) {
        // Depth-first, adding the view itself before its children, so found keeps tree order.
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
        // Both sides are measured EXACTLY, 1000 px wide and the given height, then laid out at the
        // origin; a RecyclerView binds its children only on layout.
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1000, height);
    }

    /** The lines the room's message list shows. */
    private static List<String> shown(Activity play) {
        List<String> lines = new ArrayList<>();
        RecyclerView list = play.findViewById(R.id.recyclerView_msg);
        // Laid out 4000 px tall so the messages of a test all bind at once.
        lay(list, 4000);
        collect(list, lines);
        return lines;
    }

    /** What the display does when it first draws a screen: each video view's surface becomes available. */
    private static void drawn(View view) {
        if (view instanceof TextureView) {
            ((TextureView) view).getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), view.getWidth(), view.getHeight());
        }
        // The instanceof test in the loop condition ends the loop at once for views that are not
        // groups.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            drawn(((ViewGroup) view).getChildAt(i));
        }
    }

    /** The shown text view whose text begins with a text, or null. */
    private static TextView beginning(View view, String text) {
        // A view is checked before its children, so the first match in depth-first order is
        // returned; views not shown are passed over.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().startsWith(text)) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = beginning(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void collect(View view, List<String> lines) {
        // A TextView with text is added; empty ones add nothing, and visibility is not checked, so
        // hidden views are read too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            lines.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), lines);
            }
        }
    }
}
