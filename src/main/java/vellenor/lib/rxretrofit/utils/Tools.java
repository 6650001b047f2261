/*
 * Turns a query string such as "a=1&b=x" into a JSON object string and gives each value a type.
 * Numbers become long or double, "true" and "false" become booleans, and access_token and all
 * other values stay strings. isNumeric decides the numeric case by passing the text through
 * BigDecimal and checking the result against a pattern.
 */
package vellenor.lib.rxretrofit.utils;

import android.util.Log;

import java.math.BigDecimal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class Tools {

    public static String getJsonStrByQueryUrl(String url){
        String[] split = url.split("&");
        JSONObject jsonObject = new JSONObject();
        for(int i = 0; i<split.length; i++){
            // A value that contains "=" is split further and joined again below; pairs without "="
            // are skipped, and so is "a=", because its trailing empty part is dropped and only one
            // part remains.
            String[] split1 = split[i].split("=");
            if(split1.length >= 2){
                String key = split1[0];
                String value = split1[1];
                for (int j = 2; j < split1.length; j++){
                    value = value + "=" + split1[j];
                }
                Log.d("HttpEn", key + ":" + ("access_token".equals(key) ? "***" : value));
                try {
                    if("access_token".equals(key)){
                        //token不能转type类型
                        jsonObject.put(key, value);
                    }else if(isNumeric(value)) {
                        //判断是否为数字
                        try {
                            jsonObject.put(key, Long.parseLong(value));
                        } catch (NumberFormatException e) {
                            // Numeric values that are too large for long or have a fraction, such
                            // as "1.5", fall back to double.
                            jsonObject.put(key, Double.parseDouble(value));
                        }
                    }else if(value.equals("true")){
                        jsonObject.put(key, true);
                    }else if(value.equals("false")){
                        jsonObject.put(key, false);
                    }else{
                        jsonObject.put(key, value);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        String jsonString = jsonObject.toString();
        return jsonString;
    }

    /**
     * 把任意数字字符串转换成BigDecimal，通过BigDecimal的toString方法还原数字
     */
    public static boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("-?[0-9]+(\\.[0-9]+)?");
        String bigStr;
        try {
            // BigDecimal.toString can produce exponent form: "1E+3" stays "1E+3", which the
            // pattern then rejects.
            bigStr = new BigDecimal(str).toString();
        } catch (Exception e) {
            return false;//异常 说明包含非数字。
        }
        Matcher isNum = pattern.matcher(bigStr);// matcher是全匹配
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }
}
