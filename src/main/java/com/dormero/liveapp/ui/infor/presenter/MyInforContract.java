/*
 * Declares the contract between a user-info screen and its presenter. The presenter loads profile
 * data, follows or unfollows, toggles blacklisting and checks a live-room password, and each
 * request reports back through a matching View callback.
 */
package com.dormero.liveapp.ui.infor.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.dormero.liveapp.bean.InforResult;

import vellenor.lib.baseUI.BasePresenter;
import vellenor.lib.baseUI.BaseView;

public interface MyInforContract {

    interface View extends BaseView {
        void setInforData(InforResult inforResult);

        void showPwdMsg(String msg);

        /**
         * 关注/取消关注
         */
        void setFollowSuccess(int follow_state);

        /**
         * Receives the presenter's blacklist flag after a successful pushBlack request.
         */
        void PushSuccess(boolean isPush);

        void onVipPasswordSuccess();
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void getInforData(LifecycleOwner owner, String account);

        public abstract void setFollowState(LifecycleOwner owner, int follow_type, String to_account, String nickname);

        public abstract void pushBlack(LifecycleOwner owner, String to_account, String oprt_type, boolean isBlack);

        public abstract void checkEnterPrivilege(LifecycleOwner owner, int live_id, String live_pwd);
    }

}
