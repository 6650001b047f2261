/*
 * Checks that tapping the agreement link on the login screen opens LoadWebActivity, that its
 * WebView loads an agreement.html address under the backend's base with a lang query, and that
 * fetching that address over HTTP returns HTML holding the agreement heading.
 */
package com.dormero.liveapp.ui.H5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.dormero.liveapp.Host;
import com.dormero.liveapp.R;
import com.dormero.liveapp.ui.login.activity.LoginActivity;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    @Test
    public void theAgreementOpensFromTheLoginScreenAtTheH5Address() throws Exception {
        Activity login = Host.launch();
        // No signedIn call comes before the launch, and the test expects the first screen to be
        // the login screen.
        assertEquals(LoginActivity.class, login.getClass());

        login.findViewById(R.id.tv_agreement).performClick();
        Intent opened = shadowOf(login).getNextStartedActivity();
        Activity page = Host.start(opened);

        assertEquals(LoadWebActivity.class, page.getClass());
        String url = shadowOf((WebView) page.findViewById(R.id.my_rank_web)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(Host.backend().base() + "agreement.html?lang="));
        // The address the WebView recorded is fetched with OkHttp, so it has to be served as well
        // as well formed. Try-with-resources closes the response.
        try (Response served = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertTrue(served.header("Content-Type").startsWith("text/html"));
            assertTrue(served.body().string().contains("<h1>User agreement</h1>"));
        }
    }
}
