/*
 * Declares the Retrofit endpoints for multipart image and video uploads; each returns an RxJava
 * Observable that emits the server's UploadFileResult.
 */
package com.dormero.liveapp.common.http;

import com.dormero.liveapp.bean.UploadFileResult;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import rx.Observable;

import vellenor.lib.rxretrofit.encode.Encode;

public interface HttpUploadService {
    /**
     * Sends the image as a multipart POST with api_version in the query string, and type and
     * access_token as separate form parts beside the file part.
     */
    @Multipart
    @POST("system/upload/image")
    @Encode(isEncode=false)
    Observable<UploadFileResult> uploadImage(@Query("api_version") double apiVersion,
                                      @Part("type") RequestBody type,
                                      @Part("access_token") RequestBody access_token,
                                      @Part MultipartBody.Part file);


    /**
     * The video upload sends only the file part, and the timeout value travels as a
     * CONNECT_TIMEOUT request header.
     */
    @Multipart
    @POST("system/upload/video")
    @Encode(isEncode=false)
    Observable<UploadFileResult> uploadVideo(@Query("api_version") double apiVersion,
                                      @Part MultipartBody.Part file,
                                      @Header("CONNECT_TIMEOUT") long timeOut);



}
