/*
 * Callback for a share outcome: success, an int error code, or cancel.
 */
package com.dormero.liveapp.util.share;

/**
 * 分享回调
 */

public interface ShareCallback {
    void shareSuccess();
    void shareError(int error);
    void shareCancel();
}
