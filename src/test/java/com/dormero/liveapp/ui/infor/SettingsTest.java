/*
 * Robolectric tests that drive the settings screens of the own profile through real taps, while a
 * Backend's shared State is read and changed under its lock to set up and check what the server
 * holds. Each test signs in a fresh user and launches the main screen, then reaches
 * SettingActivity through the settings helper before walking into account security, the password
 * change, the phone binding or the blacklist. The blacklist tests that swap a route's handler take
 * the original from the private routes map first and put it back in a finally block. The helpers
 * at the end type text, pull a list down and look up a dialog by its message.
 */
package com.dormero.liveapp.ui.infor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dormero.liveapp.Host;
import com.dormero.liveapp.R;
import com.dormero.liveapp.ui.infor.activity.AccountSecurityActivity;
import com.dormero.liveapp.ui.infor.activity.BlackListActivity;
import com.dormero.liveapp.ui.infor.activity.SettingActivity;
import com.dormero.liveapp.ui.infor.activity.UpdatePassWordActivity;
import com.dormero.liveapp.ui.login.activity.LoginActivity;
import com.dormero.liveapp.ui.login.activity.PhonePWDActivity;
import com.dormero.liveapp.util.SpUtil;
import com.dormero.liveapp.util.Util;
import com.dormero.standin.Backend;
import com.dormero.standin.State;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class SettingsTest {
    /** The settings tile of the own profile. */
    private static final int SETTINGS = 7;

    @Test
    public void aPasswordChangeNeedsTheOldPasswordAndTheNewOneLogsIn() throws Exception {
        // The user's fields are changed only inside synchronized (backend.state), the lock this
        // class uses for every write to the shared state.
        Backend backend = Host.backend();
        State.User me = Host.signedIn("Gus");
        synchronized (backend.state) {
            me.areaCode = "886";
            // Binding a phone makes the set-password row visible, which the next steps wait for;
            // the number takes the account as a suffix so that it differs per user.
            me.phone = "9120" + me.account;
            me.pwd = Util.md5("old-secret");
        }
        // Kept from the start so that, once the password is changed, it can be checked that no
        // recorded line carries the new password's MD5.
        List<String> sent = Host.requestLines();
        // Storage permission is granted before the launch so that no permission prompt is raised
        // on the way to the settings screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity main = Host.launch();
        Activity settings = settings(main);
        settings.findViewById(R.id.tv_account_security).performClick();
        Activity security = Host.start(shadowOf(settings).getNextStartedActivity());
        assertEquals(AccountSecurityActivity.class, security.getClass());
        // The set-password row is shown only once the screen knows a phone is bound; the binding
        // test sees the same row GONE when no phone is linked.
        Host.until(() -> security.findViewById(R.id.rl_set_pd).getVisibility() == View.VISIBLE);
        assertEquals(me.phone, ProfileTest.text(security.getWindow().getDecorView(), R.id.tv_bind_number));

        security.findViewById(R.id.rl_set_pd).performClick();
        Activity change = Host.start(shadowOf(security).getNextStartedActivity());
        assertEquals(UpdatePassWordActivity.class, change.getClass());
        // A wrong current password is tried first; the two new fields match, so the wrong current
        // password is the only reason the change can fail.
        type(change, R.id.et_pd_now, "not-it");
        type(change, R.id.et_pd_new, "new-secret");
        type(change, R.id.et_pd_new_again, "new-secret");
        change.findViewById(R.id.tv_login).performClick();
        Host.until(() -> tip("The current password is wrong") != null);
        // The refusal must leave the stored hash untouched: still the MD5 of the old password.
        assertEquals(Util.md5("old-secret"), me.pwd);

        tip("The current password is wrong").findViewById(R.id.tv_ok).performClick();
        // Only the current-password field is retyped; both new-password fields keep the text typed
        // before the failed try.
        type(change, R.id.et_pd_now, "old-secret");
        change.findViewById(R.id.tv_login).performClick();
        Host.until(change::isFinishing);
        assertEquals(Util.md5("new-secret"), me.pwd);
        // The new password must never appear as an MD5 in any recorded line, even though the
        // backend now stores that hash.
        assertTrue(sent.stream().noneMatch(line -> line.contains(Util.md5("new-secret"))));

        settings.findViewById(R.id.tv_logout).performClick();
        // The latest dialog is the logout confirmation raised by the tap above; its OK button
        // confirms.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        // Logout is complete once the locally stored ACCESS_TOKEN is empty; only then is the
        // LoginActivity the settings screen started looked up.
        Host.until(() -> SpUtil.getStringValue("ACCESS_TOKEN", "").isEmpty());
        Activity login = Host.start(shadowOf(settings).getNextStartedActivity());
        assertEquals(LoginActivity.class, login.getClass());
        // In this app the tap on this image leads to the phone-and-password login screen, as the
        // class check below asserts.
        login.findViewById(R.id.img_kakao_login).performClick();
        Activity phone = Host.start(shadowOf(login).getNextStartedActivity());
        assertEquals(PhonePWDActivity.class, phone.getClass());
        type(phone, R.id.et_phone, me.phone);
        type(phone, R.id.et_password_login, "new-secret");
        phone.findViewById(R.id.tv_login).performClick();
        Host.until(phone::isFinishing);
        // The token the login returns in its result intent must map, in the backend's tokens, to
        // the same user, showing that the new password now logs in.
        assertEquals(me, backend.state.tokens.get(shadowOf(phone).getResultIntent().getStringExtra("ACCESS_TOKEN")));
    }

    /**
     * Binding a phone: a wrong SMS code is refused with a toast and leaves the phone empty, and
     * the code the backend recorded for the number binds it.
     */
    @Test
    public void aPhoneIsBoundWithTheSmsCodeSentToIt() throws Exception {
        Backend backend = Host.backend();
        State.User me = Host.signedIn("Pia");
        String number = "9440" + me.account;
        Activity main = Host.launch();
        Activity settings = settings(main);
        settings.findViewById(R.id.tv_account_security).performClick();
        Activity security = Host.start(shadowOf(settings).getNextStartedActivity());
        // A user without a phone sees "Not linked", and the set-password row stays GONE until a
        // phone is bound.
        Host.until(() -> ProfileTest.text(security.getWindow().getDecorView(), R.id.tv_bind_number).equals("Not linked"));
        assertEquals(View.GONE, security.findViewById(R.id.rl_set_pd).getVisibility());

        security.findViewById(R.id.rl_bind_phone).performClick();
        // The binding screen is started for a result; the intent is kept so that the result can be
        // handed back to the security screen at the end.
        Intent asked = shadowOf(security).getNextStartedActivityForResult().intent;
        Activity bind = Host.start(asked);
        type(bind, R.id.et_phone, number);
        bind.findViewById(R.id.tv_code).performClick();
        // The backend records a code for the area code, the number and a kind once the send button
        // reaches it; the test waits for that code, which the user would read from the SMS.
        Host.until(() -> backend.state.codeFor("886", number, "2") != null);
        String code = backend.state.codeFor("886", number, "2");
        // A code that surely differs from the real one: if the real code is 000000 then 111111 is
        // typed, otherwise 000000.
        type(bind, R.id.et_identify_login, code.equals("000000") ? "111111" : "000000");
        bind.findViewById(R.id.tv_bind).performClick();
        Host.until(() -> ShadowToast.showedToast("Wrong verification code"));
        assertEquals("", me.phone);

        type(bind, R.id.et_identify_login, code);
        bind.findViewById(R.id.tv_bind).performClick();
        Host.until(bind::isFinishing);
        assertEquals(number, me.phone);
        // The host does not return the binding screen's result to the security screen by itself,
        // so it is delivered here with the same intent, code and data.
        shadowOf(security).receiveResult(asked, shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());
        assertEquals(number, ProfileTest.text(security.getWindow().getDecorView(), R.id.tv_bind_number));
    }

    /**
     * Blocking a follower from their profile puts them on the blacklist, and confirming a
     * long-press on their row takes them off again.
     */
    @Test
    public void aBlacklistedUserIsListedAndCanBeTakenOff() throws Exception {
        Backend backend = Host.backend();
        State.User me = Host.signedIn("Hana");
        State.User rude;
        synchronized (backend.state) {
            rude = backend.state.newUser("Ivan");
            // Ivan follows Hana so that he is the only row on her fans list, which is the way to
            // his profile.
            rude.follows.add(me.account);
        }
        Activity main = Host.launch();
        View mine = ProfileTest.meTab(main);
        mine.findViewById(R.id.ll_fans).performClick();
        Activity fans = Host.start(shadowOf(main).getNextStartedActivity());
        RecyclerView rows = fans.findViewById(R.id.comm_lives_recycler);
        Host.until(() -> rows.getChildCount() == 1);
        rows.getChildAt(0).performClick();
        Activity profile = Host.start(shadowOf(fans).getNextStartedActivity());
        Host.until(() -> ProfileTest.text(profile.findViewById(R.id.frame), R.id.name).equals("Ivan"));
        profile.findViewById(R.id.button_black).performClick();
        // The block counts once the backend holds Ivan's account in Hana's blacks.
        Host.until(() -> me.blacks.contains(rude.account));

        Activity settings = settings(main);
        settings.findViewById(R.id.tv_black_list).performClick();
        Activity blacklist = Host.start(shadowOf(settings).getNextStartedActivity());
        assertEquals(BlackListActivity.class, blacklist.getClass());
        RecyclerView blacks = blacklist.findViewById(R.id.comm_lives_recycler);
        Host.until(() -> blacks.getChildCount() == 1);
        assertEquals("Ivan", ProfileTest.text(blacks.getChildAt(0), R.id.tv_name));

        // A long-press raises an AlertDialog whose positive button confirms the removal; the test
        // waits for the backend first and then for the empty tip.
        blacks.getChildAt(0).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.until(() -> !me.blacks.contains(rude.account));
        Host.until(() -> blacklist.findViewById(R.id.ll_null_tip).getVisibility() == View.VISIBLE);
        assertEquals(0, blacks.getAdapter().getItemCount());
    }

    @Test
    public void aUserBlockedWhileTheBlacklistWasEmptyIsListedOnReturn() throws Exception {
        Backend backend = Host.backend();
        State.User me = Host.signedIn("Lou");
        Activity main = Host.launch();
        Activity settings = settings(main);
        settings.findViewById(R.id.tv_black_list).performClick();
        Activity blacklist = Host.start(shadowOf(settings).getNextStartedActivity());
        Host.until(() -> blacklist.findViewById(R.id.ll_null_tip).getVisibility() == View.VISIBLE);

        // The block is made directly in the backend, with no tap, so only the reload on resume can
        // bring it to the screen.
        synchronized (backend.state) {
            me.blacks.add(backend.state.newUser("Max").account);
        }
        // A pause followed by a resume on the same activity, standing in for leaving the screen
        // and coming back.
        Instrumentation android = new Instrumentation();
        android.callActivityOnPause(blacklist);
        android.callActivityOnResume(blacklist);
        RecyclerView blacks = blacklist.findViewById(R.id.comm_lives_recycler);
        Host.until(() -> blacks.getAdapter().getItemCount() == 1);
        assertTrue(blacks.isShown());
        assertEquals(View.GONE, blacklist.findViewById(R.id.ll_null_tip).getVisibility());
    }

    /**
     * A pull-to-refresh whose request fails shows the network-error text, and once the server
     * answers again a tap on that text and a further pull load the current list.
     */
    @Test
    public void aBlacklistRefreshThatFailsShowsTheNetworkErrorAndALaterPullLoadsIt() throws Exception {
        Backend backend = Host.backend();
        State.User me = Host.signedIn("Noor");
        synchronized (backend.state) {
            me.blacks.add(backend.state.newUser("Olaf").account);
        }
        // The original handler is kept so that the wrapper can delegate to it and so that the
        // finally block can put it back.
        Backend.Handler blackList = route(backend, "user/black/blackList");
        // A one-element array, because the lambda below cannot change a captured local but can
        // change an array slot; false lets calls through.
        boolean[] down = {false};
        backend.on("user/black/blackList", call -> {
            if (down[0]) {
                throw new IllegalStateException("the server is down");
            }
            return blackList.answer(call);
        });
        try {
            Activity main = Host.launch();
            Activity settings = settings(main);
            settings.findViewById(R.id.tv_black_list).performClick();
            Activity blacklist = Host.start(shadowOf(settings).getNextStartedActivity());
            RecyclerView blacks = blacklist.findViewById(R.id.comm_lives_recycler);
            Host.until(() -> blacks.getAdapter().getItemCount() == 1);

            // From here on each list request throws, so the pull below must end in the
            // network-error text rather than new rows.
            down[0] = true;
            View pull = blacklist.findViewById(R.id.pullView);
            pullDown(pull);
            View screen = blacklist.getWindow().getDecorView();
            String error = blacklist.getString(R.string.net_error);
            Host.until(() -> Host.find(screen, error) != null);

            // The server answers again, and a second blocked user is added so that a successful
            // load is seen as two rows.
            down[0] = false;
            synchronized (backend.state) {
                me.blacks.add(backend.state.newUser("Pia").account);
            }
            // The error text is tapped before pulling; the test then expects the list to reach two
            // rows.
            Host.click(screen, error);
            pullDown(pull);
            Host.until(() -> blacks.getAdapter().getItemCount() == 2);
        } finally {
            // The replaced handler must not outlive this test, so the original is restored whether
            // or not the test fails.
            backend.on("user/black/blackList", blackList);
        }
    }

    @Test
    public void aBlacklistTheServerRefusesShowsTheNetworkError() throws Exception {
        Backend backend = Host.backend();
        Host.signedIn("Quinn");
        Backend.Handler blackList = route(backend, "user/black/blackList");
        backend.on("user/black/blackList", call -> {
            throw new Backend.Refused(1000, "Busy, try again later");
        });
        try {
            Activity main = Host.launch();
            Activity settings = settings(main);
            settings.findViewById(R.id.tv_black_list).performClick();
            Activity blacklist = Host.start(shadowOf(settings).getNextStartedActivity());
            String error = blacklist.getString(R.string.net_error);
            Host.until(() -> Host.find(blacklist.getWindow().getDecorView(), error) != null);
        } finally {
            backend.on("user/black/blackList", blackList);
        }
    }

    /**
     * Opens the profile tab, waits for its eight tiles, taps the settings tile and starts the
     * screen it launches, checking that the screen is SettingActivity.
     */
    private static Activity settings(Activity main) throws Exception {
        RecyclerView tiles = ProfileTest.meTab(main).findViewById(R.id.recyclerView);
        Host.until(() -> tiles.getChildCount() == 8);
        tiles.getChildAt(SETTINGS).performClick();
        Activity settings = Host.start(shadowOf(main).getNextStartedActivity());
        assertEquals(SettingActivity.class, settings.getClass());
        return settings;
    }

    /**
     * Sets the text directly, with no key events, which is enough for the screens here since they
     * read the fields on the tap that follows.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The stand-in's handler of a path, to put back after a test has replaced it. */
    @SuppressWarnings("unchecked")
    private static Backend.Handler route(Backend backend, String path) throws ReflectiveOperationException {
        // routes is a private field of Backend, so it is read by reflection; the returned handler
        // is whatever is registered for the path at this moment.
        Field routes = Backend.class.getDeclaredField("routes");
        routes.setAccessible(true);
        return ((Map<String, Backend.Handler>) routes.get(backend)).get(path);
    }

    /** A finger pulling a list down from its top. */
    private static void pullDown(View pull) {
        // The main looper is run first so that pending work, such as the list's layout, is done
        // before the view's width is read.
        shadowOf(Looper.getMainLooper()).idle();
        long time = SystemClock.uptimeMillis();
        float x = pull.getWidth() / 2f;
        // The finger goes down at y 50 and moves to 250 and then 450 in steps 50 ms apart before
        // lifting, a 400-pixel drag down the middle of the view.
        pull.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, 50, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, x, 250, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_MOVE, x, 450, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(time, time + 150, MotionEvent.ACTION_UP, x, 450, 0));
    }

    /** The dialog showing this message, or null. */
    static Dialog tip(String message) {
        // The first shown dialog that is still showing and whose window holds the text is
        // returned; a dismissed dialog with the same text is skipped.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && Host.find(dialog.getWindow().getDecorView(), message) != null) {
                return dialog;
            }
        }
        return null;
    }
}
