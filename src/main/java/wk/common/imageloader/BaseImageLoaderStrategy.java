/*
 * Contract for image-loading backends: four loadImage overloads taking a config, optionally with a
 * forced pixel size and a Glide Target that receives the result.
 */
package wk.common.imageloader;

import android.content.Context;

import com.bumptech.glide.request.target.Target;

public interface BaseImageLoaderStrategy {

    public void loadImage(Context context, ImageLoader config);

    public void loadImage(Context context, ImageLoader config, int width, int height);
    
    public void loadImage(Context context, ImageLoader config, Target target);

    public void loadImage(Context context, ImageLoader config, int width, int height, Target target);
    
}
