/*
 * Contract between the search screen and its presenter. The presenter loads either a search result
 * list or a recommended list, each by refresh or by load-more, and pushes rows or an error back
 * through the view.
 */
package com.dormero.liveapp.ui.main.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.dormero.liveapp.C;
import com.dormero.liveapp.bean.InforListBean;

import java.util.List;

import vellenor.lib.baseUI.BasePresenter;
import vellenor.lib.baseUI.BaseView;

public interface LiveSeekContract {
    interface View extends BaseView {

        void showError(C.LoadType loadType);
        /**
         * The int tells which source the rows came from: the shown presenter passes 0 for search
         * results and 1 for recommendations.
         */
        void setListData(List<InforListBean> list, C.LoadType loadType, int emptyList);
    }
    abstract class Presenter extends BasePresenter<View> {
        /**
         * 搜索刷新加载
         */
        public abstract void loadSeekList(LifecycleOwner activity, String query, C.LoadType loadType);

        /**
         * 搜索加载更多
         */
        public abstract void loadMoreSeekList(LifecycleOwner activity, String query, C.LoadType loadType);

        /**
         * 推荐数据刷新加载
         */
        public abstract void loadRecommendList(LifecycleOwner activity, C.LoadType loadType);
        /**
         * 推荐数据加载更多
         */
        public abstract void loadMoreRecommendList(LifecycleOwner activity, C.LoadType loadType);
    }
}
