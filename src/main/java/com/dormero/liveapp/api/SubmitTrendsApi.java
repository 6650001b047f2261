/*
 * Builds a post submission from ten fields and passes them, in declaration order, to
 * HttpPostService.submitTrends. Every field is write-only and is read only when getObservable
 * runs, so all setters must be called first.
 */
package com.dormero.liveapp.api;

import com.dormero.liveapp.common.http.HttpPostService;

import rx.Observable;

import vellenor.lib.rxretrofit.api.ServiceCreator;

public class SubmitTrendsApi extends BaseMidApi {
    private String access_token;
    private String content;
    /**
     * images, city, longitude and latitude are Strings, so coordinates travel as text and the
     * caller formats them.
     */
    private String images;
    private String city;
    private String longitude;
    private String latitude;
    /**
     * type, expiry_time and is_guide are ints that become 0 when their setters are not called;
     * publish_code is a String and becomes null.
     */
    private int type;
    private int expiry_time;
    private String publish_code;
    private int is_guide;

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setExpiry_time(int expiry_time) {
        this.expiry_time = expiry_time;
    }

    public void setPublish_code(String publish_code) {
        this.publish_code = publish_code;
    }

    public void setIs_guide(int is_guide) {
        this.is_guide = is_guide;
    }

    @Override
    public Observable getObservable(ServiceCreator creator) {
        return creator.create(HttpPostService.class).submitTrends(access_token, content, images, city, longitude, latitude, type, expiry_time, publish_code, is_guide);
    }
}
