/*
 * Declares the live-record contract. The presenter refreshes or pages an account's live records
 * and deletes a record by live id and status. The view receives the first reply in full, later
 * pages, messages, and the id of a deleted record.
 */
package com.dormero.liveapp.ui.infor.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.dormero.liveapp.bean.LiveRecordResult;

import vellenor.lib.baseUI.BasePresenter;
import vellenor.lib.baseUI.BaseView;

/**
 * Describe : 直播记录契约类
 */
public interface LiveRecordContract {

    /**
     * Refresh restarts paging, and loadMore continues it for the same account.
     */
    public abstract class Presenter extends BasePresenter<View> {
        /**
         * 刷新
         * @param lifecycleOwner
         */
        public abstract void refleshLiveList(LifecycleOwner lifecycleOwner,String account);
        /**
         * 加载更多
         * @param lifecycleOwner
         */
        public abstract void loadMore(LifecycleOwner lifecycleOwner, String account);

        /**
         * 删除直播记录
         * @param lifecycleOwner
         * @param live_id
         * @param status
         */
        public abstract void deleteRecord(LifecycleOwner lifecycleOwner, String live_id, int status);
    }

    /**
     * Both list callbacks receive the whole LiveRecordResult, not only its live_list.
     */
    public interface View extends BaseView {
        /**
         * 设置直播记录相关的数据
         */
        void setLiveRecordList(LiveRecordResult liveRecordResult);

        /**
         * 加载更多直播记录
         */
        void setMoreList(LiveRecordResult liveRecordResult);

        /**
         * 显示提示
         * @param msg
         */
        void showMsg(String msg);

        /**
         * 删除成功
         * @param live_id
         */
        void deleteSuccess(String live_id);
    }

}
