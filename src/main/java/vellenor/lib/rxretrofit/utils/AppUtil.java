/*
 * Android helpers for the HTTP layer: a connectivity check, a split of a URL into scheme plus
 * host, a writer that streams a download body into a memory-mapped file region while reporting
 * progress, and a logger gated on debug mode. isDebug caches the application's debuggable flag in
 * a static tri-state int, and log checks it on every call.
 */
package vellenor.lib.rxretrofit.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

import okhttp3.ResponseBody;

import vellenor.lib.rxretrofit.RxRetrofitApp;
import vellenor.lib.rxretrofit.downlaod.DownInfo;
import vellenor.lib.rxretrofit.downlaod.DownLoadListener.DownloadProgressListener;

public class AppUtil {
    /**
     * Cache for isDebug(): -1 unknown, 0 not debuggable, 1 debuggable; it stays at -1 when the
     * lookup throws, so the next call tries again.
     */
    public static int isDebug = -1;

    /**
     * 检查网络是否可用
     */
    public static boolean isNetworkAvailable(Context context) {
        // Any exception, including one from a null context, gives false instead of propagating.
        try {
            ConnectivityManager mgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (mgr != null) {
                NetworkInfo info = mgr.getActiveNetworkInfo();
                if (info != null) {
                    if (info.isConnected()) {
                        NetworkInfo.State state = info.getState();
                        if (state == NetworkInfo.State.CONNECTED) return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 获取网络基础域名
     */
    public static String getBasUrl(String http_url) {
        String host = "";
        int indexHttp = http_url.indexOf("://");
        String http = "";
        if (indexHttp != -1) {
            http = http_url.substring(0, indexHttp + 3);
            http_url = http_url.substring(indexHttp + 3);
        }
        int indexHost = http_url.indexOf("/");
        if (indexHost != -1) {
            host = http_url.substring(0, indexHost + 1);
        } else {
            host = http_url;
        }
        host = http + host;
        return host;
    }

    public static void writeCache(ResponseBody responseBody, File file, DownInfo downInfo,
                                  DownloadProgressListener listener) throws IOException {
        //创建缓存目录文件
        if (!file.getParentFile().exists())
            file.getParentFile().mkdirs();

        long allLength;
        // A count length of zero means no total is recorded, so the response's own content length
        // is used as the total.
        if (downInfo.getCountLength() == 0) {
            allLength = responseBody.contentLength();
        } else {
            allLength = downInfo.getCountLength();
        }

        RandomAccessFile randomAccessFile = new RandomAccessFile(file, "rwd");
        FileChannel channelOut = null;
        try {
        /**
         * MappedByteBuffer，多了个map方法
         * 第一个参数mode,操作模式
         * 包含有只读、读写等等模式。
         * 第二个和第三个参数分别是文件逻辑地址开始位置和被映射区域的大小。
         */

        channelOut = randomAccessFile.getChannel();
        // Maps only the region from readLength up to the total, so bytes already in the file stay
        // and new data is written after them.
        MappedByteBuffer mappedBuffer = channelOut.map(FileChannel.MapMode.READ_WRITE,
                downInfo.getReadLength(), allLength - downInfo.getReadLength());

        byte[] buffer = new byte[1024 * 8];
        int length;
        // Counts only the bytes of this response, so the progress passed to update starts at zero
        // and leaves out downInfo's readLength.
        int readLength = 0;
        while ((length = responseBody.byteStream().read(buffer)) != -1) {
            mappedBuffer.put(buffer, 0, length);
            readLength += length;
            listener.update(readLength, allLength, false);
        }

        } finally {
        // Runs even when mapping or reading fails; the exception still reaches the caller.
        responseBody.byteStream().close();
        if (channelOut != null) {
            channelOut.close();
        }
        randomAccessFile.close();
        }
    }

    /**
     * 判断是否debug模式
     */
    public static boolean isDebug() {
        if (isDebug == -1) {
            try {
                ApplicationInfo info = RxRetrofitApp.getInstance().getApplication().getApplicationInfo();
                // A null ApplicationInfo leaves the cache at -1, so false is returned and the
                // check repeats next time.
                if (info != null) isDebug = ((info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) ? 1 : 0;
            } catch (Exception e) {
                isDebug = -1;
            }
        }
        return isDebug == 1;
    }

    public static void log(String msg) {
        if (isDebug()) {
            Log.d("HttpDecrypt", msg);
        }
    }
}
