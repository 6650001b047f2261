/*
 * Checks that a response with code 1 makes the request path call the login listener and deliver
 * neither onNext nor onError. A loopback HTTP server on a free port answers every path with that
 * body. HttpManager is pointed at the server through a freshly built Retrofit provider. The test
 * then waits on a latch, counted down by the login listener, before it checks the delivery flag.
 */
package com.dormero.liveapp.common.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dormero.liveapp.api.InforApi;
import com.dormero.liveapp.bean.InforResult;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vellenor.lib.rxretrofit.RxRetrofitApp;
import vellenor.lib.rxretrofit.api.ApiConfig;
import vellenor.lib.rxretrofit.api.BaseApi;
import vellenor.lib.rxretrofit.exception.ApiException;
import vellenor.lib.rxretrofit.http.CommonRetrofit;
import vellenor.lib.rxretrofit.http.HttpManager;
import vellenor.lib.rxretrofit.http.RetrofitProvider;
import vellenor.lib.rxretrofit.listener.HttpOnNextListener;

@RunWith(RobolectricTestRunner.class)
public class DefaultBaseListenerTest {

    @Test
    public void anInvalidTokenLogsOutInsteadOfDeliveringTheResult() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the base URL.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "{\"code\":1,\"msg\":\"\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // The provider is installed globally before the request is built, so the InforApi call is
        // served by the local server.
        HttpManager.setRetrofitProvider(new RetrofitProvider.Builder<BaseApi>()
                .addRetrofitGenerator(new CommonRetrofit(false, new ApiConfig(base, 4.1, 5, 1, "dev", () -> "old"))).build());
        CountDownLatch loggedOut = new CountDownLatch(1);
        RxRetrofitApp.getInstance().setLoginListener(loggedOut::countDown);
        AtomicBoolean delivered = new AtomicBoolean();
        InforApi api = new InforApi();
        api.setBaseUrl(base);

        // Passing Runnable::run runs the callbacks directly on the thread that finishes the
        // request, without posting them to a looper, so waiting on the latch is enough.
        MyHttpLogic.responseOn(Runnable::run).request(api, new HttpOnNextListener<InforResult>() {
            @Override
            public void onNext(InforResult result) {
                delivered.set(true);
            }

            @Override
            public void onError(ApiException e) {
                delivered.set(true);
            }
        });

        // The wait is bounded at ten seconds: if the login listener is never called, await returns
        // false and the assertion fails.
        assertTrue(loggedOut.await(10, TimeUnit.SECONDS));
        // Both callbacks set the same flag, so this fails whether the result was delivered as data
        // or as an error.
        assertEquals(false, delivered.get());
        server.stop(0);
    }
}
