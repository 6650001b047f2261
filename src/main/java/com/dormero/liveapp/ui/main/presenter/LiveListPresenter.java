/*
 * Loads live lists by type, with a page size of 14 and the presenter itself as the HTTP listener.
 * Refresh resets the offset. Both calls store the given load type, which onNext and onError pass
 * back to the view unchanged, and onNext advances the offset by the number of items received.
 */
package com.dormero.liveapp.ui.main.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.dormero.liveapp.C;
import com.dormero.liveapp.api.GetListApi;
import com.dormero.liveapp.bean.LiveListResult;
import com.dormero.liveapp.common.http.MyHttpLogic;
import com.dormero.liveapp.util.SpUtil;

import vellenor.lib.rxretrofit.exception.ApiException;
import vellenor.lib.rxretrofit.listener.HttpOnNextListener;
import vellenor.lib.utils.LogUtils;

public class LiveListPresenter extends LiveListContract.Presenter implements HttpOnNextListener<LiveListResult> {


    private int mIndex = 0;
    /**
     * Page size sent with every request.
     */
    private int mCount = 14;
    private C.LoadType loadType;

    @Override
    public void refreshHomeLives(LifecycleOwner lifecycleOwner, int type, C.LoadType loadType, String typeValue) {
        this.loadType = loadType;
        mIndex = 0;
        innerLoadLives(lifecycleOwner, type, typeValue);
    }

    private void innerLoadLives(LifecycleOwner lifecycleOwner, int type, String typeValue) {
        GetListApi getListApi = new GetListApi();
        getListApi.setType(type);
        getListApi.setAccess_token(SpUtil.getStringValue("ACCESS_TOKEN", ""));
        getListApi.setIndex(mIndex);
        getListApi.setCount(mCount);
        // A null typeValue is sent as an empty string. Every type sends it, with no filter on
        // type.
        getListApi.setType_value(typeValue == null ? "" : typeValue);
        MyHttpLogic.getDefault(lifecycleOwner).request(getListApi, this);
    }


    @Override
    public void loadMoreHomeLives(LifecycleOwner lifecycleOwner, int type, C.LoadType loadType, String typeValue) {
        // The offset is kept, so the request continues after the items already received. The
        // stored loadType is replaced by this call's value.
        this.loadType = loadType;
        innerLoadLives(lifecycleOwner, type, typeValue);
    }

    @Override
    public void onNext(LiveListResult liveListResult) {
        LogUtils.d("GifHeaderParser", "mIndex:   " + mIndex);
        if (liveListResult.getLive_list() == null) {
            mView.showError(loadType);
            return;
        }
        mIndex += liveListResult.getLive_list().size();
        mView.setListData(liveListResult.getLive_list(), loadType);
    }

    @Override
    public void onError(ApiException e) {
        mView.showError(loadType);
    }

}
