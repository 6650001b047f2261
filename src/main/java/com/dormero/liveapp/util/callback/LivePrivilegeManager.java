/*
 * Buys the privilege to open a live broadcast through one shared instance. newInstance creates
 * that instance once and swaps in the new listener on later calls, so only the latest caller is
 * notified. buyOpenLive sends the stored access token. On code 0 it saves the returned diamond
 * balance and reports success; on code 2003 it reports failure; other codes are ignored.
 */
package com.dormero.liveapp.util.callback;

import androidx.lifecycle.LifecycleOwner;

import com.dormero.liveapp.api.BuyOpenLiveApi;
import com.dormero.liveapp.bean.BuyOpenLiveResult;
import com.dormero.liveapp.common.http.HttpSuccessListener;
import com.dormero.liveapp.common.http.MyHttpLogic;
import com.dormero.liveapp.util.SpUtil;

public class LivePrivilegeManager {


    private LivePrivilegeCallBack livePrivilegeCallBack;

    private static LivePrivilegeManager livePrivilegeManager;

    /**
     * The outer null check skips the lock once the instance exists. The inner check keeps two
     * first calls that race from both constructing it.
     */
    public static LivePrivilegeManager newInstance(LivePrivilegeCallBack listener) {
        if (livePrivilegeManager == null) {
            synchronized (LivePrivilegeManager.class) {
                if (livePrivilegeManager == null) {
                    livePrivilegeManager = new LivePrivilegeManager(listener);
                }
            }
        } else {
            livePrivilegeManager.livePrivilegeCallBack = listener;
        }
        return livePrivilegeManager;
    }

    private LivePrivilegeManager(LivePrivilegeCallBack listener){
        this.livePrivilegeCallBack = listener;
    }


    public void buyOpenLive(LifecycleOwner lifecycleOwner){
        BuyOpenLiveApi buyOpenLiveApi = new BuyOpenLiveApi();
        buyOpenLiveApi.setAccess_token(SpUtil.getStringValue("ACCESS_TOKEN", ""));
        MyHttpLogic.getDefault(lifecycleOwner).request(buyOpenLiveApi, new HttpSuccessListener<BuyOpenLiveResult>() {
            @Override
            public void onNext(BuyOpenLiveResult openLiveResult) {
                if (openLiveResult == null) return;
                if(openLiveResult.getCode() == 0){
                    SpUtil.setIntValue("MY_DIAMONDS",openLiveResult.getMy_diamonds());
                    livePrivilegeCallBack.buyOpenSuccess();
                }
                if (openLiveResult.getCode() ==2003){
                    livePrivilegeCallBack.buyOpenFaild();
                }
            }
        });
    }

    /**
     * Nulls the listener on the shared instance; a later newInstance call installs a new one.
     */
    public void release(){
        livePrivilegeCallBack =null;
    }
}
