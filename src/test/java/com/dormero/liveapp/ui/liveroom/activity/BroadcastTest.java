/*
 * Robolectric tests of going live: buying the anchor privilege with diamonds, setting up a
 * PublishActivity, streaming and pausing, changing the room's settings, password rooms, the beauty
 * panel, the camera and flash buttons, and what viewers' chat and gifts show up to the end screen.
 * Each test makes a signed-in user with the user helper; choose and setUp go from the main tabs to
 * a PublishActivity built with a Robolectric controller, and goLive carries it on to air. Every
 * room built this way is added to the static ROOMS list, which closeRooms empties after each test
 * by destroying its rooms. The backend's State is always read and written under its own lock, and
 * viewers on other devices are simulated with plain HTTP calls.
 */
package com.dormero.liveapp.ui.liveroom.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;

import com.dormero.liveapp.C;
import com.dormero.liveapp.Host;
import com.dormero.liveapp.R;
import com.dormero.liveapp.beauty.EffectBeautyControlView;
import com.dormero.liveapp.common.customview.AspectTextureView;
import com.dormero.liveapp.util.SpUtil;
import com.dormero.liveapp.widget.dialog.StartLiveDialog;
import com.dormero.liveapp.widget.dialog.StartLiveInfoDialogFragment;
import com.dormero.standin.Backend;
import com.dormero.standin.Broadcasts;
import com.dormero.standin.State;
import com.zenvitor.libstreaming.filter.hardvideofilter.OriginalHardVideoFilter;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BroadcastTest {
    /** The rooms a test opened; they leave the event bus when it ends, as they do when closed. */
    private static final List<ActivityController<PublishActivity>> ROOMS = new ArrayList<>();

    @After
    public void closeRooms() {
        for (ActivityController<PublishActivity> room : ROOMS) {
            // Each room goes through pause, stop and destroy in lifecycle order, so it closes as a
            // finished screen does.
            room.pause().stop().destroy();
        }
        ROOMS.clear();
    }

    @Test
    public void aUserWithoutThePrivilegeBuysItWithDiamondsAndGoesOnToSetUp() throws Exception {
        State.User me = user("Nadia", false);
        Activity main = Host.launch();
        // 150 diamonds cover the 100 the offer asks; after the purchase 150 - 100 = 50 must
        // remain.
        diamonds(me, 150);

        Dialog offer = chooseNormalLive(main);
        assertTrue(offer instanceof StartLiveInfoDialogFragment);
        assertTrue(((TextView) offer.findViewById(R.id.tv_message)).getText().toString().contains("100 diamonds"));
        offer.findViewById(R.id.tv_confirm).performClick();
        Host.until(() -> shadowOf(main).peekNextStartedActivity() != null);

        Intent setUp = shadowOf(main).getNextStartedActivity();
        assertEquals(PublishActivity.class.getName(), setUp.getComponent().getClassName());
        // The set-up screen must be for entry 0, the normal live; -1 is only the fallback if the
        // extra is missing.
        assertEquals(0, setUp.getIntExtra("EXTRA_PUBLISH_LIVE_TYPE", -1));
        synchronized (Host.backend().state) {
            assertTrue(me.anchor);
            assertEquals(50, me.diamonds);
        }
        // The app's locally stored balance must follow the backend's, at 50 after the purchase.
        assertEquals(50, SpUtil.getIntValue("MY_DIAMONDS", 0));
    }

    @Test
    public void tooFewDiamondsLeaveThePrivilegeUnboughtAndOfferARecharge() throws Exception {
        State.User me = user("Omar", false);
        Activity main = Host.launch();
        // 40 diamonds are fewer than the 100 the offer asks, so confirming must offer a recharge
        // and not buy.
        diamonds(me, 40);

        chooseNormalLive(main).findViewById(R.id.tv_confirm).performClick();
        Host.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);

        assertEquals(main.getString(R.string.gift_recharge_tip2),
                shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        // No set-up screen is started, and the backend keeps the user without the privilege and
        // with all 40 diamonds.
        assertNull(shadowOf(main).peekNextStartedActivity());
        synchronized (Host.backend().state) {
            assertFalse(me.anchor);
            assertEquals(40, me.diamonds);
        }
    }

    @Test
    public void anAnchorGoesLiveWithTitleAndTagStreamsAndPausesWhileAway() throws Exception {
        State.User me = user("Paula", true);
        ActivityController<PublishActivity> screen = goLive("Evening songs");
        PublishActivity room = screen.get();

        State.Room live;
        synchronized (Host.backend().state) {
            live = Host.backend().state.roomOf(me);
            assertNotNull(live);
            assertEquals("Evening songs", live.title);
            assertEquals("Music", live.tag);
        }
        // Streaming counts as started once the Broadcasts logs hold a push for the account and a
        // stream line with the room's push URL; LOGS is checked under its own lock by logged.
        Host.until(() -> logged("pushStream " + me.account) && logged("stream " + me.account + " rtmp_url=" + live.pushUrl));
        // The app's current room id must equal the backend's live id.
        assertEquals(Integer.parseInt(live.liveId), C.IN_ROOM_LIVE_ID);

        ActivityManager activities = (ActivityManager) room.getSystemService(Context.ACTIVITY_SERVICE);
        // The app is reported as a cached process so that, on stop, the room reads as being in the
        // background, which must pause it in the backend.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(room.getPackageName(), 1, null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(activities).setProcesses(Collections.singletonList(process));
        screen.pause().stop();
        Host.until(() -> paused(live));

        // The same process info object is set to foreground before the screen is restarted, so the
        // room reads as back in front and must resume.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        screen.restart().start().resume();
        Host.until(() -> !paused(live));

        ((ViewGroup) room.findViewById(R.id.toolbar_frame)).findViewById(R.id.setting).performClick();
        // The settings dialog is ready once its confirm button is shown; the latest dialog is
        // checked for null and for the button each time.
        Host.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_in) != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_in).isShown());
        Dialog settings = ShadowDialog.getLatestDialog();
        ((EditText) settings.findViewById(R.id.et_notice)).setText("Requests at nine");
        ((EditText) settings.findViewById(R.id.editText_live_title)).setText("Evening songs live");
        settings.findViewById(R.id.btn_in).performClick();
        Host.until(() -> ((TextView) room.findViewById(R.id.tv_notice)).getText().toString().contains("Requests at nine"));
        synchronized (Host.backend().state) {
            // The notice and the new title both reach the backend's room, not only the screen.
            assertEquals("Requests at nine", live.announcement);
            assertEquals("Evening songs live", live.title);
        }

        // Another user, on the home list, finds the room on air.
        Host.signedIn("Quentin");
        RecyclerView rooms = Host.launch().findViewById(R.id.recyclerView_live1);
        int[] position = {0};
        Host.until(() -> {
            if (shows(rooms, "Evening songs live")) {
                return true;
            }
            int count = rooms.getAdapter() == null ? 0 : rooms.getAdapter().getItemCount();
            if (count > 0) {
                // Each failed check scrolls one row further and wraps around; with three rooms the
                // positions go 1, 2, 0, 1 and so on until the title is shown.
                position[0] = (position[0] + 1) % count;
                rooms.scrollToPosition(position[0]);
            }
            return false;
        });
    }

    @Test
    public void aPasswordRoomStartsOnlyOnceItsPasswordIsSet() throws Exception {
        State.User me = user("Vera", true);
        PublishActivity room = setUp(1).get();

        room.findViewById(R.id.tv_start).performClick();
        // The looper is run for two seconds, the thread sleeps half a second, and the looper runs
        // again, so work from other threads and posts they leave behind finish before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(onAir(room));
        synchronized (Host.backend().state) {
            // No room exists in the backend yet, so the refused start sent nothing on.
            assertEquals(null, Host.backend().state.roomOf(me));
        }

        room.findViewById(R.id.live_info).performClick();
        Host.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.et_password) != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_in).isShown());
        Dialog password = ShadowDialog.getLatestDialog();
        ((EditText) password.findViewById(R.id.et_password)).setText("2468");
        password.findViewById(R.id.btn_in).performClick();
        Host.until(() -> "2468".equals(((TextView) room.findViewById(R.id.tv_info)).getText().toString()));
        // The dialog closes within the tap that confirms it, and this host drops the post by which
        // ButterKnife's tap debouncer takes taps again; a device runs it.
        Field taps = DebouncingOnClickListener.class.getDeclaredField("enabled");
        taps.setAccessible(true);
        // enabled is a static field, so the object passed to setBoolean is null.
        taps.setBoolean(null, true);
        room.findViewById(R.id.tv_start).performClick();
        Host.until(() -> onAir(room));

        synchronized (Host.backend().state) {
            State.Room live = Host.backend().state.roomOf(me);
            assertEquals("2468", live.pwd);
            assertEquals(11, live.liveType);
        }
    }

    @Test
    public void theBeautyPanelKeepsItsLevelsWhileTheRefusedLicenceLetsFramesPassUnchanged() throws Exception {
        user("Rosa", true);
        PublishActivity room = goLive("").get();

        ViewGroup toolbar = room.findViewById(R.id.toolbar_frame);
        toolbar.findViewById(R.id.beauty).performClick();
        Host.until(() -> room.findViewById(R.id.ll_beauty).getVisibility() == View.VISIBLE);

        EffectBeautyControlView panel = room.findViewById(R.id.ll_beauty).findViewById(R.id.beauty);
        SeekBar blur = (SeekBar) ((ViewGroup) panel.getChildAt(0)).getChildAt(1);
        // The listener is also called by hand with fromUser true, as a finger drag would; progress
        // 80 is stored as 0.8.
        blur.setProgress(80);
        shadowOf(blur).getOnSeekBarChangeListener().onProgressChanged(blur, 80, true);
        assertEquals(0.8f, SpUtil.getFloatValue("mFaceBeautyBlurLevel", 0f), 0.001f);

        // The stream view is the first child of the stream container; its private filter field is
        // read by reflection.
        AspectTextureView stream = (AspectTextureView) ((ViewGroup) room.findViewById(R.id.publish_live_stream_container)).getChildAt(0);
        Field filterField = AspectTextureView.class.getDeclaredField("mFUFilter");
        filterField.setAccessible(true);
        Object filter = filterField.get(stream);
        assertEquals("FUFilter", filter.getClass().getSimpleName());
        // onPreDrawInit belongs to the parent class OriginalHardVideoFilter and is not public, so
        // it is looked up there and opened before being called on the filter.
        Method preDraw = OriginalHardVideoFilter.class.getDeclaredMethod("onPreDrawInit", int.class);
        preDraw.setAccessible(true);
        Field drawn = OriginalHardVideoFilter.class.getDeclaredField("mCameraTexture");
        drawn.setAccessible(true);
        // With texture 7 passed in, the inherited mCameraTexture must read 7 afterwards: the
        // frame's texture is taken as it is.
        preDraw.invoke(filter, 7);
        assertEquals(7, drawn.getInt(filter));
    }

    @Test
    public void turningTheCameraBackWithTheFlashOnShowsTheFlashOff() throws Exception {
        user("Tess", true);
        PublishActivity room = goLive("").get();

        ViewGroup toolbar = room.findViewById(R.id.toolbar_frame);
        ImageView flash = toolbar.findViewById(R.id.flash);
        // The drawables' constant state is compared, since a button may load a fresh drawable
        // object for the same image.
        Drawable.ConstantState off = flash.getDrawable().getConstantState();
        View camera = toolbar.findViewById(R.id.camera);
        for (View button : new View[] {camera, flash, camera}) {
            button.performClick();
            // The looper runs after each tap so that every tap's work ends before the next.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertSame(off, flash.getDrawable().getConstantState());
    }

    @Test
    public void viewersChatAndGiftsShowInTheRoomAndTheEndShowsItsTotalsAndKeepsItsPlayback() throws Exception {
        State.User me = user("Sara", true);
        PublishActivity room = goLive("Last song").get();
        Backend backend = Host.backend();
        State.Room live;
        String fan;
        String passer;
        synchronized (backend.state) {
            live = backend.state.roomOf(me);
            State.User tom = backend.state.newUser("Tom");
            // Tom gets 100 diamonds to pay for the two gifts; each login returns the token his
            // calls use.
            tom.diamonds = 100;
            fan = backend.state.login(tom);
            passer = backend.state.login(backend.state.newUser("Uma"));
        }

        // Two viewers on other devices: one comes, chats and sends two gifts; the other comes and goes.
        viewer(passer, "live/enter", "live_id=" + live.liveId);
        viewer(passer, "live/exit", "live_id=" + live.liveId);
        viewer(fan, "live/enter", "live_id=" + live.liveId);
        viewer(fan, "live/sendMsg", "live_id=" + live.liveId + "&msg=Lovely%20song&is_barrage=false");
        viewer(fan, "live/sendGift", "live_id=" + live.liveId + "&gift_id=2&count_num=1");
        viewer(fan, "live/sendGift", "live_id=" + live.liveId + "&gift_id=1&count_num=1");
        Host.until(() -> shows(room.findViewById(R.id.recyclerView_msg), "Lovely song"));
        // After the two gifts the anchor's ticket counter must read 11.
        Host.until(() -> "11".equals(((TextView) room.findViewById(R.id.textView_tickets)).getText().toString()));

        room.findViewById(R.id.imageView_close).performClick();
        // Closing asks for confirmation; the dialog is ready once it is showing and has its OK
        // button.
        Host.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok) != null
                && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        Host.until(() -> shadowOf(room).peekNextStartedActivity() != null);

        Activity end = Host.start(shadowOf(room).getNextStartedActivity());
        assertTrue(end instanceof LiveEndActivity);
        assertEquals("2", ((TextView) end.findViewById(R.id.tv_members)).getText().toString());
        assertEquals("11", ((TextView) end.findViewById(R.id.tv_tickets)).getText().toString());
        // The live lasted under a minute, so its time reads 00:00 followed by two digits of
        // seconds.
        assertTrue(((TextView) end.findViewById(R.id.tv_time)).getText().toString().matches("00:00:\\d\\d"));
        assertEquals("Sara", ((TextView) end.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals(View.INVISIBLE, end.findViewById(R.id.tv_main).getVisibility());
        synchronized (backend.state) {
            assertFalse(live.onAir());
            // Ending takes the room off air without removing it from the backend's rooms.
            assertTrue(backend.state.rooms.containsValue(live));
        }
    }

    /** A call another device makes to the backend with its own token. */
    private static void viewer(String token, String path, String query) throws Exception {
        // A POST with an empty body, the viewer's token and the call's parameters in the query,
        // sent with a new OkHttp client outside the app.
        Request request = new Request.Builder().url(Host.backend().base() + path + "?access_token=" + token + "&" + query)
                .post(RequestBody.create(null, new byte[0])).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // Each call must succeed, which the backend shows by a JSON body beginning with code
            // 0; the response is closed by try-with-resources.
            assertTrue(response.body().string().startsWith("{\"code\":0"));
        }
    }

    /** Whether a view or one inside it shows a text. */
    private static boolean shows(View view, String text) {
        // A depth-first search: the view itself is checked first, then each child in order, and
        // the first match ends the search; a contained text counts, not only an equal one.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A new signed-in user, with or without the broadcast privilege. */
    private static State.User user(String nickname, boolean anchor) throws Exception {
        // The anchor flag is set in the backend after sign-in, under the state's lock.
        State.User me = Host.signedIn(nickname);
        synchronized (Host.backend().state) {
            me.anchor = anchor;
        }
        return me;
    }

    /**
     * Sets a user's diamond balance in the backend under the state's lock.
     */
    private static void diamonds(State.User user, long diamonds) throws Exception {
        synchronized (Host.backend().state) {
            user.diamonds = diamonds;
        }
    }

    /**
     * Taps the start-live button on the main tabs, as a user who has allowed the camera and the
     * microphone, and picks a normal live; returns the dialog that then shows.
     */
    private static Dialog chooseNormalLive(Activity main) throws Exception {
        return choose(main, 0);
    }

    /** The same, picking the start dialog's entry at a position (0 normal live, 1 password live). */
    private static Dialog choose(Activity main, int entry) throws Exception {
        // Camera and microphone are granted first, so the tap goes on to the live-type dialog
        // without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        main.findViewById(R.id.tab_item_av_start).performClick();
        Host.until(() -> ShadowDialog.getLatestDialog() instanceof StartLiveDialog);
        Dialog choice = ShadowDialog.getLatestDialog();
        RecyclerView entries = choice.findViewById(R.id.recycler_view_live_item);
        // The entry's row exists only once the list has laid it out, so the tap waits for its view
        // holder.
        Host.until(() -> entries.findViewHolderForAdapterPosition(entry) != null);
        entries.findViewHolderForAdapterPosition(entry).itemView.performClick();
        // After the tap either another dialog shows or a screen is started; when only a screen
        // starts, the returned dialog can still be the choice dialog.
        Host.until(() -> ShadowDialog.getLatestDialog() != choice || shadowOf(main).peekNextStartedActivity() != null);
        return ShadowDialog.getLatestDialog();
    }

    /** From the launcher to a room on air: the set-up screen with a title and the first tag. */
    private static ActivityController<PublishActivity> goLive(String title) throws Exception {
        // The title is typed only when not empty; an empty title leaves the set-up screen's own
        // title.
        ActivityController<PublishActivity> screen = setUp(0);
        PublishActivity room = screen.get();
        if (!title.isEmpty()) {
            ((EditText) room.findViewById(R.id.editText_live_title)).setText(title);
        }
        // The brand row opens the tag dialog; its list is looked up afresh in the latest dialog on
        // each check, and the AtomicReference carries it out of the lambda.
        room.findViewById(R.id.rl_brand).performClick();
        AtomicReference<RecyclerView> tags = new AtomicReference<>();
        Host.until(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            tags.set(dialog == null ? null : dialog.findViewById(R.id.recyclerView_tags));
            return tags.get() != null && tags.get().findViewHolderForAdapterPosition(0) != null;
        });
        tags.get().findViewHolderForAdapterPosition(0).itemView.performClick();
        // The first tag is Music, and the screen shows it as "#Music" once chosen.
        Host.until(() -> "#Music".equals(((TextView) room.findViewById(R.id.textView_tag)).getText().toString()));
        room.findViewById(R.id.tv_start).performClick();
        // The room counts as on air once its close button shows.
        Host.until(() -> onAir(room));
        return screen;
    }

    /** From the launcher, on a device with cameras, to the set-up screen of a live of the start dialog's entry. */
    private static ActivityController<PublishActivity> setUp(int entry) throws Exception {
        // Two cameras are registered before any screen opens: a back one at 90 degrees and a front
        // one at 270.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        ShadowCamera.addCameraInfo(Camera.CameraInfo.CAMERA_FACING_BACK, back);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        ShadowCamera.addCameraInfo(Camera.CameraInfo.CAMERA_FACING_FRONT, front);
        Activity main = Host.launch();
        choose(main, entry);
        // The set-up screen is built by a Robolectric controller from the intent the main screen
        // started, so the tests can drive its lifecycle themselves.
        ActivityController<PublishActivity> screen = Robolectric.buildActivity(PublishActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        // Every room is recorded so that closeRooms destroys it after the test.
        ROOMS.add(screen);
        // As Host.start lets a screen it starts run for a while.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        return screen;
    }

    /** Whether the anchor's room shows its controls, as it does once on air. */
    private static boolean onAir(PublishActivity room) {
        View close = room.findViewById(R.id.imageView_close);
        // A missing close button counts as not on air.
        return close != null && close.isShown();
    }

    private static boolean logged(String start) {
        // LOGS is scanned while its lock is held.
        synchronized (Broadcasts.LOGS) {
            return Broadcasts.LOGS.stream().anyMatch(line -> line.startsWith(start));
        }
    }

    private static boolean paused(State.Room room) {
        // Host.backend() can throw a checked exception, which is wrapped in an unchecked one so
        // that this method can serve as a wait condition; paused is read under the state's lock.
        try {
            synchronized (Host.backend().state) {
                return room.paused;
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
