/*
 * Drives the app's trend screens under Robolectric: the three feeds, the post detail dialog,
 * likes, dislikes, comments, sharing, reporting, deleting, paging, gifts, and publishing a gallery
 * picture or video. Each test signs a user in and seeds the backend's state through user() and
 * post(), always while holding the lock on that state object. It then opens the screens through
 * trendTab() or openedById(), taps views and waits on Host.until, and at the end checks the state
 * again under the same lock. The helpers find feeds by load type, dialogs by tag and list rows by
 * their RecyclerView parent, and they imitate touch gestures and the keyboard.
 */
package com.dormero.liveapp.ui.trends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.anthony.pullrefreshview.PullToRefreshView;
import com.dormero.liveapp.Host;
import com.dormero.liveapp.R;
import com.dormero.liveapp.modules.deposit.activity.GoogleStoreActivity;
import com.dormero.liveapp.ui.trends.activity.EditTrendsActivity;
import com.dormero.liveapp.ui.trends.activity.LikeListActivity;
import com.dormero.liveapp.ui.trends.activity.TrendInfoActivity;
import com.dormero.liveapp.ui.trends.activity.TrendsVedioActivity;
import com.dormero.liveapp.ui.trends.fragment.TrendHomeFragment;
import com.dormero.liveapp.ui.trends.fragment.TrendRecommendFragment;
import com.dormero.liveapp.ui.trends.fragment.TrendsFragment;
import com.dormero.standin.Backend;
import com.dormero.standin.State;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

@RunWith(RobolectricTestRunner.class)
public class TrendsTest {

    @Test
    public void theThreeFeedsShowPostsAndTheFollowFeedHoldsTheFollowedPosters() throws Exception {
        State.User me = Host.signedIn("Reader");
        State.User poet = user("Poet");
        State.User stranger = user("Stranger");
        // State is only read or changed under this lock, the same lock that user(), post() and the
        // assertions take.
        synchronized (Host.backend().state) {
            me.follows.add(poet.account);
        }
        State.Post followed = post(poet, "Lines from a followed poet");
        State.Post other = post(stranger, "Words from a stranger");
        synchronized (Host.backend().state) {
            for (int i = 0; i < 5; i++) {
                // Each newUser() call makes a new account, so the stranger's post gets five
                // different likers.
                other.likes.add(Host.backend().state.newUser("Admirer").account);
            }
        }
        FragmentActivity main = trendTab();

        // The feeds are looked up by kind as feed() defines: 1 newest, 2 follow, 3 hot.
        Host.until(() -> shows(feed(main, 3), other.content));
        tapTitle(main, R.string.newest);
        Host.until(() -> shows(feed(main, 1), followed.content) && shows(feed(main, 1), other.content));
        tapTitle(main, R.string.follow);
        Host.until(() -> shows(feed(main, 2), followed.content));
        // Only the poet is followed at this point, so the stranger's post must stay out of the
        // follow feed.
        assertFalse(shows(feed(main, 2), other.content));

        tapTitle(main, R.string.more);
        // Following the stranger from the hot feed should add the stranger's post to the follow
        // feed and the account to me.follows.
        row(feed(main, 3), other.content).findViewById(R.id.iv_follow).performClick();
        tapTitle(main, R.string.follow);
        Host.until(() -> shows(feed(main, 2), other.content));
        synchronized (Host.backend().state) {
            assertTrue(me.follows.contains(stranger.account));
        }
    }

