/*
 * Holds one stream-push status report and sends it through pushStreamLog on the HttpPostService
 * created by the given ServiceCreator. The report covers frame rate, audio and video bitrates, CPU
 * usage, network type, device model, version and platform, plus the integer codes push_module and
 * rtmp_provider. Callers fill the fields through the setters before getObservable runs. The call
 * reads the fields as they are at that moment, so an unset string goes out as null and an unset
 * number as zero.
 */
package com.dormero.liveapp.api.logs;

import com.dormero.liveapp.api.BaseMidApi;
import com.dormero.liveapp.common.http.HttpPostService;

import rx.Observable;

import vellenor.lib.rxretrofit.api.ServiceCreator;

public class PushStreamLogApi extends BaseMidApi {
    private String accessToken;

    private int push_module;
    private double video_fps;
    private double video_bitrate;
    private double audio_bitrate;
    private String network_connection_type;
    private int cpu_usage;
    private String device_model;

    private String version;
    private String platform;

    private int rtmp_provider;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getDevice_model() {
        return device_model;
    }

    public void setDevice_model(String device_model) {
        this.device_model = device_model;
    }

    public int getCpu_usage() {
        return cpu_usage;
    }

    public void setCpu_usage(int cpu_usage) {
        this.cpu_usage = cpu_usage;
    }

    public String getNetwork_connection_type() {
        return network_connection_type;
    }

    public void setNetwork_connection_type(String network_connection_type) {
        this.network_connection_type = network_connection_type;
    }

    public double getAudio_bitrate() {
        return audio_bitrate;
    }

    public void setAudio_bitrate(double audio_bitrate) {
        this.audio_bitrate = audio_bitrate;
    }

    public double getVideo_bitrate() {
        return video_bitrate;
    }

    public void setVideo_bitrate(double video_bitrate) {
        this.video_bitrate = video_bitrate;
    }

    public double getVideo_fps() {
        return video_fps;
    }

    public void setVideo_fps(double video_fps) {
        this.video_fps = video_fps;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public int getPush_module() {
        return push_module;
    }

    public void setPush_module(int push_module) {
        this.push_module = push_module;
    }

    public int getRtmp_provider() {
        return rtmp_provider;
    }

    public void setRtmp_provider(int rtmp_provider) {
        this.rtmp_provider = rtmp_provider;
    }

    @Override
    public Observable getObservable(ServiceCreator mRetrofit) {
        // Arguments follow a different order from the field declarations: device_model and
        // cpu_usage come right after the token, audio bitrate comes before video bitrate, and
        // push_module and rtmp_provider come last. Neighbouring parameters share types (two
        // doubles, several ints and strings), so swapping two of them would still compile but
        // would send each value under the wrong parameter.
        return mRetrofit.create(HttpPostService.class).pushStreamLog(accessToken, device_model, cpu_usage,
                network_connection_type, audio_bitrate, video_bitrate, video_fps, version, platform, push_module,
                rtmp_provider);
    }

}
