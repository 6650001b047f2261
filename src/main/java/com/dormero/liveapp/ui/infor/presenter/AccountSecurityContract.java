/*
 * Declares how the account-security screen and its presenter talk. The presenter binds an account
 * of a given type and number, or fetches the current bindings. It reports back through the view's
 * setBindInfor, bindSuccess and showMsg callbacks.
 */
package com.dormero.liveapp.ui.infor.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.dormero.liveapp.bean.BindInforResult;

import vellenor.lib.baseUI.BasePresenter;
import vellenor.lib.baseUI.BaseView;

/**
 * Describe : 账号与安全契约类
 */
public interface AccountSecurityContract {

    /**
     * Implementations receive a LifecycleOwner with each request and push results to the view held
     * by BasePresenter.
     */
    public abstract class Presenter extends BasePresenter<View> {

        /**
         * 绑定账号
         */
        public abstract void bindAccount(LifecycleOwner lifecycleOwner,String bindType,String bindNum);

        /**
         * 获取绑定的账号信息
         */
        public abstract void getBindInfor(LifecycleOwner lifecycleOwner);
    }

    public interface View extends BaseView {

        /**
         * 显示绑定的账号信息
         * @param bindInforResult
         */
        void setBindInfor(BindInforResult bindInforResult);

        /**
         * 绑定成功
         * @param bindtype
         */
        void bindSuccess(String bindtype);

        /**
         * 显示消息
         * @param msg
         */
        void showMsg(String msg);
    }
}
