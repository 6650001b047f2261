/*
 * Declares the guard dialog contract. The presenter fetches guard info for a live id and account
 * and buys a guard at a given price; the view receives the info, a purchase success or a purchase
 * error.
 */
package com.dormero.liveapp.ui.liveroom.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.dormero.liveapp.bean.GuardInfoResult;

import vellenor.lib.baseUI.BasePresenter;
import vellenor.lib.baseUI.BaseView;

public interface LiveRoomGuardInfoContact {

    abstract class Presenter extends BasePresenter<View> {
        public abstract void getGuardInfo(LifecycleOwner lifecycleOwner, int live_id, String account);

        /**
         * The price is passed as a String.
         */
        public abstract void buyGuard(LifecycleOwner lifecycleOwner, int live_id, String price, String account);
    }

    interface View extends BaseView {

        void setBuySuccess();

        void buyError();

        void setGuardInfo(GuardInfoResult result);
    }
}
