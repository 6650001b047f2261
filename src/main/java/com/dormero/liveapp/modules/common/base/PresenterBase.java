/*
 * Lifecycle callbacks that an owner forwards to its presenter.
 */
package com.dormero.liveapp.modules.common.base;

public interface PresenterBase {
    void onResume();

    void onStart();

    void onStop();

    void onDestroy();
}
