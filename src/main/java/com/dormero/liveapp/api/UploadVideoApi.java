/*
 * Uploads a video part through HttpUploadService.uploadVideo, reusing UploadApi.API_VERSION and
 * passing a 60-second connect timeout.
 */
package com.dormero.liveapp.api;

import com.dormero.liveapp.common.http.HttpUploadService;

import okhttp3.MultipartBody;

import rx.Observable;

import vellenor.lib.rxretrofit.api.ServiceCreator;

public class UploadVideoApi extends BaseMidApi {
    /** Connect timeout in milliseconds, read by the interceptor from the CONNECT_TIMEOUT header. */
    private static final long CONNECT_TIMEOUT_MS = 60_000;

    /**
     * part is the only input per request; no token or type is sent with it.
     */
    private MultipartBody.Part part;

    public void setPart(MultipartBody.Part part) {
        this.part = part;
    }

    @Override
    public Observable getObservable(ServiceCreator creator) {
        return creator.create(HttpUploadService.class).uploadVideo(UploadApi.API_VERSION, part, CONNECT_TIMEOUT_MS);
    }
}
