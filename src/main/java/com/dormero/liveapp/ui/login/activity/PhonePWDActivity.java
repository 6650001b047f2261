/*
 * Phone-and-password login screen: two text watchers track whether both fields hold text and
 * switch the login button's look and the isClick flag. login() checks that flag, validates the
 * trimmed input, shows a loading dialog and hands the phone number, the MD5 of the password and
 * the chosen country code to the presenter. The presenter reports back through the
 * LoginContract.View callbacks, which close the dialog and either return the token to the caller
 * or show the error. The register, code-login and forgot-password actions open PhoneLoginActivity
 * with a type extra, and onActivityResult handles what those screens and the country picker
 * return.
 */
package com.dormero.liveapp.ui.login.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormero.liveapp.App;
import com.dormero.liveapp.R;
import com.dormero.liveapp.bean.LiveItemBean;
import com.dormero.liveapp.common.base.MyAbsSwipePBackActivity;
import com.dormero.liveapp.ui.login.presenter.LoginContract;
import com.dormero.liveapp.ui.login.presenter.LoginPresenter;
import com.dormero.liveapp.util.DialogExtKt;
import com.dormero.liveapp.util.Logs;
import com.dormero.liveapp.util.Util;

import io.vellenor.rxpermissions.RxPermissions;

import rx.functions.Action1;

public class PhonePWDActivity extends MyAbsSwipePBackActivity<LoginPresenter> implements LoginContract.View {

    TextView textView_title;
    TextView textview_right;
    ImageView imageView_title_left;
    ImageView imageView_title_right;
    TextView tv_phoneCode;
    EditText et_phone;
    EditText et_password_login;
    ImageView delete;
    ImageView iv_watch;
    TextView tv_vertification; //验证码登录
    TextView tv_forget; //忘记密码
    TextView tv_login; //登录

    public String data;
    public LiveItemBean liveListItem;
    /**
     * Request code for the country picker; onActivityResult matches it to read the "result" extra.
     */
    private final static int Requset_Code = 1;
    /**
     * Sent with every login and shown as "+code"; replaced when the country picker returns data.
     */
    private String country_code = "886";

    /**
     * True while the password is shown as plain text; watch() flips it after switching the input
     * type.
     */
    private boolean islook; // 判断小眼睛状态
    /**
     * Only login() reads this; the watchers set it true only when both isPutUsername and isPutPw
     * are true, and clear it when either field empties.
     */
    private boolean isClick = false; //判断登录按钮是否可以点击
    private boolean isPutUsername; //是否输出了帐号
    private boolean isPutPw; //是否输出了秘码
    @Override
    protected int getContentViewID() {
        return R.layout.activity_phone_pwd;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        initView();
    }

    /**
     * Both watchers are attached here, so the button keeps its default state, with every flag
     * false, until the user types.
     */
    private void initView(){
        imageView_title_left.setImageResource(R.drawable.arrow);
        imageView_title_right.setVisibility(View.INVISIBLE);
        textView_title.setText(R.string.login_dialog_phonelogin);
        textview_right.setText(R.string.register_phone);
        textview_right.setTextColor(getResources().getColor(R.color.theme_color));
        textview_right.setVisibility(View.VISIBLE);
        et_phone.addTextChangedListener(mTextWatcher);
        et_password_login.addTextChangedListener(xTextWatcher);
    }


