/*
 * Runs one real download end to end. A local HttpServer on a free loopback port serves 20000 bytes
 * at /gifts/12.zip, and HttpDownManager fetches it through a RetrofitProvider built with
 * GiftRetrofit. The record is saved with DbDownUtil before startDown, as the app does. The test
 * then checks the listener's states and events, the bytes at the save path, the stored record, and
 * that the manager no longer lists the download.
 */
package vellenor.lib.rxretrofit.downlaod;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import vellenor.lib.rxretrofit.RxRetrofitApp;
import vellenor.lib.rxretrofit.http.GiftRetrofit;
import vellenor.lib.rxretrofit.http.RetrofitProvider;
import vellenor.lib.rxretrofit.listener.HttpDownOnNextListener;
import vellenor.lib.rxretrofit.utils.DbDownUtil;

@RunWith(RobolectricTestRunner.class)
public class HttpDownManagerTest {

    @Test
    public void aDownloadWritesTheFileReportsItsStatesAndKeepsItsRecord() throws Exception {
        // The application is given to RxRetrofitApp before any download or record code runs.
        RxRetrofitApp.getInstance().setApplication(RuntimeEnvironment.getApplication());
        final byte[] content = new byte[20000];
        // The values cycle 0..127, -128..-1, so any chunk written at a wrong offset fails the byte
        // compare.
        for (int i = 0; i < content.length; i++) content[i] = (byte) i;
        // Port 0 lets the system pick a free port; the URL reads it back from the server's
        // address.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/gifts/12.zip", exchange -> {
            // The declared length of 20000 is what the count length is expected to match.
            exchange.sendResponseHeaders(200, content.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(content);
            }
        });
        server.start();
        HttpDownManager.setRetrofitProvider(new RetrofitProvider.Builder<DownInfo>()
                .addRetrofitGenerator(new GiftRetrofit()).build());
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "temp/12/12.zip");

        // as the app starts one: a record in START, saved, then started
        final DownInfo info = new DownInfo("http://127.0.0.1:" + server.getAddress().getPort() + "/gifts/12.zip");
        info.setId(12);
        info.setSavePath(file.getAbsolutePath());
        // A copy-on-write list, because callbacks can add to it while the wait loop reads it from
        // the test thread.
        final List<DownState> states = new CopyOnWriteArrayList<>();
        final List<String> events = new ArrayList<>();
        info.setListener(new HttpDownOnNextListener<DownInfo>() {
            @Override
            public void onStart(DownInfo downInfo) {
                states.add(downInfo.getState());
            }

            @Override
            public void updateProgress(long readLength, long countLength) {
                // Progress comes many times, but each state is recorded only once, so a run of
                // updates adds DOWN a single time.
                if (!states.contains(info.getState())) states.add(info.getState());
            }

            @Override
            public void onNext(DownInfo downInfo) {
                events.add("next " + downInfo.getReadLength() + "/" + downInfo.getCountLength());
            }

            @Override
            public void onComplete(DownInfo downInfo) {
                states.add(downInfo.getState());
            }
        });
        DbDownUtil.getInstance().save(info);
        HttpDownManager.getInstance().startDown(info);

        // Waits at most 500 × 10 ms, about five seconds. Each turn runs what was posted to the
        // main looper, since Robolectric holds main-thread work until the looper is idled.
        for (int i = 0; i < 500 && !states.contains(DownState.FINISH); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        server.stop(0);

        assertEquals(Arrays.asList(DownState.START, DownState.DOWN, DownState.FINISH), states);
        // Exactly one onNext arrives, and it carries the full 20000 of 20000 bytes.
        assertEquals(Arrays.asList("next 20000/20000"), events);
        assertArrayEquals(content, Files.readAllBytes(file.toPath()));
        DownInfo record = DbDownUtil.getInstance().queryDownBy(12);
        assertEquals(DownState.FINISH, record.getState());
        assertEquals(20000, record.getReadLength());
        assertEquals(info.getUrl(), record.getUrl());
        // A finished download is no longer held by the manager.
        assertEquals(0, HttpDownManager.getInstance().getDownInfos().size());
    }
}
