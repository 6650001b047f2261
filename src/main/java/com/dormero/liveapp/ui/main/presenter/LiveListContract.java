/*
 * Declares a live list whose refresh and load-more calls carry a C.LoadType. The presenter hands
 * that value back to the view with the list or with the error.
 */
package com.dormero.liveapp.ui.main.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.dormero.liveapp.C;
import com.dormero.liveapp.bean.LiveItemBean;

import java.util.List;

import vellenor.lib.baseUI.BasePresenter;
import vellenor.lib.baseUI.BaseView;

public interface LiveListContract {

    interface View extends BaseView {

        void setListData(List<LiveItemBean> list, C.LoadType loadType);

        void showError(C.LoadType loadType) ;
    }

    abstract class Presenter extends BasePresenter<LiveListContract.View> {

        public abstract void refreshHomeLives(LifecycleOwner lifecycleOwner, int type, C.LoadType loadType, String typeValue);

        public abstract void loadMoreHomeLives(LifecycleOwner lifecycleOwner, int type, C.LoadType loadType, String typeValue);

    }


}
