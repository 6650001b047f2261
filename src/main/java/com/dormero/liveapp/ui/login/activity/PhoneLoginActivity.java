/*
 * Runs one phone-number screen that serves four flows, chosen by an Intent extra: code login,
 * registration, password recovery and password setting. initViewsAndEvents reads the flow type.
 * initView then shapes the layout and sets CodeType for that flow, the VerticationCodeHelper is
 * created, and text watchers are attached. The watchers share boolean flags that record which
 * fields hold text. They keep isClick in step with the button background, and login() checks
 * isClick before doing anything. Code requests go through the helper with the selected country
 * code, and its results come back through the VerticationCodeCallBack methods. Login, registration
 * and password edits go to the LoginPresenter and return through the LoginContract.View callbacks.
 */
package com.dormero.liveapp.ui.login.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dormero.liveapp.App;
import com.dormero.liveapp.R;
import com.dormero.liveapp.bean.LiveItemBean;
import com.dormero.liveapp.common.base.MyAbsBasePActivity;
import com.dormero.liveapp.ui.login.presenter.LoginContract;
import com.dormero.liveapp.ui.login.presenter.LoginPresenter;
import com.dormero.liveapp.util.DialogExtKt;
import com.dormero.liveapp.util.Util;
import com.dormero.liveapp.util.VersionUpdate;
import com.dormero.liveapp.widget.verticationcode.VerticationCodeCallBack;
import com.dormero.liveapp.widget.verticationcode.VerticationCodeHelper;

public class PhoneLoginActivity extends MyAbsBasePActivity<LoginPresenter> implements VerticationCodeCallBack, LoginContract.View {

