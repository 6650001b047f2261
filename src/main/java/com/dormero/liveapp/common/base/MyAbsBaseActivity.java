package com.dormero.liveapp.common.base;

import android.widget.TextView;

import com.anthony.pullrefreshview.PullToRefreshView;
import com.dormero.liveapp.C;
import com.dormero.liveapp.R;
import com.dormero.liveapp.common.inter.VaryViewHelperController;
import com.dormero.liveapp.util.Util;

import vellenor.lib.baseUI.AbsBaseActivity;

/**
 * Base of the app's screens. By default the content is drawn beneath a see-through status bar.
 * The loading, error and empty states show in place of getLoadingTargetView().
 */
public abstract class MyAbsBaseActivity extends AbsBaseActivity {

    private boolean mTransport = true;

    public MyAbsBaseActivity() {
        mVaryViewHelperController = new VaryViewHelperController(this::getLoadingTargetView);
    }

    /**
     * false keeps the window's own status bar. Takes effect only when called before onCreate.
     */
    public void setTransport(boolean transport) {
        mTransport = transport;
    }

    @Override
    protected boolean isCustomBar() {
        return !mTransport;
    }

    /**
     * The language code the server and the web pages take, see Util.reaschLanguage.
     */
    public String reaschLanguage() {
        return Util.reaschLanguage(this);
    }

    /**
     * Shows text under the loading dialog's spinner; call after showLoadingDialog().
     */
    public void setDialogText(String text) {
        if (dialogLoading != null) {
            TextView textView = dialogLoading.findViewById(R.id.tv_cancel);
            if (textView != null) {
                textView.setText(text);
            }
        }
    }

    /**
     * Ends the pull view's refresh or load-more once the data of that load has arrived.
     */
    protected void refreshUI(PullToRefreshView pullView, C.LoadType loadType) {
        if (pullView != null && loadType != C.LoadType.DEFAULT) {
            pullView.onFinishLoading();
        }
    }
}
