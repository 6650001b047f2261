/*
 * Receives the success or failure of LivePrivilegeManager's open-live purchase.
 */
package com.dormero.liveapp.util.callback;

public interface LivePrivilegeCallBack {
    void buyOpenSuccess();
    void buyOpenFaild();
}
