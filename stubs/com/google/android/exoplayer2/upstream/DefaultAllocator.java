/*
 * Stand-in for ExoPlayer 2.1 (a renderer and a device; no registry serves it): DefaultAllocator:
 * keeps the target size of the buffer and
 * hands out no segments. Only the members that io.vellenor.videoplayer and the app
 * call.
 */
package com.google.android.exoplayer2.upstream;

public final class DefaultAllocator implements Allocator {
    private final boolean trimOnReset;
    private int targetBufferSize;

    public DefaultAllocator(boolean trimOnReset, int individualAllocationSize) {
        this.trimOnReset = trimOnReset;
    }

    public void reset() {
        if (trimOnReset) setTargetBufferSize(0);
    }

    // Nothing is decoded here, so no segment is ever handed out.
    public int getTotalBytesAllocated() {
        return 0;
    }

    public void setTargetBufferSize(int targetBufferSize) {
        this.targetBufferSize = targetBufferSize;
    }
}
