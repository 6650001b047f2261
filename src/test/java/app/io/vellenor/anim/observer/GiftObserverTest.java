/*
 * Checks that GiftObserver's static calls forward to the GiftObservable registered with it. The
 * test registers an anonymous observable with recognisable answers, calls GiftObserver, and
 * compares the results. Robolectric supplies the application context and lets an ImageView be
 * created.
 */
package app.io.vellenor.anim.observer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.WindowManager;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.io.vellenor.anim.GiftC;
import app.io.vellenor.anim.bean.Gift;

@RunWith(RobolectricTestRunner.class)
public class GiftObserverTest {

    @Test
    public void callsGoToTheRegisteredObservable() {
        final List<String> calls = new ArrayList<>();
        // Each answer comes from its payload or is fixed: getStringText prefixes the payload,
        // getImagRes returns its length and getIntText returns 42. A result therefore shows which
        // call was reached, and with which key.
        GiftObserver.registerObserver(new GiftObservable() {
            @Override
            public Context getAppContext() {
                return RuntimeEnvironment.getApplication();
            }

            @Override
            public WindowManager getWindowManager1() {
                return null;
            }

            @Override
            public String getStringText(String payload) {
                return "text of " + payload;
            }

            @Override
            public int getImagRes(String payload) {
                return payload.length();
            }

            @Override
            public int getIntText(String payload) {
                return 42;
            }

            @Override
            public void loaderImage(ImageView imageView, String payload) {
                // Records the call instead of loading, so the test can see which url arrived.
                calls.add("load " + payload);
            }

            @Override
            public List<Gift> SPgetGiftDataList(String payload) {
                return null;
            }

            @Override
            public void SPsetGiftDataList(String payload, Object object) {
            }
        });
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());

        // Passes only if GiftC.EnterRoom.ConnonHint equals "connonHint" and ConnonBG has eight
        // characters, since the observable echoes the payload.
        assertEquals("text of connonHint", GiftObserver.getStringText(GiftC.EnterRoom.ConnonHint));
        assertEquals("ConnonBG".length(), GiftObserver.getImagRes(GiftC.EnterRoom.ConnonBG));
        // The fixed 42 shows only that getIntText was reached; the key passed is not checked.
        assertEquals(42, GiftObserver.getIntText(GiftC.sp.room_live_id));
        GiftObserver.loaderImage(view, "http://x/a.png");
        // Expects exactly one load call, with the url passed through unchanged.
        assertEquals(List.of("load http://x/a.png"), calls);
    }
}
