/*
 * Pairs a view that receives one GoddessResult with a presenter that fetches a page of results by
 * index and count and sends a follow-state change for an account.
 */
package com.dormero.liveapp.ui.main.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.dormero.liveapp.bean.GoddessResult;

import vellenor.lib.baseUI.BasePresenter;
import vellenor.lib.baseUI.BaseView;

public interface GoddessContract {

    interface View extends BaseView {
        void setData(GoddessResult result);
    }

    public abstract class Presenter extends BasePresenter<GoddessContract.View>{
       public abstract void getData(LifecycleOwner lifecycleOwner, int index, int count);
       public  abstract void setFollowState(LifecycleOwner lifecycleOwner,int followStatus,String to_account ,String nickname);
    }

}
