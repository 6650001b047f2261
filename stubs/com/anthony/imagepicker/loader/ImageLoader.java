/*
 * Stands in for ImageLoader of the image picker library (com.anthony.imagepicker.loader): how the
 * picker's screens draw the thumbnails, supplied by the app.
 */
package com.anthony.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

import com.anthony.imagepicker.bean.ImageItem;

public interface ImageLoader {

    void displayImage(Activity activity, ImageItem item, ImageView imageView, int width, int height);

    void clearMemoryCache();
}
