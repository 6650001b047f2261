/*
 * Rewrites requests whose body is an EncodeRequestBody into a POST form carrying one encrypted
 * "data" field that holds the parameters as JSON. GET query parameters and POST form fields are
 * each collected into a map, with the literal strings "true" and "false" turned into booleans. A
 * POST with any other body is read as JSON and re-serialized. Other requests, and requests whose
 * JSON cannot be parsed, go on unchanged.
 */
package vellenor.lib.rxretrofit.encode;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

import vellenor.lib.rxretrofit.http.EncodeRequestBody;
import vellenor.lib.rxretrofit.utils.WKEncryptionUtil;

/**
 * <b>Description:</b> 请求参数加密
 */
public class RequestInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {

        Request originalRequest = chain.request();
        // Only requests marked by this body type are touched; the check runs before any parsing.
        if (!(originalRequest.body() instanceof EncodeRequestBody))
            return chain.proceed(originalRequest);
        String method = originalRequest.method();
        Gson gson = new Gson();
        Request request;
        try {
            Request.Builder builder = originalRequest.newBuilder();
            if (method.equals("GET")) {
                HttpUrl originalHttpUrl = originalRequest.url();
                Set<String> queryParameterNames = originalHttpUrl.queryParameterNames();
                HashMap<String, Object> jsonParams = new HashMap<>();
                for (String parameterName :
                        queryParameterNames) {
                    // queryParameter returns the first value for a name, so a repeated name keeps
                    // one value in the map.
                    String value = originalHttpUrl.queryParameter(parameterName);

                    if ("true".equals(value)) {
                        jsonParams.put(parameterName, true);
                    } else if ("false".equals(value)) {
                        jsonParams.put(parameterName, false);
                    } else {
                        jsonParams.put(parameterName, value);
                    }
                }
                String encryptionParams = gson.toJson(jsonParams);
                String baseUrl = originalHttpUrl.toString();
                int index = baseUrl.indexOf("?");
                if (index > 0)
                    baseUrl = baseUrl.substring(0, index);

                FormBody.Builder bodyBuilder = new FormBody.Builder();
                bodyBuilder.add("data", WKEncryptionUtil.encodeText(encryptionParams));
                RequestBody newBody = bodyBuilder.build();

                // The GET becomes a POST to the same path, e.g. a=1&b=true is sent as the
                // encrypted {"a":"1","b":true}.
                builder.url(baseUrl).post(newBody);
            } else if (method.equals("POST")) {
                RequestBody oldRequestBody = originalRequest.body();
                HashMap<String, Object> paramsMap = new HashMap<>();
                if (oldRequestBody instanceof FormBody) {
                    FormBody oldFormBody = (FormBody) oldRequestBody;
                    for (int i = 0; i < oldFormBody.size(); i++) {
                        String name = oldFormBody.encodedName(i);
                        // encodedName and encodedValue return the percent-encoded forms, so
                        // escaped characters stay escaped inside the JSON.
                        String value = oldFormBody.encodedValue(i);
                        if (value.equals("true")) {
                            paramsMap.put(name, true);
                        } else if (value.equals("false")) {
                            paramsMap.put(name, false);
                        } else {
                            paramsMap.put(name, value);
                        }
                    }

                    String encodeJsonObject = gson.toJson(paramsMap);

                    FormBody.Builder formBodyBuilder = new FormBody.Builder();
                    formBodyBuilder.add("data", WKEncryptionUtil.encodeText(encodeJsonObject));

                    RequestBody formBody = formBodyBuilder.build();
                    builder.post(formBody);
                }else {
                    Buffer buffer = new Buffer();
                    oldRequestBody.writeTo(buffer);
                    String oldParamsJson = buffer.readUtf8();
                    // Gson reads numbers into an untyped map as Double, so {"n":1} is sent as
                    // {"n":1.0}; key order follows the HashMap, not the original body.
                    paramsMap = gson.fromJson(oldParamsJson, HashMap.class);
                    String newParamsJson = gson.toJson(paramsMap);

                    FormBody newBody = new FormBody.Builder()
                            .add("data", WKEncryptionUtil.encodeText(newParamsJson))
                            .build();

                    builder.post(newBody);
                }

            }
            // For methods other than GET and POST the builder is untouched, so this rebuilds an
            // equivalent request.
            request = builder.build();
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            // A body that is not valid JSON makes the request go out unencrypted.
            request = originalRequest;
        }

        return chain.proceed(request);
    }
}
