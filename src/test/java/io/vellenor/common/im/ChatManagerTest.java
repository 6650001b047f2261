/*
 * Checks how ChatManager handles incoming chat JSON under Robolectric. Each test initialises the
 * singleton for account 1001 against a named database, feeds it messages sent by account 2002, and
 * reads the results back through fresh ChatDbHelper instances. Messages addressed to 1001 or to
 * "all" are stored and stay unread until cleanUnRead. Messages to another account give null and
 * store nothing. A repeated message_id is stored once.
 */
package io.vellenor.common.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.robolectric.RuntimeEnvironment;

import io.vellenor.common.app.BaseApplication;
import io.vellenor.common.im.Manager.ChatManager;
import io.vellenor.common.im.db.ChatDbHelper;
import io.vellenor.common.im.entity.ChatMessage;
import io.vellenor.common.im.entity.ChatMyself;
import io.vellenor.common.im.entity.enums.ChatMsgStatus;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChatManagerTest {
    private BaseApplication app;

    @Before
    public void setUp() {
        app = (BaseApplication) RuntimeEnvironment.getApplication();
        // The database name is set before ChatManager.init, and tearDown disposes that database
        // after every test.
        app.setDbName("1001_-2147483648.db");
        // The own account is "1001"; the tests expect only messages whose receive_account is 1001
        // or "all" to be kept.
        ChatManager.getInstance().init(app, new ChatMyself("token", "1001", "me", "", 1, 20, 0));
    }

    @After
    public void tearDown() {
        app.disposeDatabase();
    }

    /**
     * Builds one incoming message with the given message_id and receive_account; the sender
     * account "2002" is the key later used to read records and unread counts.
     */
    private static String message(String id, String to) {
        return "{\"message_id\":\"" + id + "\",\"business_type\":0,\"account\":\"2002\",\"receive_account\":\""
                + to + "\",\"nickname\":\"Anna\",\"time\":20261217093000,\"message\":\"hello\"}";
    }

    @Test
    public void aMessageForMeIsStoredUnreadUntilCleaned() {
        ChatManager.getInstance().onReceiveMessage(message("m1", "1001"), true);

        assertEquals(1, new ChatDbHelper(app).getUnReadChatRecordCount("2002"));
        List<ChatMessage> records = new ChatDbHelper(app).getChatRecords("2002", 0, 20);
        assertEquals(1, records.size());
        assertEquals("hello", records.get(0).getMessage());
        assertEquals("Anna", records.get(0).getNickname());
        assertEquals(ChatMsgStatus.LocalUnRead, records.get(0).getChatMsgStatus());

        ChatManager.getInstance().cleanUnRead("2002");
        assertEquals(0, new ChatDbHelper(app).getUnReadChatRecordCount("2002"));
    }

    @Test
    public void aMessageForAnotherAccountIsDropped() {
        // With receive_account 3003, which is neither 1001 nor "all", the call returns null and no
        // record appears under sender 2002.
        assertNull(ChatManager.getInstance().onReceiveMessage(message("m2", "3003"), false));
        assertEquals(0, new ChatDbHelper(app).getChatRecords("2002", 0, 20).size());
    }

    @Test
    public void theSameMessageTwiceIsStoredOnce() {
        // The same message_id arrives twice, and both calls use "all" as the receiver, so only the
        // duplicate check decides whether one or two records are stored.
        ChatManager.getInstance().onReceiveMessage(message("m3", "all"), true);
        ChatManager.getInstance().onReceiveMessage(message("m3", "all"), true);
        assertEquals(1, new ChatDbHelper(app).getChatRecords("2002", 0, 20).size());
    }
}
