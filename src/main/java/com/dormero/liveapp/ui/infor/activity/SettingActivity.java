/*
 * A menu of rows: three open other screens by route name through WKRouter, one runs switchEnv, and
 * logout asks for confirmation before calling mPresenter, the LoginOutPresenter set up by the
 * superclass from its type argument. loginOutSuccess is the view callback that ends the logout
 * flow on this side.
 */
package com.dormero.liveapp.ui.infor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlaza.WKRouter;
import com.dormero.liveapp.App;
import com.dormero.liveapp.R;
import com.dormero.liveapp.bean.ExtraData;
import com.dormero.liveapp.bean.LiveItemBean;
import com.dormero.liveapp.common.base.MyAbsSwipePBackActivity;
import com.dormero.liveapp.ui.infor.SwitchEnv;
import com.dormero.liveapp.ui.infor.SwitchEnvImpl;
import com.dormero.liveapp.ui.infor.presenter.LoginOutContract;
import com.dormero.liveapp.ui.infor.presenter.LoginOutPresenter;
import com.dormero.liveapp.util.SpUtil;
import com.dormero.liveapp.widget.dialog.MyBaseTipDialog;

import io.vellenor.common.util.FastClickUtil;

/**
 * Settings of the signed-in account: account security, blacklist, live settings, the environment
 * switch where one is available, and logging out.
 */
public class SettingActivity extends MyAbsSwipePBackActivity<LoginOutPresenter> implements LoginOutContract.View {

    /**
     * Decides both whether the environment row shows and what a tap on it does.
     */
    private final SwitchEnv switchEnv = new SwitchEnvImpl();

    @Override
    protected int getContentViewID() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        ImageView left = findViewById(R.id.imageView_title_left);
        left.setImageResource(R.drawable.icon_arrow);
        left.setOnClickListener(v -> finish());
        findViewById(R.id.imageView_title_right).setVisibility(View.INVISIBLE);
        ((TextView) findViewById(R.id.textView_title)).setText(R.string.setting);

        findViewById(R.id.tv_account_security).setOnClickListener(v -> go("SETTING_SECURITY"));
        findViewById(R.id.tv_black_list).setOnClickListener(v -> go("BLACK_LIST"));
        findViewById(R.id.tv_live_setting).setOnClickListener(v -> go("LIVE_SETTING"));
        View switchView = findViewById(R.id.tv_switch_env);
        // GONE takes the row out of the layout, and a gone view gets no taps, so the listener
        // below then never fires.
        switchView.setVisibility(switchEnv.isEnable() ? View.VISIBLE : View.GONE);
        switchView.setOnClickListener(v -> switchEnv.onSwitch());
        findViewById(R.id.tv_logout).setOnClickListener(v -> confirmLogout());
    }

    private void go(String route) {
        // A tap that FastClickUtil reports as fast opens nothing.
        if (FastClickUtil.isFastClick()) return;
        WKRouter.go(route);
    }

    private void confirmLogout() {
        final MyBaseTipDialog dialog = new MyBaseTipDialog(this);
        dialog.create();
        dialog.setTitleTxt(R.string.tishi);
        dialog.setMessage(R.string.setting_logout_tip);
        dialog.setOkButtonText(R.string.confirm);
        dialog.setCancelButtonText(R.string.cancel);
        // The dialog closes before the request; this screen stays open until loginOutSuccess runs.
        dialog.setOnOkButtonListener(() -> {
            dialog.dismiss();
            mPresenter.loginOut(this, reaschLanguage());
        });
        dialog.show();
    }

    /**
     * The server has ended the session: the stored login goes, every other screen closes and the
     * login screen opens.
     */
    @Override
    public void loginOutSuccess() {
        // The flag and the stored login are cleared before the other screens close, and this
        // screen finishes only after the login route has been started.
        App.mApp.setLoginOut(true);
        SpUtil.clearLoginInfo();
        App.getAppContext().finishAllActivities(this);
        // Inside this class ExtraData names the inherited MyAbsBaseActivity.ExtraData, a subclass
        // of the imported bean; an empty LiveItemBean goes under the login key.
        WKRouter.go("LOGIN", new ExtraData("EXTRA_PLAY_LIST_ITEM_INFO_LOGIN", new LiveItemBean()).build());
        finish();
    }
}
