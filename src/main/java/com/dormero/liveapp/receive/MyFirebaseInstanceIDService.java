/*
 * Logs when the Firebase instance-ID service starts and, on each token refresh, reads the current
 * token and logs it before passing control to the base class; the token is not stored or sent on
 * from here.
 */
package com.dormero.liveapp.receive;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import vellenor.lib.utils.LogUtils;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService{
    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.d("ID 服务器已启动");
    }

    @Override
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        LogUtils.d("MyFirebaseInstanceIDService : refreshedToken ====" + refreshedToken);
        super.onTokenRefresh();
    }
}
