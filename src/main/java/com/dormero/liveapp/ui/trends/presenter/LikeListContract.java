/*
 * Contract for a post's like list. The presenter pages through the likers and changes follow
 * state. The view receives each page with end-of-list and refresh flags, plus errors, messages,
 * and the new follow state for a row position.
 */
package com.dormero.liveapp.ui.trends.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.dormero.liveapp.bean.LikeListResult;

import java.util.List;

import vellenor.lib.baseUI.BasePresenter;
import vellenor.lib.baseUI.BaseView;

public interface LikeListContract {
    interface View extends BaseView {
        void error();

        void setList(List<LikeListResult.LikeBean> list, boolean reachEnd, boolean isRefresh);

        void showMsg(String message);

        void setFollowSuccess(int followState, int position);
    }

    abstract class Presenter extends BasePresenter<LikeListContract.View> {
        public abstract void getList(LifecycleOwner owner, int postId, boolean isRefresh);

        public abstract void setFollowState(LifecycleOwner owner, int followType, String toAccount,
            int position, String nickName);
    }

}
