/*
 * Stands in for ImageLoader of the banner library (com.youth.banner.loader): puts one banner image,
 * given as a url, file or resource, into its ImageView.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
