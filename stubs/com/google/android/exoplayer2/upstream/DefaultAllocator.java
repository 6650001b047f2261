/*
 * Stand-in for ExoPlayer 2.1 (a renderer and a device; no registry serves it): DefaultAllocator:
 * keeps the target size of the buffer. Only the members that io.vellenor.videoplayer and the app
 * call.
 */
package com.google.android.exoplayer2.upstream;

public final class DefaultAllocator implements Allocator {
    private int targetBufferSize;

    public DefaultAllocator(boolean trimOnReset, int individualAllocationSize) {
    }

    public void setTargetBufferSize(int targetBufferSize) {
        this.targetBufferSize = targetBufferSize;
    }
}
