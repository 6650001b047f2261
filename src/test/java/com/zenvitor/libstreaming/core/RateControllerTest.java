/*
 * Checks RateController's bitrate decisions by feeding update with synthetic StreamStatus samples.
 * A stub client records each reSetVideoBitrate request in bitrates instead of driving an encoder.
 * started builds a controller, starts it and spends the warm-up samples, so each test then asserts
 * the exact sequence of requested rates, worked out from the starting rate.
 */
package com.zenvitor.libstreaming.core;

import static org.junit.Assert.assertEquals;

import com.zenvitor.libstreaming.client.RESVideoClient;
import com.zenvitor.libstreaming.model.RESCoreParameters;
import com.zenvitor.libstreaming.model.StreamStatus;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RateControllerTest {
    /**
     * 1024000 bits a second, the ceiling passed to every controller here.
     */
    private static final int MAX = 1000 * 1024;

    private final List<Integer> bitrates = new ArrayList<>();
    /**
     * Overriding reSetVideoBitrate turns the client into a recorder, so requests are listed in
     * call order.
     */
    private final RESVideoClient client = new RESVideoClient(new RESCoreParameters()) {
        @Override
        public void reSetVideoBitrate(int bitrate) {
            bitrates.add(bitrate);
        }
    };

    private static StreamStatus status(int videoBitrate, float bufferFreePercent) {
        StreamStatus status = new StreamStatus();
        // 24 fps matches the frame rate the controllers are built with.
        status.videoFps = 24;
        status.videoBitrate = videoBitrate;
        status.bufferFreePercent = bufferFreePercent;
        return status;
    }

    private RateController started(int bitrate) {
        RateController controller = new RateController(client, bitrate, 24, MAX);
        controller.start();
        // The first five samples only warm up.
        for (int i = 0; i < 5; i++) {
            // Warm-up samples report 921600 at 40% buffer free; the first test shows they request
            // nothing.
            controller.update(status(900 * 1024, 0.4f));
        }
        return controller;
    }

    @Test
    public void nothingChangesBeforeStartOrDuringTheWarmUp() {
        RateController controller = new RateController(client, MAX, 24, MAX);
        // An update before start requests nothing.
        controller.update(status(900 * 1024, 0.4f));
        started(MAX);
        assertEquals(Arrays.asList(), bitrates);
    }

    @Test
    public void aFillingBufferStepsTheRateDown() {
        RateController controller = started(MAX);

        // Each of these samples lowers the rate once from the last result: 1024000 to 768000, then
        // 691200, then 656640.
        controller.update(status(900 * 1024, 0.4f));
        controller.update(status(900 * 1024, 0.85f));
        controller.update(status(900 * 1024, 0.95f));

        // Three quarters, then nine tenths, then nineteen twentieths of the rate before.
        assertEquals(Arrays.asList(768000, 691200, 656640), bitrates);
    }

    @Test
    public void anEmptyBufferRaisesAnUnderusedRateEveryOtherSample() {
        // Starts at 512000 while each sample reports only 409600 used and a fully free buffer.
        // Three samples give two raises of a tenth: 512000 to 563200 to 619520.
        RateController controller = started(500 * 1024);

        for (int i = 0; i < 3; i++) {
            controller.update(status(400 * 1024, 1f));
        }

        assertEquals(Arrays.asList(563200, 619520), bitrates);
    }

    @Test
    public void anOvershootScalesTheRateBackToTheMaximum() {
        RateController controller = started(MAX);

        // The reported 2048000 is twice the ceiling, and the single request is 512000, the current
        // 1024000 scaled by 1024000 over 2048000.
        controller.update(status(2 * MAX, 1f));

        assertEquals(Arrays.asList(MAX / 2), bitrates);
    }

    @Test
    public void aCrowdAlertDropsTheRateAndHoldsOffTheNextRaise() {
        RateController controller = started(MAX);

        // The alert's cut is nine tenths: 1024000 becomes 921600.
        controller.crowdAlert(1);
        // The first empty-buffer sample is skipped, then the crowded step doubles the wait.
        for (int i = 0; i < 3; i++) {
            controller.update(status(400 * 1024, 1f));
        }
        assertEquals(Arrays.asList(921600), bitrates);

        // The raise, when it comes, is a tenth: 921600 becomes 1013760.
        controller.update(status(400 * 1024, 1f));
        assertEquals(Arrays.asList(921600, 1013760), bitrates);
    }
}