    @Test
    public void aLikeIsCountedOnceAndTheLikerIsListed() throws Exception {
        State.User me = Host.signedIn("Fan");
        State.User singer = user("Singer");
        State.Post post = post(singer, "Listen to my new song");
        FragmentActivity main = trendTab();
        tapTitle(main, R.string.newest);
        Host.until(() -> shows(feed(main, 1), post.content));

        // Each pause() comes before a tap so the app's repeated-tap guard lets the next tap
        // through.
        pause();
        row(feed(main, 1), post.content).findViewById(R.id.iv_like_state).performClick();
        Host.until(() -> "1".contentEquals(((TextView) row(feed(main, 1), post.content).findViewById(R.id.tv_like)).getText()));
        pause();
        // A second tap on like must not add a second like or take the first away: the count stays
        // 1 and the row still reads "1".
        row(feed(main, 1), post.content).findViewById(R.id.iv_like_state).performClick();
        pause();
        synchronized (Host.backend().state) {
            assertEquals(1, post.likes.size());
            assertTrue(post.likes.contains(me.account));
            assertTrue(noticed(singer, "Fan liked your post."));
        }
        assertEquals("1", ((TextView) row(feed(main, 1), post.content).findViewById(R.id.tv_like)).getText().toString());

        pause();
        row(feed(main, 1), post.content).performClick();
        DialogFragment detail = detail(main);
        Host.until(() -> detail.getView() != null && detail.getView().findViewById(R.id.comment_count) != null);
        detail.getView().findViewById(R.id.comment_count).performClick();
        // Host.start runs the intent the shadow recorded; the comment count in the detail opens
        // the likers' list.
        Activity likers = Host.start(shadowOf(main).getNextStartedActivity());
        assertEquals(LikeListActivity.class, likers.getClass());
        Host.until(() -> Host.find(likers.getWindow().getDecorView(), "Fan") != null);
    }

    /** From the launcher to a post's detail, opened by its id as a notice opens it. */
    private static DialogFragment openedById(State.Post post) throws Exception {
        // Videos already in state are registered with the player before the app starts.
        playable();
        Host.launch();
        // The post id is held as a string but passed as an int extra, so it must parse as a
        // number.
        Activity screen = Host.start(new Intent(RuntimeEnvironment.getApplication(), TrendInfoActivity.class)
                .putExtra(TrendInfoActivity.TREND_MSG, Integer.parseInt(post.id)));
        // Here the detail sits under the tag "trend" in the activity's own fragment manager, not
        // in a feed's child manager.
        DialogFragment detail = (DialogFragment) ((FragmentActivity) screen).getSupportFragmentManager().findFragmentByTag("trend");
        Host.until(() -> detail.getView() != null && shows(detail, post.content));
        return detail;
    }

    @Test
    public void aLikeInAPostOpenedByItsIdOutlastsARefreshAndBackClosesTheScreen() throws Exception {
        Host.signedIn("Visitor");
        State.Post post = post(user("Potter"), "A new bowl");
        DialogFragment detail = openedById(post);
        Activity screen = detail.requireActivity();

        pause();
        detail.getView().findViewById(R.id.iv_like_state).performClick();
        Host.until(() -> shows(detail, screen.getString(R.string.like_count, 1)));
        ((TextView) detail.getView().findViewById(R.id.ed_comment)).setText("Nice glaze");
        pause();
        detail.getView().findViewById(R.id.tv_send).performClick();
        Host.until(() -> comments(detail, "Nice glaze"));
        ((RecyclerView) detail.getView().findViewById(R.id.recycle_info)).scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shows(detail, screen.getString(R.string.like_count, 1)));

