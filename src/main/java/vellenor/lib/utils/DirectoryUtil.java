package vellenor.lib.utils;

import android.content.Context;

import java.io.File;

/**
 * Cache folders of the app by kind (e.g. Environment.DIRECTORY_DOWNLOADS): on external storage
 * when it is there, else in the internal cache. The folder is made if missing.
 */
public class DirectoryUtil {

    public static File getCacheDirectory(Context context, String type) {
        File base = context.getExternalCacheDir();
        if (base == null) base = context.getCacheDir();
        File dir = new File(base, type);
        if (!dir.exists()) dir.mkdirs();
        return dir;
    }
}
