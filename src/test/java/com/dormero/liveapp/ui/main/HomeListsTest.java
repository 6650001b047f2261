/*
 * Exercises the main screen's home lists under Robolectric against the backend from
 * Host.backend(). Tests seed rooms, users, posts and gifts, then check what the rows show and
 * which screens the taps start. Rows are found with row(), which scrolls a RecyclerView until a
 * laid-out child shows a text. Most waits go through Host.until, because replies arrive off the
 * main thread. Playback is checked with ShadowMediaPlayer: a URL is registered with a duration, a
 * create listener records each player, and playing() picks the one started on that URL. Rooms a
 * test opens get an end time in finally.
 */
package com.dormero.liveapp.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dormero.liveapp.App;
import com.dormero.liveapp.Host;
import com.dormero.liveapp.R;
import com.dormero.liveapp.bean.HotVideoResult;
import com.dormero.liveapp.bean.LiveItemBean;
import com.dormero.liveapp.modules.deposit.activity.GoogleStoreActivity;
import com.dormero.liveapp.service.SuspensionWindowService;
import com.dormero.liveapp.ui.H5.LoadWebActivity;
import com.dormero.liveapp.ui.liveroom.activity.MyProfileActivity;
import com.dormero.liveapp.ui.liveroom.activity.PlayActivity;
import com.dormero.liveapp.ui.main.activity.GoddessActivity;
import com.dormero.liveapp.ui.main.activity.LiveMoreActivity;
import com.dormero.liveapp.ui.main.activity.LiveSeekActivity;
import com.dormero.liveapp.ui.main.activity.MainTabActivity;
import com.dormero.liveapp.ui.main.fragment.GoddessFragment;
import com.dormero.liveapp.ui.main.fragment.GoddessTabFragment;
import com.dormero.liveapp.ui.main.fragment.HomePageFragment;
import com.dormero.liveapp.ui.main.fragment.HotVideoFragment;
import com.dormero.liveapp.ui.trends.activity.HotVideoActivity;
import com.dormero.liveapp.widget.view.livelist.WKSearchView;
import com.dormero.standin.Backend;
import com.dormero.standin.State;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The home tab's lists on the stand-in backend: rooms on air, search and follow, hot videos,
 * the host activities and the goddess ranks.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeListsTest {

    @Test
    public void theHomeTabShowsTheBannerAndTheRoomsOnAirATapOpensARoomAndTheMoreListsOpen() throws Exception {
        Backend backend = Host.backend();
        State.Room room;
        // Makes an anchor and a room on air under the lock. The room's title includes the anchor's
        // account, so it is tied to this anchor.
        synchronized (backend.state) {
            State.User anchor = backend.state.newUser("Nova");
            anchor.anchor = true;
            room = backend.state.openRoom(anchor, "Late show " + anchor.account, "Dance");
        }
        try {
            Host.signedIn("Home viewer");
            Activity main = Host.launch();
            assertEquals(MainTabActivity.class, main.getClass());
            RecyclerView list = main.findViewById(R.id.recyclerView_live1);

            // The banner exists only once the home page is laid out, so null is checked before
            // isShown.
            Host.until(() -> main.findViewById(R.id.banner) != null && main.findViewById(R.id.banner).isShown());
            // Finding a room title from the backend's seeded data shows the list has loaded.
            row(list, R.id.title, "Songs by the window");
            View started = row(list, R.id.title, room.title);
            assertEquals("Nova", ((TextView) started.findViewById(R.id.name)).getText().toString());
            // Tapping the new room's row starts the play screen.
            started.performClick();

            Intent play = shadowOf(main).getNextStartedActivity();
            assertEquals(PlayActivity.class.getName(), play.getComponent().getClassName());
            // The room reaches the play screen through the app's mCurActivityExtra map, not the
            // intent. Its live id is the room's liveId parsed from text.
            LiveItemBean item = (LiveItemBean) App.getAppContext().mCurActivityExtra.get("EXTRA_PLAY_LIST_ITEM_INFO");
            assertEquals(Integer.parseInt(room.liveId), item.getLive_id());
            assertEquals(room.anchor.account, item.getAccount());

            // The more lists open from the header and, as the presenter loads nothing, list nothing.
            main.findViewById(R.id.iv_more).performClick();
            Activity more = Host.start(shadowOf(main).getNextStartedActivity());
            assertEquals(LiveMoreActivity.class, more.getClass());
            // No rows are laid out in the more list.
            assertEquals(0, ((RecyclerView) more.findViewById(R.id.comm_lives_recycler)).getChildCount());
        } finally {
            synchronized (backend.state) {
                // Sets the room's end time whether or not the test passed.
                room.endedAt = System.currentTimeMillis();
            }
        }
    }

    @Test
    public void theMainTabsRecreatedAfterARotationShowOneHomePage() throws Exception {
        Host.signedIn("Rotator");
        Activity main = Host.launch();
        // Builds a second MainTabActivity from the launched intent and brings it fully up with
        // setup(), so recreate() can run on it.
        ActivityController<MainTabActivity> controller = Robolectric.buildActivity(MainTabActivity.class, main.getIntent()).setup();
        // recreate saves and restores the activity's state as a rotation does, and the fragment
        // manager restores the fragments it held.
        controller.recreate();
        settle();

        // Counts HomePageFragment among the recreated activity's fragments. Exactly one means
        // recreation did not add a second page beside the restored one.
        int pages = 0;
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            pages += fragment instanceof HomePageFragment ? 1 : 0;
        }
        assertEquals(1, pages);
    }

    @Test
    public void aSearchFindsAUserByNicknameWhoStaysFollowedAndAnEmptySearchShowsTheRecommendedAgain() throws Exception {
        Backend backend = Host.backend();
        State.User me = Host.signedIn("Seeker");
        State.User found;
        synchronized (backend.state) {
            // System.nanoTime makes the nickname unique, which the one-result check below relies
            // on.
            found = backend.state.newUser("Quill" + System.nanoTime());
        }
        Activity main = Host.launch();
        main.findViewById(R.id.iv_search).performClick();
        Activity seek = Host.start(shadowOf(main).getNextStartedActivity());
        assertEquals(LiveSeekActivity.class, seek.getClass());
        RecyclerView list = seek.findViewById(R.id.live_more_recycler);
        View recommend = seek.findViewById(R.id.tv_recommend);
        // Before any search, the recommended list shows with its header.
        row(list, R.id.tv_name, "Lina");
        assertTrue(recommend.isShown());

        WKSearchView search = seek.findViewById(R.id.wk_search_view);
        // The search view's first child is its text field, and its second is the button that runs
        // the search.
        EditText query = (EditText) search.getChildAt(0);
        // Types a twelve-character prefix in lower case. For example, "Quill1234567890" becomes
        // "quill1234567", so a match must come from part of the name and ignore case.
        query.setText(found.nickname.substring(0, 12).toLowerCase());
        search.getChildAt(1).performClick();
        View user = row(list, R.id.tv_name, found.nickname);
        // There is exactly one result, and the recommended header is hidden.
        Host.until(() -> list.getAdapter().getItemCount() == 1);
        assertFalse(recommend.isShown());
        // The follow icon is identified by the resource its drawable was made from.
        assertEquals(R.drawable.icon_follow_me, shownResource(user.findViewById(R.id.iv_follow)));

        user.findViewById(R.id.iv_follow).performClick();
        // Following is checked in the backend's record, not only on the button.
        Host.until(() -> following(backend, me, found));

        // An empty query brings the recommended list back.
        query.setText("");
        search.getChildAt(1).performClick();
        // shown() looks only at rows laid out now, so this waits until no laid-out row shows the
        // found user.
        Host.until(() -> shown(list, R.id.tv_name, found.nickname) == null);
        row(list, R.id.tv_name, "Lina");
        assertTrue(recommend.isShown());

        query.setText(found.nickname);
        search.getChildAt(1).performClick();
        // A fresh search shows the follow was kept: the icon now comes from icon_followok_me.
        View followed = row(list, R.id.tv_name, found.nickname);
        assertEquals(R.drawable.icon_followok_me, shownResource(followed.findViewById(R.id.iv_follow)));
        // Tapping the row opens the profile screen, with the account passed through
        // mCurActivityExtra.
        followed.performClick();
        Intent profile = shadowOf(seek).getNextStartedActivity();
        assertEquals(MyProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(found.account, App.getAppContext().mCurActivityExtra.get("EXTRA_OTHERINFOR_ACCOUNT"));
    }

    @Test
    public void theHotVideosPageByNineteenStopAfterTheLastPageAndPlay() throws Exception {
        Backend backend = Host.backend();
        int wanted;
        synchronized (backend.state) {
            // Counts the videos the backend already has: the entries in its hotVideos list plus
            // every post with a video.
            int videos = backend.state.list("hotVideos").size();
            for (State.Post post : backend.state.posts.values()) {
                videos += post.video.isEmpty() ? 0 : 1;
            }
            // Whole pages only, so that the last full page is followed by a request past the end.
            wanted = (videos / 19 + 2) * 19;
            // The target is whole pages of 19, two pages beyond the current count's whole pages.
            // For example, 25 videos give (25 / 19 + 2) * 19 = 57, so 32 clips are added.
            State.User author = backend.state.newUser("Clipper");
            for (int made = videos; made < wanted; made++) {
                State.Post post = backend.state.newPost(author, "Clip " + made);
                // Each clip is a one-byte file stored as video/mp4 in the backend, and its URL
                // becomes the post's video.
                post.video = backend.state.url(backend.state.put("clip-" + post.id + ".mp4", "video/mp4", new byte[]{0}));
            }
        }
        Host.signedIn("Video viewer");
        Activity main = Host.launch();
        // Opens the hot-video tab by its title text.
        tap(main.getWindow().getDecorView(), main.getString(R.string.home_page_hot_video));
        // The hot-video list is a child fragment of the home page fragment.
        HotVideoFragment hot = child((FragmentActivity) main, HomePageFragment.class, HotVideoFragment.class);
        RecyclerView list = hot.getView().findViewById(R.id.recyclerView);

        // The first page is 19 videos. settle then runs what was posted on the main thread, and
        // the count must still be 19 afterwards.
        Host.until(() -> videos(hot) == 19);
        settle();
        assertEquals(19, videos(hot));
        // Each pass scrolls to the last item until the next page has arrived. For 57 videos, pages
        // 2 and 3 bring the count to 38 and then 57.
        for (int page = 2; page <= wanted / 19; page++) {
            int pages = page;
            Host.until(() -> {
                list.scrollToPosition(list.getAdapter().getItemCount() - 1);
                return videos(hot) == pages * 19;
            });
        }
        // After the last full page, the adapter holds one item more than the list.
        assertEquals(hot.getList().size() + 1, list.getAdapter().getItemCount());
        // Scrolling to that extra item asks for more. The wait ends once the adapter count drops
        // to the list's size, and the video count stays at the target.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Host.until(() -> list.getAdapter().getItemCount() == hot.getList().size());
        assertEquals(wanted, videos(hot));
        // Collects each non-null URL; the set having the target size means no video was repeated
        // across pages.
        Set<String> urls = new HashSet<>();
        for (HotVideoResult.HotVideo video : hot.getList()) {
            if (video.getUrl() != null) {
                urls.add(video.getUrl());
            }
        }
        assertEquals(wanted, urls.size());

        String url = hot.getList().get(0).getUrl();
        // The shadow player needs media info for the URL before it can prepare it: a 60-second
        // duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60_000, 0));
        // The create listener keeps the last player made, in a one-element array the lambda can
        // write to.
        MediaPlayer[] player = new MediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((created, shadow) -> player[0] = created);
        list.scrollToPosition(0);
        // Scrolling back lays out the first cell before it is tapped.
        Host.until(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent watch = shadowOf(main).getNextStartedActivity();
        assertEquals(HotVideoActivity.class.getName(), watch.getComponent().getClassName());
        Host.start(watch);
        // Waits until the last player created has started, then checks it is on the first video's
        // URL.
        Host.until(() -> player[0] != null && player[0].isPlaying());
        assertEquals(DataSource.toDataSource(url), shadowOf(player[0]).getDataSource());
    }

    @Test
    public void theHostTabListsTheActivitiesAndOneOpensItsPage() throws Exception {
        Backend backend = Host.backend();
        Host.signedIn("Activity viewer");
        Activity main = Host.launch();
        // The shop button switches the main screen to the host tab.
        main.findViewById(R.id.ll_shop).performClick();
        settle();
        RecyclerView list = main.findViewById(R.id.rv_host_list);
        // Finding one activity first shows the list has loaded.
        row(list, R.id.title, "New voices");
        View week = row(list, R.id.title, "Star of the week");

        week.performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(LoadWebActivity.class.getName(), web.getComponent().getClassName());
        String url = web.getStringExtra("EXTRA_LAOD_WEB_URI");
        // The activity link resolves against the backend's base address with the activity's id.
        assertEquals(backend.base() + "activity.html?id=1", url);
        Activity page = Host.start(web);
        // The web screen's WebView loads exactly that URL.
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.my_rank_web)).getLastLoadedUrl());
        // Fetching the same URL over HTTP shows the backend serves the page itself, with the
        // activity's title as its heading.
        String html = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
        assertTrue(html, html.contains("<h1>Star of the week</h1>"));
    }

    @Test
    public void aGoddessTabRanksTheAnchorsByTheGiftsTheyReceivedAndOneIsFollowedFromIt() throws Exception {
        Backend backend = Host.backend();
        State.User me = Host.signedIn("Goddess fan");
        State.User first;
        State.User second;
        synchronized (backend.state) {
            State.User giver = backend.state.newUser("Patron");
            // The giver's 17,000,000 diamonds pay exactly the three gifts: 9,000,000 to first, and
            // 3,000,000 plus 5,000,000 to second. First therefore leads with 9,000,000 against
            // 8,000,000, even though second received more gifts.
            giver.diamonds = 17_000_000;
            first = backend.state.newUser("Aurora" + giver.account);
            second = backend.state.newUser("Selene" + giver.account);
            backend.state.pay(giver, second, 3_000_000, "gift");
            backend.state.pay(giver, first, 9_000_000, "gift");
            backend.state.pay(giver, second, 5_000_000, "gift");
        }
        Activity main = Host.launch();
        // The goddess screen is started directly from the main screen's context.
        FragmentActivity goddess = (FragmentActivity) Host.start(new Intent(main, GoddessActivity.class));
        GoddessTabFragment tabs = (GoddessTabFragment) goddess.getSupportFragmentManager().findFragmentById(R.id.frame);
        // Waits for the tab fragment to create its pages before tapping titles.
        Host.until(() -> !tabs.getChildFragmentManager().getFragments().isEmpty());
        View titles = tabs.getView().findViewById(R.id.tab);
        // Tapping another tab and then "This week" selects the weekly ranking, which the code
        // below takes as the first child fragment.
        tap(titles, "This month");
        tap(titles, "This week");
        GoddessFragment week = (GoddessFragment) tabs.getChildFragmentManager().getFragments().get(0);
        RecyclerView list = week.getView().findViewById(R.id.recyclerView);

        View top = row(list, R.id.name, first.nickname);
        View next = row(list, R.id.name, second.nickname);
        // The people field shows the total received, and a smaller tv_num means a higher place.
        assertEquals("9000000", ((TextView) top.findViewById(R.id.people)).getText().toString());
        assertEquals("8000000", ((TextView) next.findViewById(R.id.people)).getText().toString());
        assertTrue(Integer.parseInt(((TextView) top.findViewById(R.id.tv_num)).getText().toString())
                < Integer.parseInt(((TextView) next.findViewById(R.id.tv_num)).getText().toString()));

        // Follows from the rank row, then confirms it in the backend's record.
        top.findViewById(R.id.follow_state).performClick();
        Host.until(() -> following(backend, me, first));
        settle();
        // After a settle, the followed anchor's follow button is hidden while the other anchor's
        // button still shows.
        assertFalse(row(list, R.id.name, first.nickname).findViewById(R.id.follow_state).isShown());
        assertTrue(row(list, R.id.name, second.nickname).findViewById(R.id.follow_state).isShown());
    }

    @Test
    public void withTheFloatingWindowUpAnotherRoomTappedInTheListIsEnteredAndPlaysInTheWindow() throws Exception {
        Backend backend = Host.backend();
        State.User me = Host.signedIn("Window viewer");
        State.Room left = room("Wren", "Window preview");
        State.Room next = room("Yves", "Next door");
        // Under the lock, the left room is made the user's watched room before the window starts.
        synchronized (backend.state) {
            me.watched = left.liveId;
        }
        // Both rooms' play URLs get media info so their players can prepare, and every player made
        // is collected.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(left.playUrl), new ShadowMediaPlayer.MediaInfo(60_000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(next.playUrl), new ShadowMediaPlayer.MediaInfo(60_000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((created, shadow) -> players.add(created));
        try {
            Activity main = Host.launch();
            // The wait below expects the floating window to start playing the left room's stream.
            Host.startService(main, SuspensionWindowService.class);
            Host.until(() -> playing(players, left.playUrl) != null);
            MediaPlayer preview = playing(players, left.playUrl);

            View other = row(main.findViewById(R.id.recyclerView_live1), R.id.title, next.title);
            // Taps the other room's row until the window's preview player reaches END.
            Host.tapUntil(() -> other, () -> shadowOf(preview).getState() == ShadowMediaPlayer.State.END);
            // The backend must then list the user among the next room's viewers, and a player must
            // be playing its stream.
            Host.until(() -> next.viewers.contains(me.account) && playing(players, next.playUrl) != null);
            // The window's swift image is hidden while it plays the new room.
            assertFalse(Host.window(R.id.iv_swiftImage).findViewById(R.id.iv_swiftImage).isShown());
        } finally {
            // Closes the window if it is still up, then gives both rooms an end time.
            if (Host.window(R.id.iv_close) != null) {
                Host.window(R.id.iv_close).findViewById(R.id.iv_close).performClick();
            }
            synchronized (backend.state) {
                left.endedAt = next.endedAt = System.currentTimeMillis();
            }
        }
    }

    @Test
    public void aTicketRoomInTheListIsRefusedForTooFewDiamondsAndEnteredAfterPaying() throws Exception {
        Backend backend = Host.backend();
        State.User me = Host.signedIn("Ticket buyer");
        State.Room room = room("Opal", "Paid recital");
        synchronized (backend.state) {
            // Ten diamonds against a 30-diamond ticket, with the room's live type set to 10.
            me.diamonds = 10;
            room.liveType = 10;
            room.ticket = 30;
        }
        try {
            Activity main = Host.launch();
            View item = row(main.findViewById(R.id.recyclerView_live1), R.id.title, room.title);
            // The first tap brings the notice of a free 10-second preview, which is cancelled.
            Host.tapUntil(() -> item, () -> dialog() != null);
            assertEquals("Watch free for 10 seconds, then a ticket costs 30 diamonds.", message(dialog()));
            dialog().findViewById(R.id.iv_cancel).performClick();

            // The next tap offers the ticket. Confirming with only 10 diamonds brings up the
            // recharge AlertDialog.
            Host.tapUntil(() -> item, () -> dialog() != null);
            assertEquals("A ticket to this room costs 30 diamonds. Buy one?", message(dialog()));
            dialog().findViewById(R.id.tv_confirm).performClick();
            Host.until(() -> dialog() instanceof AlertDialog);
            assertEquals(main.getString(R.string.gift_recharge_tip2), shadowOf((AlertDialog) dialog()).getMessage().toString());
            ((AlertDialog) dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // Its positive button starts the store screen, and no admission has been recorded.
            Host.until(() -> shadowOf(main).peekNextStartedActivity() != null);
            assertEquals(GoogleStoreActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
            synchronized (backend.state) {
                assertTrue(room.admitted.isEmpty());
                // With 100 diamonds the purchase goes through: 100 - 30 leaves 70, and the
                // anchor's income rises by 30.
                me.diamonds = 100;
            }

            Host.tapUntil(() -> item, () -> dialog() != null);
            dialog().findViewById(R.id.tv_confirm).performClick();
            Host.until(() -> shadowOf(main).peekNextStartedActivity() != null);
            // The room screen is started from the recorded intent, and entering adds the user to
            // the room's viewers.
            Host.start(shadowOf(main).getNextStartedActivity());
            Host.until(() -> room.viewers.contains(me.account));
            synchronized (backend.state) {
                assertEquals(70, me.diamonds);
                assertEquals(30, room.anchor.income);
            }
        } finally {
            synchronized (backend.state) {
                room.endedAt = System.currentTimeMillis();
            }
        }
    }

    /** Lets the main thread run a while: what is posted runs and the screen lays itself out again. */
    private static void settle() {
        // idleFor advances the paused main looper's clock by one second, running everything posted
        // for that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The row of a list that shows a text in one of its views, scrolling the list to find it. */
    private static View row(RecyclerView list, int id, String text) throws InterruptedException {
        // One-element arrays let the polling lambda keep the found row and the scroll position
        // between passes.
        View[] row = new View[1];
        int[] position = {0};
        Host.until(() -> {
            row[0] = shown(list, id, text);
            if (row[0] != null) {
                return true;
            }
            int count = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
            if (count > 0) {
                // Each miss scrolls one position further and wraps at the end. For example, with 5
                // items the positions go 1, 2, 3, 4, 0, 1. An empty or adapterless list just
                // waits.
                position[0] = (position[0] + 1) % count;
                list.scrollToPosition(position[0]);
            }
            return false;
        });
        return row[0];
    }

    /** The row among those laid out that shows a text in one of its views, or null. */
    private static View shown(RecyclerView list, int id, String text) {
        // Checks only the children laid out now, matching the exact text, and returns the first
        // match.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView shown = list.getChildAt(i).findViewById(id);
            if (shown != null && text.equals(shown.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Taps the view that shows a text, once it shows, as a user taps a title. */
    private static void tap(View root, String text) throws InterruptedException {
        // Waits for the text to appear, clicks it, then settles so the switch it causes has run.
        Host.until(() -> Host.find(root, text) != null);
        Host.click(root, text);
        settle();
    }

    /** A room on air, opened by a new anchor. */
    private static State.Room room(String anchorName, String title) throws Exception {
        // Every room made here has the category "Dance".
        return Host.onAir(anchorName, title, "Dance");
    }

    /** The dialog on screen, or null. */
    private static Dialog dialog() {
        // Only the latest dialog counts, and only while it shows; an earlier dialog that is still
        // open is not seen.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private static String message(Dialog dialog) {
        // Assumes the dialog has a tv_message TextView; a dialog without one fails with a
        // NullPointerException.
        return ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString();
    }

    /** The player, among those made, that plays a URL, or null. */
    private static MediaPlayer playing(List<MediaPlayer> players, String url) {
        for (MediaPlayer player : players) {
            // A player counts only in the STARTED state and only on this URL's data source, so a
            // prepared or paused player does not.
            if (shadowOf(player).getState() == ShadowMediaPlayer.State.STARTED
                    && DataSource.toDataSource(url).equals(shadowOf(player).getDataSource())) {
                return player;
            }
        }
        return null;
    }

    private static <T extends Fragment> T child(FragmentActivity activity, Class<? extends Fragment> parent, Class<T> type) {
        // Looks one level down for the first child fragment of the given type under any top-level
        // fragment of the parent type. Finding none fails the test.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (parent.isInstance(fragment)) {
                for (Fragment inner : fragment.getChildFragmentManager().getFragments()) {
                    if (type.isInstance(inner)) {
                        return type.cast(inner);
                    }
                }
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The videos a hot-video list shows, without the blank cells that pad its grid. */
    private static int videos(HotVideoFragment hot) {
        int videos = 0;
        for (HotVideoResult.HotVideo video : hot.getList()) {
            // Cells with a null URL are padding and are not counted.
            videos += video.getUrl() == null ? 0 : 1;
        }
        return videos;
    }

    private static int shownResource(ImageView view) {
        // Returns the resource id the ImageView's drawable was created from, as Robolectric's
        // drawable shadow records it.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static boolean following(Backend backend, State.User me, State.User other) {
        // Reads the follow set under the state's lock, because the app's requests may be changing
        // it.
        synchronized (backend.state) {
            return me.follows.contains(other.account);
        }
    }
}
