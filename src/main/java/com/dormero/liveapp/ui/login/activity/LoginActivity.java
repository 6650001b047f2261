/*
 * Runs the login screen: it adds an AdvertisementFragment and offers WeChat, Facebook, email, the
 * "phone" platform and an agreement page. For WeChat and Facebook, a button sets loginType and
 * requests storage permission. Once permission is granted, performLogin hands the platform key and
 * the shared callback to the VenusLoginManager. That callback passes the platform's id, name,
 * image URL and token to the presenter's login, and the presenter answers through the
 * LoginContract.View methods. loginSuccess passes the token to the presenter's updateData and then
 * opens the next screen. onActivityResult forwards each result to the login manager before calling
 * super.
 */
package com.dormero.liveapp.ui.login.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanlaza.WKRouter;
import com.facebook.login.widget.LoginButton;
import com.dormero.liveapp.App;
import com.dormero.liveapp.C;
import com.dormero.liveapp.R;
import com.dormero.liveapp.bean.ExtraData;
import com.dormero.liveapp.bean.LiveItemBean;
import com.dormero.liveapp.common.base.MyAbsBasePActivity;
import com.dormero.liveapp.modules.common.permission.PermissionCenterKt;
import com.dormero.liveapp.ui.H5.LoadWebActivity;
import com.dormero.liveapp.ui.login.presenter.LoginContract;
import com.dormero.liveapp.ui.login.presenter.LoginPresenter;
import com.dormero.liveapp.ui.infor.activity.InviteEditActivity;
import com.dormero.liveapp.ui.main.activity.MainTabActivity;
import com.dormero.liveapp.util.DialogExtKt;
import com.dormero.liveapp.util.Logs;
import com.dormero.liveapp.util.SpUtil;
import com.dormero.liveapp.util.ToastUtil;
import com.dormero.liveapp.util.VersionUpdate;
import com.dormero.liveapp.util.login.AccessTokenLoginResult;
import com.dormero.liveapp.util.login.CommonLoginResult;
import com.dormero.liveapp.util.login.FaceBookLoginPlatform;
import com.dormero.liveapp.util.login.LoginPlatform;
import com.dormero.liveapp.util.login.PhoneLoginPlatform;
import com.dormero.liveapp.util.login.VenusLoginManager;
import com.dormero.liveapp.util.login.WechatLoginPlatform;

import kotlin.Unit;

import vellenor.lib.utils.ActivityUtils;

public class LoginActivity extends MyAbsBasePActivity<LoginPresenter> implements LoginContract.View {

    private boolean double_click = false;

    /**
     * Carried with liveListItem into email login, and into MainTabActivity after a successful
     * login.
     */
    public String data;

    @Override
    public void registerError(String tip) {
        DialogExtKt.showConfirmMsg(this, tip);
    }

    TextView tv_agreement;
    TextView tv_login_more;
    ImageView img_kakao_login;
    ImageView img_facebook_login;
    ImageView img_email_login;
    ImageView img_wx_login;
    LoginButton loginButton;

    LinearLayout fb;

    public LiveItemBean liveListItem;
    private static final String EMAIL = "email";

    private VenusLoginManager loginHelper;
    /**
     * Platform code that performLogin switches on and that is also sent to the presenter: 1 is
     * WeChat and 3 is Facebook. With any other value, performLogin does nothing.
     */
    private int loginType;
    /**
     * Shared by the WeChat and Facebook flows and created once in initLoginMethod. The phone flow
     * in kakao builds its own callback.
     */
    private LoginPlatform.LoginCallback<CommonLoginResult> callback;


    @Override
    protected int getContentViewID() {
        return R.layout.activity_login;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        App.getAppContext().finishAllActivities(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        AdvertisementFragment advertisementFragment = (AdvertisementFragment) getSupportFragmentManager()
                .findFragmentById(R.id.contentFrame);
        // The fragment is added only when contentFrame has none, so a recreated activity keeps the
        // restored fragment instead of stacking a second one.
        if (advertisementFragment == null)
        {
            advertisementFragment = AdvertisementFragment.newInstance(0, null);
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), advertisementFragment, R.id.contentFrame);
        }

