/*
 * Fetches room guard details and buys a guard through MyHttpLogic, reading the access token from
 * SpUtil on each call. Guard info reaches the view only on success. A purchase always ends in
 * either setBuySuccess or buyError, whether the server rejects it or the request fails.
 */
package com.dormero.liveapp.ui.liveroom.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.dormero.liveapp.api.BuyGuardApi;
import com.dormero.liveapp.api.GuardInfoApi;
import com.dormero.liveapp.bean.BuyGuardResult;
import com.dormero.liveapp.bean.GuardInfoResult;
import com.dormero.liveapp.common.http.HttpSuccessListener;
import com.dormero.liveapp.common.http.MyHttpLogic;
import com.dormero.liveapp.util.SpUtil;

import vellenor.lib.rxretrofit.exception.ApiException;
import vellenor.lib.rxretrofit.listener.HttpOnNextListener;

public class LiveRoomGuardInfoPresenter extends LiveRoomGuardInfoContact.Presenter {

    @Override
    public void getGuardInfo(LifecycleOwner lifecycleOwner, int live_id, String account) {
        GuardInfoApi api = new GuardInfoApi();
        // The token is read fresh for every request; nothing is cached here.
        api.setAccess_token(SpUtil.getStringValue("ACCESS_TOKEN", ""));
        api.setLive_id(live_id);
        api.setAccount(account);
        MyHttpLogic.getDefault(lifecycleOwner).request(api, new HttpSuccessListener<GuardInfoResult>() {

            @Override
            public void onNext(GuardInfoResult result) {
                if (result == null) return;
                // A null response or a non-zero code leaves the view unchanged, with no error
                // callback.
                if (result.getCode() == 0) {

                    mView.setGuardInfo(result);
                }
            }
        });
    }

    @Override
    public void buyGuard(LifecycleOwner lifecycleOwner, int live_id, String price, String account) {
        BuyGuardApi api = new BuyGuardApi();
        api.setAccess_token(SpUtil.getStringValue("ACCESS_TOKEN", ""));
        api.setLive_id(live_id);
        api.setPrice(price);
        api.setAccount(account);
        // HttpOnNextListener is used here so onError can be overridden, unlike the info request
        // above.
        MyHttpLogic.getDefault(lifecycleOwner).request(api, new HttpOnNextListener<BuyGuardResult>() {
            @Override
            public void onNext(BuyGuardResult result) {
                // A null response and a non-zero code are both treated as a failed purchase.
                if (result != null && result.getCode() == 0) {
                    mView.setBuySuccess();
                } else {
                    mView.buyError();
                }
            }

            @Override
            public void onError(ApiException e) {
                // Request failures reach the same buyError as server rejections, so the view has
                // one failure path.
                mView.buyError();
            }
        });
    }
}
