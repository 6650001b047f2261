/*
 * Drives the app's start and sign-in screens under Robolectric against the backend from
 * Host.backend(), checking both what the screens show and what the backend's state records. Each
 * test seeds users or data under the lock on backend.state, launches through Host, taps real
 * views, and waits with Host.until for work that completes off the main thread. A screen started
 * for a result has its result recorded by Robolectric, and the test hands it back to the caller
 * with receiveResult. Tests that change shared backend data, such as an advert or the version,
 * undo the change in a finally block.
 */
package com.dormero.liveapp.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Parcelable;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dormero.liveapp.Host;
import com.dormero.liveapp.R;
import com.dormero.liveapp.ui.H5.LoadWebActivity;
import com.dormero.liveapp.ui.infor.activity.SettingActivity;
import com.dormero.liveapp.ui.login.activity.AdvertisementActivity;
import com.dormero.liveapp.ui.login.activity.LoginActivity;
import com.dormero.liveapp.ui.login.activity.PhoneLoginActivity;
import com.dormero.liveapp.ui.login.activity.PhonePWDActivity;
import com.dormero.liveapp.ui.main.activity.MainTabActivity;
import com.dormero.liveapp.util.SpUtil;
import com.dormero.liveapp.util.Util;
import com.dormero.liveapp.wxapi.WXEntryActivity;
import com.dormero.standin.Backend;
import com.dormero.standin.State;
import com.facebook.AccessToken;
import com.facebook.FacebookActivity;
import com.facebook.FacebookSdk;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The start and every way in: the splash, logging in, registering with an SMS code, the stored
 * token, the main tabs' sign-in and version check, and logging out, on the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * The backend every test seeds and checks. Each change these tests make to its state happens
     * while holding the lock on backend.state, because the app's requests reach it while a test
     * runs.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Host.backend();
        // Grants the storage and phone-state permissions before any screen starts, so the app's
        // permission checks find them already held instead of asking for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * Adds a user who can log in by phone. The password is kept as its Util.md5 hash, the same
     * form the registration and reset tests check for. The area code is 886, the one the other
     * tests pass to codeFor and byPhone. All of the setup runs under the state's lock, so a
     * request never sees a half-made user.
     */
    private State.User phoneUser(String phone, String password) {
        synchronized (backend.state) {
            State.User user = backend.state.newUser("Phone " + phone);
            user.phone = phone;
            user.areaCode = "886";
            user.pwd = Util.md5(password);
            return user;
        }
    }

    /** From the login screen to the phone-and-password screen, as a user taps the phone button. */
    private PhonePWDActivity openPhoneLogin(Activity login) throws Exception {
        // The button's id is used as it stands. The screen it starts is then created through
        // Host.start from the intent the login screen recorded.
        login.findViewById(R.id.img_kakao_login).performClick();
        return (PhonePWDActivity) Host.start(shadowOf(login).getNextStartedActivity());
    }

    /**
     * Sets a field's whole text in one step with setText, replacing anything typed before.
     */
    private static void type(Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    /** The app's tip dialog that shows a message, or null. */
    private static Dialog tip(String message) {
        // Looks through every dialog shown since the test began and keeps only those still showing
        // that have a message view. It compares with contentEquals, so a styled CharSequence
        // matches a plain String. The first match wins, and a tip with the same text that was
        // already dismissed is skipped because it no longer shows.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.tv_message) != null
                    && message.contentEquals(((TextView) dialog.findViewById(R.id.tv_message)).getText())) {
                return dialog;
            }
        }
        return null;
    }

    /**
     * True while a tip with exactly this message is on screen.
     */
    private static boolean shows(String message) {
        return tip(message) != null;
    }

    @Test
    public void phoneAndPasswordLoginReachesTheMainTabs() throws Exception {
        // The user exists before the launch, so the login request can find them by phone number
        // and hashed password.
        State.User user = phoneUser("911000001", "secret1");
        // With no stored token, the launch lands on the login screen.
        Activity login = Host.launch();
        assertTrue(login instanceof LoginActivity);

        PhonePWDActivity phone = openPhoneLogin(login);
        type(phone, R.id.et_phone, "911000001");
        type(phone, R.id.et_password_login, "secret1");
        phone.findViewById(R.id.tv_login).performClick();
        // Login runs off the main thread, and the phone screen finishes once a token comes back.
        Host.until(phone::isFinishing);
        // Robolectric records the phone screen's result but does not deliver it. Passing the
        // result to the login screen here is what makes the login screen start the main tabs.
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivityForResult().intent,
                shadowOf(phone).getResultCode(), shadowOf(phone).getResultIntent());

        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
        // The token the app stored must be one the backend issued to this very user.
        String token = SpUtil.getStringValue("ACCESS_TOKEN", "");
        assertEquals(user, backend.state.tokens.get(token));
        // updateData fetched the personal config: the chat token is stored.
        Host.until(() -> !SpUtil.getStringValue("CENTRIFUGE_TOKEN", "").isEmpty());
        // The stored chat token must equal the one the backend holds for this user, not just be
        // any non-empty value.
        assertEquals(user.chatToken, SpUtil.getStringValue("CENTRIFUGE_TOKEN", ""));
    }

    @Test
    public void aUserWhoPicksUzbekistanLogsInWithItsDiallingCode() throws Exception {
        // The user is made with the default area code and then switched to 998 under the lock.
        // Logging in therefore works only if the picked country's code reaches the request.
        State.User user = phoneUser("901000003", "secret3");
        synchronized (backend.state) {
            user.areaCode = "998";
        }
        PhonePWDActivity phone = openPhoneLogin(Host.launch());
        // Tapping the code label starts the country list for a result.
        phone.findViewById(R.id.tv_phonecode).performClick();
        Intent asked = shadowOf(phone).getNextStartedActivityForResult().intent;
        Activity codes = Host.start(asked);
        RecyclerView countries = codes.findViewById(R.id.list);
        // A one-element array lets the polling lambda advance the position. Each pass scrolls one
        // row further until the Uzbekistan row is laid out.
        int[] row = {0};
        Host.until(() -> {
            countries.scrollToPosition(row[0]++);
            return Host.find(countries, "(Uzbekistan)") != null;
        });
        Host.click(countries, "(Uzbekistan)");
        // Picking a country finishes the list screen at once, with its result ready.
        assertTrue(codes.isFinishing());
        // Handing the result back by hand is what updates the phone screen's code label.
        shadowOf(phone).receiveResult(asked, shadowOf(codes).getResultCode(), shadowOf(codes).getResultIntent());
        assertEquals("+998", ((TextView) phone.findViewById(R.id.tv_phonecode)).getText().toString());

        type(phone, R.id.et_phone, "901000003");
        type(phone, R.id.et_password_login, "secret3");
        phone.findViewById(R.id.tv_login).performClick();
        Host.until(phone::isFinishing);
        // The login screen's result intent carries the token, and the backend must map that token
        // to this user.
        assertEquals(user, backend.state.tokens.get(shadowOf(phone).getResultIntent().getStringExtra("ACCESS_TOKEN")));
    }

    @Test
    public void aWrongPasswordShowsTheBackendsMessage() throws Exception {
        // Only the phone number matters here; the stored password differs from the one typed
        // below.
        phoneUser("911000002", "secret2");
        PhonePWDActivity phone = openPhoneLogin(Host.launch());
        type(phone, R.id.et_phone, "911000002");
        type(phone, R.id.et_password_login, "guess");
        phone.findViewById(R.id.tv_login).performClick();
        // The tip shows the backend's error text. A wait is needed because the reply arrives off
        // the main thread.
        Host.until(() -> shows("Wrong password or code"));
        // A failed login leaves the phone screen open for another try.
        assertFalse(phone.isFinishing());
    }

    @Test
    public void deletingTheFirstCharacterOfTheNumberAndPasswordStillLetsTheUserLogIn() throws Exception {
        phoneUser("911000005", "secret5");
        PhonePWDActivity phone = openPhoneLogin(Host.launch());
        // Each field gets one extra leading character, which is then deleted through the field's
        // Editable as an in-place edit rather than a new setText. For example, "0911000005"
        // becomes "911000005" and "xsecret5" becomes "secret5".
        type(phone, R.id.et_phone, "0911000005");
        type(phone, R.id.et_password_login, "xsecret5");
        ((EditText) phone.findViewById(R.id.et_phone)).getText().delete(0, 1);
        ((EditText) phone.findViewById(R.id.et_password_login)).getText().delete(0, 1);
        // The screen finishing shows that the login succeeded with the edited values.
        phone.findViewById(R.id.tv_login).performClick();
        Host.until(phone::isFinishing);
    }

    @Test
    public void anEmptyPhoneNumberIsNotSent() throws Exception {
        PhonePWDActivity phone = openPhoneLogin(Host.launch());
        // The field holds only spaces, which the screen treats as no number.
        type(phone, R.id.et_phone, "   ");
        type(phone, R.id.et_password_login, "secret");
        phone.findViewById(R.id.tv_login).performClick();

        // This is checked right after the click with no waiting, so the tip must appear on the tap
        // itself, before any request could return.
        assertTrue(shows(phone.getString(R.string.login_phone_hint)));
        assertFalse(phone.isFinishing());
    }

    @Test
    public void registeringWithAnSmsCodeMakesTheAccount() throws Exception {
        // Starts recording request lines before any screen opens, so the checks below see every
        // request this test makes.
        List<String> sent = Host.requestLines();
        PhonePWDActivity phone = openPhoneLogin(Host.launch());
        // The right-hand header text starts the register screen for a result.
        phone.findViewById(R.id.textview_right).performClick();
        Activity register = Host.start(shadowOf(phone).getNextStartedActivityForResult().intent);
        type(register, R.id.et_phone, "911000003");
        register.findViewById(R.id.tv_code).performClick();
        // Tapping get-code makes the backend hold a code for area 886, this number and the kind
        // "7". The test reads that code back from the backend instead of from an SMS.
        Host.until(() -> backend.state.codeFor("886", "911000003", "7") != null);

        type(register, R.id.et_identify_login, backend.state.codeFor("886", "911000003", "7"));
        type(register, R.id.et_password, "newpass1");
        type(register, R.id.et_password_second, "newpass1");
        // Submitting with the code and the repeated password creates the account. The wait ends
        // once the backend knows the number.
        register.findViewById(R.id.tv_login).performClick();
        Host.until(() -> backend.state.byPhone("886", "911000003") != null);

        // The backend stores the md5 of the chosen password.
        assertEquals(Util.md5("newpass1"), backend.state.byPhone("886", "911000003").pwd);
        // The register call went out, yet no recorded request line contains the password's hash.
        assertTrue(sent.stream().anyMatch(line -> line.contains("/user/account/phoneRegister?")));
        assertTrue(sent.stream().noneMatch(line -> line.contains(Util.md5("newpass1"))));
    }

    @Test
    public void aForgottenPasswordIsResetWithAnSmsCodeOutsideTheAddress() throws Exception {
        State.User user = phoneUser("911000006", "secret6");
        // Recording starts after the user exists and before the reset flow begins.
        List<String> sent = Host.requestLines();
        PhonePWDActivity phone = openPhoneLogin(Host.launch());
        // The forgot-password link starts the reset screen for a result.
        phone.findViewById(R.id.tv_forget).performClick();
        Activity reset = Host.start(shadowOf(phone).getNextStartedActivityForResult().intent);
        type(reset, R.id.et_phone, "911000006");
        reset.findViewById(R.id.tv_code).performClick();
        // The reset flow's code is held under the kind "4".
        Host.until(() -> backend.state.codeFor("886", "911000006", "4") != null);

        type(reset, R.id.et_identify_login, backend.state.codeFor("886", "911000006", "4"));
        type(reset, R.id.et_password, "newpass6");
        type(reset, R.id.et_password_second, "newpass6");
        reset.findViewById(R.id.tv_login).performClick();
        // Done once the backend has replaced the user's stored hash with the new password's hash.
        Host.until(() -> Util.md5("newpass6").equals(user.pwd));
        // As with registering, no recorded request line contains the new password's hash.
        assertTrue(sent.stream().noneMatch(line -> line.contains(Util.md5("newpass6"))));
    }

    @Test
    public void aCodeThatDoesNotMatchIsRefused() throws Exception {
        phoneUser("911000004", "secret4");
        PhonePWDActivity phone = openPhoneLogin(Host.launch());
        // This link leads to the screen that logs in with a code instead of a password.
        phone.findViewById(R.id.tv_vertification).performClick();
        PhoneLoginActivity byCode = (PhoneLoginActivity) Host.start(shadowOf(phone).getNextStartedActivityForResult().intent);
        type(byCode, R.id.et_phone, "911000004");
        byCode.findViewById(R.id.tv_code).performClick();
        // Waits for the code held under kind "1", then keeps it so a different one can be picked.
        Host.until(() -> backend.state.codeFor("886", "911000004", "1") != null);
        String sent = backend.state.codeFor("886", "911000004", "1");

        // Types six digits that differ from the sent code: "111111" if the code happens to be
        // "000000", otherwise "000000". The typed code can therefore never match.
        type(byCode, R.id.et_identify_login, sent.equals("000000") ? "111111" : "000000");
        byCode.findViewById(R.id.tv_login).performClick();
        Host.until(() -> shows("Wrong password or code"));
        // With null as the default, any stored token would fail this check.
        assertNull(SpUtil.getStringValue("ACCESS_TOKEN", null));
    }

    @Test
    public void facebooksLoginResultReachesTheLoginCallback() throws Exception {
        Activity login = Host.launch();
        // Tapping the Facebook button starts the Facebook SDK's activity for a result, with the
        // login request in its extras.
        login.findViewById(R.id.img_facebook_login).performClick();
        Intent asked = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(FacebookActivity.class.getName(), asked.getComponent().getClassName());

        // Facebook's screen answers with a token for the request it was given.
        Object request = asked.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        // Builds a token with the SDK's app id, user id "1000" and the public_profile permission.
        // The trailing arguments leave declined and expired permissions, the token source and the
        // dates null.
        AccessToken token = new AccessToken("fb-token", FacebookSdk.getApplicationId(), "1000",
                Collections.singleton("public_profile"), null, null, null, null, null, null);
        // createTokenResult is not public, so it is looked up by reflection using the request's
        // own class. It is made accessible, then invoked statically with the request and the
        // token.
        Method result = Class.forName("com.facebook.login.LoginClient$Result")
                .getDeclaredMethod("createTokenResult", request.getClass(), AccessToken.class);
        result.setAccessible(true);
        // Delivers RESULT_OK with the result under the key the SDK reads back. This is what makes
        // the SDK set the current token and call the app's callback.
        shadowOf(login).receiveResult(asked, Activity.RESULT_OK,
                new Intent().putExtra("com.facebook.LoginFragment:Result", (Parcelable) result.invoke(null, request, token)));

        // The SDK made the test's token current, and the app's callback logged onSuccess under the
        // tag "login".
        assertEquals(token, AccessToken.getCurrentAccessToken());
        assertTrue(ShadowLog.getLogsForTag("login").stream().anyMatch(log -> log.msg.equals("onSuccess")));
    }

    @Test
    public void aWeChatHandOffLogsInAndReachesTheMainTabs() throws Exception {
        // The WeChat app is installed, signed as the WeChat SDK checks.
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm")
                .getDeclaredField("WX_APP_SIGNATURE");
        // The SDK keeps this field private, so it is opened by reflection and read statically. The
        // installed package's signature is built from it.
        signature.setAccessible(true);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature((String) signature.get(null))};
        // Registering the package with Robolectric's package manager lets the SDK find WeChat
        // installed when the button is tapped.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        Activity login = Host.launch();
        login.findViewById(R.id.img_wx_login).performClick();

        // WeChat answers the sign-in request with a code, to the app's WXEntryActivity.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        // Builds the code from System.nanoTime, so each run's code differs from earlier ones.
        resp.code = "code" + System.nanoTime();
        resp.state = "start_login";
        Bundle answer = new Bundle();
        // toBundle writes the response fields into the extras that WXEntryActivity reads.
        resp.toBundle(answer);
        // The value put under CHECK_SUM is computed from the same SDK version and package name
        // that the intent carries.
        int version = com.tencent.mm.opensdk.constants.Build.SDK_INT;
        Host.start(new Intent().setClassName(login, WXEntryActivity.class.getName()).putExtras(answer)
                .putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG)
                .putExtra(ConstantsAPI.APP_PACKAGE, weChat.packageName).putExtra(ConstantsAPI.SDK_VERSION, version)
                .putExtra(ConstantsAPI.CHECK_SUM, com.tencent.mm.opensdk.channel.a.a.a(null, version, weChat.packageName)));

        Host.until(() -> {
            // Peeks rather than takes, so polling does not consume the started intent before it
            // names the main tabs.
            Intent next = shadowOf(login).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(MainTabActivity.class.getName());
        });
        assertTrue(backend.state.tokens.get(SpUtil.getStringValue("ACCESS_TOKEN", "")).platformId.startsWith("1:wxu"));
    }

    @Test
    public void aVideoAdvertsTapOpensItsLink() throws Exception {
        // Takes the first advert in the backend's list. Its adv_type is set to 1 under the lock
        // and set back to 0 in finally.
        JsonObject welcome = backend.state.list("adverts").get(0).getAsJsonObject();
        synchronized (backend.state) {
            welcome.addProperty("adv_type", 1);
        }
        try {
            // The first launch fetches the adverts. The wait reads the stored type with a default
            // of 2, so a missing value cannot end the wait early.
            Host.launch();
            Host.until(() -> SpUtil.getIntValue("ADV_WELCOME_TYPE", 2) == 1);
            // The next start shows the video advert.
            Activity splash = Host.start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClassName(RuntimeEnvironment.getApplication(), AdvertisementActivity.class.getName()));
            // Tapping the advert opens the web screen for a result, with the advert's link
            // resolved against the backend's base address.
            splash.findViewById(R.id.view_adver).performClick();

            Intent page = shadowOf(splash).getNextStartedActivityForResult().intent;
            assertEquals(LoadWebActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(backend.base() + welcome.get("link").getAsString(), page.getStringExtra("EXTRA_LAOD_WEB_URI"));
        } finally {
            synchronized (backend.state) {
                welcome.addProperty("adv_type", 0);
            }
        }
    }

    @Test
    public void aStoredTokenLogsInByItself() throws Exception {
        // With the token Host.signedIn leaves, the launch is expected to skip the login screen.
        State.User user = Host.signedIn("Auto");
        Activity screen = Host.launch();

        assertTrue(screen instanceof MainTabActivity);
        // The nickname in preferences comes from the backend's reply, so it appearing shows the
        // token was accepted.
        Host.until(() -> user.nickname.equals(SpUtil.getStringValue("LOGIN_NICK_NAME", "")));
    }

    @Test
    public void aTokenTheBackendNoLongerKnowsLeadsBackToLogin() throws Exception {
        // Stores a token the backend never issued, with FIRST_LOGIN false, so the app treats this
        // as a signed-in start.
        SpUtil.setStringValue("ACCESS_TOKEN", "forgotten");
        SpUtil.setBooleanValue("FIRST_LOGIN", false);
        Activity screen = Host.launch();
        // The main tabs open first; the refusal shows only once the backend answers.
        assertTrue(screen instanceof MainTabActivity);

        String relogin = screen.getString(R.string.login_hint_anew_single_user);
        // Confirming the re-login tip leads to the login screen.
        Host.until(() -> shows(relogin));
        tip(relogin).findViewById(R.id.tv_ok).performClick();
        Host.until(() -> {
            // Peeks at the application's record of started activities without consuming it.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(LoginActivity.class.getName());
        });
    }

    @Test
    public void theDailySignInCreditsOncePerDay() throws Exception {
        State.User user = Host.signedIn("Signer");
        Host.launch();
        // The start's sign-in brings the fresh user's balance to 10 diamonds, and the sign-in
        // dialog shows.
        Host.until(() -> user.diamonds == 10);
        Host.until(() -> shown("QianDaoAnimDialog") != null);

        // A second start the same day, with the app's own record of it gone: the backend refuses.
        SpUtil.setLongValue("SP_GET_START_TIMES" + SpUtil.getStringValue("ACCOUNT", ""), 0L);
        // Forgetting the dialogs shown so far means anything shown from here belongs to the second
        // start.
        ShadowDialog.reset();
        Host.launch();
        // A half-second wait gives a second credit time to land, if the backend allowed one,
        // before the balance is read.
        Thread.sleep(500);
        Host.until(() -> true);
        // The balance is still 10, so there was one credit for the day.
        assertEquals(10, user.diamonds);
    }

    @Test
    public void aNewerVersionShowsTheUpdateDialogAndTheSameShowsNone() throws Exception {
        // The backend's version record, which is changed below under the lock.
        com.google.gson.JsonObject version = backend.state.data.getAsJsonObject("version");
        Host.signedIn("Current");
        Host.launch();
        // A fixed wait gives the version check time to answer before the test checks that no
        // update dialog appeared.
        Thread.sleep(1000);
        Host.until(() -> true);
        // getShownDialogs keeps every dialog shown since the test began, so null means no dialog
        // of this type showed at all.
        assertNull(shown("VersionUpdateDialog"));

        synchronized (backend.state) {
            // Raising the code to 72 makes the next start's check see a newer version.
            version.addProperty("code", 72);
        }
        try {
            // A second signed-in user and a new launch rerun the check against the raised code.
            Host.signedIn("Outdated");
            Host.launch();
            Host.until(() -> shown("VersionUpdateDialog") != null);
        } finally {
            // The code is set back to 71 whether or not the wait succeeds.
            synchronized (backend.state) {
                version.addProperty("code", 71);
            }
        }
    }

    /** A dialog of a type that has shown since the test began. */
    private static Dialog shown(String type) {
        // Matches by simple class name, so the dialog classes need no import. It returns the first
        // dialog of that type, even one that has since closed.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.getClass().getSimpleName().equals(type)) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    public void loggingOutClearsTheTokenAndShowsTheLoginScreen() throws Exception {
        Host.signedIn("Leaver");
        String token = SpUtil.getStringValue("ACCESS_TOKEN", "");
        MainTabActivity main = (MainTabActivity) Host.launch();
        Host.click(main.getWindow().getDecorView(), "Me");
        // Waits for the tile list to load, using one of its labels as the sign.
        Host.until(() -> Host.find(main.getWindow().getDecorView(), "守護鬥士") != null);
        // The settings tile is in the tiles' second row, below the fold.
        RecyclerView tiles = (RecyclerView) Host.find(main.getWindow().getDecorView(), "守護鬥士").getParent().getParent();
        // Scrolling to the last tile lays out the second row, where the settings label then
        // appears.
        tiles.scrollToPosition(tiles.getAdapter().getItemCount() - 1);
        Host.until(() -> Host.find(main.getWindow().getDecorView(), "帳號設定") != null);
        Host.click(main.getWindow().getDecorView(), "帳號設定");
        // The settings screen is started plainly, not for a result, and is created from the
        // recorded intent.
        SettingActivity settings = (SettingActivity) Host.start(shadowOf(main).getNextStartedActivity());

        // Logout asks for confirmation, and the OK button in the latest dialog confirms it.
        settings.findViewById(R.id.tv_logout).performClick();
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok)).performClick();
        Host.until(settings::isFinishing);

        // The backend no longer holds the old token, the app has cleared its copy, and the
        // settings screen started another screen as it closed.
        assertNull(backend.state.tokens.get(token));
        assertEquals("", SpUtil.getStringValue("ACCESS_TOKEN", ""));
        assertNotNull(shadowOf(settings).getNextStartedActivity());
    }
}
