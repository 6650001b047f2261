/*
 * Declares the anchor list screen. The presenter refreshes or pages anchor items, and the view
 * receives a full list, an appended page or a load error.
 */
package com.dormero.liveapp.ui.main.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.dormero.liveapp.bean.AnchorListResult;

import java.util.List;

import vellenor.lib.baseUI.BasePresenter;
import vellenor.lib.baseUI.BaseView;

public interface HomePulishContract {

    interface View extends BaseView {
        /**
         * 网络异常
         */
        void loadDataError();

        /**
         * 获取分页信息
         */
        void setListData(List<AnchorListResult.AnchorItem> liveList, boolean noMoreData);

        /**
         * Receives a page appended after the first; noMoreData marks the last page.
         */
        void setLoadMoreData(List<AnchorListResult.AnchorItem> data, boolean noMoreData);

    }

    public abstract class Presenter extends BasePresenter<HomePulishContract.View>{
        /**
         *  刷新主播列表
         * @param lifecycleOwner
         */
        public abstract void refreshHomeLives(LifecycleOwner lifecycleOwner);

        /**
         *  加载更多主播列表
         * @param lifecycleOwner
         */
        public abstract void loadMoreHomeLives(LifecycleOwner lifecycleOwner);
    }



}
