/*
 * Static helpers for strings, time, the local host and DESede. The pair helpers join two strings
 * with "_;" and split them back into at most two parts. Timestamps are local-time longs in
 * yyyyMMddHHmmss form, which timestampDiffSeconds parses back to get elapsed seconds. encryptBytes
 * and decryptBytes wrap DESede in ECB mode with PKCS5 padding, build the key from the UTF-8 bytes
 * of a string, and return null on any failure.
 */
package vellenor.lib.rxretrofit.utils;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

public class RTCUtil {
    public static final String AES_ALGORITHM = "AES";
    public static final String AES_ECB_PKCS7_PADDING = "AES/ECB/PKCS7Padding";

    /**
     * 打印异常栈
     * @param e
     */
    public static void printStackTrace(Throwable e) {
        e.printStackTrace();
    }

    /**
     * 判断对象是null否者为空
     * @param str
     * @return
     */
    public static boolean isNullOrEmpty(String str) {
        return str == null || str.isEmpty();
    }

    /**
     * 打包编码
     * @param a
     * @param b
     * @return
     */
    public static String packPair(String a, String b) {
        return joinPair(a, b);
    }

    /**
     * 解包解码
     * @param src
     * @return
     */
    public static String[] splitPair(String src) {
        // A limit of 2 keeps any later "_;" inside the second part: "a_;b_;c" gives ["a", "b_;c"].
        return splitPairLimited(src, 2);
    }

    /**
     * 用 "_;" 连接两个字符串
     * @param a
     * @param b
     * @return
     */
    public static String joinPair(String a, String b) {
        return String.format("%s%s%s", new Object[]{a, "_;", b});
    }

    /**
     * 按 "_;" 拆分字符串
     * @param src
     * @param limit
     * @return
     */
    public static String[] splitPairLimited(String src, int limit) {
        // split takes a regular expression; "_;" contains no special characters, so it matches
        // literally. Input without the separator yields a single element.
        return src.split("_;", limit);
    }

    /**
     * 按指定分隔符拆分字符串
     * @param src
     * @param delim
     * @param limit
     * @return
     */
    public static String[] splitWithLimit(String src, String delim, int limit) {
        String newDelim = delim;
        // delim is treated as a regular expression, so characters such as "." or "|" must be
        // escaped by the caller.
        return src.split(newDelim, limit);
    }

    public static long currentTimestamp() {
        return dateToTimestamp(new Date());
    }

    public static long epochTimestamp() {
        Date date = new Date();
        // Time 0 is the epoch, but the formatter uses the default time zone, so the returned value
        // differs between zones.
        date.setTime(0L);
        return dateToTimestamp(date);
    }

    public static long dateToTimestamp(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String dateStr = sdf.format(date);
        // The 14-digit result fits in a long, and numeric order matches time order, but
        // subtracting two values does not give seconds, which is why timestampDiffSeconds parses
        // them again.
        long timestamp = Long.parseLong(dateStr);
        return timestamp;
    }

    public static String currentTimestampString() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        return sdf.format(new Date());
    }

    public static long timestampDiffSeconds(long nowTime, long lastestSyncTime) {
        long seconds = 0;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
            // parse with a ParsePosition returns null on bad input instead of throwing; the
            // NullPointerException that follows is caught below.
            Date nd = sdf.parse(String.valueOf(nowTime), new ParsePosition(0));
            Date ld = sdf.parse(String.valueOf(lastestSyncTime), new ParsePosition(0));
            seconds = (nd.getTime() - ld.getTime()) / 1000;
        } catch (Exception e) {
            e.printStackTrace();
            // Any parse failure yields Integer.MAX_VALUE seconds instead of an exception.
            seconds = Integer.MAX_VALUE;
        }
        return seconds;
    }

    public static String getHostInfo() {
        try {
            InetAddress localHost = InetAddress.getLocalHost();
            String ip = localHost.getHostAddress();
            String name = localHost.getHostName();
            return String.format("%s;%s", new Object[]{ip, name});
        } catch (UnknownHostException e) {
            e.printStackTrace();
            // On failure only the loopback address is returned, without the ";name" part.
            return "127.0.0.1";
        }
    }

    public static byte[] encryptBytes(String key, byte[] content) {
        try {
            // The key comes first here but second in decryptBytes and in both DESede methods.
            return encryptDesEde(content, key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static byte[] decryptBytes(byte[] content, String key) {
        try {
            return decryptDesEde(content, key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static final String DESede_ALGORITHM = "DESede";//加密算法的名称
    private static final String DESede_CIPHER_ALGORITHM = "DESede/ECB/PKCS5Padding";// 加密算法/加密模式(工作模式)/填充方式

    public static byte[] encryptDesEde(byte[] data, String key) throws Exception {
        // 1.指定加密的密钥
        byte[] deskey = key.getBytes("UTF-8");
        // DESedeKeySpec reads the first 24 key bytes; a key shorter than 24 UTF-8 bytes throws
        // InvalidKeyException, which the byte wrappers turn into null.
        DESedeKeySpec desKeySpec = new DESedeKeySpec(deskey);
        // 2.指定使用的加密算法
        SecretKeyFactory kf = SecretKeyFactory.getInstance(DESede_ALGORITHM);
        SecretKey desSecretKey = kf.generateSecret(desKeySpec);
        // 3.获取加密算法的Cipher对象
        Cipher cipher = Cipher.getInstance(DESede_CIPHER_ALGORITHM);
        // 4.根据指定的密钥、算法初始化Cipher对象，参数指定为加密模式
        cipher.init(Cipher.ENCRYPT_MODE, desSecretKey);
        // 5.通过Cipher的doFinal()方法得到加密的内容
        return cipher.doFinal(data);
    }

    public static byte[] decryptDesEde(byte[] data, String key) throws Exception {

        // 1.指定加密的密钥
        byte[] deskey = key.getBytes("UTF-8");
        DESedeKeySpec desKeySpec = new DESedeKeySpec(deskey);
        // 2.指定使用的加密算法
        SecretKeyFactory kf = SecretKeyFactory.getInstance(DESede_ALGORITHM);
        SecretKey desSecretKey = kf.generateSecret(desKeySpec);
        // 3.获取加密算法的Cipher对象
        Cipher cipher = Cipher.getInstance(DESede_CIPHER_ALGORITHM);
        // 4.根据指定的密钥、算法初始化Cipher对象，参数指定为解密模式
        cipher.init(Cipher.DECRYPT_MODE, desSecretKey);
        // 5.通过Cipher的doFinal()方法得到解密的内容
        return cipher.doFinal(data);
    }

    public static void discardMessage(String name) {
    }

    public static void ignoreMessage(String name) {
    }

    public static void dropMessage(String name) {
    }

    public static void skipMessage(String name) {
    }
}