    /**
     * Phone field watcher. The first insertion into an empty field shows the delete icon, sets
     * isPutUsername and enables the button if a password is already there. Example: typing "1"
     * then "5" gives lengthAfter 1 both times, but the second call returns at the isPutUsername
     * check.
     */
    TextWatcher mTextWatcher = new TextWatcher() {
        //未触发的时候调用
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }
        //输入的字符个数变化时回调
        @Override
        public void onTextChanged(CharSequence s, int start, int lengthBefore,
                                  int lengthAfter) {

            if (lengthAfter > 0) {
                if (isPutUsername) {
                    return;
                }
                delete.setVisibility(View.VISIBLE);
                isPutUsername= true;
                if(isPutPw){
                    isClick = true;
                    tv_login.setBackground(getResources().getDrawable(R.drawable.selector_login_btn));
                }
            }

            // Runs only when a change leaves the field empty; with lengthBefore 0 nothing was
            // removed, so the reset is skipped. Deleting the last digit (lengthBefore 1) hides the
            // icon and disables the button.
            if (s.length() == 0) {
                if (lengthBefore == 0) {
                    return;
                }
                delete.setVisibility(View.INVISIBLE);
                isPutUsername = false;
                isClick = false;
                tv_login.setBackground(getResources().getDrawable(R.drawable.login_btn_unenable));
            }

        }
        //完成输入时回调
        @Override
        public void afterTextChanged(Editable editable) {


        }
    };

    /**
     * Same logic for the password field, without a delete icon; whichever field is filled second
     * is the one whose watcher enables the button.
     */
    TextWatcher xTextWatcher = new TextWatcher() {
        //未触发的时候调用
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }
        //输入的字符个数变化时回调
        @Override
        public void onTextChanged(CharSequence s, int start, int lengthBefore,
                                  int lengthAfter) {

            if (lengthAfter > 0) {
                if (isPutPw) {
                    return;
                }
                isPutPw= true;
                if(isPutUsername){
                    isClick = true;
                    tv_login.setBackground(getResources().getDrawable(R.drawable.selector_login_btn));
                }
            }

            if (s.length() == 0) {
                if (lengthBefore == 0) {
                    return;
                }
                isPutPw = false;
                isClick = false;
                tv_login.setBackground(getResources().getDrawable(R.drawable.login_btn_unenable));
            }

        }
        //完成输入时回调
        @Override
        public void afterTextChanged(Editable editable) {


        }
    };

    /**
     * Presses before both fields hold text return silently. Whitespace counts as text for the
     * watchers, so "   " enables the button, but trimming leaves it empty here and a hint dialog
     * appears instead.
     */
    public void login() {
        if(!isClick){
            return;
        }
        String user_name = et_phone.getText().toString().trim();

        if (Util.isNullOrEmpty(user_name)) {
            DialogExtKt.showConfirmMsg(this,R.string.login_phone_hint);
            return;
        }

        String pwd = et_password_login.getText().toString().trim();

        if (Util.isNullOrEmpty(pwd)) {
            DialogExtKt.showConfirmMsg(this,R.string.login_pwd_code);
            return;
        }

        // The loading dialog stays up until the presenter calls loginSuccess, loginFail or
        // dismissDialog.
        showLoadingDialog();
        requestPermission(user_name,pwd);
    }

    /**
     * Asks for the external storage write permission through RxPermissions and makes the presenter
     * call inside the callback, so login starts only once the request reports back. The password
     * goes out as Util.md5 of the trimmed text.
     */
    private void requestPermission(String user_name,String pwd){
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean permission) {
                Logs.d("login","login: startLogin");
                mPresenter.login(PhonePWDActivity.this, 0, user_name,Util.md5(pwd),"","",
                        country_code,reaschLanguage(), App.getAppContext(), "");
            }
        });
    }

    public void code(){
        //国家区号
        startActivityForResult(new Intent(this,CountryCodeActivity.class),Requset_Code);
    }

    /**
     * Switches between masked and plain password input and sets the eye icon to match the new
     * mode.
     */
    public void watch() {
        if (islook) {
            iv_watch.setImageResource(R.drawable.icon_password_nor_login);
            // 显示为密码形式
            et_password_login.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_PASSWORD);
            //将小眼睛状态改变状态
            islook = !islook;

        } else {
            iv_watch.setImageResource(R.drawable.icon_password_see_login);
            // 显示为普通字母和数字的形式
            et_password_login.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_NORMAL);
            islook = !islook;
        }
    }

    /**
     * Clearing the text fires mTextWatcher, which hides this icon and disables the login button.
     */
    public void delete() {
        et_phone.setText("");

    }

    public void back() {
        finish();
    }

    /**
     * Type 2 opens the registration flow; request code 0 makes any result from it close this
     * screen too. Clearing the fields right away makes the watchers reset the button.
     */
    public void register() {
        Intent intent = new Intent(this, PhoneLoginActivity.class);
        intent.putExtra("EXTRA_PHONE_LOGIN_TYPE",2);
        startActivityForResult(intent, 0);
        cleanInfo();
    }

    /**
     * Type 1 opens the code login flow with the same request code 0 as register.
     */
    public void login_to() {
        Intent intent = new Intent(this, PhoneLoginActivity.class);
        intent.putExtra("EXTRA_PHONE_LOGIN_TYPE",1);
        startActivityForResult(intent, 0);
        cleanInfo();
    }
    /**
     * Type 3 uses request code 3, which onActivityResult has no case for, so this screen stays
     * open when that flow returns.
     */
    public void forget() {
        Intent intent = new Intent(this, PhoneLoginActivity.class);
        intent.putExtra("EXTRA_PHONE_LOGIN_TYPE",3);
        startActivityForResult(intent, 3);
        cleanInfo();
    }
    //清空ui缓存信息
    private void cleanInfo(){

        et_password_login.setText("");
        et_phone.setText("");
    }

    /**
     * The data parameter hides the data field inside this method.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 0:
                // Passes the child's result code and intent through unchanged to whoever started
                // this screen, then closes it.
                setResult(resultCode,data);
                finish();
                break;
            case Requset_Code:
                // A null intent leaves the previous code and its label in place.
                if (data != null){
                    country_code = data.getStringExtra("result");
                    tv_phoneCode.setText("+"+country_code);
                }
                break;
        }
    }

    @Override
    public void showMsg(String msg) {

    }

    /**
     * Returns the token to the caller under "ACCESS_TOKEN" with RESULT_OK.
     */
    @Override
    public void loginSuccess(String token) {
        Intent intent = new Intent();
        intent.putExtra("ACCESS_TOKEN",token);
        setResult(RESULT_OK,intent);
        dialogDismiss();
        finish();
    }

    @Override
    public void dismissDialog() {
        dialogDismiss();
    }

    @Override
    public void loginFail(String errorMsg) {
        dialogDismiss();
        DialogExtKt.showConfirmMsg(this,errorMsg);
    }

    @Override
    public void registerError(String errorMsg) {
        dialogDismiss();
        DialogExtKt.showConfirmMsg(this,errorMsg);

    }

    @Override
    public void registerSuccess() {

    }

    @Override
    public void editError(String errorMsg) {

    }

    @Override
    public void editSuccess() {

    }
    /**
     * Flipped on each debug_login call.
     */
    boolean double_click = false;

    /**
     * Works only when Util.isDebug() is true: the first tap arms the flag and the second starts a
     * login with fixed values, so logins fire on every second tap. It calls requestPermission
     * directly, bypassing isClick and the loading dialog.
     */
    public void debug_login(View view) {
        if(Util.isDebug()){
            if(double_click){
                requestPermission("15500000000","PASSWORD_PLACEHOLDER");
            }
            double_click = !double_click;
        }
    }
}
