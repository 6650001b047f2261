/*
 * Checks where a cold start leads. A first launch reaches the login screen with each sign-in
 * button showing. Opening the splash screen with a share link that names no room still moves on to
 * login.
 */
package com.dormero.liveapp.ui.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dormero.liveapp.Host;
import com.dormero.liveapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void aFirstStartGoesFromTheSplashToTheWaysToLogIn() throws Exception {
        Activity screen = Host.launch();

        assertEquals(LoginActivity.class, screen.getClass());
        // Each button must actually be shown, not just be present in the layout.
        for (int way : new int[]{R.id.img_kakao_login, R.id.img_facebook_login, R.id.img_email_login, R.id.img_wx_login}) {
            assertTrue(screen.findViewById(way).isShown());
        }
    }

    @Test
    public void aShareLinkWithoutRoomDetailsStillGoesOnToLogIn() throws Exception {
        Host.launch();
        // After a first launch sets the app up, the splash opens directly with a view intent whose
        // link carries only a share value.
        Activity splash = Host.start(new Intent(Intent.ACTION_VIEW, Uri.parse("https://dormero.example/open?share=12345"))
                .setClassName(RuntimeEnvironment.getApplication(), AdvertisementActivity.class.getName()));

        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
