/*
 * Declares an empty view and a presenter with a single loadData call.
 */
package com.dormero.liveapp.ui.main.presenter;

import vellenor.lib.baseUI.BasePresenter;
import vellenor.lib.baseUI.BaseView;

public interface LiveMoreContract {

    interface View extends BaseView {
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void loadData();
    }


}
