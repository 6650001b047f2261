/*
 * Covers invites from the own profile. The invite tile opens the invite picture, whose share
 * dialog sends a LINE link carrying the invite code and the picture's address. Saving that picture
 * to a gallery that takes no new picture must report failure. A newly registered account enters
 * first an unknown and then a valid invite code at its first login. Screens are reached by
 * clicking views and starting the recorded intents through Host.start, with ProfileTest helpers
 * opening the me tab and reading toasts.
 */
package com.dormero.liveapp.ui.infor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dormero.liveapp.Host;
import com.dormero.liveapp.R;
import com.dormero.liveapp.ui.infor.activity.InvitPicActivity;
import com.dormero.liveapp.ui.infor.activity.InviteEditActivity;
import com.dormero.liveapp.ui.login.activity.LoginActivity;
import com.dormero.liveapp.ui.main.activity.MainTabActivity;
import com.dormero.liveapp.ui.trends.Gallery;
import com.dormero.standin.Backend;
import com.dormero.standin.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class InviteTest {
    /** The invite tile of the own profile. */
    private static final int INVITE = 6;

    @Test
    public void theInvitePictureIsSharedWithTheInviteCode() throws Exception {
        State.User me = Host.signedIn("Jo");
        Activity main = Host.launch();
        RecyclerView tiles = ProfileTest.meTab(main).findViewById(R.id.recyclerView);
        // The click waits for all eight tiles, so getChildAt(INVITE) does not return null or a
        // different tile.
        Host.until(() -> tiles.getChildCount() == 8);
        tiles.getChildAt(INVITE).performClick();
        Activity invite = Host.start(shadowOf(main).getNextStartedActivity());
        assertEquals(InvitPicActivity.class, invite.getClass());
        ImageView picture = invite.findViewById(R.id.invit_pic);
        // The share button is pressed only after the picture has a drawable.
        Host.until(() -> picture.getDrawable() != null);

        invite.findViewById(R.id.imageView_title_right).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        // Share targets are found by their visible label, so the wait lasts until the dialog has
        // filled in its options.
        Host.until(() -> Host.find(share.getWindow().getDecorView(), "LINE") != null);
        Host.click(share.getWindow().getDecorView(), "LINE");
        Intent line = shadowOf(invite).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, line.getAction());
        assertEquals("line.me", line.getData().getHost());
        // getQuery returns the decoded query. The message must start with the fixed invitation
        // sentence plus this user's code and end with the backend URL of the file
        // invite-<account>.png.
        String text = line.getData().getQuery();
        assertTrue(text, text.startsWith("Join me live! Enter my invite code " + me.inviteCode));
        assertTrue(text, text.endsWith(Host.backend().state.url("invite-" + me.account + ".png")));
    }

    @Test
    public void savingTheInvitePictureToAGalleryThatTakesNoNewPictureSaysItFailed() throws Exception {
        Host.signedIn("Kim");
        Gallery.open();
        Activity main = Host.launch();
        RecyclerView tiles = ProfileTest.meTab(main).findViewById(R.id.recyclerView);
        Host.until(() -> tiles.getChildCount() == 8);
        tiles.getChildAt(INVITE).performClick();
        Activity invite = Host.start(shadowOf(main).getNextStartedActivity());
        ImageView picture = invite.findViewById(R.id.invit_pic);
        Host.until(() -> picture.getDrawable() != null);

        invite.findViewById(R.id.imageView_title_right).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        Host.until(() -> Host.find(share.getWindow().getDecorView(), invite.getString(R.string.save_picture)) != null);
        Host.click(share.getWindow().getDecorView(), invite.getString(R.string.save_picture));
        // The wait accepts either the failure text or the success text, so a success also ends it
        // and the next assertion reports it.
        Host.until(() -> ProfileTest.shown(invite.getString(R.string.save_picture_faild))
                || ProfileTest.shown(invite.getString(R.string.save_picture_success)));
        assertFalse(ProfileTest.shown(invite.getString(R.string.save_picture_success)));
    }

    @Test
    public void aNewAccountEntersAKnownInviteCodeAtItsFirstLogin() throws Exception {
        Backend backend = Host.backend();
        State.User inviter;
        synchronized (backend.state) {
            inviter = backend.state.newUser("Mia");
        }
        // The phone number is "9330" followed by the inviter's account, for example account "12"
        // gives "933012", so it is built from, but differs from, the inviter.
        String number = "9330" + inviter.account;
        // Both permissions are granted before launch, ahead of any screen that could check them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
        Activity login = Host.launch();
        assertEquals(LoginActivity.class, login.getClass());
        login.findViewById(R.id.img_kakao_login).performClick();
        Activity phone = Host.start(shadowOf(login).getNextStartedActivity());
        phone.findViewById(R.id.textview_right).performClick();
        // The register screen is started for a result from the phone login screen, so its intent
        // is taken from the started-for-result record.
        Activity register = Host.start(shadowOf(phone).getNextStartedActivityForResult().intent);
        type(register, R.id.et_phone, number);
        register.findViewById(R.id.tv_code).performClick();
        // The code is read back from the backend state by country code "886", the number and "7".
        // The test waits until the app's request has created it, then types that value.
        Host.until(() -> backend.state.codeFor("886", number, "7") != null);
        type(register, R.id.et_identify_login, backend.state.codeFor("886", number, "7"));
        type(register, R.id.et_password, "first-pass");
        type(register, R.id.et_password_second, "first-pass");
        register.findViewById(R.id.tv_login).performClick();
        // Registration counts as done once the register screen is finishing.
        Host.until(register::isFinishing);

        login.findViewById(R.id.img_kakao_login).performClick();
        Activity again = Host.start(shadowOf(login).getNextStartedActivity());
        type(again, R.id.et_phone, number);
        type(again, R.id.et_password_login, "first-pass");
        again.findViewById(R.id.tv_login).performClick();
        Host.until(again::isFinishing);
        // The second login screen's result code and intent are handed to the login screen by hand,
        // because Robolectric does not route activity results between screens; only then does
        // login start its next screen.
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivityForResult().intent,
                shadowOf(again).getResultCode(), shadowOf(again).getResultIntent());
        Activity invite = Host.start(shadowOf(login).getNextStartedActivity());
        // The first login of the new account must lead to the invite code screen.
        assertEquals(InviteEditActivity.class, invite.getClass());

        // The code field is taken as the second child of the invite_edit group rather than by an
        // id.
        EditText code = (EditText) ((ViewGroup) invite.findViewById(R.id.invite_edit)).getChildAt(1);
        code.setText("ZZZZZZ");
        invite.findViewById(R.id.tv_text).performClick();
        Host.until(() -> ProfileTest.shown("Unknown invite code"));
        // Drains every activity started after the unknown code and checks that none of them is the
        // main tab.
        for (Intent started; (started = shadowOf(invite).getNextStartedActivity()) != null; ) {
            assertNotEquals(MainTabActivity.class.getName(), started.getComponent().getClassName());
        }

        code.setText("");
        code.setText(inviter.inviteCode);
        invite.findViewById(R.id.tv_text).performClick();
        // Peeking leaves the intent queued, so the next line can take it and check its class.
        Host.until(() -> shadowOf(invite).peekNextStartedActivity() != null);
        assertEquals(MainTabActivity.class.getName(), shadowOf(invite).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Sets the text directly, without key events.
     */
    private static void type(Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }
}
