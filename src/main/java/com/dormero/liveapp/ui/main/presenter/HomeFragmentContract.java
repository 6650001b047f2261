/*
 * Declares the home live screen. The presenter refreshes or pages live items, loads banner and tag
 * data, and checks entry or buys a ticket for a live; the view receives each result through a
 * matching callback.
 */
package com.dormero.liveapp.ui.main.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.dormero.liveapp.bean.AdvResult;
import com.dormero.liveapp.bean.LiveItemBean;

import java.util.List;

import vellenor.lib.baseUI.BasePresenter;
import vellenor.lib.baseUI.BaseView;

public interface HomeFragmentContract {

    interface View extends BaseView {
        /**
         * 网络异常
         */
        void loadDataError();

        /**
         * 获取分页信息
         */
        void setListData(List<LiveItemBean> liveList, boolean noMoreData);

        /**
         * Receives a page appended after the first. In HomeFragmentPresenter, noMoreData is true
         * when the page came back shorter than the requested count.
         */
        void setLoadMoreData(List<LiveItemBean> list, boolean noMoreData);

        void setTagTextList(List<String> list);

        void setTitleImgList(AdvResult result);

        /**
         * Receives the list position of the live. HomeFragmentPresenter calls it both after a
         * bought ticket and after an accepted live_type 11 entry check.
         */
        void buyTicketSuccess(int i);

        void buyTicketFail();

        /**
         * Receives the live id as well as the list position, unlike checkSuccess, which gets the
         * position and a remaining time.
         */
        void checkFail(String msg, int live_id, int position);

       void mostData(String watched, String income);

       void showFloatWindow(LiveItemBean liveItemBean);

        void showMsg(String msg);

        /**
         * remain_time is taken unchanged from the entry check result.
         */
        void checkSuccess(String msg, int position, int remain_time);

         /**
          * HomeFragmentPresenter uses this only for live_type 11 checks that did not return code
          * 0, passing the server message.
          */
         void showPwdMsg(String msg);

        void checkLiveEnd(String msg);
    }

    public abstract class Presenter extends BasePresenter<HomeFragmentContract.View>{
        /**
         *  刷新最新直播列表
         * @param lifecycleOwner
         * @param type
         * @param typeValue
         */
       public abstract void refreshHomeLives(LifecycleOwner lifecycleOwner, int type, String typeValue);

        /**
         *  加载更多直播列表
         * @param lifecycleOwner
         * @param type
         * @param typeValue
         */
        public abstract void loadMoreHomeLives(LifecycleOwner lifecycleOwner,int type, String typeValue);


        /**
         *  购买门票
         * @param lifecycleOwner
         * @param live_id
         * @param position
         */
        public abstract  void buyTicket(LifecycleOwner lifecycleOwner,int live_id, int position);

        /**
         * 验证主播
         * @param lifecycleOwner
         * @param live_id
         * @param position
         * @param live_type
         * @param pwd
         */
       public abstract void checkEnterPrivilege(LifecycleOwner lifecycleOwner, int live_id,int position, int live_type, String pwd);

        /**
         * type is passed unchanged to the banner request.
         */
        public abstract void loadTitleImgList(LifecycleOwner lifecycleOwner, int type);

        public abstract void loadTagTextList(LifecycleOwner lifecycleOwner);
    }





}
