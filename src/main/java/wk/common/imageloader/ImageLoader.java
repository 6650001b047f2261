/*
 * Holds the settings of one image load, set through Builder and fixed once built. Each Builder
 * setter stores a value and returns the builder for chaining, and build copies the values into a
 * new ImageLoader that is read through its getters. Unset ints stay 0, unset references stay null,
 * and the disk cache strategy defaults to DiskCacheStrategy.ALL.
 */
package wk.common.imageloader;

import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * What one image load needs: the url, the view, the placeholder, how to scale and transform it,
 * and whether it may use the network off Wi-Fi (ImageLoaderUtil.LOAD_STRATEGY_*).
 */
public class ImageLoader {
    private final String url;
    private final int placeHolder;
    private final ImageView imgView;
    /**
     * Every instance reports ImageLoaderUtil.LOAD_STRATEGY_NORMAL, since this field is set here
     * and not from the Builder.
     */
    private final int wifiStrategy = ImageLoaderUtil.LOAD_STRATEGY_NORMAL;
    private final int scaleType;
    private final BitmapTransformation bitmapTransformation;
    private final int errorPlaceHolder;
    private final DiskCacheStrategy diskCacheStrategy;

    private ImageLoader(Builder builder) {
        url = builder.url;
        placeHolder = builder.placeHolder;
        imgView = builder.imgView;
        scaleType = builder.scaleType;
        bitmapTransformation = builder.bitmapTransformation;
        errorPlaceHolder = builder.errorPlaceHolder;
        diskCacheStrategy = builder.diskCacheStrategy;
    }

    public int getErrorPlaceHolder() {
        return errorPlaceHolder;
    }

    public DiskCacheStrategy getDiskCacheStrategy() {
        return diskCacheStrategy;
    }

    public String getUrl() {
        return url;
    }

    public int getPlaceHolder() {
        return placeHolder;
    }

    public ImageView getImgView() {
        return imgView;
    }

    public int getWifiStrategy() {
        return wifiStrategy;
    }

    public int getScaleType() {
        return scaleType;
    }

    public BitmapTransformation getBitmapTransformation() {
        return bitmapTransformation;
    }

    /**
     * Collects settings until build. A builder can build several loaders, and each one keeps the
     * values as they were when it was built.
     */
    public static class Builder {
        private int type;
        private String url;
        private int placeHolder;
        private int errorPlaceHolder;
        private ImageView imgView;
        private int scaleType;
        private BitmapTransformation bitmapTransformation;
        /**
         * Applies only when diskCacheStrategy is never called; passing null replaces it with null.
         */
        private DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.ALL;

        public Builder type(int type) {
            this.type = type;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder placeHolder(int placeHolder) {
            this.placeHolder = placeHolder;
            return this;
        }

        public Builder errorPlaceHolder(int errorPlaceHolder) {
            this.errorPlaceHolder = errorPlaceHolder;
            return this;
        }

        public Builder imgView(ImageView imgView) {
            this.imgView = imgView;
            return this;
        }

        public Builder scaleType(int scaleType) {
            this.scaleType = scaleType;
            return this;
        }

        public Builder bitmapTransformation(BitmapTransformation bitmapTransformation) {
            this.bitmapTransformation = bitmapTransformation;
            return this;
        }

        public Builder diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
            this.diskCacheStrategy = diskCacheStrategy;
            return this;
        }

        /**
         * Runs no checks, so a loader with no url or view is still built.
         */
        public ImageLoader build() {
            return new ImageLoader(this);
        }
    }
}
