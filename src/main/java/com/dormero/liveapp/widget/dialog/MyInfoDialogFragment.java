/*
 * Shows the signed-in user's own profile in a dialog: loadData asks MyInforPresenter for the
 * account stored under "ACCOUNT", and the presenter's setInforData callback hands the result to
 * the base class for display.
 */
package com.dormero.liveapp.widget.dialog;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.dormero.liveapp.R;
import com.dormero.liveapp.bean.InforResult;
import com.dormero.liveapp.ui.infor.presenter.MyInforContract;
import com.dormero.liveapp.ui.infor.presenter.MyInforPresenter;
import com.dormero.liveapp.util.InstanceUtil;
import com.dormero.liveapp.util.SpUtil;

/**
 * 个人信息
 */

public class MyInfoDialogFragment extends BaseInfoDialogFragment implements MyInforContract.View {

    MyInforPresenter mPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.LoadingDialogStyle);
        // The presenter comes from InstanceUtil and is given this view so its callbacks land in
        // this dialog.
        mPresenter = (MyInforPresenter) InstanceUtil.getInstance(MyInforPresenter.class);
        mPresenter.setView(this);
    }

    @Override
    protected void loadData() {
        // getViewLifecycleOwner throws before the view exists, so this must run after
        // onCreateView; an unset account is sent as an empty string.
        mPresenter.getInforData(getViewLifecycleOwner(), SpUtil.getStringValue("ACCOUNT", ""));
    }

    @Override
    public void setInforData(InforResult inforResult) {
        super.setViewData(inforResult);
    }

    /**
     * The remaining contract callbacks have no effect in this dialog.
     */
    @Override
    public void showPwdMsg(String msg) {
        
    }

    @Override
    public void setFollowSuccess(int followState) {

    }

    @Override
    public void PushSuccess(boolean staut) {

    }

    @Override
    protected int getLayoutResources() {
        return R.layout.dialog_user_info_my;
    }

    @Override
    public void onVipPasswordSuccess() {

    }
}
