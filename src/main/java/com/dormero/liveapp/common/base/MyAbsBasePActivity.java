package com.dormero.liveapp.common.base;

import vellenor.lib.baseUI.BasePresenter;

/**
 * A screen with a presenter of type P, made before initViewsAndEvents when the screen is its
 * BaseView.
 */
public abstract class MyAbsBasePActivity<P extends BasePresenter> extends MyAbsBaseActivity {
    protected P mPresenter;

    @Override
    protected void initPresenter() {
        mPresenter = Presenters.create(this);
    }
}
