/*
 * Drives HttpManager.doHttpDeal against a local HttpServer or an unreachable address, and checks
 * what its listener receives. The cases are results carrying the common query parameters and token
 * header, answers wrapped in an encoded resultData, error codes for an unknown host and for
 * retried connect failures, and silence after a binder reports its end event. Each call builds a
 * fresh RetrofitProvider from a CommonRetrofit over an ApiConfig. It passes Runnable::run, which
 * runs any task at once on the thread that hands it over. It then waits up to ten seconds on one
 * queue fed by both callbacks, so a test gets back either an InfoResult or an ApiException.
 */
package vellenor.lib.rxretrofit.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;
import rx.Observable;
import vellenor.lib.rxretrofit.RxRetrofitApp;
import vellenor.lib.rxretrofit.api.ApiConfig;
import vellenor.lib.rxretrofit.api.BaseApi;
import vellenor.lib.rxretrofit.api.BaseResultEntity;
import vellenor.lib.rxretrofit.api.ServiceCreator;
import vellenor.lib.rxretrofit.exception.ApiException;
import vellenor.lib.rxretrofit.lifecycle.EventBinder;
import vellenor.lib.rxretrofit.listener.HttpOnNextListener;
import vellenor.lib.rxretrofit.retry.HttpRetryMode;
import vellenor.lib.rxretrofit.utils.WKEncryptionUtil;

@RunWith(RobolectricTestRunner.class)
public class HttpManagerTest {
    /**
     * Adds nickname to the code and msg that the envelope carries.
     */
    public static class InfoResult extends BaseResultEntity {
        String nickname;
    }

    interface InfoService {
        @GET("user/info")
        Observable<InfoResult> info(@Query("access_token") String token, @Header("CONNECT_TIMEOUT") long timeoutMs);
    }

    /** Called the way the app's Api classes are: base URL set in the constructor. */
    static class InfoApi extends BaseApi {
        /**
         * Returned from getRetryMode, which lets each test choose how failures are retried.
         */
        final HttpRetryMode retryMode;

        InfoApi(String baseUrl, HttpRetryMode retryMode) {
            setBaseUrl(baseUrl);
            this.retryMode = retryMode;
        }

        @Override
        public HttpRetryMode getRetryMode() {
            return retryMode;
        }

        @Override
        public Observable getObservable(ServiceCreator creator) {
            // Every call asks for a 300 ms connect timeout through the CONNECT_TIMEOUT header; the
            // timeout test's timing rests on that value.
            return creator.create(InfoService.class).info("tok", 300);
        }
    }

    private HttpServer server;
    private String base;
    private String answer;
    /**
     * Copy-on-write lists, because the server's handler thread writes them while the test thread
     * reads them.
     */
    private final List<String> queries = new CopyOnWriteArrayList<>();
    private final List<String> tokens = new CopyOnWriteArrayList<>();
    /**
     * Shared by both listener callbacks and by the binder in the lifecycle test, so the first item
     * polled is whichever came first.
     */
    private final LinkedBlockingQueue<Object> results = new LinkedBlockingQueue<>();

