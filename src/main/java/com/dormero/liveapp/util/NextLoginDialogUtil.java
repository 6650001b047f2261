/*
 * Shows a dialog after a delay that can't be closed with back or with a tap outside it. Its only
 * button clears the saved login info and routes to the LOGIN screen.
 */
package com.dormero.liveapp.util;

import com.lanlaza.WKRouter;
import com.dormero.liveapp.App;
import com.dormero.liveapp.R;
import com.dormero.liveapp.bean.ExtraData;
import com.dormero.liveapp.bean.LiveItemBean;
import com.dormero.liveapp.widget.dialog.MyBaseTipDialog;

/**
 * 单点登录弹窗
 */
public class NextLoginDialogUtil {
    /**
     * sleepTime is the postDelayed delay in milliseconds. The dialog attaches to whichever
     * activity App reports as current when the runnable runs, not when this method is called.
     */
    public static void showNextLoginDialog(int sleepTime) {
        App.mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                final MyBaseTipDialog netBusyDialog = new MyBaseTipDialog(App.getAppContext().getCurrentActivity());
                netBusyDialog.setCanceledOnTouchOutside(false);
                netBusyDialog.setCancelable(false);
                netBusyDialog.show();
                netBusyDialog.setOnOkButtonListener(new MyBaseTipDialog.OnOkButtonListener() {
                    @Override
                    public void onClick() {
                        netBusyDialog.dismiss();
                        SpUtil.clearLoginInfo();

                        // The login route receives an empty LiveItemBean under this extra key.
                        WKRouter.go("LOGIN", new ExtraData("EXTRA_PLAY_LIST_ITEM_INFO_LOGIN", new LiveItemBean()).build());
                    }
                });
                netBusyDialog.setOkButtonText(R.string.confirm);
                // With the cancel button gone, OK is the only way out of the dialog, so the user
                // always ends up on the login screen.
                netBusyDialog.setCancelButtonGone();
                netBusyDialog.setMessage(R.string.login_hint_anew_single_user);
            }
        }, sleepTime);
    }
}
