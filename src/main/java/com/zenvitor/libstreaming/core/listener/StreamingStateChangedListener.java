/*
 * Callback that receives each new StreamingState and, separately, an integer error code.
 */
package com.zenvitor.libstreaming.core.listener;

import com.zenvitor.libstreaming.model.StreamingState;

public interface StreamingStateChangedListener {
    void onStateChanged(StreamingState state);

    void onError(int errorCode);
}
