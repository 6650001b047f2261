/*
 * Defines the contract between a user home page and its presenter. The presenter loads the user's
 * live records and trend posts and sends likes, while the view receives the lists, a like
 * confirmation with post id and state, or a bare error signal.
 */
package com.dormero.liveapp.ui.infor.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.dormero.liveapp.bean.LiveRecordResult;
import com.dormero.liveapp.bean.TrendsItem;

import java.util.List;

import vellenor.lib.baseUI.BasePresenter;
import vellenor.lib.baseUI.BaseView;

public interface UserHomePageContract {

    interface View extends BaseView {
        void setLiveRecordList(LiveRecordResult liveRecordResult);

        void setTrendsList(List<TrendsItem> list);

        void likeSuccess(int post_id, boolean is_like);

        void showError();
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void getLiveList(LifecycleOwner owner, String account);

        public abstract void getTrendsList(LifecycleOwner owner, String account);

        public abstract void trendsLike(LifecycleOwner owner, int post_id, boolean is_like);

    }

}
