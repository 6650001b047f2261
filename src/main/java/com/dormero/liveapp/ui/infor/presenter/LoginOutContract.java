/*
 * Declares the logout contract: the presenter sends a logout with a given access token, and the
 * view is told through loginOutSuccess.
 */
package com.dormero.liveapp.ui.infor.presenter;

import androidx.lifecycle.LifecycleOwner;

import vellenor.lib.baseUI.BasePresenter;
import vellenor.lib.baseUI.BaseView;

/**
 * Describe : 登出的契约类
 */
public interface LoginOutContract {
    public abstract class Presenter extends BasePresenter<View> {
        public abstract void loginOut(LifecycleOwner lifecycleOwner, String Access_token);
    }
    public interface View extends BaseView {
        void loginOutSuccess();
    }
}
