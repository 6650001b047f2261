package com.dormero.liveapp.ui.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.dormero.liveapp.Host;
import com.dormero.liveapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void aFirstStartGoesFromTheSplashToTheWaysToLogIn() throws Exception {
        Activity screen = Host.launch();

        assertEquals(LoginActivity.class, screen.getClass());
        for (int way : new int[]{R.id.img_kakao_login, R.id.img_facebook_login, R.id.img_email_login, R.id.img_wx_login}) {
            assertTrue(screen.findViewById(way).isShown());
        }
    }
}
