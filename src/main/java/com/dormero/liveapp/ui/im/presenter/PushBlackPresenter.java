/*
 * Sends blacklist requests for a target account and passes server replies to the view. pushBlack
 * stores the caller's flag and sends the change, with the presenter itself as the reply listener;
 * a successful reply flips the stored flag before reporting it. isBlack uses its own success-only
 * listener, so onError here covers only pushBlack requests.
 */
package com.dormero.liveapp.ui.im.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.dormero.liveapp.api.IsBlackApi;
import com.dormero.liveapp.api.PushBlackApi;
import com.dormero.liveapp.bean.IsBlackResult;
import com.dormero.liveapp.bean.PushBlackResult;
import com.dormero.liveapp.common.http.HttpSuccessListener;
import com.dormero.liveapp.common.http.MyHttpLogic;
import com.dormero.liveapp.util.SpUtil;

import vellenor.lib.rxretrofit.exception.ApiException;
import vellenor.lib.rxretrofit.listener.HttpOnNextListener;

public class PushBlackPresenter extends PushBlackContract.Presenter implements HttpOnNextListener<PushBlackResult> {

    /**
     * Set by pushBlack and inverted on a successful reply; it is shared by every pushBlack call on
     * this presenter.
     */
    private boolean is_black;

    @Override
    public void pushBlack(LifecycleOwner owner,String touid,String op, boolean is_block) {
        this.is_black = is_block;

        PushBlackApi pushBlackApi = new PushBlackApi();
        pushBlackApi.setAccess_token(SpUtil.getStringValue("ACCESS_TOKEN", ""));
        pushBlackApi.setAccount(touid);
        pushBlackApi.setType(op);

        MyHttpLogic.getDefault(owner).request(pushBlackApi, this);
    }

    @Override
    public void isBlack(LifecycleOwner owner, final String touid) {
        IsBlackApi isBlackApi = new IsBlackApi();
        isBlackApi.setAccess_token(SpUtil.getStringValue("ACCESS_TOKEN", ""));
        isBlackApi.setAccount(touid);
        MyHttpLogic.getDefault(owner).request(isBlackApi, new HttpSuccessListener<IsBlackResult>() {
            @Override
            public void onNext(IsBlackResult result) {
                if (result == null) return;
                // A reply code of 0 is reported as blacklisted, and any other code as not
                // blacklisted; a null reply is ignored.
                mView.isBlack(result.getCode() == 0);
            }
        });
    }

    @Override
    public void onNext(PushBlackResult result) {
        if (result == null) return;
        // A non-zero code shows the server message and leaves the stored flag unchanged.
        if (result.getCode() != 0) {
            mView.showMsg(result.getMsg());
            return;
        }
        // Example: pushBlack(..., true) followed by a code 0 reply calls PushSuccess(false).
        is_black=!is_black;
        mView.PushSuccess(is_black);
        mView.showMsg(result.getMsg());
    }

    @Override
    public void onError(ApiException e) {
        e.printStackTrace();
        mView.showMsg(e.getDisplayMessage());
    }
}