    @Before
    public void setUp() throws Exception {
        RxRetrofitApp.getInstance().setApplication(RuntimeEnvironment.getApplication());
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Records the query string and the "token" header of each request, then answers with the
        // current answer text as JSON; answer must be set before any call that reaches the server.
        server.createContext("/", exchange -> {
            queries.add(exchange.getRequestURI().getQuery());
            tokens.add(exchange.getRequestHeaders().getFirst("token"));
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private Object call(String baseUrl, HttpRetryMode retryMode) throws InterruptedException {
        return call(baseUrl, retryMode, null);
    }

    private Object call(String baseUrl, HttpRetryMode retryMode, EventBinder binder) throws InterruptedException {
        // The values 4.1 and 7 and the supplier's "tok" are what the first test finds in the query
        // as api_version, version and access_token, and "tok" also as the token header.
        ApiConfig config = new ApiConfig(baseUrl, 4.1, 1, 7, "dev-1", () -> "tok");
        // Rebuilt on every call because the config carries the base URL that the call targets.
        HttpManager.setRetrofitProvider(new RetrofitProvider.Builder<BaseApi>()
                .addRetrofitGenerator(new CommonRetrofit(false, config)).build());
        HttpManager.getInstance().doHttpDeal(new InfoApi(baseUrl, retryMode), Runnable::run, binder,
                new HttpOnNextListener<InfoResult>() {
                    @Override
                    public void onNext(InfoResult result) {
                        results.add(result);
                    }

                    @Override
                    public void onError(ApiException e) {
                        results.add(e);
                    }
                });
        // Gives null if nothing arrives in ten seconds; the callers' casts then pass the null on.
        return results.poll(10, TimeUnit.SECONDS);
    }

    @Test
    public void aSuccessReachesOnNextWithTheEnvelopeAndTheCommonParameters() throws Exception {
        answer = "{\"code\":0,\"msg\":\"done\",\"nickname\":\"Anna\"}";

        InfoResult result = (InfoResult) call(base, HttpRetryMode.getDefault());

        assertEquals(0, result.getCode());
        assertEquals("done", result.getMsg());
        assertEquals("Anna", result.nickname);
        String query = queries.get(0);
        // Only a prefix is compared, since device_model depends on the device the test runs on;
        // the order is access_token, api_version, version, platform.
        assertTrue(query, query.startsWith("access_token=tok&api_version=4.1&version=7&platform=Android&device_model="));
        assertEquals("tok", tokens.get(0));
    }

    @Test
    public void anEncryptedResultDataAnswerIsDecoded() throws Exception {
        // The envelope is encoded and wrapped in resultData; reading back code 3 and "Bo" shows it
        // was decoded before being parsed.
        answer = "{\"resultData\":\"" + WKEncryptionUtil.encodeText("{\"code\":3,\"msg\":\"m\",\"nickname\":\"Bo\"}") + "\"}";

        InfoResult result = (InfoResult) call(base, HttpRetryMode.getDefault());

        assertEquals(3, result.getCode());
        assertEquals("Bo", result.nickname);
    }

    @Test
    public void anUnknownHostIsCodeSixWithTheNetworkMessage() throws Exception {
        // The .invalid top-level domain is reserved and never resolves, so the host lookup fails.
        ApiException e = (ApiException) call("http://no-such-host.invalid/", HttpRetryMode.getDefault());

        assertEquals(6, e.getCode());
        assertEquals("Network error, please try again later", e.getDisplayMessage());
    }

    @Test
    public void anErrorAfterTheScreenIsGoneDoesNotReachItsListener() throws Exception {
        // A body that is not JSON makes the call fail, so the error path runs.
        answer = "not json";

        // the binder tells that the bound screen has reached its end event
        Object first = call(base, HttpRetryMode.getDefault(), () -> results.add("gone"));

        // The binder's "gone" comes first, and the following 200 ms poll finds nothing, so onError
        // was never called.
        assertEquals("gone", first);
        assertNull(results.poll(200, TimeUnit.MILLISECONDS));
    }

    @Test
    public void aRefusedConnectionIsRetriedAsTheModeSaysThenIsCodeTwo() throws Exception {
        // Binding to port 0 and closing at once leaves a port with no listener, so connecting to
        // it is refused.
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        closed.close();
        long start = System.nanoTime();

        ApiException e = (ApiException) call("http://127.0.0.1:" + closed.getLocalPort() + "/", new HttpRetryMode.Const(2, 300));

        // Const(2, 300) allows two retries 300 ms apart, so at least about 600 ms pass; 550 leaves
        // 50 ms for timer slack.
        assertEquals(2, e.getCode());
        // two retries, each 300 ms after a failure
        assertTrue(TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start) >= 550);
    }

    @Test
    public void aConnectTimeoutIsRetriedAsTheModeSaysThenIsCodeTwo() throws Exception {
        // A listener whose backlog is full takes no new connection, so connecting times out.
        try (ServerSocket full = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            List<Socket> fillers = new ArrayList<>();
            // Three connects are tried against a backlog of one; those that time out after 200 ms
            // are kept with the rest and closed at the end.
            for (int i = 0; i < 3; i++) {
                Socket filler = new Socket();
                fillers.add(filler);
                try {
                    filler.connect(full.getLocalSocketAddress(), 200);
                } catch (SocketTimeoutException ignored) {
                }
            }
            long start = System.nanoTime();

            ApiException e = (ApiException) call("http://127.0.0.1:" + full.getLocalPort() + "/", new HttpRetryMode.Linear(2, 200, 100));

            assertEquals(2, e.getCode());
            // The cause shows that the connect timed out, not that it was refused.
            assertTrue(e.getCause() instanceof SocketTimeoutException);
            // three attempts of 300 ms (the CONNECT_TIMEOUT header), retried after 200 and 300 ms
            long ms = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);
            // 3 × 300 ms plus retry waits of 200 and 300 ms is 1400 ms; 1300 leaves 100 ms of
            // slack.
            assertTrue(String.valueOf(ms), ms >= 1300);
            for (Socket filler : fillers) filler.close();
        }
    }
}
