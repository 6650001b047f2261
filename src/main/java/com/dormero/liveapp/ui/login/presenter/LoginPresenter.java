package com.dormero.liveapp.ui.login.presenter;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.faceunity.beautycontrolview.FURenderer;
import com.dormero.liveapp.App;
import com.dormero.liveapp.C;
import com.dormero.liveapp.R;
import com.dormero.liveapp.api.EditPwdByPhoneApi;
import com.dormero.liveapp.api.GetGiftListApi;
import com.dormero.liveapp.api.InforApi;
import com.dormero.liveapp.api.LoginApi;
import com.dormero.liveapp.api.PhoneRegisterApi;
import com.dormero.liveapp.api.configs.GlobalConfigApi;
import com.dormero.liveapp.api.configs.PersonalApi;
import com.dormero.liveapp.bean.EditPwdByPhoneResult;
import com.dormero.liveapp.bean.GetVersionRespond;
import com.dormero.liveapp.bean.GiftListResult;
import com.dormero.liveapp.bean.InforResult;
import com.dormero.liveapp.bean.LoginResult;
import com.dormero.liveapp.bean.PhoneRegisterResult;
import com.dormero.liveapp.bean.configs.GlobalConfigResult;
import com.dormero.liveapp.bean.configs.PersonalResult;
import com.dormero.liveapp.bean.memory.GiftListMemory;
import com.dormero.liveapp.common.http.HttpSuccessListener;
import com.dormero.liveapp.common.http.MyHttpLogic;
import com.dormero.liveapp.util.DeviceIDUtils;
import com.dormero.liveapp.util.Logs;
import com.dormero.liveapp.util.SpUtil;
import com.dormero.liveapp.util.ThreadPool;
import com.dormero.liveapp.util.Util;
import com.dormero.liveapp.util.VersionUpdate;
import com.dormero.liveapp.util.download.GiftZipUtil;
import com.dormero.liveapp.widget.dialog.MyBaseTipDialog;

import vellenor.lib.rxretrofit.exception.ApiException;
import vellenor.lib.rxretrofit.listener.HttpOnNextListener;

public class LoginPresenter extends LoginContract.Presenter {
    private static final String TAG = LoginPresenter.class.getSimpleName();
    private MyBaseTipDialog netBusyDialog;

    public LoginPresenter() {
    }

    private LoginApi mLoginApi;

    @Override
    public void login(LifecycleOwner lifecycleOwner, int type, String userName, String pwd, String nickname, String avatar, String areaCode, String langCode, App mApp, String accessToken) {
        mLoginApi = new LoginApi();
        mLoginApi.setType(type);
        mLoginApi.setUser_name(userName);
        mLoginApi.setDevice_model(Util.getDeviceModel());
        mLoginApi.setDevice_type(mApp.getDeviceType().value());
        mLoginApi.setImei(Util.getIMEI(mApp));
        mLoginApi.setVersion(Util.getApplicationVersionCode(App.getAppContext()));
        mLoginApi.setPwd(pwd);
        mLoginApi.setNickname(nickname);
        mLoginApi.setAvatar(avatar);
        mLoginApi.setArea_code(areaCode);
        mLoginApi.setLang_code(langCode);
        mLoginApi.setPlatformToken(accessToken);
        MyHttpLogic.getDefault(lifecycleOwner, false).request(mLoginApi, new HttpOnNextListener<LoginResult>() {

            @Override
            public void onNext(LoginResult loginResult) {
                if (loginResult == null) {
                    mView.dismissDialog();
                    Logs.e(TAG, "loginAPI onNext", "loginResult is null ");
                    return;
                }
                if (loginResult.getCode() == 0 || loginResult.getCode() == 1037) {
                    mView.loginSuccess(loginResult.getAccessToken());
                    C.is_login = true;
                    C.firstDownload = true;
                    SpUtil.saveLoginInfo(loginResult, mLoginApi.getType(), mLoginApi.getUser_name(), mLoginApi.getPwd(), mLoginApi.getLang_code(), mLoginApi.getArea_code());
                    Logs.i(TAG, "loginAPI onNext", "access_token received");
                } else {
                    String error = App.getAppContext().getString(R.string.login_failure);
                    mView.dismissDialog();
                    mView.loginFail(loginResult.getMsg() == null ? error + ", error: " + loginResult.getCode() : loginResult.getMsg());
                    Logs.e(TAG, "loginAPI onNext", "loginResult.code is  " + loginResult.getCode());
                }
            }

            @Override
            public void onError(ApiException e) {
                e.printStackTrace();
                mView.loginFail(e.getDisplayMessage());
                mView.dismissDialog();
            }
        });
    }

    /**
     * 获取信息
     */
    private void getSelfInfo(String accessToken) {
        InforApi inforApi = new InforApi();
        inforApi.setAccess_token(accessToken);
        MyHttpLogic.responseOn(ThreadPool.getInstance()).request(inforApi, new HttpOnNextListener<InforResult>() {
            @Override
            public void onNext(InforResult inforResult) {
                if (inforResult == null) return;

                if (inforResult.getCode() == 0) {
                    SpUtil.saveUserInfo(inforResult);
                    SpUtil.initAppSetting(App.getAppContext());
                }
            }

            @Override
            public void onError(ApiException apiException) {
                SpUtil.initAppSetting(App.getAppContext());

            }
        });
    }


