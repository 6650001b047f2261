/*
 * Binds a phone number to the signed-in account. The user picks an area code in
 * CountryCodeActivity, asks VerticationCodeHelper for a verification code, and then submits the
 * phone and the code with BindPhoneApi. On success the screen returns the phone to its caller in
 * the "result" extra and closes. The view fields and click handlers come from
 * BindPhoneActivity_ViewBinding, and initViewsAndEvents uses them at once. The helper reports back
 * through the VerticationCodeCallBack methods at the end, which update the code button and close
 * the loading dialog.
 */
package com.dormero.liveapp.ui.infor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dormero.liveapp.R;
import com.dormero.liveapp.api.BindPhoneApi;
import com.dormero.liveapp.bean.BindPhoneResult;
import com.dormero.liveapp.common.base.MyAbsSwipeBackActivity;
import com.dormero.liveapp.common.http.MyHttpLogic;
import com.dormero.liveapp.ui.login.activity.CountryCodeActivity;
import com.dormero.liveapp.util.DialogExtKt;
import com.dormero.liveapp.util.Logs;
import com.dormero.liveapp.util.SpUtil;
import com.dormero.liveapp.util.Util;
import com.dormero.liveapp.widget.verticationcode.VerticationCodeCallBack;
import com.dormero.liveapp.widget.verticationcode.VerticationCodeHelper;

import vellenor.lib.rxretrofit.exception.ApiException;
import vellenor.lib.rxretrofit.listener.HttpOnNextListener;

/**
 * Implements VerticationCodeCallBack so the helper can change the code button's label and report
 * the outcome of a code request to this screen.
 */
public class BindPhoneActivity extends MyAbsSwipeBackActivity implements VerticationCodeCallBack {
    public static final String TAG = "bindPhone";
    /**
     * These view fields are filled by BindPhoneActivity_ViewBinding and are null before binding
     * and after unbind.
     */
    ImageView imageView_title_left;
    ImageView imageView_title_right;
    TextView textView_title;
    TextView tv_phoneCode;
    EditText et_phone;
    ImageView iv_delete;
    EditText et_identify_login;
    TextView tv_code;
    /**
     * The area code sent with both the code request and the bind request. A pick from
     * CountryCodeActivity replaces it, and the pick is shown with a leading "+" in tv_phoneCode.
     */
    private String country_code = "886";

    private VerticationCodeHelper helper;
    private InputMethodManager manager;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        initView();
        // The helper must exist before the code button is tapped, because code() uses it without a
        // null check.
        initVerticationCode();
        initListener();
    }


    private void initView() {
        textView_title.setText(R.string.setting_bind_phone);
        imageView_title_left.setImageResource(R.drawable.icon_arrow);
        imageView_title_right.setVisibility(View.INVISIBLE);
    }
    private void initVerticationCode() {
        // The null check keeps a single helper if this method is called again.
        if (helper == null) {
            helper = new VerticationCodeHelper(this, this);
        }
    }
    private void initListener() {
        manager =  (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        et_phone.addTextChangedListener(mTextWatcher);
    }

    public void phonecode() {
        // Request code 1 is the value that onActivityResult matches to read the chosen area code.
        startActivityForResult(new Intent(BindPhoneActivity.this, CountryCodeActivity.class), 1);
    }

    public void code() {
        String phone = et_phone.getText().toString().trim();
        if (Util.isNullOrEmpty(phone)){
            DialogExtKt.showConfirmMsg(this, R.string.login_phone_hint);
            return;
        }

        // When country_code is empty, nothing is requested and no message is shown.
        if (!Util.isNullOrEmpty(country_code)) {

            showLoadingDialog();
            // The loading dialog opened above is closed in the callback methods below.
            helper.requestCode(country_code, phone, 2, reaschLanguage());
        }

    }

    public void login() {
        // Both values are trimmed before the checks. The phone is checked before the code, so only
        // the first missing value is reported.
        String phone = et_phone.getText().toString().trim();
        String code = et_identify_login.getText().toString().trim();
        if (Util.isNullOrEmpty(phone)){
            DialogExtKt.showConfirmMsg(this, R.string.login_phone_hint);
            return;
        }
        if (Util.isNullOrEmpty(code)){
            DialogExtKt.showConfirmMsg(this, R.string.login_identify_code);
            return;
        }
        showLoadingDialog();
        bindPhone(phone, code);

    }

    private void bindPhone(String phone, String code) {
        BindPhoneApi api = new BindPhoneApi();
        // The stored token under "ACCESS_TOKEN" is sent, or an empty string if none is stored.
        api.setAccess_token(SpUtil.getStringValue("ACCESS_TOKEN", ""));
        api.setPhone(phone);
        api.setArea_code(country_code);
        api.setCode(code);

        MyHttpLogic.getDefault(this).request(api, new HttpOnNextListener<BindPhoneResult>() {
            @Override
            public void onNext(BindPhoneResult result) {
                // The dialog is closed first, so every outcome clears the loading state.
                dialogDismiss();
                if (result == null)
                    return;
                // A nonzero code shows the server's message and leaves the screen open so the user
                // can retry.
                if (result.getCode() != 0) {
                    Toast.makeText(BindPhoneActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                    dialogDismiss();
                    return;
                }else {
                    // The phone put in the extra comes from the server response, not from the
                    // input field. The intent that launched this screen is reused to carry it back
                    // with RESULT_OK.
                    Intent intent = getIntent();
                    intent.putExtra("result", result.getPhone());
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }

            }
            @Override
            public void onError(ApiException e) {
                // On failure the screen stays open and shows the error's display message.
                dialogDismiss();
                Toast.makeText(BindPhoneActivity.this, e.getDisplayMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Shows or hides the iv_delete clear button based on each edit of the phone field.
     */
    TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // For example, typing "5" into an empty field gives count 1, so the button appears.
            if (count > 0) {
                iv_delete.setVisibility(View.VISIBLE);
            }
            // A change that leaves the field empty hides the button, as delete() does when it
            // empties the field.
            if (s.length() == 0) {
                // An empty field with before 0 means nothing was removed, for example when "" is
                // set on a field that is already empty, so the visibility is left alone.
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

    public void delete() {
        et_phone.setText("");
    }

    public void back() {
        finish();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // Any returned intent replaces country_code with its "result" extra, and a null
                // intent keeps the current code.
                if (data != null) {
                    country_code = data.getStringExtra("result");
                    tv_phoneCode.setText("+" + country_code);
                }
                break;

            default:
                break;
        }
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The activity receives touches that no view consumed, so a tap on empty space hides the
        // keyboard of whichever view has focus.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null
                    && getCurrentFocus().getWindowToken() != null) {
                manager.hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (helper != null) {
            // Releases the helper so it stops calling back into this destroyed activity.
            helper.release();
        }
        if (manager != null) {
            manager = null;
        }
    }

    @Override
    public void setVerifyButtonText(String text) {
        // Lets the helper set the label of tv_code, the button that calls code().
        tv_code.setText(text);
    }


    @Override
    public void showVerticationCodeMsg(String msg) {
        // The dialog is always closed. An empty message is only logged and is not shown to the
        // user.
        Logs.d(TAG, "showVerticationCodeMsg: " + msg);
        dismissDialog();
        if( !TextUtils.isEmpty(msg)){
            DialogExtKt.showConfirmMsg(this, msg);
        }
    }

    @Override
    public void getVerticationCodeSuccess() {
        dialogDismiss();
        // After the dialog is closed, control goes back to the helper through getCode().
        helper.getCode();
    }

    @Override
    public void dismissDialog() {
        dialogDismiss();
    }


}
