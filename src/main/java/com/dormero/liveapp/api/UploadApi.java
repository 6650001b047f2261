/*
 * Uploads an image as a multipart request through HttpUploadService rather than HttpPostService.
 * The type and token are wrapped as plain-text parts and sent with the Part set by setPart and the
 * fixed API_VERSION.
 */
package com.dormero.liveapp.api;

import com.dormero.liveapp.common.http.HttpUploadService;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;

import vellenor.lib.rxretrofit.api.ServiceCreator;

public class UploadApi extends BaseMidApi {
    /** The same api_version the app's interceptor sends with every other request. */
    static final double API_VERSION = 4.1;

    private String access_token;
    private String type;
    private MultipartBody.Part part;

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setPart(MultipartBody.Part part) {
        this.part = part;
    }

    @Override
    public Observable getObservable(ServiceCreator creator) {
        // With no charset in the MediaType, OkHttp encodes each string as UTF-8. A null type or
        // access_token becomes an empty part instead of being passed to RequestBody.create.
        MediaType text = MediaType.parse("text/plain");
        return creator.create(HttpUploadService.class).uploadImage(API_VERSION,
                RequestBody.create(text, type == null ? "" : type),
                RequestBody.create(text, access_token == null ? "" : access_token), part);
    }
}
