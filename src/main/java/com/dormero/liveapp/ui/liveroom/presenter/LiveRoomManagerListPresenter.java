/*
 * Sends room-management requests for a live room: fetching a member list by room and type,
 * granting or revoking manager rights, and setting a user's forbid flag. Each method builds a
 * fresh request object and stamps it with the access token stored under "ACCESS_TOKEN", or an
 * empty string if none is stored. It then sends the request through MyHttpLogic, bound to the
 * caller's lifecycle owner. Only the list fetch reports back to the view; the other two requests
 * are sent without a listener.
 */
package com.dormero.liveapp.ui.liveroom.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.dormero.liveapp.api.GetManagerListApi;
import com.dormero.liveapp.api.SetBannedApi;
import com.dormero.liveapp.api.SetManagerApi;
import com.dormero.liveapp.bean.GetManagerListResult;
import com.dormero.liveapp.common.http.HttpSuccessListener;
import com.dormero.liveapp.common.http.MyHttpLogic;
import com.dormero.liveapp.util.SpUtil;

public class LiveRoomManagerListPresenter extends LiveRoomManagerListContract.Presenter {


    @Override
    public void getList(LifecycleOwner lifecycleOwner, int roomId, int type) {
        GetManagerListApi api = new GetManagerListApi();
        api.setAccess_token(SpUtil.getStringValue("ACCESS_TOKEN", ""));
        api.setLive_id(roomId);
        // The type value is forwarded unchanged, so the server alone decides which list comes
        // back.
        api.setType(type);
        MyHttpLogic.getDefault(lifecycleOwner).request(api, new HttpSuccessListener<GetManagerListResult>() {
            @Override
            public void onNext(GetManagerListResult getManagerListResult) {
                // The view receives the response's list field as it stands.
                mView.setListView(getManagerListResult.list);
            }
        });
    }

    @Override
    public void setManager(LifecycleOwner lifecycleOwner, int roomId, String stream_id, String to_account, boolean authorization) {
        SetManagerApi setManagerApi = new SetManagerApi();
        setManagerApi.setLive_id(roomId);
        setManagerApi.setAccess_token(SpUtil.getStringValue("ACCESS_TOKEN", ""));
        setManagerApi.setLive_stream_id(stream_id);
        setManagerApi.setAuthorization(authorization);
        setManagerApi.setManager_account(to_account);
        // No listener is attached, so the view is never told whether the change took effect.
        MyHttpLogic.getDefault(lifecycleOwner).request(setManagerApi);
    }

    @Override
    public void cancelBaned(LifecycleOwner lifecycleOwner, String userId, String stream_id, String to_account, int roomId, boolean isForbid) {
        SetBannedApi setBannedApi = new SetBannedApi();
        setBannedApi.setLive_id(roomId);
        setBannedApi.setAccess_token(SpUtil.getStringValue("ACCESS_TOKEN", ""));
        setBannedApi.setLive_stream_id(stream_id);
        // isForbid is passed straight through, so despite the method name this call can set the
        // forbid flag as well as clear it for to_account.
        setBannedApi.setForbid(isForbid);
        setBannedApi.setUser_account(to_account);
        MyHttpLogic.getDefault(lifecycleOwner).request(setBannedApi);
    }
}
