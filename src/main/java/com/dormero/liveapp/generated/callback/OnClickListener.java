/*
 * Adapts View clicks to a single Listener and passes along a fixed source id, so one Listener can
 * tell which bound view fired.
 */
package com.dormero.liveapp.generated.callback;

import android.view.View;

import androidx.annotation.Nullable;

public final class OnClickListener implements View.OnClickListener {
    final Listener mListener;
    /**
     * Set by the creator and echoed back unchanged on every click.
     */
    final int mSourceId;

    public OnClickListener(@Nullable Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        mListener._internalCallbackOnClick(mSourceId, view);
    }

    public interface Listener {
        void _internalCallbackOnClick(int sourceId, View callbackArg_0);
    }
}