    /**
     * 获取个人配置  
     */
    private void getPersonalConfig(LifecycleOwner lifecycleOwner, String accessToken) {
        String firebaseToken = SpUtil.getStringValue("GT_CLIENT_ID", "");
        Logs.d("token", "getPersonalConfig -> firebaseToken: " + firebaseToken);
        App mApp = App.mApp;
        PersonalApi personalApi = new PersonalApi();
        personalApi.setAccessToken(accessToken);
        personalApi.setDevice_model(Util.getDeviceModel());
        personalApi.setDevice_type(mApp.getDeviceType().value());
        personalApi.setImei(Util.getIMEI(mApp));
        personalApi.setVersion(Util.getApplicationVersionCode(App.getAppContext()));
        personalApi.setClientId(SpUtil.getStringValue("GT_CLIENT_ID", ""));
        personalApi.setDeviceId(DeviceIDUtils.getDeviceId(App.getAppContext()));
        String payload = SpUtil.getStringValue("CENTRIFUGE_TOKEN", "");
        if (!payload.isEmpty()) {
            String[] split = payload.split("\\.");
            if (split.length == 3) {
                personalApi.setPayload(split[1]);
            }
        }
        MyHttpLogic.responseOn(ThreadPool.getInstance()).request(personalApi, new HttpSuccessListener<PersonalResult>() {
            @Override
            public void onNext(PersonalResult models) {
                if (models == null) return;
                if (models.getCode() == 0) {
                    if (!TextUtils.isEmpty(models.getCentrifugeToken())) {
                        SpUtil.setStringValue("CENTRIFUGE_TOKEN", models.getCentrifugeToken());
                    }
                    C.if_guide = models.getIsNeedGuide();
                }
            }
        });
    }

    /**
     * 获取全局配置
     */
    private void getGlobalConfig(String accessToken) {
        GlobalConfigApi personalApi = new GlobalConfigApi(accessToken, App.mApp.getDeviceType().value());
        MyHttpLogic.responseOn(ThreadPool.getInstance()).request(personalApi, new HttpSuccessListener<GlobalConfigResult>() {
            @Override
            public void onNext(GlobalConfigResult models) {
                if (models != null) {
                    if (models.getCode() == 0) {//请求成功
                        SpUtil.saveGlobalConfig(models);
                    } else if (models.getCode() == 2) {//强制更新
                        GetVersionRespond getVersionRespond = new GetVersionRespond(models.getUpdateMsg(), true, models.getVersionUrl());
                        VersionUpdate.getInstance(App.getAppContext()).showVersionDialog(
                                getVersionRespond, App.getAppContext());
                        Logs.e(TAG, "loginAPI onNext", "loginResult.code is  " + models.getCode());
                    }
                }

                if (SpUtil.getBooleanValue("ENABLE_FACE_UNITY", true) && !C.sIsFaceUnityInit) {
                    C.sIsFaceUnityInit = true;
                    FURenderer.initFURenderer(App.getAppContext());
                }
            }
        });
    }

    @Override
    public void regsiter(LifecycleOwner lifecycleOwner, String number, String pwd, String captch, String area_code, String lang_code) {
        PhoneRegisterApi phoneRegisterApi = new PhoneRegisterApi();
        phoneRegisterApi.setPhone(number);
        phoneRegisterApi.setPwd(Util.md5(pwd));
        phoneRegisterApi.setCaptcha(captch);
        phoneRegisterApi.setArea_code(area_code);
        phoneRegisterApi.setLang_code(lang_code);
        MyHttpLogic.getDefault(lifecycleOwner, false).request(phoneRegisterApi, new HttpSuccessListener<PhoneRegisterResult>() {
            @Override
            public void onNext(PhoneRegisterResult phoneRegisterResult) {
                if (phoneRegisterResult == null) {
                    return;
                }
                if (phoneRegisterResult.getCode() == 0) {
                    C.is_register = true;
                    mView.registerSuccess();
                } else {

                    mView.registerError(phoneRegisterResult.getMsg());
                }
            }
        });
    }

    @Override
    public void editPwdByPhone(LifecycleOwner lifecycleOwner, String number, String pwd, String captch, String area_code, String lang_code) {
        EditPwdByPhoneApi phoneRegisterApi = new EditPwdByPhoneApi();
        phoneRegisterApi.setPhone(number);
        phoneRegisterApi.setPwd(Util.md5(pwd));
        phoneRegisterApi.setCaptcha(captch);
        phoneRegisterApi.setArea_code(area_code);
        phoneRegisterApi.setLang_code(lang_code);
        MyHttpLogic.getDefault(lifecycleOwner, false).request(phoneRegisterApi, new HttpSuccessListener<EditPwdByPhoneResult>() {
            @Override
            public void onNext(EditPwdByPhoneResult phoneRegisterResult) {
                if (phoneRegisterResult == null) {
                    return;
                }
                if (phoneRegisterResult.getCode() == 0) {
                    mView.editSuccess();
                } else {

                    mView.editError(phoneRegisterResult.getMsg());
                }
            }
        });
    }

    @Override
    public void updateData(LifecycleOwner lifecycleOwner, String accessToken) {
        getGiftImage(accessToken);
        getGlobalConfig(accessToken);
        getPersonalConfig(lifecycleOwner, accessToken);
        getSelfInfo(accessToken);
    }

    private void getGiftImage(String accessToken) {
        GetGiftListApi giftListApi = new GetGiftListApi(accessToken, "0");
        MyHttpLogic.responseOn(ThreadPool.getInstance()).request(giftListApi, new HttpSuccessListener<GiftListResult>() {
            @Override
            public void onNext(GiftListResult models) {
                if (models.getCode() == 0 && models.list.size() > 0) {
                    GiftListMemory.setGiftListMemory(models);
                    GiftZipUtil.downloadImageList(models, 0);
                }
            }

        });
    }
}
