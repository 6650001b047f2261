package com.dormero.liveapp.common.base;

import vellenor.lib.baseUI.BasePresenter;

/**
 * A swipe-back screen with a presenter of type P, made as in MyAbsBasePActivity.
 */
public abstract class MyAbsSwipePBackActivity<P extends BasePresenter> extends MyAbsSwipeBackActivity {
    protected P mPresenter;

    @Override
    protected void initPresenter() {
        mPresenter = Presenters.create(this);
    }
}
