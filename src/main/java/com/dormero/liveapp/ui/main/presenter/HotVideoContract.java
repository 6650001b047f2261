/*
 * Declares the hot video screen. The presenter loads a fresh or appended page according to the
 * refresh flag, and the view receives the result with that flag, or a network error.
 */
package com.dormero.liveapp.ui.main.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.dormero.liveapp.bean.HotVideoResult;

import vellenor.lib.baseUI.BasePresenter;
import vellenor.lib.baseUI.BaseView;

public interface HotVideoContract  {
    interface View extends BaseView {

        void setData(HotVideoResult result, boolean refresh);

        void netError();
    }

    public abstract class Presenter extends BasePresenter<HotVideoContract.View> {
        public abstract void getData(LifecycleOwner lifecycleOwner,boolean refresh);
    }
}
