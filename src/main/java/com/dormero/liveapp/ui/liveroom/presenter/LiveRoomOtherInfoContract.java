/*
 * Declares the view and presenter pair for the panel that shows another user's profile inside a
 * live room. The presenter takes actions such as loading the profile, following, granting manager
 * rights, forbidding, reporting and blocking. It answers through the view's matching callbacks,
 * and each presenter method takes a LifecycleOwner that scopes its request.
 */
package com.dormero.liveapp.ui.liveroom.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.dormero.liveapp.bean.LiveRoomUserInfoResult;

import vellenor.lib.baseUI.BasePresenter;
import vellenor.lib.baseUI.BaseView;

public interface LiveRoomOtherInfoContract {
    interface View extends BaseView {
        void setUserInfoData(LiveRoomUserInfoResult resultBean);

        /**
         * Receives the follow state exactly as the server returned it.
         */
        void setFollowSuccess(int followState);

        void setManagerSuccess();

        void setBannedSuccess();

        void reportSuccess();
    }

    public abstract class Presenter extends BasePresenter<View> {
        public abstract void getLiveRoomInfoData(LifecycleOwner lifecycleOwner, int liveId, String user_account);

        public abstract void setFollowState(LifecycleOwner lifecycleOwner, int followType, String to_account, String liveStreamId, int live_id, String toName);

        public abstract void setManager(LifecycleOwner lifecycleOwner, int roomId, String stream_id, String to_account, boolean authorization);

        public abstract void setBanned(LifecycleOwner lifecycleOwner, int roomId, String stream_id, String to_account, boolean baned);

        public abstract void reportAccount(LifecycleOwner lifecycleOwner, String account);

        /**
         * No view callback pairs with this action.
         */
        public abstract void black(LifecycleOwner lifecycleOwner, String id, int type, String streamId, String account);
    }
}
