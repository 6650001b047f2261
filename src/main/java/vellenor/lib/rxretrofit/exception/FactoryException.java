/*
 * Converts any failure from the request chain into an ApiException with a numeric code and a
 * message for display. Branches are tested in order and the first match sets the code: 429 for
 * HTTP 429, 2 for other HTTP errors and for connect or socket timeouts, 5 for HttpTimeException, 3
 * for parse errors, 6 for unknown host, and 4 otherwise. The message comes from the app's
 * resources when an Application is registered.
 */
package vellenor.lib.rxretrofit.exception;

import android.app.Application;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONPathException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;

import retrofit2.adapter.rxjava.HttpException;

import vellenor.lib.rxretrofit.R;
import vellenor.lib.rxretrofit.RxRetrofitApp;

public class FactoryException {

    /**
     * 解析
     * @param e
     * @return
     */
    public static ApiException analysisExcetpion(Throwable e){
        ApiException apiException = new ApiException(e);

        // Every analysed failure is printed, whether or not it matches a known type.
        e.printStackTrace();
        if (e instanceof HttpException){

            //服务器接口状态码
            if (((HttpException) e).code() == 429) {
                apiException.setCode(429);
            } else {
                // Non-429 HTTP errors share code 2 with connection failures, so callers cannot
                // tell them apart by code alone.
                apiException.setCode(2);
            }

            log("HTTP_ERROR");
        } else if (e instanceof HttpTimeException) {
            HttpTimeException resultException = (HttpTimeException) e;
            apiException.setCode(5);
            log("RUNTIME_ERROR");
        } else if (e instanceof ConnectException || e instanceof SocketTimeoutException) {
             //均视为网络错误
            apiException.setCode(2);
            log("CONNECT_ERROR");
        } else if (e instanceof JSONPathException || e instanceof JSONException || e instanceof ParseException) {//均视为解析错误
            apiException.setCode(3);
            log("JSON_ERROR");
        } else if (e instanceof UnknownHostException){
            apiException.setCode(6);
            log("UNKNOWN_HOST_ERROR");
        } else {//未知错误
            apiException.setCode(4);
            log("UNKNOWN_ERROR");
        }
        Application application;
        // With a registered Application every error gets the same localized network-error text;
        // without one the raw exception message is shown, which may be null.
        if ((application = RxRetrofitApp.getInstance().getApplication())!=null)
            apiException.setDisplayMessage(application.getString(R.string.internet_error));
        else
            apiException.setDisplayMessage(e.getMessage());

        return apiException;
    }

    private static void log(String message){
    }
}
