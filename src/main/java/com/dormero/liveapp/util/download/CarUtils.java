/*
 * Reads an input stream to its end in 1024-byte chunks, decodes the collected bytes with the
 * platform default charset, logs the text under the CarUtils tag and returns it.
 */
package com.dormero.liveapp.util.download;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CarUtils {
    private static final String TAG = "CarUtils";
    public static String carToStr(InputStream is) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream=new ByteArrayOutputStream();
        byte[] data = new byte[1024];
        int length = -1;
        while ((length = is.read(data)) != -1) {
            byteArrayOutputStream.write(data, 0, length);
        }
        String result = byteArrayOutputStream.toString();
        Log.i(TAG, result);
        return result;
    }
}
