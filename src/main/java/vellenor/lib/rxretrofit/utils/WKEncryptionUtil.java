/*
 * Encrypts text with RTCUtil's DESede helpers and encodes it as Base64 without line breaks, and
 * decodeText reverses this. Null or empty input is returned unchanged; decodeText also returns its
 * input when Base64 decoding or decryption fails or the result is empty, so a plain string passes
 * through.
 */
package vellenor.lib.rxretrofit.utils;

import android.text.TextUtils;
import android.util.Base64;

public class WKEncryptionUtil {

    public static String encodeText(String text) {
        if (TextUtils.isEmpty(text)){
            return text;
        }
        text = android.util.Base64.encodeToString(
                RTCUtil.isNullOrEmpty(text) ? null : RTCUtil.encryptBytes("REPLACE_WITH_24_BYTE_KEY", text.getBytes())
                , android.util.Base64.NO_WRAP);
        return text;
    }

    public static String decodeText(String text) {
        if (TextUtils.isEmpty(text)){
            return text;
        }
        try {
            byte[] bytes = android.util.Base64.decode(text, android.util.Base64.NO_WRAP);
            if (bytes != null && bytes.length >= 1){
                String data = new String(RTCUtil.decryptBytes(bytes, "REPLACE_WITH_24_BYTE_KEY"));
                if (!TextUtils.isEmpty(data)){
                    text = data;
                }
            }
        }catch (Exception e){
        }
        return text;
    }
}
