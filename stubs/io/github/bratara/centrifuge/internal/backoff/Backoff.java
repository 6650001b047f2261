package io.github.bratara.centrifuge.internal.backoff;

import java.util.Random;

/**
 * Stand-in part of the Centrifuge chat client (see Client): reconnect delays growing by a factor
 * from a base up to a maximum, each spread by a random share (jitter) either way.
 */
public class Backoff {
    private final long baseMs;
    private final long maxMs;
    private final int factor;
    private final double jitter;
    private final Random random = new Random();

    private Backoff(Builder builder) {
        baseMs = builder.baseMs;
        maxMs = builder.maxMs;
        factor = builder.factor;
        jitter = builder.jitter;
    }

    /**
     * The delay before reconnect attempt number attempt, counted from 0.
     */
    public long duration(int attempt) {
        double ms = baseMs * Math.pow(factor, attempt);
        if (jitter > 0) {
            ms += ms * jitter * (random.nextDouble() * 2 - 1);
        }
        return (long) Math.max(0, Math.min(ms, maxMs));
    }

    public static class Builder {
        private long baseMs = 100;
        private long maxMs = 20_000;
        private int factor = 2;
        private double jitter = 0.5;

        public Builder setBaseMs(long baseMs) {
            this.baseMs = baseMs;
            return this;
        }

        public Builder setMaxMs(long maxMs) {
            this.maxMs = maxMs;
            return this;
        }

        public Builder setFactor(int factor) {
            this.factor = factor;
            return this;
        }

        public Builder setJitter(double jitter) {
            this.jitter = jitter;
            return this;
        }

        public Backoff build() {
            return new Backoff(this);
        }
    }
}
