/*
 * Email and password login screen. After binding, initViewsAndEvents sets up the title bar and a
 * text watcher that shows or hides the clear icon. login() checks both fields, shows a loading
 * dialog and requests storage permission, then passes the credentials to the presenter whatever
 * the answer. The LoginContract.View callbacks close the dialog and either open MainTabActivity or
 * show the message. A touch that no view consumes hides the soft keyboard, and a permission result
 * with code 102 either starts a version update or opens the app's settings.
 */
package com.dormero.liveapp.ui.login.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dormero.liveapp.App;
import com.dormero.liveapp.R;
import com.dormero.liveapp.bean.LiveItemBean;
import com.dormero.liveapp.common.base.MyAbsBasePActivity;
import com.dormero.liveapp.ui.login.presenter.LoginContract;
import com.dormero.liveapp.ui.login.presenter.LoginPresenter;
import com.dormero.liveapp.ui.main.activity.MainTabActivity;
import com.dormero.liveapp.util.DialogExtKt;
import com.dormero.liveapp.util.ToastUtil;
import com.dormero.liveapp.util.Util;
import com.dormero.liveapp.util.VersionUpdate;

import io.vellenor.rxpermissions.RxPermissions;

import rx.functions.Action1;

public class EmailLoginActivity extends MyAbsBasePActivity<LoginPresenter>
        implements LoginContract.View {

    TextView textView_title;
    ImageView imageView_title_left;
    ImageView imageView_title_right;
    EditText et_email, et_identify_login;
    ImageView iv_delete;
    /**
     * data and liveListItem are handed to MainTabActivity.startAction on success; nothing in this
     * class assigns them, so they stay null unless set from outside.
     */
    public String data;
    public LiveItemBean liveListItem;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_email_login;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        initView();
        initListener();
    }

    private void initListener() {
        // onTouchEvent relies on manager, which is assigned here during initViewsAndEvents.
        manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        et_email.addTextChangedListener(mTextWatcher);

    }

    private void initView() {
        imageView_title_left.setImageResource(R.drawable.icon_arrow);
        textView_title.setText(getResources().getString(R.string.login_dialog_emaillogin));
        imageView_title_right.setVisibility(View.INVISIBLE);

    }

    public void delete() {
        et_email.setText("");
    }

    public void back() {
        finish();
    }

    /**
     * Both values are trimmed, so whitespace-only input counts as empty and shows the matching
     * hint without calling the presenter.
     */
    public void login() {
        String email_number = et_email.getText().toString().trim();
        String pwd = et_identify_login.getText().toString().trim();
        if (Util.isNullOrEmpty(email_number)) {
            ToastUtil.show(getResources().getString(R.string.login_email_hint));
            return;
        }
        if (Util.isNullOrEmpty(pwd)) {
            ToastUtil.show(getResources().getString(R.string.login_pwd_code));
            return;
        }
        showLoadingDialog();
        requestPermission(email_number, pwd);
    }

    private void requestPermission(String email_number, String pwd) {
        new RxPermissions(this)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        // The values are passed by position, with 2 as the second argument and
                        // reaschLanguage() for the language; aBoolean is not checked, so login
                        // goes ahead even if storage access is refused.
                        mPresenter.login(EmailLoginActivity.this, 2, email_number, pwd, "", "", "", reaschLanguage(), App.getAppContext(),"");
                    }
                });
    }

    @Override
    public void editError(String message) {

    }

    @Override
    public void editSuccess() {
    }

    @Override
    public void loginSuccess(String msg) {
        // Order: the presenter stores the returned data first, then the dialog closes and
        // MainTabActivity opens; finish() keeps Back from returning to this screen.
        mPresenter.updateData(this, msg);
        dismissDialog();
        MainTabActivity.startAction(EmailLoginActivity.this, liveListItem, data);
        finish();


    }

    @Override
    public void registerSuccess() {

    }

    @Override
    public void registerError(String msg) {

        DialogExtKt.showConfirmMsg(this, msg);

    }

    @Override
    public void showMsg(String message) {
        // A message from the presenter also ends the loading state.
        dialogDismiss();
        ToastUtil.show(message);
    }

    @Override
    public void dismissDialog() {
        dialogDismiss();
    }

    @Override
    public void loginFail(String msg) {
        DialogExtKt.showConfirmMsg(this, msg);
    }


    TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Any inserted characters (count > 0) show the clear icon.
            if (count > 0) {
                iv_delete.setVisibility(View.VISIBLE);
            }
            // An edit that leaves the field empty, such as delete() clearing it, hides the icon.
            if (s.length() == 0) {
                // before == 0 on an empty field means nothing was removed, as when delete() runs
                // on an already empty field, so the icon is left as it is.
                if (before == 0) {
                    return;
                }
                iv_delete.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    private InputMethodManager manager;

    /*
     * 点击隐藏 输入软键盘
     * */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the initial press of a gesture hides the keyboard; getCurrentFocus() may be null
        // when no view holds focus.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 102 is the storage permission used for version updates. An empty
        // grantResults, from an interrupted request, is ignored.
        if (requestCode == 102 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // The Handler binds to the calling thread's looper, so doUpdate runs after this
                // callback has returned.
                Handler mainHandler = new Handler();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        VersionUpdate.getInstance(App.getAppContext()).doUpdate();
                    }
                });
            } else {
                // Any result other than granted opens this app's details page in system settings;
                // the toast about sdcard access appears only for PERMISSION_DENIED.
                if (grantResults[0] == PackageManager.PERMISSION_DENIED)
                    Toast.makeText(EmailLoginActivity.this, R.string.permission_allow_sdcard, Toast.LENGTH_LONG).show();
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.parse("package:" + getPackageName());
                intent.setData(uri);
                startActivity(intent);
            }

        }
    }
}
