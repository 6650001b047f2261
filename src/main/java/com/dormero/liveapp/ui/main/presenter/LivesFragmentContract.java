/*
 * Contract for the live list screen. The presenter fetches pages of live items and the category
 * list, and the view receives rows, categories or one of two error callbacks.
 */
package com.dormero.liveapp.ui.main.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.dormero.liveapp.C;
import com.dormero.liveapp.bean.LiveItemBean;
import com.dormero.liveapp.bean.LiveListCateResult;

import java.util.List;

import vellenor.lib.baseUI.BasePresenter;
import vellenor.lib.baseUI.BaseView;

public interface LivesFragmentContract {
    interface View extends BaseView{
        /**
         * The shown presenter passes true for the boolean when the page held fewer rows than the
         * page size it requested.
         */
        void setMoreList(List<LiveItemBean> infoList, C.LoadType LOADMORE,  boolean hasMore);
        void setTitleList(LiveListCateResult list,C.LoadType loadType);
        void showError(C.LoadType mloadType);
        void showHotError(C.LoadType loadType);
    }
    abstract class Presenter extends BasePresenter<View>{
        public abstract void loadMoreList(LifecycleOwner activity, C.LoadType loadType);//列表刷新 , 加载type 判断是更多还是刷新

        /**
         * 分类信息
         */
        public abstract void loadTitleList(LifecycleOwner activity);
    }
}
