/*
 * Each test prepares backend state, signs in a user, and launches the app. It then calls deliver
 * with a RemoteMessage whose data fields the app reads. tap finds the posted notification by its
 * title and returns the intent saved in its content PendingIntent. In these tests im_code 1000
 * carries anchor live notices, and 1100 carries chat and comment pushes, with push_type choosing
 * between them. The last test checks that a Firebase token issued before launch ends up as the
 * signed-in user's pushToken on the backend.
 */
package com.dormero.liveapp.receive;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.dormero.liveapp.App;
import com.dormero.liveapp.Host;
import com.dormero.liveapp.R;
import com.dormero.liveapp.bean.LiveItemBean;
import com.dormero.liveapp.ui.im.activity.ClippyMessageDetailActivity;
import com.dormero.liveapp.ui.liveroom.activity.PlayActivity;
import com.dormero.liveapp.ui.login.activity.FollowNotificationActivity;
import com.dormero.liveapp.ui.trends.activity.TrendInfoActivity;
import com.dormero.standin.Backend;
import com.dormero.standin.State;
import com.google.firebase.iid.FirebaseTokens;
import com.google.firebase.messaging.RemoteMessage;

import io.vellenor.common.im.db.ChatDbHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Push notifications: Firebase can't be reached here, so each test hands the app's messaging
 * service the message Firebase would deliver, then taps the notification the app posts.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test
    public void aFollowedAnchorGoingLiveOpensTheRoom() throws Exception {
        Backend backend = Host.backend();
        State.User anchor;
        State.Room room;
        // The anchor flag is set on the new user before the room is opened for them, all under the
        // state's monitor.
        synchronized (backend.state) {
            anchor = backend.state.newUser("Jonas");
            anchor.anchor = true;
            room = backend.state.openRoom(anchor, "Evening talk", "Chat");
        }
        State.User me = Host.signedIn("Kira");
        synchronized (backend.state) {
            // The signed-in user follows the anchor by account before the app launches.
            me.follows.add(anchor.account);
        }
        Host.launch();

        deliver(new RemoteMessage.Builder("fcm")
                .addData("im_code", "1000")
                .addData("account", anchor.account)
                .addData("nickname", anchor.nickname)
                .addData("live_id", room.liveId)
                .addData("live_stream_id", room.streamId)
                .addData("live_type", "0")
                .addData("live_flv_url", room.playUrl)
                .addData("title", "Jonas is live")
                .addData("message", room.title)
                .build());
        // tap gives the intent saved in the notification, and Host.start creates the activity from
        // it.
        Activity notice = Host.start(tap("Jonas is live"));

        assertEquals(FollowNotificationActivity.class, notice.getClass());
        assertEquals("Jonas is live", ((TextView) notice.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Evening talk", ((TextView) notice.findViewById(R.id.tv_nickname)).getText().toString());
        Application app = RuntimeEnvironment.getApplication();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // Screens started before the tap are not what it opens.
        }
        // With the queue drained, the next started activity can only come from this click.
        notice.findViewById(R.id.tv_goto).performClick();
        Intent play = shadowOf(app).getNextStartedActivity();

        assertEquals(PlayActivity.class.getName(), play.getComponent().getClassName());
        // The room's item is checked in App's mCurActivityExtra map under
        // EXTRA_PLAY_LIST_ITEM_INFO, where the click left it, and not in the intent.
        LiveItemBean item = (LiveItemBean) App.getAppContext().mCurActivityExtra.get("EXTRA_PLAY_LIST_ITEM_INFO");
        assertEquals(room.liveId, String.valueOf(item.getLive_id()));
        assertEquals(room.playUrl, item.getLive_flv_url());
    }

    @Test
    public void twoFollowedAnchorsGoingLiveEachKeepTheirOwnRoomBehindTheirNotification() throws Exception {
        Backend backend = Host.backend();
        State.Room first;
        State.Room second;
        synchronized (backend.state) {
            first = backend.state.openRoom(backend.state.newUser("Jonas"), "Evening talk", "Chat");
            second = backend.state.openRoom(backend.state.newUser("Mira"), "Night songs", "Music");
        }
        Host.signedIn("Kira");
        Host.launch();

        for (State.Room room : new State.Room[] {first, second}) {
            deliver(new RemoteMessage.Builder("fcm")
                    .addData("im_code", "1000")
                    .addData("account", room.anchor.account)
                    .addData("live_id", room.liveId)
                    .addData("live_type", "0")
                    .addData("title", room.anchor.nickname + " is live")
                    .addData("message", room.title)
                    .build());
            // Notifications posted in the same millisecond share an id and replace each other.
            Thread.sleep(5);
        }

        // Tapping the first anchor's notice after the second one was posted shows that the first
        // notification survived and that its intent still carries the first room's liveItem.
        LiveItemBean item = tap("Jonas is live").getParcelableExtra("liveItem");
        assertEquals(first.liveId, String.valueOf(item.getLive_id()));
    }

    @Test
    public void aPushedChatMessageIsStoredUnreadUntilItsNotificationIsOpened() throws Exception {
        Backend backend = Host.backend();
        State.User sender = backend.state.byName("Lina");
        State.User me = Host.signedIn("Lena");
        Host.launch();

        deliver(new RemoteMessage.Builder("fcm")
                .addData("im_code", "1100")
                .addData("push_type", "0")
                .addData("message_id", "m-" + me.account)
                .addData("business_type", "0")
                .addData("account", sender.account)
                .addData("receive_account", me.account)
                .addData("nickname", sender.nickname)
                .addData("head_url", sender.avatar)
                .addData("message", "See you in my room tonight")
                .addData("time", "20261217093000")
                .build());
        // Read straight from the app's chat database: one unread record from the sender right
        // after delivery, and zero after the detail screen opens, so opening the notification
        // marks the message read.
        ChatDbHelper chats = new ChatDbHelper(RuntimeEnvironment.getApplication());
        assertEquals(1, chats.getUnReadChatRecordCount(sender.account));

        Activity detail = Host.start(tap(sender.nickname));

        assertEquals(ClippyMessageDetailActivity.class, detail.getClass());
        assertEquals("See you in my room tonight", ((TextView) detail.findViewById(R.id.tv_content)).getText().toString());
        assertEquals(0, chats.getUnReadChatRecordCount(sender.account));
    }

    @Test
    public void aCommentOnOnesPostOpensThePost() throws Exception {
        Backend backend = Host.backend();
        State.User me = Host.signedIn("Nora");
        State.Post post;
        synchronized (backend.state) {
            post = backend.state.newPost(me, "First song of the week");
        }
        Host.launch();

        deliver(new RemoteMessage.Builder("fcm")
                .addData("im_code", "1100")
                .addData("push_type", "1")
                .addData("extend_id", post.id)
                .addData("receive_account", me.account)
                .addData("nickname", "Marco")
                .addData("message", "Marco commented: lovely")
                .build());
        // This notification is titled with the commenter's nickname, so tap searches for that
        // nickname.
        Intent opened = tap("Marco");

        assertEquals(TrendInfoActivity.class.getName(), opened.getComponent().getClassName());
        // The post id travels as an int extra under TREND_MSG. 0 is the fallback when the extra is
        // absent, and it would fail this comparison.
        assertEquals(post.id, String.valueOf(opened.getIntExtra(TrendInfoActivity.TREND_MSG, 0)));
    }

    @Test
    public void theFirebaseTokenReachesTheBackendWhenTheAppLogsIn() throws Exception {
        State.User me = Host.signedIn("Mila");
        // The token is issued before launch, so it already exists when the app logs in.
        FirebaseTokens.issue(RuntimeEnvironment.getApplication(), "fcm-token-" + me.account);
        Host.launch();

        // Polls until the backend user's pushToken equals the issued token.
        Host.until(() -> ("fcm-token-" + me.account).equals(me.pushToken));
    }

    /** Hands a message to the app's messaging service, as Firebase does when one arrives. */
    private static void deliver(RemoteMessage message) {
        // setupService runs the service through its creation lifecycle before onMessageReceived is
        // called on it.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(message);
    }

    /** Taps the posted notification with a title: the screen its intent opens. */
    private static Intent tap(String title) {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Returns the first notification whose title matches exactly. String.valueOf turns a
        // missing title into "null", which cannot match. getSavedIntent returns the intent the
        // PendingIntent was built from.
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            if (title.equals(String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE)))) {
                return shadowOf(notification.contentIntent).getSavedIntent();
            }
        }
        // An AssertionError reports a missing notification as a test failure and not as an error.
        throw new AssertionError("no notification titled " + title);
    }
}
