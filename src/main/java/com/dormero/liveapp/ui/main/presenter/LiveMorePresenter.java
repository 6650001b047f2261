/*
 * Presenter for the live-more screen that is also its own HTTP listener, so LiveMoreResult replies
 * and ApiException failures are delivered straight to this object.
 */
package com.dormero.liveapp.ui.main.presenter;

import com.dormero.liveapp.bean.LiveMoreResult;

import vellenor.lib.rxretrofit.exception.ApiException;
import vellenor.lib.rxretrofit.listener.HttpOnNextListener;

public class LiveMorePresenter extends LiveMoreContract.Presenter implements HttpOnNextListener<LiveMoreResult> {

    @Override
    public void loadData() {

    }

    @Override
    public void onNext(LiveMoreResult liveMoreResult) {

    }

    @Override
    public void onError(ApiException e) {

    }
}
