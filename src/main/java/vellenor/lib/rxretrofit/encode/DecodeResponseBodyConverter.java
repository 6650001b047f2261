/*
 * Decodes a response body before Gson maps it to the target type. When the body is a JSON object
 * with a "resultData" string, that string is decrypted and parsed in place of the outer object.
 * Any other body is handed to the adapter as it came.
 */
package vellenor.lib.rxretrofit.encode;

import com.google.gson.TypeAdapter;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;

import vellenor.lib.rxretrofit.utils.AppUtil;
import vellenor.lib.rxretrofit.utils.WKEncryptionUtil;

/**
 * Description:对返回的请求进行解码的转换器
 */
public class DecodeResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private TypeAdapter<T> adapter;

    public DecodeResponseBodyConverter(TypeAdapter<T> adapter) {
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {

        // string() reads the whole body, so the text is kept here and reused in both branches.
        String response = value.string();
        AppUtil.log("origin: " + response);

        //判断response是否是加密过的response
        try {
            JSONObject jsonObject = new JSONObject(response);
            // getString throws JSONException when the key is absent, so a plain JSON object also
            // falls through to the original text.
            String decrypted = WKEncryptionUtil.decodeText(jsonObject.getString("resultData"));
            AppUtil.log("decrypted: " + decrypted);
            response = decrypted;
        } catch (JSONException e) {
            // 非加密格式，按原文解析
        }

        return adapter.fromJson(response);
    }
}
