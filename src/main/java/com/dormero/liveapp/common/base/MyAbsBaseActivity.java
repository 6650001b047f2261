package com.dormero.liveapp.common.base;

import android.os.Bundle;
import android.widget.TextView;

import com.anthony.pullrefreshview.PullToRefreshView;
import com.dormero.liveapp.C;
import com.dormero.liveapp.R;
import com.dormero.liveapp.common.inter.VaryViewHelperController;
import com.dormero.liveapp.util.Util;
import com.lanlaza.WKRouter;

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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A screen opened through WKRouter.go gets its extras before its views are set up.
        WKRouter.bind(this);
        super.onCreate(savedInstanceState);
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

    /**
     * The router's extras. Inside a screen this name would otherwise mean androidx's
     * ComponentActivity.ExtraData, which every activity inherits.
     */
    public static class ExtraData extends com.dormero.liveapp.bean.ExtraData {
        public ExtraData(String key, Object value) {
            super(key, value);
        }
    }
}
