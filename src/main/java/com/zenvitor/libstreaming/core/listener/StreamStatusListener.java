/*
 * Callback interface that is handed a StreamStatus each time one is reported.
 */
package com.zenvitor.libstreaming.core.listener;

import com.zenvitor.libstreaming.model.StreamStatus;

public interface StreamStatusListener {
    void onStreamStatus(StreamStatus status);
}
