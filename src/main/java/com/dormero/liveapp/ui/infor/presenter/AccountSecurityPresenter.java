/*
 * Sends account-binding and binding-lookup requests with the stored access token and passes the
 * outcomes to the account-security view. Binding replies come back through this presenter's own
 * onNext and onError, so bindAccount records the bind type in a field that onNext later hands to
 * bindSuccess. Lookups use a one-off success listener that forwards only replies with code 0.
 */
package com.dormero.liveapp.ui.infor.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.dormero.liveapp.api.BindAccountApi;
import com.dormero.liveapp.api.BindInforApi;
import com.dormero.liveapp.bean.BindAccountResult;
import com.dormero.liveapp.bean.BindInforResult;
import com.dormero.liveapp.common.http.HttpSuccessListener;
import com.dormero.liveapp.common.http.MyHttpLogic;
import com.dormero.liveapp.util.SpUtil;

import vellenor.lib.rxretrofit.exception.ApiException;
import vellenor.lib.rxretrofit.listener.HttpOnNextListener;

/**
 * Describe : 账号安全的契约实现类
 */
public class AccountSecurityPresenter extends AccountSecurityContract.Presenter implements HttpOnNextListener<BindAccountResult> {

    /**
     * 绑定的账号类型
     */
    private String bindType;

    @Override
    public void bindAccount(LifecycleOwner lifecycleOwner, String bindType, String bindNum) {
        // Stored before sending because onNext sees only the reply; a second bindAccount before
        // the first reply replaces it.
        this.bindType = bindType;
        BindAccountApi bindAccountApi = new BindAccountApi();
        bindAccountApi.setAccess_token(SpUtil.getStringValue("ACCESS_TOKEN",""));
        bindAccountApi.setBing_num(bindNum);
        bindAccountApi.setType(bindType);
        MyHttpLogic.getDefault(lifecycleOwner).request(bindAccountApi,this);
    }

    @Override
    public void onNext(BindAccountResult bindAccountResult) {
        if (bindAccountResult == null){
            return;
        }
        // A non-zero code counts as failure: the server message is shown and bindSuccess is
        // skipped.
        if (bindAccountResult.getCode() != 0){
            mView.showMsg(bindAccountResult.getMsg());
            return;
        }
        // On success the view gets the type recorded in bindAccount first, then the server
        // message.
        mView.bindSuccess(bindType);
        mView.showMsg(bindAccountResult.getMsg());
    }

    @Override
    public void onError(ApiException e) {
        mView.showMsg(e.getDisplayMessage());
    }

    @Override
    public void getBindInfor(LifecycleOwner lifecycleOwner) {
        BindInforApi bindInforApi = new BindInforApi();
        bindInforApi.setAccess_token(SpUtil.getStringValue("ACCESS_TOKEN",""));
        MyHttpLogic.getDefault(lifecycleOwner)
                .request(bindInforApi, new HttpSuccessListener<BindInforResult>() {
                    @Override
                    public void onNext(BindInforResult data) {
                        if (data == null){
                            return;
                        }
                        // Null or non-zero lookup replies are dropped without telling the view.
                        if (data.getCode() != 0){
                            return;
                        }
                        mView.setBindInfor(data);
                    }
                });
    }
}
