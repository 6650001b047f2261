package vellenor.lib.rxretrofit.downlaod;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

/**
 * Fetches a file from the given byte on ("bytes=N-"), so a stopped download goes on where it was.
 */
public interface HttpDownService {

    @Streaming
    @GET
    Observable<ResponseBody> download(@Header("RANGE") String start, @Url String url);
}
