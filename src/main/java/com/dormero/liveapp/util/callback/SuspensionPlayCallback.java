/*
 * Callback hooks for playback starting, stopping, and a play request.
 */
package com.dormero.liveapp.util.callback;

public interface SuspensionPlayCallback {

    void playSuccess();

    void stopPlaySuccess();

    void doPlay();
}
