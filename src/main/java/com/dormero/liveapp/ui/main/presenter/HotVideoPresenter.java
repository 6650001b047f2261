/*
 * Pages hot videos by item offset. Refresh resets the offset to zero before sending, and the
 * offset grows only after a usable page has reached the view.
 */
package com.dormero.liveapp.ui.main.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.dormero.liveapp.api.HotVideoApi;
import com.dormero.liveapp.bean.HotVideoResult;
import com.dormero.liveapp.common.http.MyHttpLogic;

import vellenor.lib.rxretrofit.exception.ApiException;
import vellenor.lib.rxretrofit.listener.HttpOnNextListener;

public class HotVideoPresenter extends HotVideoContract.Presenter {

    /**
     * Offset of the next page, advanced by the size of each accepted video list. For example, it
     * goes from 0 to 10 after a page of 10.
     */
    int index;

    @Override
    public void getData(LifecycleOwner lifecycleOwner, boolean refresh) {
        if (refresh) {
            index = 0;
        }
        HotVideoApi hotVideoApi = new HotVideoApi();
        hotVideoApi.setIndex(index);
        MyHttpLogic.getDefault(lifecycleOwner).request(hotVideoApi, new HttpOnNextListener<HotVideoResult>() {

            @Override
            public void onNext(HotVideoResult hotVideoResult) {
                // A null result, a non-zero code or a missing list is reported as netError, and
                // index is left unchanged.
                if (hotVideoResult == null || hotVideoResult.getCode() != 0 || hotVideoResult.getVideo_list() == null) {
                    mView.netError();
                    return;
                }
                mView.setData(hotVideoResult, refresh);
                index += hotVideoResult.getVideo_list().size();
            }

            @Override
            public void onError(ApiException e) {
                mView.netError();
            }

        });
    }
}
