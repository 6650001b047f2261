package com.dormero.liveapp.common.base;

import android.widget.TextView;

import vellenor.lib.baseUI.BasePresenter;

/**
 * A fragment with a presenter of type P, made in onCreate when the fragment is its BaseView.
 */
public abstract class MyAbsBasePFragment<P extends BasePresenter> extends MyAbsBaseFragment {
    protected P mPresenter;

    /** Step label (R.id.step) that a subclass's view binder fills. */
    public TextView tv_step;

    @Override
    protected void initPresenter() {
        mPresenter = Presenters.create(this);
    }
}
