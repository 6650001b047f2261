/*
 * Defines the blacklist contract: a presenter that adds or removes a target user from the
 * blacklist and queries their status, and the view callbacks that receive results and messages.
 */
package com.dormero.liveapp.ui.im.presenter;

import androidx.lifecycle.LifecycleOwner;

import vellenor.lib.baseUI.BasePresenter;
import vellenor.lib.baseUI.BaseView;

public interface PushBlackContract {

    abstract class Presenter extends BasePresenter<View> {
        public abstract void pushBlack(LifecycleOwner owner, String touid, String op, boolean is_block);
        public abstract void isBlack(LifecycleOwner owner, String touid);
    }

    interface View extends BaseView {
        void PushSuccess(boolean is_black);
        void showMsg(String msg);
        void isBlack(boolean is_black);
    }
}
