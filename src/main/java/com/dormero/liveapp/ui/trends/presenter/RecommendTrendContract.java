/*
 * Contract for a paged list of recommended posts tied to a post id. The presenter either refreshes
 * from the start or loads the next page. The view receives each page with a reachEnd flag through
 * refreshList or loadMoreList, depending on which call started the request.
 */
package com.dormero.liveapp.ui.trends.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.dormero.liveapp.bean.TrendsItem;

import java.util.List;

import vellenor.lib.baseUI.BasePresenter;
import vellenor.lib.baseUI.BaseView;

public interface RecommendTrendContract {
    interface View extends BaseView{
        void refreshList(List<TrendsItem> list,boolean reachEnd);

        void loadMoreList(List<TrendsItem> content,boolean reachEnd);

    }

    abstract class Presenter extends BasePresenter<View>{

        public abstract void refreshRecommendList(LifecycleOwner owner,int postId);

        public abstract void loadMoreRecommendList(LifecycleOwner owner,int postId);
    }
}
