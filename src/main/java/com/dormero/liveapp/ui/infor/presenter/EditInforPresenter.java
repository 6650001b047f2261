/*
 * Uploads profile images, adds, edits and deletes user profile entries, and changes nickname, sex
 * or signature, all with the stored access token. Entry requests and uploads use one-off
 * listeners. Nickname, sex and signature updates go through setUpdate, which keeps the value and
 * item type in fields that this presenter's own onNext reads when the reply arrives. A successful
 * nickname change is also written to local storage under LOGIN_NICK_NAME.
 */
package com.dormero.liveapp.ui.infor.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.dormero.liveapp.api.DeleteUserDataApi;
import com.dormero.liveapp.api.SavaUserDataApi;
import com.dormero.liveapp.api.UpdataUserDataApi;
import com.dormero.liveapp.api.UpdateInforApi;
import com.dormero.liveapp.api.UploadApi;
import com.dormero.liveapp.bean.DeleteUserDataResult;
import com.dormero.liveapp.bean.SaveUserDataResult;
import com.dormero.liveapp.bean.UpdataUserDataResult;
import com.dormero.liveapp.bean.UpdateInforResult;
import com.dormero.liveapp.bean.UploadFileResult;
import com.dormero.liveapp.common.http.HttpSuccessListener;
import com.dormero.liveapp.common.http.MyHttpLogic;
import com.dormero.liveapp.util.SpUtil;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import vellenor.lib.rxretrofit.exception.ApiException;
import vellenor.lib.rxretrofit.listener.HttpOnNextListener;
import vellenor.lib.rxretrofit.listener.upload.ProgressRequestBody;
import vellenor.lib.rxretrofit.listener.upload.UploadProgressListener;

/**
 * Describe : 修改个人资料的契约实现类
 */
public class EditInforPresenter extends EditInforContract.Presenter implements HttpOnNextListener<UpdateInforResult> {

    /**
     * 更新的哪一项，0：昵称，1：性别，2：说明
     */
    public static final int UPDATE_NICKNAME = 0 ;
    public static final int UPDATE_SEX = 1 ;
    public static final int UPDATE_SIGN = 2 ;
    /**
     * Codes 3 and 4 are not matched in setUpdate, so passing one there sends only the token and
     * the is_buy flag.
     */
    public static final int UPDATE_ALBUM = 3; // 相册
    public static final int UPDATE_HEAD = 4; // 头像
    /**
     * 要修改的值
     */
    private String updataInfor ;
    /**
     * 更新哪一项，0：昵称，1：性别，2：说明
     */
    private int updataType;
    /**
     * Wraps the file as a JPEG multipart part named file_name, carrying the file's own name,
     * inside a ProgressRequestBody whose progress callback does nothing. The type goes with it as
     * a separate field.
     */
    @Override
    public void loadImage(LifecycleOwner lifecycleOwner, String filepath,String type) {
        File file = new File(filepath);
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpeg"), file);
        MultipartBody.Part uploadFile =
                MultipartBody.Part.createFormData("file_name", file.getName(),
                        new ProgressRequestBody(requestBody, new UploadProgressListener() {
                            @Override
                            public void onProgress(long currentWriteBytes, long countBytes) {
                            }
                        }));
        UploadApi uploadApi = new UploadApi();
        uploadApi.setAccess_token(SpUtil.getStringValue("ACCESS_TOKEN",""));
        uploadApi.setType(type);
        uploadApi.setPart(uploadFile);
        MyHttpLogic.getDefault(lifecycleOwner).request(uploadApi, new HttpSuccessListener<UploadFileResult>() {
            @Override
            public void onNext(UploadFileResult uploadFileResult) {
                if (uploadFileResult == null){
                    return;
                }
                // A non-zero code shows the server message instead of reporting success; a null
                // reply is dropped silently.
                if (uploadFileResult.getCode() != 0){
                    mView.showMsg(uploadFileResult.getMsg());
                    return;
                }
                mView.loadImageSuccess(uploadFileResult);
            }
        });
    }

    @Override
    public void saveUserData(LifecycleOwner lifecycleOwner, int type, String data) {
        SavaUserDataApi savaUserDataApi  = new SavaUserDataApi();
        savaUserDataApi.setAccess_token(SpUtil.getStringValue("ACCESS_TOKEN",""));
        savaUserDataApi.setType(type);
        savaUserDataApi.setData(data);
        MyHttpLogic.getDefault(lifecycleOwner).request(savaUserDataApi, new HttpOnNextListener<SaveUserDataResult>() {
            @Override
            public void onNext(SaveUserDataResult data) {
                // A null reply and a non-zero code both count as failure. Like a transport error,
                // they are reported through Error with no message.
                if (data == null || data.getCode() != 0){
                    mView.Error();
                }else {
                    // On success the view receives the list carried in the reply.
                    mView.SaveSuccess(data.getList());
                }
            }

            @Override
            public void onError(ApiException e) {
                mView.Error();
            }
        });
    }

