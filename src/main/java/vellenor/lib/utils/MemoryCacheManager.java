package vellenor.lib.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * desc:加载数据到内存缓存
 **/
public class MemoryCacheManager {
    /**
     * One eighth of the max heap in KB, e.g. 256 MB gives 32768. sizeOf counts a Bitmap
     * by its size in KB and any other entry as 1.
     */
    final static int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024) / 8;
    static LruCache<String, Object> mMemoryCache = new LruCache<String, Object>(cacheSize) {
        @Override
        protected int sizeOf(String key, Object value) {
            if (value instanceof Bitmap) {
                return ((Bitmap) value).getByteCount() / 1024;
            }
            return 1;
        }
    };

    private static class Holder {
        public static final MemoryCacheManager instance = new MemoryCacheManager();
    }

    public static MemoryCacheManager getInstance() {
        return Holder.instance;
    }

    private MemoryCacheManager() {
    }

    /**
     * LruCache rejects a null key or value with NullPointerException.
     */
    public static void add(String key, Object bitmap) {
        mMemoryCache.put(key, bitmap);
    }

    public static Object get(String key) {
        return mMemoryCache.get(key);
    }

}
