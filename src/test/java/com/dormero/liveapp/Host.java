package com.dormero.liveapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.dormero.liveapp.ui.login.activity.AdvertisementActivity;
import com.dormero.liveapp.util.SpUtil;
import com.dormero.standin.Backend;
import com.dormero.standin.State;

import java.io.IOException;
import java.time.Duration;
import java.time.Instant;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import okhttp3.mockwebserver.MockWebServer;

import org.greenrobot.eventbus.EventBus;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Robolectric as the app's host: it starts the app the way Android does, from the launcher.
 */
public final class Host {
    /** The application of the test that last reached the stand-in. */
    private static Application test;

    private Host() {
    }

    /**
     * Starts the launcher activity and follows the screens it opens, as the app goes on by itself,
     * until one stays. Returns that screen.
     */
    public static Activity launch() throws Exception {
        backend();
        startProviders();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), AdvertisementActivity.class.getName());
        Activity screen = null;
        for (int hop = 0; intent != null && hop < 10; hop++) {
            screen = start(intent);
            intent = shadowOf(screen).getNextStartedActivity();
        }
        return screen;
    }

    /**
     * Creates the activity an intent names, lets it run for a while and returns it.
     */
    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) throws Exception {
        clickable();
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        return activity;
    }

    /**
     * The stand-in backend and chat server, started once for the run; surefire's dormero.api
     * already points the app at its port.
     */
    public static Backend backend() throws IOException {
        Backend backend = Backend.start();
        if (test != RuntimeEnvironment.getApplication()) {
            test = RuntimeEnvironment.getApplication();
            freshEventBus();
            settle();
        }
        return backend;
    }

    /**
     * The request lines (method, path and query) that reach the stand-in from now on, as its web
     * server logs them.
     */
    public static List<String> requestLines() {
        List<String> lines = new CopyOnWriteArrayList<>();
        Logger log = Logger.getLogger(MockWebServer.class.getName());
        log.setUseParentHandlers(false);
        log.setLevel(Level.INFO);
        log.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                lines.add(record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        return lines;
    }

    /**
     * Screens of earlier tests are never destroyed and stay subscribed to the app's event bus, a
     * process-wide singleton; each test starts, as a fresh process would, with a new one.
     */
    private static void freshEventBus() {
        try {
            java.lang.reflect.Field instance = EventBus.class.getDeclaredField("defaultInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A test runs in the process of the one before it, whose calls to the stand-in may still be
     * on their way back. Their answers are let in before this test acts, so that they come first
     * and can't be taken for this test's own, as a new process would have none.
     */
    private static void settle() {
        while (Instant.now().toEpochMilli() - Backend.lastCall < 500) {
            LockSupport.parkNanos(50_000_000);
        }
    }

    /**
     * A new account on the stand-in with a token, stored as a login stores it, so that the next
     * launch logs in by itself.
     */
    public static State.User signedIn(String nickname) throws IOException {
        Backend backend = backend();
        synchronized (backend.state) {
            State.User user = backend.state.newUser(nickname);
            SpUtil.setStringValue("ACCESS_TOKEN", backend.state.login(user));
            SpUtil.setBooleanValue("FIRST_LOGIN", false);
            return user;
        }
    }

    /** A new anchor on the stand-in with a room on air under a tag. */
    public static State.Room onAir(String anchorName, String title, String tag) throws IOException {
        Backend backend = backend();
        synchronized (backend.state) {
            State.User anchor = backend.state.newUser(anchorName);
            anchor.anchor = true;
            return backend.state.openRoom(anchor, title, tag);
        }
    }

    /**
     * Lets the main thread and the app's background work (its calls to the stand-in) run until a
     * condition holds; fails after 60 s.
     */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 60_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /**
     * Waits until an activity starts a service of a type, then creates and starts that service as
     * Android would.
     */
    public static void startService(Activity from, Class<? extends Service> type) throws InterruptedException {
        Intent[] started = new Intent[1];
        until(() -> {
            Intent service = shadowOf(from).getNextStartedService();
            if (service != null && service.getComponent() != null && type.getName().equals(service.getComponent().getClassName())) {
                started[0] = service;
            }
            return started[0] != null;
        });
        Robolectric.buildService(type, started[0]).create().startCommand(0, 1);
    }

    /**
     * Taps a view until what it does is seen: lists ignore taps that follow another within two
     * seconds, and a view may not be shown yet.
     */
    public static void tapUntil(Supplier<View> view, BooleanSupplier done) throws InterruptedException {
        until(() -> {
            if (!done.getAsBoolean() && view.get() != null) {
                view.get().performClick();
            }
            return done.getAsBoolean();
        });
    }

    /** The window on screen (a screen, dialog or floating window) that holds a view, or null. */
    public static View window(int id) {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            View root = windows.getRootView(name);
            if (root.findViewById(id) != null) {
                return root;
            }
        }
        return null;
    }

    /**
     * Taps what shows a text in a view tree, as a user taps a label: the label itself or the
     * nearest clickable view around it.
     */
    public static void click(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("nothing shows \"" + text + "\"");
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The shown text view with a text, or null. */
    public static TextView find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * ButterKnife ignores taps for one main-looper turn after each tap, in a static flag. Robolectric
     * drops a test's queued turns at its end, so a tap in the last turn of one test would leave
     * every tap of the next ignored; a new process starts with taps accepted.
     */
    private static void clickable() throws ReflectiveOperationException {
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /**
     * What Android does at a process start and Robolectric leaves out: the manifest's content
     * providers (Firebase's among them) are created.
     */
    @SuppressWarnings("unchecked")
    private static void startProviders() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProviderInfo[] providers = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        for (ProviderInfo provider : providers) {
            Robolectric.setupContentProvider((Class<ContentProvider>) Class.forName(provider.name), provider.authority);
        }
    }
}
