/*
 * Builds and sends the requests behind post editing: image uploads from bytes or from a file path,
 * a video upload from a stream, the post submission, and a type-1 operate call. The image, post
 * and operate requests read the access token from SpUtil at call time. Each request goes through
 * MyHttpLogic bound to the given lifecycle owner, and results reach the screen through mView. Both
 * image overloads wrap their payload in the same "file_name" multipart field and share
 * innerUploadImage, so they differ only in where the bytes come from.
 */
package com.dormero.liveapp.ui.trends.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.google.android.gms.maps.model.LatLng;
import com.dormero.liveapp.api.OperateApi;
import com.dormero.liveapp.api.SubmitTrendsApi;
import com.dormero.liveapp.api.UploadApi;
import com.dormero.liveapp.api.UploadVideoApi;
import com.dormero.liveapp.bean.SubmitTrendsResult;
import com.dormero.liveapp.bean.UploadFileResult;
import com.dormero.liveapp.common.http.HttpSuccessListener;
import com.dormero.liveapp.common.http.MyHttpLogic;
import com.dormero.liveapp.modules.common.ext.RequestBodyExtKt;
import com.dormero.liveapp.util.SpUtil;
import com.dormero.liveapp.util.Util;

import java.io.File;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import vellenor.lib.rxretrofit.exception.ApiException;
import vellenor.lib.rxretrofit.listener.HttpOnNextListener;

public class EditTrendsPresenter extends EditTrendsContract.Presenter {
    public static final String TAG = "EditPost";

    @Override
    public void upLoadImage(LifecycleOwner owner, String path, byte[] bytes, String type, int position) {
        File file = new File(path);
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpeg"),
            bytes);
        MultipartBody.Part body =
            MultipartBody.Part.createFormData("file_name", file.getName(), requestFile);
        innerUploadImage(owner, type, position, body);
    }

    /**
     * Sends a prebuilt multipart part with the given type. position is never sent to the server;
     * it is only echoed to loadSuccess so the view can tell which image slot finished. A null
     * result changes nothing on screen, a non-zero code shows the server's message, and request
     * errors call loadError.
     */
    private void innerUploadImage(LifecycleOwner owner, String type,
        final int position, MultipartBody.Part body) {
        UploadApi uploadApi = new UploadApi();
        uploadApi.setAccess_token(SpUtil.getStringValue("ACCESS_TOKEN", ""));
        uploadApi.setType(type);
        uploadApi.setPart(body);

        MyHttpLogic.getDefault(owner).request(uploadApi, new HttpOnNextListener<UploadFileResult>() {
            @Override
            public void onNext(UploadFileResult uploadFileResult) {
                if (uploadFileResult == null) {
                    return;
                }
                if (uploadFileResult.getCode() != 0) {
                    mView.showMsg(uploadFileResult.getMsg());
                } else {
                    mView.loadSuccess(position, uploadFileResult);
                }
            }

            @Override
            public void onError(ApiException e) {
                mView.loadError();
            }
        });
    }

    @Override
    public void upLoadImage(LifecycleOwner owner, String path, String type, int position) {
        File file = new File(path);
        RequestBody requestFile =
            RequestBody.create(MediaType.parse("image/jpeg"), file);
        MultipartBody.Part body =
            MultipartBody.Part.createFormData("file_name", file.getName(), requestFile);
        innerUploadImage(owner, type, position, body);
    }

    @Override
    public void publishTrends(LifecycleOwner owner, String content, String images,
        String city, int type, LatLng latLng, int expiry_time, String act, int isGuide) {
        SubmitTrendsApi api = new SubmitTrendsApi();
        api.setAccess_token(SpUtil.getStringValue("ACCESS_TOKEN", ""));
        // Content and city are set only when non-empty, so empty values leave those request fields
        // unset instead of sending blanks.
        if (!Util.isNullOrEmpty(content)) {
            api.setContent(content);
        }
        if (!Util.isNullOrEmpty(city)) {
            api.setCity(city);
        }
        try {
            // Images are URL-encoded as UTF-8 before being set; for example, a comma becomes %2C.
            // Every Java platform must support UTF-8, so the catch is not expected to run.
            String images1 = URLEncoder.encode(images, "utf-8");
            api.setImages(images1);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Coordinates are sent as decimal strings; a null latLng leaves both of them unset.
        if (latLng != null) {
            api.setLongitude(String.valueOf(latLng.longitude));
            api.setLatitude(String.valueOf(latLng.latitude));
        }
        if (!Util.isNullOrEmpty(act)) {
            api.setPublish_code(act);
        }
        // Any non-zero isGuide is sent as 1, and zero leaves the flag unset; for example, isGuide
        // 2 sends is_guide 1.
        if (isGuide != 0) {
            api.setIs_guide(1);
        }
        api.setType(type);
        api.setExpiry_time(expiry_time);

        // Only a non-null result with code 0 reaches the view, as publishSuccess with the server's
        // post id. This listener makes no view call for other codes.
        MyHttpLogic.getDefault(owner).request(api, new HttpSuccessListener<SubmitTrendsResult>() {
            @Override
            public void onNext(SubmitTrendsResult submitTrendsResult) {
                if (submitTrendsResult != null && submitTrendsResult.getCode() == 0) {
                    mView.publishSuccess(submitTrendsResult.getPost_id());
                }
            }
        });
    }

    @Override
    public void uploadVideo(LifecycleOwner owner, InputStream inputStream, String type) {
        // The part's file name is the type argument, and its body is built from the stream by the
        // RequestBodyExtKt helper with media type video/mp4.
        MultipartBody.Part part =
            MultipartBody.Part.createFormData("file_name", type, RequestBodyExtKt.create(MediaType.parse("video/mp4"), inputStream));
        UploadVideoApi videoApi = new UploadVideoApi();
        videoApi.setPart(part);

        MyHttpLogic.getDefault(owner).request(videoApi, new HttpOnNextListener<UploadFileResult>() {
            @Override
            public void onNext(UploadFileResult uploadFileResult) {
                if (uploadFileResult == null) {
                    return;
                }
                // Unlike an image upload, a non-zero code here goes to loadError and the server
                // message is not shown.
                if (uploadFileResult.getCode() == 0) {
                    mView.loadVedio(uploadFileResult);
                } else {
                    mView.loadError();
                }
            }

            @Override
            public void onError(ApiException e) {
                mView.loadError();
            }
        });
    }

    @Override
    public void opterate(LifecycleOwner owner) {
        // Sent without a listener, so its response is not handled by this presenter.
        OperateApi api = new OperateApi();
        api.setType(1);
        api.setAccess_token(SpUtil.getStringValue("ACCESS_TOKEN", ""));

        MyHttpLogic.getDefault(owner).request(api);
    }
}