        initLoginMethod();

    }

    private void initLoginMethod() {
        // startLogin is later called with the keys "wechat", "facebook" and "phone" against this
        // manager.
        loginHelper = new VenusLoginManager.Builder()
                .addLoginPlatform(new FaceBookLoginPlatform())
                .addLoginPlatform(new WechatLoginPlatform(this))
                .addLoginPlatform(new PhoneLoginPlatform())
                .build();

        callback = new LoginPlatform.LoginCallback<CommonLoginResult>() {

            @Override
            public void onComplete(CommonLoginResult loginResult) {
                Logs.d("login", String.format("onComplete: (id, name, url), (%s, %s, %s)", loginResult.getId(), loginResult.getName(), loginResult.getImageUrl()));
                // Two login arguments are sent as empty strings. loginType, set before the
                // permission request, tells the presenter which flow produced the result.
                mPresenter.login(LoginActivity.this, loginType, loginResult.getId(), "", loginResult.getName(), loginResult.getImageUrl(), "", reaschLanguage(), App.getAppContext(), loginResult.getPlatformToken());
            }

            @Override
            public void onCancel() {
                Logs.d("login", "activity onCancel");
                // The dialog is dismissed only while the activity is still alive, because a cancel
                // can be reported after the screen is finishing.
                if (!isDestroyed() && !isFinishing()) {
                    dialogDismiss();
                }
            }

            @Override
            public void onError(Exception error) {
                Logs.d("login", "onError");
                if (!isDestroyed() && !isFinishing()) {
                    dialogDismiss();
                }

            }
        };
    }

    public void wechat() {
        // Only the WeChat path shows the loading dialog before the permission step. The callback's
        // cancel or error path, loginSuccess, or showMsg dismisses it.
        showLoadingDialog();
        loginType = 1;
        requestPermission();
    }

    public void email() {
        // Email login skips loginHelper entirely and routes to "EMAILLOGIN", carrying the live
        // item and data as extras.
        WKRouter.go("EMAILLOGIN", new ExtraData("EXTRA_PLAY_LIST_ITEM_INFO_LOGIN", liveListItem).
                add("EXTRA_CHAT_INFO_LOGIN", data).build());
    }

    public void facebook() {
        loginType = 3;
        requestPermission();
    }

    public void toFacebook() {
        loginType = 3;
        requestPermission();
    }

    public void kakao() {
        // Returns quietly once onDestroy has cleared loginHelper.
        if (loginHelper == null) return;

        // This flow skips the permission step and leaves loginType unchanged. A result goes
        // straight to loginSuccess with its access token, and an error that has a message is shown
        // through showMsg.
        loginHelper.startLogin(this, "phone", new LoginPlatform.LoginCallback<AccessTokenLoginResult>() {

            @Override
            public void onComplete(AccessTokenLoginResult loginResult) {
                loginSuccess(loginResult.getAccessToken());
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(Exception error) {
                Logs.d("login", "phone onError: " + error);
                if (error != null && error.getMessage() != null) {
                    showMsg(error.getMessage());
                }
            }
        });
    }


    public void agreement() {
        Intent intent = new Intent(LoginActivity.this, LoadWebActivity.class);
        // The URL is filled with the language from reaschLanguage and the current time in
        // milliseconds, so each open produces a different URL.
        intent.putExtra("EXTRA_LAOD_WEB_URI", String.format(C.WebUri.WEB_AGREEMENT, reaschLanguage(), System.currentTimeMillis()));
        intent.putExtra("EXTRA_LAOD_WEB_URI_TITLE", getResources().getString(R.string.login_agreement));
        startActivity(intent);
    }


    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (loginHelper != null) {
            loginHelper = null;
        }

        if (callback != null) {
            callback = null;
        }
    }

    @Override
    public void loginSuccess(String token) {
        // updateData runs before navigation. The REGISTERED flag, false by default, then picks the
        // screen: InviteEditActivity when true, otherwise MainTabActivity with the live item and
        // data.
        mPresenter.updateData(LoginActivity.this, token);
        dialogDismiss();
        if (SpUtil.getBooleanValue("REGISTERED", false)) {
            InviteEditActivity.startAction(this);
        } else {
            MainTabActivity.startAction(this, liveListItem, data);
        }
    }

    @Override
    public void loginFail(String tip) {
        DialogExtKt.showConfirmMsg(this, tip);
    }

    @Override
    public void showMsg(String tip) {
        // Once the activity is finishing or destroyed, both the dismiss and the toast are skipped.
        if (!isFinishing() && !isDestroyed()) {
            dialogDismiss();
            ToastUtil.show(tip);
        }
    }

    @Override
    public void dismissDialog() {
        if (!isFinishing() && !isDestroyed())
            dialogDismiss();
    }

    @Override
    public void editSuccess() {

    }

    @Override
    public void editError(String tips) {

    }

    @Override
    public void registerSuccess() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 102 is handled, and only when at least one result came back; only the
        // first grant result is read.
        if (requestCode == 102 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Posting to a new Handler defers the update until after this callback returns.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        //存储权限开启，开始版本升级
                        VersionUpdate.getInstance(App.getAppContext()).doUpdate();
                    }
                });
            } else {
                // Any result other than granted sends the user to this app's system details page,
                // where the permission can be changed. The toast is shown only for an explicit
                // denial.
                if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    Toast.makeText(this, R.string.permission_allow_sdcard, Toast.LENGTH_LONG).show();
                }
                Intent localIntent = new Intent(
                        "android.settings.APPLICATION_DETAILS_SETTINGS");
                localIntent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(localIntent);
            }
        }
    }


    private void requestPermission() {
        // Both lambdas return Unit.INSTANCE because these helpers take Kotlin functions. When
        // permission is refused, confirming the dialog calls requestPermission again, so the user
        // is asked again on each confirmation until storage is granted.
        PermissionCenterKt.requestStorage(this, (b) -> {
            if (b) {
                performLogin();
            } else {
                DialogExtKt.showConfirmMsg(LoginActivity.this, R.string.permission_allow_sdcard, () -> { //确认回调
                    requestPermission();
                    return Unit.INSTANCE;
                });
            }
            return Unit.INSTANCE;
        });
    }

    private void performLogin() {
        // Each case re-checks loginHelper, because the permission result may arrive after
        // onDestroy has cleared it.
        switch (loginType) {
            case 1:
                if (loginHelper == null) return;
                loginHelper.startLogin(this, "wechat", callback);
                break;
            case 3:
                if (loginHelper == null) return;
                loginHelper.startLogin(this, "facebook", callback);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarding happens before super, and only while loginHelper exists, so the manager sees
        // each result until onDestroy clears it.
        if (loginHelper != null) {
            loginHelper.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStop() {
        super.onStop();
        SpUtil.setBooleanValue("FIRST_LOGIN", false);
    }
}
