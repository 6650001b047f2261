/*
 * Defines the login screen contract: the view callbacks for login, registration and password-reset
 * outcomes, and the presenter operations that log in, register by phone, reset a password by phone
 * and refresh data after login.
 */
package com.dormero.liveapp.ui.login.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.dormero.liveapp.App;

import vellenor.lib.baseUI.BasePresenter;
import vellenor.lib.baseUI.BaseView;

public interface LoginContract {
    interface View extends BaseView {
        public void showMsg(String msg);

        public void loginSuccess(String access_token);

        public void loginFail(String msg);

        public void dismissDialog();

        void registerSuccess();

        void registerError(String msg);

        void editError(String msg);

        void editSuccess();
    }

    abstract class Presenter extends BasePresenter<View> {

        /**
         * Takes the login type, credentials, optional profile fields and a platform access token,
         * plus the App instance used to read device details.
         */
        public abstract void login(LifecycleOwner lifecycleOwner, int type, String userName, String pwd, String nickname, String avatar, String areaCode, String langCode, App mApp, String accessToken);

        public abstract void regsiter(LifecycleOwner lifecycleOwner, String number, String pwd, String captch, String area_code, String lang_code);

        public abstract void editPwdByPhone(LifecycleOwner lifecycleOwner, String number, String pwd, String captch, String area_code, String lang_code);

        public abstract void updateData(LifecycleOwner lifecycleOwner, String accessToken);
    }

}