        // Back on the dialog should finish the whole screen, not only dismiss the dialog.
        detail.getDialog().onBackPressed();
        Host.until(screen::isFinishing);
    }

    @Test
    public void aPostLikedInItsDetailTakesNoDislikeAfterwards() throws Exception {
        State.User me = Host.signedIn("Visitor");
        State.Post post = post(user("Baker"), "Fresh bread");
        DialogFragment detail = openedById(post);
        Activity screen = detail.requireActivity();

        pause();
        detail.getView().findViewById(R.id.iv_like_state).performClick();
        Host.until(() -> shows(detail, screen.getString(R.string.like_count, 1)));
        pause();
        // Tapping dislike after a like should change nothing: no dislike is stored and the count
        // stays "0".
        detail.getView().findViewById(R.id.iv_unlike_state).performClick();
        pause();
        synchronized (Host.backend().state) {
            assertTrue(post.likes.contains(me.account));
            assertTrue(post.dislikes.isEmpty());
        }
        assertEquals("0", ((TextView) detail.getView().findViewById(R.id.tv_unlike)).getText().toString());
    }

    @Test
    public void aDislikeInTheDetailCountsOnceInTheFeed() throws Exception {
        State.User me = Host.signedIn("Critic");
        State.Post post = post(user("Boaster"), "My finest hour");
        FragmentActivity main = trendTab();
        tapTitle(main, R.string.newest);
        Host.until(() -> shows(feed(main, 1), post.content));
        pause();
        row(feed(main, 1), post.content).performClick();
        DialogFragment detail = detail(main);
        Host.until(() -> detail.getView() != null && shows(detail, post.content));

        pause();
        detail.getView().findViewById(R.id.iv_unlike_state).performClick();
        Host.until(() -> post.dislikes.contains(me.account));
        pause();
        assertEquals("1", ((TextView) detail.getView().findViewById(R.id.tv_unlike)).getText().toString());
        // The dislike made in the detail must also show in the feed row's count, and only once.
        assertEquals("1", ((TextView) row(feed(main, 1), post.content).findViewById(R.id.tv_unlike)).getText().toString());
    }

    @Test
    public void aDislikedPostNoLongerShows() throws Exception {
        State.User me = Host.signedIn("Critic");
        State.Post post = post(user("Boaster"), "The best post ever");
        FragmentActivity main = trendTab();
        tapTitle(main, R.string.newest);
        Host.until(() -> shows(feed(main, 1), post.content));

        pause();
        row(feed(main, 1), post.content).findViewById(R.id.iv_unlike_state).performClick();
        Host.until(() -> "1".contentEquals(((TextView) row(feed(main, 1), post.content).findViewById(R.id.tv_unlike)).getText()));
        synchronized (Host.backend().state) {
            assertTrue(post.dislikes.contains(me.account));
        }
        // A pull down refreshes the newest feed, after which the disliked post must be gone.
        pull(feed(main, 1), true);
        Host.until(() -> !shows(feed(main, 1), post.content));
    }

    @Test
    public void aLongPressOnARecommendedTileOpensOnlyItsCardAndOnATileWithNoPostNothing() throws Exception {
        State.User me = Host.signedIn("Browser");
        synchronized (Host.backend().state) {
            // Every post already in state gets a dislike from this user before the gardener's post
            // is made, so that post is the only one the grid should hold.
            Host.backend().state.posts.values().forEach(seen -> seen.dislikes.add(me.account));
        }
        post(user("Gardener"), "First roses of the year");
        FragmentActivity main = (FragmentActivity) Host.launch();
        TrendRecommendFragment recommend = TrendRecommendFragment.newInstance();
        // commitNow() attaches the fragment at once, so its view can be read on the next line.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, recommend).commitNow();
        RecyclerView grid = recommend.getView().findViewById(R.id.recycler_view_trends);
        Host.until(() -> grid.getAdapter().getItemCount() == 1 && grid.getChildCount() == 1);
        View header = grid.getChildAt(0);

        // With one post, rl_two holds no post, so a long click there must add no card.
        header.findViewById(R.id.rl_two).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(main.getSupportFragmentManager().findFragmentByTag("RecommendTrendDialogFragment"));
        // On rl_one, the long press is sent as a real touch down, a wait and a touch up.
        pressLong(header.findViewById(R.id.rl_one));
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("RecommendTrendDialogFragment"));
        // The card opens as a dialog fragment, and no activity is started.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aCommentIsAddedInTheDetailAndDeletedAgain() throws Exception {
        State.User me = Host.signedIn("Talker");
        State.User painter = user("Painter");
        State.Post post = post(painter, "My latest painting");
        FragmentActivity main = trendTab();
        tapTitle(main, R.string.newest);
        Host.until(() -> shows(feed(main, 1), post.content));
        pause();
        row(feed(main, 1), post.content).performClick();
        DialogFragment detail = detail(main);
        Host.until(() -> detail.getView() != null && shows(detail, post.content));

        TextView input = detail.getView().findViewById(R.id.ed_comment);
        // A comment of spaces only must be refused and leave the post without comments.
        input.setText("   ");
        pause();
        detail.getView().findViewById(R.id.tv_send).performClick();
        pause();
        synchronized (Host.backend().state) {
            assertTrue(post.comments.isEmpty());
        }
        input.setText("Lovely colours");
        detail.getView().findViewById(R.id.tv_send).performClick();
        Host.until(() -> comments(detail, "Lovely colours"));
        synchronized (Host.backend().state) {
            assertEquals(1, post.comments.size());
            assertEquals(me, post.comments.get(0).author);
            assertTrue(noticed(painter, "Talker commented on your post: Lovely colours"));
        }
        // The feed row's comment count follows the detail and reads "1".
        Host.until(() -> "1".contentEquals(((TextView) row(feed(main, 1), post.content).findViewById(R.id.tv_message)).getText()));

        pause();
        // Tapping the comment's row opens an options list whose first entry is delete; picking it
        // removes the comment from the list and from state.
        rowOf(Host.find(detail.getView(), "Lovely colours")).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog options = ShadowDialog.getLatestDialog();
        ListView list = options.findViewById(R.id.listview_dialog);
        assertEquals(main.getString(R.string.delet), list.getAdapter().getItem(0));
        list.performItemClick(list.getChildAt(0), 0, 0);
        Host.until(() -> !comments(detail, "Lovely colours"));
        synchronized (Host.backend().state) {
            assertTrue(post.comments.isEmpty());
        }
    }

    @Test
    public void theCommentInputOpensWhenTheKeyboardsLastLayoutPassComesQuickly() throws Exception {
        Host.signedIn("Typist");
        State.Post post = post(user("Baker"), "Fresh bread this morning");
        FragmentActivity main = trendTab();
        tapTitle(main, R.string.newest);
        Host.until(() -> shows(feed(main, 1), post.content));
        pause();
        row(feed(main, 1), post.content).performClick();
        DialogFragment detail = detail(main);
        Host.until(() -> detail.getView() != null && shows(detail, post.content));
        pause();

        // The heights come from the decor view's laid-out size, so a keyboard of half the screen
        // follows a report of a tenth of it.
        int height = main.getWindow().getDecorView().getHeight();
        keyboard(main, height / 10);
        keyboard(main, height / 2);
        // Both the wall clock and the looper clock move 300 ms, so time-based checks and delayed
        // tasks in the app both run.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // The comment input must be open and the bottom bar hidden after the second, quick layout
        // pass.
        assertEquals(View.VISIBLE, detail.getView().findViewById(R.id.rl_input).getVisibility());
        assertEquals(View.GONE, detail.getView().findViewById(R.id.rl_bottom).getVisibility());
    }

    @Test
    public void likesOnTwoCommentsInQuickSuccessionBothCountAndClosingRightAfterALikeIsSafe() throws Exception {
        State.User me = Host.signedIn("Reader");
        State.Post post = post(user("Singer"), "New single out");
        // Three comments are put straight into state, each with a new id from state.id() and its
        // own new author.
        State.Comment[] said = new State.Comment[3];
        synchronized (Host.backend().state) {
            for (int i = 0; i < said.length; i++) {
                said[i] = new State.Comment();
                said[i].id = Host.backend().state.id();
                said[i].author = Host.backend().state.newUser("Listener");
                said[i].content = "Remark " + i;
                post.comments.add(said[i]);
            }
        }
        FragmentActivity main = trendTab();
        tapTitle(main, R.string.newest);
        Host.until(() -> shows(feed(main, 1), post.content));
        pause();
        row(feed(main, 1), post.content).performClick();
        DialogFragment detail = detail(main);
        Host.until(() -> detail.getView() != null && comments(detail, "Remark 0"));

        // likeComment() does not pause, so these two likes come in quick succession.
        likeComment(detail, "Remark 0");
        likeComment(detail, "Remark 1");
        Host.until(() -> said[0].likes.contains(me.account) && said[1].likes.contains(me.account));

        likeComment(detail, "Remark 2");
        // Closing right after the third like, then running 1 s of looper tasks, must leave the
        // detail removed without failing.
        detail.getView().findViewById(R.id.iv_close).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(detail.isAdded());
    }

    @Test
    public void anotherUsersPostIsSharedAndReportedButNotDeletedAndOnesOwnIsDeleted() throws Exception {
        State.User me = Host.signedIn("Writer");
        State.Post theirs = post(user("Neighbour"), "Not yours to delete");
        State.Post mine = post(me, "A post I regret");
        FragmentActivity main = trendTab();
        tapTitle(main, R.string.newest);
        Host.until(() -> shows(feed(main, 1), mine.content) && shows(feed(main, 1), theirs.content));

        pause();
        row(feed(main, 1), theirs.content).findViewById(R.id.iv_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Another user's post offers no delete entry in its sheet.
        assertNull(Host.find(sheet, main.getString(R.string.delet)));
        Host.click(sheet, main.getString(R.string.moretext));
        // Sharing starts an ACTION_SEND intent, and the post's share count becomes 1.
        assertEquals(Intent.ACTION_SEND, shadowOf(main).getNextStartedActivity().getAction());
        Host.until(() -> theirs.shares == 1);
        Host.click(sheet, main.getString(R.string.dialog_report));
        // toasted() also looks at the app's own toast windows for the report message.
        Host.until(() -> toasted(main.getString(R.string.dialog_report_success)));
        pause();

        row(feed(main, 1), mine.content).findViewById(R.id.iv_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // This user's own post does offer delete; rowOf() climbs from its text to the tappable
        // row.
        TextView delete = Host.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(R.string.delet));
        rowOf(delete).performClick();
        Host.until(() -> !shows(feed(main, 1), mine.content));
        synchronized (Host.backend().state) {
            assertFalse(Host.backend().state.posts.containsKey(mine.id));
            assertTrue(Host.backend().state.posts.containsKey(theirs.id));
        }
    }

    @Test
    public void theFollowFeedPagesToItsEndAndNoFurther() throws Exception {
        State.User me = Host.signedIn("Scroller");
        State.User chatty = user("Chatty");
        synchronized (Host.backend().state) {
            me.follows.add(chatty.account);
        }
        // Posts 1 to 22 are made in order, so "Chatty post 22" is the newest.
        for (int i = 1; i <= 22; i++) {
            post(chatty, "Chatty post " + i);
        }
        FragmentActivity main = trendTab();
        tapTitle(main, R.string.follow);
        Host.until(() -> shows(feed(main, 2), "Chatty post 22"));
        RecyclerView list = feed(main, 2).getView().findViewById(R.id.recycler_view_trends);
        // The first page of the follow feed holds 20 posts.
        assertEquals(20, list.getAdapter().getItemCount());

        list.scrollToPosition(19);
        // A pull up at the end loads the next page, which holds the 2 remaining posts.
        pull(feed(main, 2), false);
        Host.until(() -> list.getAdapter().getItemCount() == 22);
        list.scrollToPosition(21);
        // A second pull at the end must load nothing more, and the count stays 22.
        pull(feed(main, 2), false);
        pause();
        assertEquals(22, list.getAdapter().getItemCount());
        list.scrollToPosition(21);
        Host.until(() -> shows(feed(main, 2), "Chatty post 1"));
    }

    @Test
    @Config(shadows = FdImageDecoder.class)
    public void aPostWithAPictureFromTheGalleryIsUploadedAndShownFirst() throws Exception {
        State.User me = Host.signedIn("Traveller");
        Gallery.open();
        // A 120 × 80 blue PNG is added to the gallery as the only picture.
        File picture = Gallery.photo("beach.png", 120, 80, Color.BLUE);
        FragmentActivity main = trendTab();
        tapTitle(main, R.string.newest);

        // pb_load_3 opens the publish menu, which has three entries; entry 1 picks a picture and
        // entry 2 a video.
        main.findViewById(R.id.pb_load_3).performClick();
        RecyclerView publish = main.findViewById(R.id.recycle_publish);
        Host.until(() -> publish.getChildCount() == 3 && publish.getHeight() > 0);
        publish.getChildAt(1).performClick();
        ActivityController<EditTrendsActivity> editing = editor(shadowOf(main).getNextStartedActivity());
        Activity edit = editing.get();
        Intent gridIntent = shadowOf(edit).getNextStartedActivityForResult().intent;
        Activity grid = Host.start(gridIntent);
        // The picture grid is the last child of the page's root view.
        ViewGroup page = (ViewGroup) ((ViewGroup) grid.findViewById(android.R.id.content)).getChildAt(0);
        RecyclerView pictures = (RecyclerView) page.getChildAt(page.getChildCount() - 1);
        Host.until(() -> pictures.getChildCount() == 1);
        pictures.getChildAt(0).performClick();
        Intent cropIntent = shadowOf(grid).getNextStartedActivityForResult().intent;
        Activity crop = Host.start(cropIntent);
        Host.find(crop.getWindow().getDecorView(), crop.getString(android.R.string.ok)).performClick();
        // Results go back in the order the activities chained: the crop result to the grid, then
        // the grid result to the editor.
        shadowOf(grid).receiveResult(cropIntent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        shadowOf(edit).receiveResult(gridIntent, Activity.RESULT_OK, shadowOf(grid).getResultIntent());

        ((TextView) edit.findViewById(R.id.edit_content)).setText("A day at the beach");
        pause();
        edit.findViewById(R.id.imageView_title_right).performClick();
        Host.until(edit::isFinishing);
        State.Post post;
        synchronized (Host.backend().state) {
            // This user has no other posts in this test, so the first post by them is the one just
            // made.
            post = Host.backend().state.posts.values().stream().filter(p -> p.author == me).findFirst().get();
            assertEquals("A day at the beach", post.content);
            assertEquals(1, post.images.size());
            // The stored URL is the backend base, then "files/", then the name: with a
            // 20-character base, the name starts at index 26.
            String name = post.images.get(0).substring(Host.backend().base().length() + "files/".length());
            assertTrue(Host.backend().state.files.get(name).bytes.length > 0);
        }
        // The editor is destroyed only after it has finished, so it stops receiving the app's
        // events.
        editing.destroy();
        Host.until(() -> shows(feed(main, 1), post.content));
        RecyclerView list = feed(main, 1).getView().findViewById(R.id.recycler_view_trends);
        // The new post must be the first row of the newest feed.
        assertEquals(post.content, ((TextView) list.getChildAt(0).findViewById(R.id.tv_expandOrCollapse)).getText().toString());
    }

    @Test
    @Config(shadows = FrameRetriever.class)
    public void aVideoFromTheGalleryIsPreviewedUploadedAndPosted() throws Exception {
        State.User me = Host.signedIn("Filmer");
        Gallery.open();
        File clip = new File(RuntimeEnvironment.getApplication().getFilesDir(), "DCIM/clip.mp4");
        clip.getParentFile().mkdirs();
        byte[] video = new byte[64 * 1024];
        // The seed makes the 64 KiB of bytes the same on every run; only their length is compared
        // after upload.
        new Random(7).nextBytes(video);
        try (OutputStream out = new FileOutputStream(clip)) {
            out.write(video);
        }
        Uri uri = Gallery.add(clip, "video/mp4");
        // The duration, in milliseconds, and the frame are keyed by this URI's data source.
        DataSource source = DataSource.toDataSource(RuntimeEnvironment.getApplication(), uri);
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "8000");
        Bitmap frame = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.GREEN);
        // Time -1 is the time that FrameRetriever's getFrameAtTime() asks for.
        ShadowMediaMetadataRetriever.addFrame(source, -1, frame);
        FragmentActivity main = trendTab();
        tapTitle(main, R.string.newest);

        main.findViewById(R.id.pb_load_3).performClick();
        RecyclerView publish = main.findViewById(R.id.recycle_publish);
        Host.until(() -> publish.getChildCount() == 3 && publish.getHeight() > 0);
        publish.getChildAt(2).performClick();
        ActivityController<EditTrendsActivity> editing = editor(shadowOf(main).getNextStartedActivity());
        Activity edit = editing.get();
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The pick result carries the gallery URI of the clip.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, edit.findViewById(R.id.radio).getVisibility());

        edit.findViewById(R.id.iv_play).performClick();
        assertEquals(TrendsVedioActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
        ((TextView) edit.findViewById(R.id.edit_content)).setText("Sunset timelapse");
        pause();
        edit.findViewById(R.id.imageView_title_right).performClick();
        // playable() runs on each check so the uploaded video is registered with the player once
        // it exists; it always answers true, so the wait ends on isFinishing().
        Host.until(() -> playable() && edit.isFinishing());
        synchronized (Host.backend().state) {
            State.Post post = Host.backend().state.posts.values().stream().filter(p -> p.author == me).findFirst().get();
            assertEquals("Sunset timelapse", post.content);
            String name = post.video.substring(Host.backend().base().length() + "files/".length());
            assertEquals(video.length, Host.backend().state.files.get(name).bytes.length);
            // The post carries one image besides the video.
            assertEquals(1, post.images.size());
        }
        editing.destroy();
        Host.until(() -> shows(feed(main, 1), "Sunset timelapse"));
    }

    @Test
    public void aGiftToAPostDebitsTheSenderAndTooFewDiamondsOfferARecharge() throws Exception {
        State.User me = Host.signedIn("Patron");
        State.User dancer = user("Dancer");
        synchronized (Host.backend().state) {
            // The balance is set to 40 before the app launches.
            me.diamonds = 40;
        }
        State.Post post = post(dancer, "Dance practice tonight");
        FragmentActivity main = trendTab();
        tapTitle(main, R.string.newest);
        Host.until(() -> shows(feed(main, 1), post.content));
        long balance = me.diamonds;

        pause();
        row(feed(main, 1), post.content).findViewById(R.id.iv_gift).performClick();
        DialogFragment gifts = dialog(main, "trend_gift");
        Host.until(() -> shows(gifts, "Rose"));
        pause();
        rowOf(Host.find(gifts.getView(), "Rose")).performClick();
        // The gift is only sent once the confirmation dialog is there, so the checks that follow
        // can read the new balance.
        dialog(main, "confirm_dialog");
        synchronized (Host.backend().state) {
            // The Rose takes 1 diamond from the sender and adds 1 to the dancer's income.
            assertEquals(balance - 1, me.diamonds);
            assertEquals(1, dancer.income);
            assertTrue(noticed(dancer, "Patron sent a Rose to your post."));
        }

        pause();
        // The Crown is expected to cost more than the balance left, so a recharge offer shows
        // instead of a confirmation.
        rowOf(Host.find(gifts.getView(), "Crown")).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog offer = ShadowDialog.getLatestDialog();
        Host.find(offer.getWindow().getDecorView(), main.getString(R.string.to_recharge)).performClick();
        assertEquals(GoogleStoreActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        synchronized (Host.backend().state) {
            // The refused gift leaves the balance where the Rose left it.
            assertEquals(balance - 1, me.diamonds);
        }
    }

    static State.User user(String nickname) throws Exception {
        Backend backend = Host.backend();
        synchronized (backend.state) {
            return backend.state.newUser(nickname);
        }
    }

    static State.Post post(State.User author, String content) throws Exception {
        Backend backend = Host.backend();
        synchronized (backend.state) {
            return backend.state.newPost(author, content);
        }
    }

    /** Lets the player know the videos the stand-in serves, as a stream it can play. */
    static boolean playable() {
        try {
            Backend backend = Host.backend();
            synchronized (backend.state) {
                backend.state.files.forEach((name, file) -> {
                    if (file.type.startsWith("video/")) {
                        // Each video gets a duration of 8000 ms and no preparation delay.
                        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(backend.state.url(name)), new ShadowMediaPlayer.MediaInfo(8000, 0));
                    }
                });
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        // The method answers true so it can be part of a Host.until condition.
        return true;
    }

    /** Whether a message shows as a toast, the system's or the app's own toast window. */
    static boolean toasted(String text) {
        // Robolectric records toasts shown through Toast; toasts drawn in the app's own windows
        // are found among the window manager's views.
        if (ShadowToast.showedToast(text)) {
            return true;
        }
        WindowManager windows = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews()) {
            if (Host.find(view, text) != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * notices is read without locking, so the caller must hold the state lock.
     */
    static boolean noticed(State.User user, String content) throws Exception {
        for (State.Notice notice : Host.backend().state.notices) {
            if (notice.to.equals(user.account) && notice.content.equals(content)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Opens the post editor as Host.start does, keeping hold of it so that a test can end it once
     * it has finished, as Android does: it stays subscribed to the app's events until then.
     */
    static ActivityController<EditTrendsActivity> editor(Intent intent) {
        // setup() takes the activity through create, start and resume; then 10 s of looper time
        // lets its delayed work run.
        ActivityController<EditTrendsActivity> controller = Robolectric.buildActivity(EditTrendsActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        return controller;
    }

    /** Launches the app and opens its trend tab. */
    static FragmentActivity trendTab() throws Exception {
        // Videos already in state are registered before the app starts.
        playable();
        FragmentActivity main = (FragmentActivity) Host.launch();
        // ll_message is the tab that opens the trend pages.
        main.findViewById(R.id.ll_message).performClick();
        Host.until(() -> feed(main, 3) != null);
        return main;
    }

    /** The trend tab's page of one kind: 1 new, 2 follow, 3 hot; null until it is there. */
    static TrendsFragment feed(FragmentActivity main, int kind) {
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            if (page instanceof TrendHomeFragment) {
                for (Fragment feed : page.getChildFragmentManager().getFragments()) {
                    // The feeds live in TrendHomeFragment's child manager and are told apart by
                    // the argument "TREND_LIST_LOAD_TYPE".
                    if (feed instanceof TrendsFragment && feed.getArguments().getInt("TREND_LIST_LOAD_TYPE") == kind) {
                        return (TrendsFragment) feed;
                    }
                }
            }
        }
        return null;
    }

    /** The post's detail, opened from a feed. */
    static DialogFragment detail(FragmentActivity main) throws Exception {
        return dialog(main, TrendsFragment.TAG);
    }

    /** A dialog that a feed shows, by its tag. */
    static DialogFragment dialog(FragmentActivity main, String tag) throws Exception {
        // A one-element array lets the lambda hand its result out.
        DialogFragment[] found = new DialogFragment[1];
        Host.until(() -> {
            for (Fragment page : main.getSupportFragmentManager().getFragments()) {
                if (page instanceof TrendHomeFragment) {
                    found[0] = (DialogFragment) page.getChildFragmentManager().findFragmentByTag(tag);
                }
            }
            // The dialog also needs its view before a test can use it.
            return found[0] != null && found[0].getView() != null;
        });
        return found[0];
    }

    static void tapTitle(Activity main, int title) {
        // The tab is found by its title text within the indicator, and the assertion fails if no
        // tab has that title.
        TextView view = Host.find(main.findViewById(R.id.magic_indicator7), main.getString(title));
        assertNotNull(view);
        view.performClick();
    }

    /** The keyboard taking a height off the bottom of the screen, as the system reports it, and the layout pass that follows. */
    static void keyboard(Activity activity, int height) {
        View decor = activity.getWindow().getDecorView();
        // The display shrinks by the keyboard's height: with a 1000 px decor view, a 100 px
        // keyboard leaves 900 px.
        shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(decor.getHeight() - height);
        decor.requestLayout();
        // The 50 ms of looper time lets the layout pass that was asked for run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Waits as a user does between taps: the app's guards against quick repeated taps go by the wall clock. */
    static void pause() throws InterruptedException {
        Thread.sleep(2100);
        // The real sleep moves the wall clock, and idleFor() runs the main-thread tasks due in the
        // same 2.1 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
    }

    /** A finger pulling a feed down from its top (refresh) or up from its end (more). */
    static void pull(Fragment feed, boolean down) {
        PullToRefreshView pull = feed.getView().findViewById(R.id.swipe_refresh_layout);
        shadowOf(Looper.getMainLooper()).idle();
        // From the middle, the finger moves half the height and 200 px more: with a height of
        // 1000, it goes from 500 to 1200 (down) or to -200 (up), in two steps over 150 ms.
        float from = pull.getHeight() / 2f;
        float to = from + (down ? 1 : -1) * pull.getHeight() / 2f + (down ? 200 : -200);
        long time = SystemClock.uptimeMillis();
        float x = pull.getWidth() / 2f;
        pull.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, from, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, x, (from + to) / 2, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_MOVE, x, to, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(time, time + 150, MotionEvent.ACTION_UP, x, to, 0));
    }

    /** A finger held on a view past the long-press time, then lifted. */
    static void pressLong(View view) {
        long time = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        // Idling past the long-press timeout lets the long-press callback fire before the finger
        // lifts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 500));
        view.dispatchTouchEvent(MotionEvent.obtain(time, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether the detail's list, scrolled down to its comments, shows a text. */
    static boolean comments(Fragment detail, String text) {
        RecyclerView list = detail.getView().findViewById(R.id.recycle_info);
        // The list is scrolled to its last item, then idled so the rows for that position are laid
        // out.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        return shows(detail, text);
    }

    /** Taps the like of a comment in the detail, scrolled into view without letting time pass. */
    static void likeComment(Fragment detail, String text) {
        RecyclerView list = detail.getView().findViewById(R.id.recycle_info);
        // The list scrolls one position at a time from the top and idles without moving the clock,
        // until a row with the text is laid out.
        for (int i = 0; Host.find(list, text) == null; i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
        }
        rowOf(Host.find(list, text)).findViewById(R.id.iv_comment_status).performClick();
    }

    static boolean shows(Fragment page, String text) {
        // A missing page or a page without a view counts as not showing the text.
        return page != null && page.getView() != null && Host.find(page.getView(), text) != null;
    }

    /** The row of a feed that shows a post's text. */
    static View row(Fragment feed, String text) {
        return rowOf(Host.find(feed.getView(), text));
    }

    /** The list row that holds a view. */
    static View rowOf(View view) {
        assertNotNull(view);
        // The loop climbs until the parent is the RecyclerView; a view that is already a row comes
        // back as it is.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }
}
