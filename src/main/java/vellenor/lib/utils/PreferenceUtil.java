/*
 * Thin static wrappers that read and write typed values in a caller-supplied SharedPreferences.
 * Each setter opens its own editor and commits synchronously, so the value is on disk when it
 * returns. Objects are stored as Base64 text of their Java serialization through the string
 * accessors, and setObjectToString and getObjectFromString are the matching pair for that format.
 */
package vellenor.lib.utils;

import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Set;

/**
 * SharedPreferences 操作
 */
public class PreferenceUtil {

    public static void setStringValue(SharedPreferences sp, String key, String value) {

        SharedPreferences.Editor editor = sp.edit();

        editor.putString(key, value);

        // commit writes synchronously and reports success, but the result is only printed to
        // standard output and is never returned to the caller.
        boolean result = editor.commit();
        System.out.print(result);
    }

    public static String getStringValue(SharedPreferences sp, String key, String defValue) {
        String value = sp.getString(key, defValue);

        return value;
    }

    public static void setBooleanValue(SharedPreferences sp, String key, boolean value) {

        SharedPreferences.Editor editor = sp.edit();

        editor.putBoolean(key, value);

        editor.commit();
    }

    public static boolean getBooleanValue(SharedPreferences sp, String key, boolean defValue) {
        boolean value = sp.getBoolean(key, defValue);
        return value;
    }


    public static void setIntValue(SharedPreferences sp, String key, int value) {

        SharedPreferences.Editor editor = sp.edit();

        editor.putInt(key, value);

        editor.commit();
    }

    public static int getIntValue(SharedPreferences sp, String key, int defValue) {
        int result = sp.getInt(key, defValue);
        return result;
    }

    public static void setFloatValue(SharedPreferences sp, String key, float value) {

        SharedPreferences.Editor editor = sp.edit();

        editor.putFloat(key, value);

        editor.commit();
    }

    public static float getFloatValue(SharedPreferences sp, String key, float defValue) {
        float result = sp.getFloat(key, defValue);
        return result;
    }

    public static void setLongValue(SharedPreferences sp, String key, long value) {

        SharedPreferences.Editor editor = sp.edit();

        editor.putLong(key, value);

        editor.commit();
    }

    public static long getLongValue(SharedPreferences sp, String key, long defValue) {
        long result = sp.getLong(key, defValue);
        return result;
    }

    /**
     * Reverses setObjectToString: reads the stored text, Base64-decodes it and deserializes one
     * object, which the caller must cast to the expected type.
     */
    public static Object getObjectFromString(SharedPreferences sp, String key) {
        Object retObj = null;
        try {

            byte[] base64Bytes = Base64.decode(getStringValue(sp, key, ""),
                    Base64.DEFAULT);

            ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);

            ObjectInputStream ois = new ObjectInputStream(bais);

            retObj = ois.readObject();

        } catch (Exception e) {

            // Any failure, such as text that is not valid Base64 or bytes that do not begin a
            // serialized stream, is logged and the method returns null.
            e.printStackTrace();

        }
        return retObj;

    }

    /**
     * obj must be Serializable, with serializable fields; otherwise writeObject throws
     * NotSerializableException, an IOException, which is logged and nothing is stored.
     */
    public static void setObjectToString(SharedPreferences sp, String key, Object obj) {

        try {

            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            ObjectOutputStream oos = new ObjectOutputStream(baos);

            oos.writeObject(obj);

            // Base64.DEFAULT may insert line breaks, and decoding with the same flag in
            // getObjectFromString accepts them.
            String objString = new String(Base64.encodeToString(
                    baos.toByteArray(), Base64.DEFAULT));

            setStringValue(sp, key, objString);

        } catch (IOException e) {

            e.printStackTrace();

        }

    }

    public static void setSetValue(SharedPreferences sp,String key,Set<String> value){

        SharedPreferences.Editor editor = sp.edit();//获取编辑器
        editor.putStringSet(key, value);
        editor.commit();//提交修改
    }
    public static Set<String> getSetValue(SharedPreferences sp,String key, Set<String> defValue){

        return  sp.getStringSet(key, defValue);
    }
}
