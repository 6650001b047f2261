/*
 * Checks the drawing thread of ViewHardFilter under Robolectric. started calls onInit and finds
 * the new "drawAnimation" HandlerThread by comparing the live thread set before and after. The
 * tests then run that thread's looper by hand while stepping the shadow clock, counting onDraw
 * calls through a stub BaseFilterView, and check that onDestroy ends the thread.
 */
package com.zenvitor.libstreaming.filter.magicfilter.advanced;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.os.HandlerThread;

import com.zenvitor.libstreaming.ui.BaseFilterView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class ViewHardFilterTest {
    /**
     * One counter is shared by every view the test makes, so draws by the old and new view both
     * count until it is reset.
     */
    private final AtomicInteger draws = new AtomicInteger();

    private BaseFilterView view() {
        return new BaseFilterView() {
            @Override
            protected void onDraw(Canvas canvas, long elapsedMs) {
                draws.incrementAndGet();
            }
        };
    }

    /**
     * Initialises the filter and returns the drawing thread it started.
     */
    private static HandlerThread started(ViewHardFilter filter) {
        // Taking a snapshot first keeps a "drawAnimation" thread left from another test from being
        // picked.
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        filter.onInit(720, 1280);
        for (Thread candidate : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(candidate) && "drawAnimation".equals(candidate.getName())) {
                // The cast assumes the drawing thread is a HandlerThread, as its looper is needed.
                return (HandlerThread) candidate;
            }
        }
        throw new AssertionError("no drawing thread");
    }

    @Test
    public void aNewViewIsDrawnAtTheFrameRateOfTheOldOne() {
        ViewHardFilter filter = new ViewHardFilter(RuntimeEnvironment.getApplication(), view());
        HandlerThread thread = started(filter);
        // The first tick has drawn and scheduled the next one.
        shadowOf(thread.getLooper()).idle();
        // The view is swapped only after the first tick, so the new view inherits a running
        // schedule.
        filter.updateView(view());
        shadowOf(thread.getLooper()).idle();
        // Reset so only frames driven by the clock below are counted.
        draws.set(0);

        // At the default 12 frames a second a frame is due every 83 ms.
        for (int i = 0; i < 10; i++) {
            // Each 100 ms step passes one 83 ms interval but not two, so each idle should draw
            // exactly once, giving 10 draws in 10 steps.
            ShadowSystemClock.advanceBy(Duration.ofMillis(100));
            shadowOf(thread.getLooper()).idle();
        }

        assertEquals(10, draws.get());
        // Destroying the filter here keeps its thread from running into later tests.
        filter.onDestroy();
    }

    @Test
    public void destroyingTheFilterEndsItsDrawingThread() throws InterruptedException {
        ViewHardFilter filter = new ViewHardFilter(RuntimeEnvironment.getApplication(), view());
        HandlerThread thread = started(filter);

        filter.onDestroy();
        // The join is bounded at two seconds, so a thread that keeps running fails the assertion
        // instead of hanging the test.
        thread.join(2000);

        assertFalse(thread.isAlive());
    }
}
