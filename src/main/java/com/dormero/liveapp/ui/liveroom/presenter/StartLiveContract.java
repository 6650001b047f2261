/*
 * Declares a view contract whose only callback, goLiveRoom, takes a JSON string, paired with a
 * presenter that adds nothing.
 */
package com.dormero.liveapp.ui.liveroom.presenter;

import vellenor.lib.baseUI.BasePresenter;
import vellenor.lib.baseUI.BaseView;

public interface StartLiveContract {
    interface View extends BaseView {

        void goLiveRoom(String strjson);
    }

    public abstract class Presenter extends BasePresenter<View> {
    }
}
