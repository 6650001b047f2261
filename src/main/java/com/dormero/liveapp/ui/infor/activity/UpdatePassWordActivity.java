/*
 * complete checks the fields in order and stops at the first failure with a dialog; otherwise it
 * shows the loading dialog and sends the stored access token with both passwords hashed. On result
 * code 0 it updates a remembered login password, shows a toast and closes; any other code shows
 * the server's message and keeps the screen open. back and forget are its two other actions.
 */
package com.dormero.liveapp.ui.infor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlaza.WKRouter;
import com.dormero.liveapp.R;
import com.dormero.liveapp.api.UpdatePwdApi;
import com.dormero.liveapp.bean.ExtraData;
import com.dormero.liveapp.bean.UpdatePwdResult;
import com.dormero.liveapp.common.base.MyAbsSwipeBackActivity;
import com.dormero.liveapp.common.http.MyHttpLogic;
import com.dormero.liveapp.ui.login.activity.PhoneLoginActivity;
import com.dormero.liveapp.util.DialogExtKt;
import com.dormero.liveapp.util.SpUtil;
import com.dormero.liveapp.util.ToastUtil;
import com.dormero.liveapp.util.Util;

import vellenor.lib.rxretrofit.exception.ApiException;
import vellenor.lib.rxretrofit.listener.HttpOnNextListener;

/**
 * Changes the password of an account that has one (type 1): the current password and the new one
 * twice. A forgotten password is reset through the phone code screen instead.
 */
public class UpdatePassWordActivity extends MyAbsSwipeBackActivity {
    public int type;
    TextView textView_title;
    ImageView imageView_title_left;
    ImageView imageView_title_right;
    EditText et_pd_now;
    EditText et_pd_new;
    EditText et_pd_new_again;
    TextView tv_login;
    TextView tv_forget;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_update_password;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        textView_title.setText(R.string.update_pd);
        imageView_title_left.setImageResource(R.drawable.icon_arrow);
        imageView_title_right.setVisibility(View.INVISIBLE);
    }

    public void back() {
        finish();
    }

    public void complete() {
        // Trimmed values are compared, so " abc1 " and "abc1" count as the same.
        String now = et_pd_now.getText().toString().trim();
        final String pwd = et_pd_new.getText().toString().trim();
        String again = et_pd_new_again.getText().toString().trim();
        if (Util.isNullOrEmpty(now)) {
            DialogExtKt.showConfirmMsg(this, R.string.update_pd_now);
            return;
        }
        if (Util.isNullOrEmpty(pwd)) {
            DialogExtKt.showConfirmMsg(this, R.string.update_pd_input_new);
            return;
        }
        // A new "abc1" with "abc2" repeated stops here and nothing is sent; an empty repeat with a
        // filled new password fails the same way.
        if (!pwd.equals(again)) {
            DialogExtKt.showConfirmMsg(this, R.string.update_pd_not_same);
            return;
        }
        // onNext and onError both close this dialog.
        showLoadingDialog();
        UpdatePwdApi api = new UpdatePwdApi();
        // With no stored token an empty one is sent.
        api.setAccess_token(SpUtil.getStringValue("ACCESS_TOKEN", ""));
        // Passwords go as the phone login sends them, hashed.
        api.setOld_pwd(Util.md5(now));
        api.setNew_pwd(Util.md5(pwd));
        MyHttpLogic.getDefault(this).request(api, new HttpOnNextListener<UpdatePwdResult>() {
            @Override
            public void onNext(UpdatePwdResult result) {
                dialogDismiss();
                // A null result only closes the dialog; the screen stays open with no message.
                if (result == null) return;
                if (result.getCode() != 0) {
                    DialogExtKt.showConfirmMsg(UpdatePassWordActivity.this, result.getMsg());
                    return;
                }
                // A password kept for signing in again must follow the change.
                if (!Util.isNullOrEmpty(SpUtil.getStringValue("LOGIN_PWD", ""))) {
                    // Stored as the same hash that was sent as the new password.
                    SpUtil.setStringValue("LOGIN_PWD", Util.md5(pwd));
                }
                ToastUtil.show(R.string.update_success);
                finish();
            }

            @Override
            public void onError(ApiException e) {
                // The fields keep their text for another attempt.
                dialogDismiss();
            }
        });
    }

    public void forget() {
        // Opens the phone login in FOUND_PASSWORD mode with no LiveItemBean; this screen is not
        // finished.
        WKRouter.go("PHONELOGIN", new ExtraData("EXTRA_PLAY_LIST_ITEM_INFO_LOGIN", null)
                .add("EXTRA_PHONE_LOGIN_TYPE", PhoneLoginActivity.FOUND_PASSWORD).build());
    }
}
