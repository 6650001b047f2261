/*
 * Declares the advertising screen contract: a view that can show a message, a video ad, an image
 * ad or plain content, and a presenter that loads an ad for a lifecycle owner and type.
 */
package com.dormero.liveapp.ui.login.presenter;

import androidx.lifecycle.LifecycleOwner;

import vellenor.lib.baseUI.BasePresenter;
import vellenor.lib.baseUI.BaseView;

public interface AdvContract {
    interface View extends BaseView {
        public void showMsg(String msg);

        void showAdvVideo();

        void showNormal();

        void showAdvImage(String url);

        void showAdvImage();
    }

    abstract class Presenter extends BasePresenter<View> {

        public abstract void getAdv(LifecycleOwner lifecycleOwner, int type);

    }

}
