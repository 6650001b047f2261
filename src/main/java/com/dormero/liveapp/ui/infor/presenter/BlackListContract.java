/*
 * Declares the blacklist screen contract. The presenter refreshes or pages the blocked-user list
 * and removes a user. The view receives a full list, an appended page, an error signal, a deletion
 * confirmation or a message.
 */
package com.dormero.liveapp.ui.infor.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.dormero.liveapp.bean.BlackListResult;

import java.util.List;

import vellenor.lib.baseUI.BasePresenter;
import vellenor.lib.baseUI.BaseView;

/**
 * Describe : 黑名单契约类
 */
public interface BlackListContract {

    public abstract class Presenter extends BasePresenter<View> {

        /**
         * 刷新
         * @param lifecycleOwner
         */
        public abstract void refleshInforList(LifecycleOwner lifecycleOwner);

        /**
         * 加载更多
         * @param lifecycleOwner
         */
        public abstract void loadMore(LifecycleOwner lifecycleOwner);

        /**
         * 删除黑名单用户
         */
        public abstract void deleteBlack(LifecycleOwner lifecycleOwner,String account,String type);
    }

    public interface View extends BaseView {
        /**
         * setBlackList replaces the shown list after a refresh, loadMore appends a further page,
         * and onErro signals a failed list request.
         */
        void setBlackList(List<BlackListResult.BlackItem> blackList);
        void loadMore(List<BlackListResult.BlackItem> blackItemList);
        void onErro();
        /**
         * 删除成功
         * @param account
         */
        void deleteSuccess(String account);
        /**
         * 显示消息
         * @param msg
         */
        void showMsg(String msg);
    }
}