    /**
     * Edits an existing entry by its id; success hands the reply's list to updateUserSuccess, and
     * every failure goes to Error.
     */
    @Override
    public void updateUserData(LifecycleOwner lifecycleOwner, int data_id, String data_val) {
        UpdataUserDataApi updataUserDataApi = new UpdataUserDataApi();
        updataUserDataApi.setAccess_token(SpUtil.getStringValue("ACCESS_TOKEN",""));
        updataUserDataApi.setData_id(data_id);
        updataUserDataApi.setData_value(data_val);
        MyHttpLogic.getDefault(lifecycleOwner).request(updataUserDataApi, new HttpOnNextListener<UpdataUserDataResult>() {
            @Override
            public void onNext(UpdataUserDataResult data) {
                if (data == null || data.getCode() != 0){
                    mView.Error();
                }else {
                    mView.updateUserSuccess(data.getList());
                }
            }

            @Override
            public void onError(ApiException e) {
                mView.Error();
            }
        });
    }

    /**
     * Deletes an entry by its id. Success calls deleteSuccess with no arguments, so the id is not
     * handed back to the view.
     */
    @Override
    public void deleteUserData(LifecycleOwner lifecycleOwner, int date_id) {
        DeleteUserDataApi deleteUserDataApi = new DeleteUserDataApi();
        deleteUserDataApi.setAccess_token(SpUtil.getStringValue("ACCESS_TOKEN",""));
        deleteUserDataApi.setData_id(date_id);
        MyHttpLogic.getDefault(lifecycleOwner).request(deleteUserDataApi, new HttpOnNextListener<DeleteUserDataResult>() {
            @Override
            public void onNext(DeleteUserDataResult data) {
                if (data == null || data.getCode() != 0){
                    mView.Error();
                }else {
                    mView.deleteSuccess();
                }
            }

            @Override
            public void onError(ApiException e) {
                mView.Error();
            }
        });
    }

    @Override
    public void setUpdate(LifecycleOwner lifecycleOwner, String updataInfor, int updataType,boolean isBuy) {
        // Both are stored before the request because onNext gets only the reply and needs them to
        // report success or the confirmation prompt. A second call before the reply replaces them.
        this.updataInfor = updataInfor;
        this.updataType = updataType;
        UpdateInforApi updateInforApi = new UpdateInforApi();
        updateInforApi.setAccess_token(SpUtil.getStringValue("ACCESS_TOKEN",""));
        // Only the field for the chosen item is filled. For example, updataType 1 sets sex to
        // updataInfor and leaves the nickname and signature setters uncalled.
        if (updataType == UPDATE_NICKNAME){
            updateInforApi.setNickname(updataInfor);
        }
        if (updataType == UPDATE_SEX){
            updateInforApi.setSex(updataInfor);
        }
        if (updataType == UPDATE_SIGN){
            updateInforApi.setSignature(updataInfor);
        }
        // is_buy is sent for every item type, not only for nicknames.
        updateInforApi.setIs_buy(isBuy);
        MyHttpLogic.getDefault(lifecycleOwner).request(updateInforApi,this);
    }

    @Override
    public void onNext(UpdateInforResult updateInforResult) {
        if (updateInforResult == null){
            return;
        }
        // Non-zero codes are failures. Code 1044 on a nickname update goes to updateSuccessBuy
        // with the pending nickname and the server message. Every other case, including 1044 for
        // sex or signature, only shows the message.
        if (updateInforResult.getCode() != 0){
            //需要再次确认时
            if (updataType == UPDATE_NICKNAME && updateInforResult.getCode() == 1044){
                mView.updateSuccessBuy(updataInfor,updateInforResult.getMsg());
                return;
            }
            mView.showMsg(updateInforResult.getMsg());
            return;
        }
        // The local nickname copy changes only after the server accepts the update, so a rejected
        // nickname never reaches storage.
        if (updataType == UPDATE_NICKNAME){
            SpUtil.setStringValue("LOGIN_NICK_NAME",updataInfor);
        }
        mView.updateSuccess(updataInfor,updataType);
    }

    @Override
    public void onError(ApiException e) {
        mView.showMsg(e.getDisplayMessage());
    }
}
