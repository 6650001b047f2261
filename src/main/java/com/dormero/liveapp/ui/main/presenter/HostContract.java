/*
 * Declares the host activity screen. The presenter fetches the activities, and the view receives
 * them grouped by status key, or an error.
 */
package com.dormero.liveapp.ui.main.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.dormero.liveapp.bean.HostResult;

import java.util.List;
import java.util.Map;

import vellenor.lib.baseUI.BasePresenter;
import vellenor.lib.baseUI.BaseView;

public interface HostContract {
    interface View extends BaseView {
       void setError();
       void setHost(Map<String, List<HostResult.Host>> list);
    }
    public abstract class Presenter extends BasePresenter<HostContract.View> {
       public abstract void getHost(LifecycleOwner lifecycleOwner);
    }
}