    /**
     * These view fields are package-visible because PhoneLoginActivity_ViewBinding assigns them
     * and nulls them again in its unbind.
     */
    TextView tv_phoneCode;
    EditText et_phone;
    ImageView iv_delete;
    EditText et_identify_login;
    EditText et_password;
    EditText et_password_second;
    TextView tv_code;
    TextView textView_title;
    ImageView imageView_title_left;
    ImageView imageView_title_right;
    ImageView iv_watch;
    RelativeLayout rl_password;
    RelativeLayout rl_password_second;
    TextView tv_login;
    private VerticationCodeHelper helper;
    /**
     * Country code sent with code requests and submissions. It keeps this default until
     * CountryCodeActivity returns another one in onActivityResult.
     */
    private String country_code="886";
    /**
     * Values of the EXTRA_PHONE_LOGIN_TYPE extra; each one picks a branch in initView and in
     * login().
     */
    public static final int LOGIN_VERIFICATION =1;
    public static final int PHONE_REGISTER =2;
    public static final int FOUND_PASSWORD =3;
    public static final int SET_PASSWORD =4;
    /**
     * Stays 0 when the Intent has no extras, which matches no case, so initView and login() do
     * nothing flow-specific. With extras but no key it becomes LOGIN_VERIFICATION.
     */
    public int type;
    public String data;
    public LiveItemBean liveListItem;
    /**
     * Set per flow in initView and passed to requestCode. The watchers treat 1 as the only flow
     * that needs no password before the button is enabled.
     */
    private int CodeType;//返回的验证码的类型，登录1 注册7 修改密码4
    @Override
    protected int getContentViewID() {
        return R.layout.activity_phone_login;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            type=bundle.getInt("EXTRA_PHONE_LOGIN_TYPE",1);
        }
        // initView runs first so CodeType is set before any watcher reads it.
        initView();
        initVerticationCode();
        initListener();
    }

    private void initView() {
        imageView_title_left.setImageResource(R.drawable.icon_arrow);
        imageView_title_right.setVisibility(View.INVISIBLE);
        // FOUND_PASSWORD and SET_PASSWORD differ only in the title; both ask for the new password
        // twice and use code type 4.
        switch (type){
            case LOGIN_VERIFICATION:
                rl_password.setVisibility(View.GONE);
                rl_password_second.setVisibility(View.GONE);
                textView_title.setText(R.string.verification_login);
                tv_login.setText(R.string.login);
                CodeType=1;
                break;
            case PHONE_REGISTER:
                rl_password.setVisibility(View.VISIBLE);
                rl_password_second.setVisibility(View.VISIBLE);
                textView_title.setText(R.string.register_phone);
                tv_login.setText(R.string.register_phone);
                et_password.setHint(R.string.login_pwd_code);
                et_password_second.setHint(R.string.login_pwd_code_second);
                CodeType=7;
                break;
            case FOUND_PASSWORD:
                rl_password.setVisibility(View.VISIBLE);
                rl_password_second.setVisibility(View.VISIBLE);
                textView_title.setText(R.string.found_password);
                et_password.setHint(R.string.update_pd_new);
                et_password_second.setHint(R.string.update_pd_new_again);
                tv_login.setText(R.string.complete);
                CodeType=4;
                break;
            case SET_PASSWORD:
                rl_password.setVisibility(View.VISIBLE);
                rl_password_second.setVisibility(View.VISIBLE);
                textView_title.setText(R.string.set_pd);
                et_password.setHint(R.string.update_pd_new);
                et_password_second.setHint(R.string.update_pd_new_again);
                tv_login.setText(R.string.complete);
                CodeType=4;
                break;
            default:
                break;
        }
    }
    private void initVerticationCode() {
        // Creates the helper only once; onDestroy releases it and sets the field back to null.
        if (helper == null)
            helper = new VerticationCodeHelper(this, this);
    }

    private boolean isPutUsername;//用户名是否输入
    private boolean isPutPw;//密码是否输入
    private boolean isPutCode;//验证码是否输入
    private boolean isClick;//点击完成按钮是否可点击
    private boolean islook;//是否看密码
    /**
     * The second password box is not watched; it is checked only when login() runs, through
     * isPasswordValid.
     */
    private void initListener() {
        et_phone.addTextChangedListener(mTextWatcher);
        et_password.addTextChangedListener(passwordTextWatcher);
        et_identify_login.addTextChangedListener(codeTextWatcher);

    }
    TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // count>0 means characters were inserted. The flag is set only on the first insertion,
            // so later typing returns early. The button is enabled once a code is also present
            // and, outside code login (CodeType 1), a password too.
            if(count>0){
                if(isPutUsername) return;
                iv_delete.setVisibility(View.VISIBLE);
                isPutUsername = true;
                if(isPutCode&&(CodeType==1||isPutPw)){
                    isClick=true;
                    tv_login.setBackground(getResources().getDrawable(R.drawable.selector_login_btn));
                }
            }
            // Clearing the box resets the flag and disables the button. For example, deleting the
            // last digit gives before=1, count=0 and length 0. An empty text with before=0 is a
            // change that removed nothing, so it returns.
            if(s.length()==0){
                if(before==0) return;
                iv_delete.setVisibility(View.INVISIBLE);
                isPutUsername = false;
                isClick=false;
                tv_login.setBackground(getResources().getDrawable(R.drawable.login_btn_unenable));
            }
        }
        @Override
        public void afterTextChanged(Editable s) {
        }
    };
    TextWatcher passwordTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Same pattern as the phone watcher; here the button also needs a phone and a code.
            if(count>0){
                if(isPutPw) return;
                isPutPw = true;
                if(isPutUsername&&isPutCode){
                    isClick=true;
                    tv_login.setBackground(getResources().getDrawable(R.drawable.selector_login_btn));
                }
            }
            if(s.length()==0){
                if(before==0) return;
                isPutPw = false;
                isClick=false;
                tv_login.setBackground(getResources().getDrawable(R.drawable.login_btn_unenable));
            }
        }
        @Override
        public void afterTextChanged(Editable s) {
        }
    };
    TextWatcher codeTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // On the first code character the button is enabled if a phone is present and either
            // this is code login or a password is present. For example, in registration (CodeType
            // 7) with phone and password typed, entering one digit sets isPutCode and enables the
            // button.
            if(count>0){
                if(isPutCode) return;
                isPutCode = true;
                if(isPutUsername){
                    if(CodeType==1){
                        isClick=true;
                        tv_login.setBackground(getResources().getDrawable(R.drawable.selector_login_btn));
                    }else if(isPutPw){
                        isClick=true;
                        tv_login.setBackground(getResources().getDrawable(R.drawable.selector_login_btn));
                    }
                }
            }
            // Any watched field becoming empty disables the button, whichever flow is active.
            if(s.length()==0){
                if(before==0) return;
                isPutCode = false;
                isClick=false;
                tv_login.setBackground(getResources().getDrawable(R.drawable.login_btn_unenable));
            }
        }
        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    public void back(){
        finish();
    }
    public void phonecode(){
        // The chosen code comes back in onActivityResult under Requset_Code.
        startActivityForResult(new Intent(this, CountryCodeActivity.class), Requset_Code);
    }
    public void code(){
        final String phone = et_phone.getText().toString().trim();
        // An empty phone shows a prompt instead of requesting a code.
        if (Util.isNullOrEmpty(phone)) {
            DialogExtKt.showConfirmMsg(this, R.string.login_phone_hint);
            return;
        }if(!Util.isNullOrEmpty(country_code)){
            helper.requestCode(country_code, phone,CodeType,reaschLanguage());
        }
    }
    public void login(){
        // Ignores taps until the watchers have marked every field this flow needs as filled.
        if(!isClick)return;
        String phone = et_phone.getText().toString().trim();
        String code = et_identify_login.getText().toString().trim();
        // Phone and code are checked again after trimming. Text made only of spaces counts as
        // input for the watchers but is empty here.
        if (Util.isNullOrEmpty(phone)) {
            DialogExtKt.showConfirmMsg(this, R.string.login_phone_hint);
            return;
        }if (Util.isNullOrEmpty(code)) {
            DialogExtKt.showConfirmMsg(this, R.string.login_identify_code);
            return;
        }
        switch (type){
            case LOGIN_VERIFICATION:
                // The loading dialog opens before the presenter call; loginSuccess or loginFail
                // closes it.
                showLoadingDialog();
                mPresenter.login(this, 0,phone,code
                        ,"","",country_code,reaschLanguage(), App.getAppContext(),"");
                break;
            case PHONE_REGISTER:
                String pwd = et_password.getText().toString().trim();
                String pwdSecond = et_password_second.getText().toString().trim();
                // Passwords are validated before the loading dialog opens, so a failed check
                // leaves no dialog showing.
                if(!isPasswordValid(pwd,pwdSecond))return;
                showLoadingDialog();
                mPresenter.regsiter(this,phone,pwd,code,country_code,reaschLanguage());
                break;
            case FOUND_PASSWORD:
            // Both flows send the same editPwdByPhone request with the new password.
            case SET_PASSWORD:
                String pwd1 = et_password.getText().toString().trim();
                String pwdSecond1 = et_password_second.getText().toString().trim();
                if(!isPasswordValid(pwd1,pwdSecond1))return;
                showLoadingDialog();
                mPresenter.editPwdByPhone(this,phone,pwd1,code,country_code,reaschLanguage());
                break;
            default:
                break;
        }

    }
    /**
     * Checks run in order and report only the first failure: empty password, then empty
     * confirmation, then a mismatch. The comparison is exact on the trimmed strings, so "abc" and
     * "Abc" fail.
     */
    private boolean isPasswordValid(String pwd,String pwdSecond) {
        if (Util.isNullOrEmpty(pwd)) {
            DialogExtKt.showConfirmMsg(this, R.string.login_pwd_code);
            return false;
        }if (TextUtils.isEmpty(pwdSecond)) {
            DialogExtKt.showConfirmMsg(this, R.string.login_pwd_code_second);
            return false;
        }if (!pwd.equals(pwdSecond)) {
            DialogExtKt.showConfirmMsg(this, R.string.login_pwd_different);
            return false;
        }
        return true;
    }
    public void delete(){
        // Emptying the text fires mTextWatcher with length 0, which hides this icon and disables
        // the button.
        et_phone.setText("");
    }
    public void watch(){
        // islook starts false, so the first tap shows both passwords as plain text and the next
        // tap hides them again. The input type is set on both boxes so they stay in step.
        if(islook){
            iv_watch.setImageResource(R.drawable.icon_password_nor_login);
            et_password.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
            et_password_second.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }else{
            iv_watch.setImageResource(R.drawable.icon_password_see_login);
            et_password.setInputType(InputType.TYPE_CLASS_TEXT);
            et_password_second.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        islook=!islook;
    }
    @Override
    public void setVerifyButtonText(String text) {
        tv_code.setText(text);
    }
    @Override
    public void showVerticationCodeMsg(String msg) {
        // Closes any loading dialog before showing the helper's message.
        dialogDismiss();
        DialogExtKt.showConfirmMsg(this,msg);
    }

    @Override
    public void getVerticationCodeSuccess() {
        dialogDismiss();
        // After a successful code request, control returns to the helper through getCode().
        helper.getCode();
    }

    private static final int Requset_Code = 1;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case Requset_Code:
                // When no Intent comes back, the previous country code and label stay. The label
                // shows the code with a leading plus, e.g. "+886".
                if (data != null) {
                    country_code = data.getStringExtra("result");
                    tv_phoneCode.setText("+"+country_code);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the helper and drops the reference, so initVerticationCode would build a new
        // one.
        if (helper != null) {
            helper.release();
            helper = null;
        }
    }

    @Override
    public void loginSuccess(String token) {
        dialogDismiss();
        // Hands the token back to the starting activity under ACCESS_TOKEN with RESULT_OK.
        setResult(RESULT_OK,new Intent().putExtra("ACCESS_TOKEN",token));
        finish();
    }
    @Override
    public void showMsg(String msg) {
        dialogDismiss();
        Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();
    }
    @Override
    public void dismissDialog() {
        dialogDismiss();
    }
    @Override
    public void loginFail(String msg) {
        dialogDismiss();
        DialogExtKt.showConfirmMsg(this,msg);
    }

    /**
     * register
     */
    @Override
    public void registerSuccess() {
        // Shows the success toast and closes the screen.
        Toast.makeText(this,R.string.register_success,Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void registerError(String msg) {
        dialogDismiss();
        DialogExtKt.showConfirmMsg(this,msg);
    }
    /**
     * edit pwd
     */
    @Override
    public void editSuccess() {
        Toast.makeText(this,R.string.update_success,Toast.LENGTH_SHORT).show();
        finish();
    }
    @Override
    public void editError(String msg) {
        dialogDismiss();
        DialogExtKt.showConfirmMsg(this,msg);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Reacts only to request 102 with a non-empty result; grantResults[0] is the first
        // requested permission.
        if (requestCode == 102 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //After the success
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        VersionUpdate.getInstance(App.getAppContext()).doUpdate();
                    }
                });
            } else {
                // The toast shows only on an explicit denial, but the app's system details page
                // opens for any result that is not a grant.
                if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    Toast.makeText(PhoneLoginActivity.this, R.string.permission_allow_sdcard, Toast.LENGTH_LONG).show();
                }
                //Jump to the APP details page
                Intent mIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                mIntent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(mIntent);
            }
        }
    }
}
