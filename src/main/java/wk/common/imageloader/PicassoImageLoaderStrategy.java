/*
 * Implements all four load overloads with empty bodies, so installing it through
 * setLoadImgStrategy makes every load call return without doing anything.
 */
package wk.common.imageloader;

import android.content.Context;

import com.bumptech.glide.request.target.Target;

public class PicassoImageLoaderStrategy implements BaseImageLoaderStrategy {

    @Override
    public void loadImage(final Context context, ImageLoader config) {
    }

	@Override
	public void loadImage(Context context, ImageLoader config, int width,
			int height) {
	}

	@Override
	public void loadImage(Context context, ImageLoader config,
			Target target) {
	}

	@Override
	public void loadImage(Context context, ImageLoader config, int width,
			int height, Target target) {
	}
}
