package com.dormero.liveapp.common.base;

import android.os.Bundle;
import android.view.View;

import com.dormero.liveapp.common.inter.VaryViewHelperController;

import vellenor.lib.baseUI.AbsBaseFragment;

/**
 * Base of the app's fragments. The loading, error and empty states show in place of
 * getLoadingTargetView().
 */
public abstract class MyAbsBaseFragment extends AbsBaseFragment {

    public MyAbsBaseFragment() {
        mVaryViewHelperController = new VaryViewHelperController(this::getLoadingTargetView);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setData();
    }

    /**
     * Runs each time the view has been set up, after initViews and loadData.
     */
    protected void setData() {
    }

    @Override
    protected void retry() {
        reyTry();
    }

    /**
     * Runs when the user taps the network error state.
     */
    protected void reyTry() {
    }
}
