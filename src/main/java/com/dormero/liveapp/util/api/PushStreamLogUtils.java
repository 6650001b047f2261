/*
 * Sends one push-stream metrics report per call. The static helper fills a single shared request
 * object with the caller's metrics, the token and a fixed platform string, then hands it to the
 * HTTP layer bound to the given lifecycle owner. The response is ignored, and any exception raised
 * while building or sending is printed rather than thrown.
 */
package com.dormero.liveapp.util.api;

import androidx.lifecycle.LifecycleOwner;

import com.dormero.liveapp.api.logs.PushStreamLogApi;
import com.dormero.liveapp.bean.EmptyResult;
import com.dormero.liveapp.common.http.HttpSuccessListener;
import com.dormero.liveapp.common.http.MyHttpLogic;

public class PushStreamLogUtils {

    /**
     * Created on first use and reused afterwards; each call sets all eleven fields again before
     * the request goes out.
     */
    private static PushStreamLogApi streamLogsApi;

    private static final String PLATFORM = "Android";
    public static void pushStreamLog(LifecycleOwner lifecycleOwner, String token, int cpu_usage, int push_module, int audio_bitrate, int video_bitrate, int video_fps, int rtmp_provider, String device_model, String network_connection_type, String version) {
        // The HTTP layer is obtained from the owner, so a null owner means the report is silently
        // skipped.
        if (lifecycleOwner == null) return;
        try {
            if (streamLogsApi == null) {
                streamLogsApi = new PushStreamLogApi();
            }
            streamLogsApi.setAccessToken(token);
            streamLogsApi.setCpu_usage(cpu_usage);
            streamLogsApi.setPush_module(push_module);
            streamLogsApi.setVideo_bitrate(video_bitrate);
            streamLogsApi.setAudio_bitrate(audio_bitrate);
            streamLogsApi.setVideo_fps(video_fps);
            streamLogsApi.setDevice_model(device_model);
            streamLogsApi.setPlatform(PLATFORM);
            streamLogsApi.setRtmp_provider(rtmp_provider);
            streamLogsApi.setNetwork_connection_type(network_connection_type);
            streamLogsApi.setVersion(version);
            // Fire-and-forget: onNext is empty, so the result has no effect on the caller.
            MyHttpLogic.getDefault(lifecycleOwner).request(streamLogsApi, new HttpSuccessListener<EmptyResult>() {
                @Override
                public void onNext(EmptyResult result) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
