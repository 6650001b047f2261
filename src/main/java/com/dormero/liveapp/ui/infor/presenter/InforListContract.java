/*
 * Declares the follow and fan list contract. The presenter refreshes or pages a list chosen by
 * type and account, and changes whether the user follows someone. The view gets a full list, an
 * appended page, an error signal, the new follow state for a list position, or a message.
 */
package com.dormero.liveapp.ui.infor.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.dormero.liveapp.bean.InforListBean;

import java.util.List;

import vellenor.lib.baseUI.BasePresenter;
import vellenor.lib.baseUI.BaseView;

/**
 * Describe : 关注、粉丝列表契约类
 */
public interface InforListContract {

    /**
     * setFollowState takes a list position and nickname besides the follow type and target.
     * setFollowSuccess reports a follow state together with a position, letting the view match a
     * reply to its row.
     */
    public abstract class Presenter extends BasePresenter<View> {

        /**
         * 刷新
         * @param lifecycleOwner
         */
        public abstract void refleshInforList(LifecycleOwner lifecycleOwner,String type,String account);

        /**
         * 加载更多
         * @param lifecycleOwner
         */
        public abstract void loadMore(LifecycleOwner lifecycleOwner,String type,String account);

        /**
         * 设置关注状态
         * @param lifecycleOwner
         * @param follow_type 关注类型
         * @param to_account  需要关注的人
         */
        public abstract void setFollowState(LifecycleOwner lifecycleOwner, int follow_type, String to_account, int position, String nickname);
    }

    public interface View extends BaseView {
        /**
         * 设置数据
         */
        public void setInforData(List<InforListBean> inforListBeanList);

        /**
         * 刷新数据失败
         */
        public void onError();

        /**
         * 加载更多数据
         */
        public void setLoadMoreData(List<InforListBean> inforListBeanList);

        /**
         * 设置关注人成功之后的返回值
         * @param followState
         * @param position
         */
        void setFollowSuccess(int followState, int position);

        /**
         * 显示消息
         * @param msg
         */
        void showMsg(String msg);
    }
}
