/*
 * Turns an ImageLoader config into a Glide request and decides, per call, between a normal
 * network-backed load and a load that may only read Glide's caches. Each public loadImage overload
 * applies the same rule from the static ImageLoaderUtil.wifiFlag, the config's wifi strategy and
 * the current network type, then hands off to the matching private loadNormal or loadCache
 * overload. The ImageView overloads build Drawable requests into the config's view, while the
 * Target overloads call asBitmap so the target receives a Bitmap. The width/height overloads add
 * centerCrop and override. No state is kept between calls.
 */
package wk.common.imageloader;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.stream.StreamModelLoader;
import com.bumptech.glide.request.target.Target;

import java.io.IOException;
import java.io.InputStream;

public class GlideImageLoaderStrategy implements BaseImageLoaderStrategy {

	/**
	 * The cache-only path is chosen only when wifiFlag is true, the config asks for
	 * LOAD_STRATEGY_ONLY_WIFI and the network is not wifi; every other combination loads normally.
	 * For example, with wifiFlag true and ONLY_WIFI, a mobile connection (type 1, 2 or 3) goes to
	 * loadCache. No connection at all (type 0) also goes to loadCache, since 0 is not
	 * NETWORKTYPE_WIFI.
	 */
	@Override
	public void loadImage(Context context, ImageLoader config) {
		if (!ImageLoaderUtil.wifiFlag) {
			loadNormal(context, config);
		} else {
			if (config.getWifiStrategy() == ImageLoaderUtil.LOAD_STRATEGY_ONLY_WIFI) {
				// The network is queried only in this branch, so with wifiFlag false
				// ConnectivityManager is never touched.
				if (ImageLoaderUtil.getNetWorkType(context) == ImageLoaderUtil.NETWORKTYPE_WIFI) {
					loadNormal(context, config);
				} else {
					loadCache(context, config);
				}
			} else {
				loadNormal(context, config);
			}
		}
	}

	/**
	 * Same decision as the one-argument overload; width and height pass through as the pixel size
	 * Glide resizes to.
	 */
	@Override
	public void loadImage(Context context, ImageLoader config, int width, int height) {
		if (!ImageLoaderUtil.wifiFlag) {
			loadNormal(context, config, width, height);
		} else {
			if (config.getWifiStrategy() == ImageLoaderUtil.LOAD_STRATEGY_ONLY_WIFI) {
				if (ImageLoaderUtil.getNetWorkType(context) == ImageLoaderUtil.NETWORKTYPE_WIFI) {
					loadNormal(context, config, width, height);
				} else {
					// This loadCache overload takes width and height before config, unlike its
					// siblings.
					loadCache(context, width, height, config);
				}
			} else {
				loadNormal(context, config, width, height);
			}
		}
	}

	/**
	 * Same decision again, with the result delivered to the caller's Target instead of the
	 * config's ImageView.
	 */
	@Override
	public void loadImage(Context context, ImageLoader config, Target target) {
		if (!ImageLoaderUtil.wifiFlag) {
			loadNormal(context, config, target);
		} else {
			if (config.getWifiStrategy() == ImageLoaderUtil.LOAD_STRATEGY_ONLY_WIFI) {
				if (ImageLoaderUtil.getNetWorkType(context) == ImageLoaderUtil.NETWORKTYPE_WIFI) {
					loadNormal(context, config, target);
				} else {
					loadCache(context, config, target);
				}
			} else {
				loadNormal(context, config, target);
			}
		}
	}

	@Override
	public void loadImage(Context context, ImageLoader config, int width, int height, Target target) {
		if (!ImageLoaderUtil.wifiFlag) {
			loadNormal(context, config, width, height, target);
		} else {
			if (config.getWifiStrategy() == ImageLoaderUtil.LOAD_STRATEGY_ONLY_WIFI) {
				if (ImageLoaderUtil.getNetWorkType(context) == ImageLoaderUtil.NETWORKTYPE_WIFI) {
					loadNormal(context, config, width, height, target);
				} else {
					loadCache(context, config, width, height, target);
				}
			} else {
				loadNormal(context, config, width, height, target);
			}
		}
	}

	/**
	 * Loads into the config's ImageView. The config's DiskCacheStrategy, ALL unless set, keeps both
	 * the source and the transformed result, which is what lets the cache-only path find the image
	 * later.
	 */
	private void loadNormal(Context context, ImageLoader config) {
		DrawableRequestBuilder<String> mBuilder = Glide.with(context).load(config.getUrl())
				.placeholder(config.getPlaceHolder()).error(config.getErrorPlaceHolder());
		if (config.getScaleType() == 1) {
			mBuilder = mBuilder.fitCenter();
		}
		// Each transform call on a Glide builder replaces the transformation set before it, so a
		// custom BitmapTransformation here overrides fitCenter rather than stacking on it.
		if (config.getBitmapTransformation() != null) {
			mBuilder = mBuilder.transform(config.getBitmapTransformation());
		}
		// Glide's request builders mutate and return themselves, so this call takes effect even
		// though its result is dropped.
		mBuilder.diskCacheStrategy(config.getDiskCacheStrategy());
		mBuilder.into(config.getImgView());
	}

	private void loadNormal(Context context, ImageLoader config, int width, int height) {
		// centerCrop is set first, so a scale type of 1 swaps it for fitCenter and a custom
		// transformation replaces both. override fixes the decoded size, e.g. 200 by 100 pixels
		// whatever the view measures.
		DrawableRequestBuilder<String> mBuilder = Glide.with(context).load(config.getUrl())
				.centerCrop().override(width, height).placeholder(config.getPlaceHolder()).error(config.getErrorPlaceHolder());
		if (config.getScaleType() == 1) {
			mBuilder = mBuilder.fitCenter();
		}
		if (config.getBitmapTransformation() != null) {
			mBuilder = mBuilder.transform(config.getBitmapTransformation());
		}
		mBuilder.diskCacheStrategy(config.getDiskCacheStrategy());
		mBuilder.into(config.getImgView());
	}

	private void loadNormal(Context context, ImageLoader config, Target target) {
		// asBitmap switches to a BitmapRequestBuilder so the Target gets a decoded Bitmap rather
		// than a Drawable; the config's ImageView is not used on this path.
		BitmapRequestBuilder<String, Bitmap> mBuilder = Glide.with(context).load(config.getUrl()).asBitmap()
				.placeholder(config.getPlaceHolder()).error(config.getErrorPlaceHolder());
		if (config.getScaleType() == 1) {
			mBuilder = mBuilder.fitCenter();
		}
		if (config.getBitmapTransformation() != null) {
			mBuilder = mBuilder.transform(config.getBitmapTransformation());
		}
		mBuilder.diskCacheStrategy(config.getDiskCacheStrategy());
		mBuilder.into(target);
	}

	private void loadNormal(Context context, ImageLoader config, int width, int height, Target target) {
		// Same ordering as the sized ImageView load: centerCrop and override first, then fitCenter
		// or a custom transformation may replace the crop.
		BitmapRequestBuilder<String, Bitmap> mBuilder = Glide.with(context).load(config.getUrl()).asBitmap()
				.centerCrop().override(width, height).placeholder(config.getPlaceHolder()).error(config.getErrorPlaceHolder());
		if (config.getScaleType() == 1) {
			mBuilder = mBuilder.fitCenter();
		}
		if (config.getBitmapTransformation() != null) {
			mBuilder = mBuilder.transform(config.getBitmapTransformation());
		}
		mBuilder.diskCacheStrategy(config.getDiskCacheStrategy());
		mBuilder.into(target);
	}

	// The model loader below never fetches from the network, so only cached images are shown.
	private void loadCache(Context context, ImageLoader config) {
		 // The loader is supplied through using() for this request only, so other requests keep
		 // the registered network loader.
		 DrawableRequestBuilder<String> mBuilder = Glide.with(context).using(new StreamModelLoader<String>() {
	            @Override
	            public DataFetcher<InputStream> getResourceFetcher(final String model, int width, int height) {
	                return new DataFetcher<InputStream>() {
	                    @Override
	                    public InputStream loadData(Priority priority) throws Exception {
	                        // Throwing here turns every cache miss into a failed load; with no
	                        // error drawable set on this request, Glide shows the placeholder for
	                        // the failure.
	                        throw new IOException();
	                    }
	 
	                    // No stream is ever opened, so there is nothing to release or cancel.
	                    @Override
	                    public void cleanup() {
	                    }
	 
	                    @Override
	                    public String getId() {
	                        // The id becomes part of Glide's cache key; returning the model string
	                        // lets this request match entries stored for the same URL.
	                        return model;
	                    }
	 
	                    @Override
	                    public void cancel() {
	                    }
	                };
	            }
	        }).load(config.getUrl())
	                .placeholder(config.getPlaceHolder());
		if (config.getScaleType() == 1) {
			mBuilder = mBuilder.fitCenter();
		}
		if (config.getBitmapTransformation() != null) {
			mBuilder.bitmapTransform(config.getBitmapTransformation());
		}
		// ALL is forced regardless of the config so that both the transformed result and the
		// original source are looked up in the disk cache.
		mBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
		mBuilder.into(config.getImgView());
	}

	/**
	 * Sized cache-only load with the same failing fetcher. A result-cache hit needs the same size
	 * and transformation as the earlier load; otherwise the cached source, if present, is decoded
	 * and transformed again.
	 */
	private void loadCache(Context context, int width, int height, ImageLoader config) {
		DrawableRequestBuilder<String> mBuilder = Glide.with(context).using(new StreamModelLoader<String>() {
            @Override
            public DataFetcher<InputStream> getResourceFetcher(final String model, int width, int height) {
                return new DataFetcher<InputStream>() {
                    @Override
                    public InputStream loadData(Priority priority) throws Exception {
                        throw new IOException();
                    }
 
                    @Override
                    public void cleanup() {
                    }
 
                    @Override
                    public String getId() {
                        return model;
                    }
 
                    @Override
                    public void cancel() {
                    }
                };
            }
        }).load(config.getUrl())
                .centerCrop().override(width, height).placeholder(config.getPlaceHolder());
		if (config.getScaleType() == 1) {
			mBuilder = mBuilder.fitCenter();
		}
		if (config.getBitmapTransformation() != null) {
			mBuilder.bitmapTransform(config.getBitmapTransformation());
		}
		mBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
		mBuilder.into(config.getImgView());
	}

	/**
	 * Bitmap variant of the cache-only load, delivering to the caller's Target.
	 */
	private void loadCache(Context context, ImageLoader config, Target target) {
		BitmapRequestBuilder<String, Bitmap> mBuilder = Glide.with(context).using(new StreamModelLoader<String>() {
            @Override
            public DataFetcher<InputStream> getResourceFetcher(final String model, int width, int height) {
                return new DataFetcher<InputStream>() {
                    @Override
                    public InputStream loadData(Priority priority) throws Exception {
                        throw new IOException();
                    }
 
                    @Override
                    public void cleanup() {
                    }
 
                    @Override
                    public String getId() {
                        return model;
                    }
 
                    @Override
                    public void cancel() {
                    }
                };
            }
        }).load(config.getUrl())
				.asBitmap()
                .placeholder(config.getPlaceHolder());
		if (config.getScaleType() == 1) {
			mBuilder = mBuilder.fitCenter();
		}
		if (config.getBitmapTransformation() != null) {
			mBuilder.transform(config.getBitmapTransformation());
		}
		mBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
		mBuilder.into(target);
	}

	/**
	 * Sized Bitmap variant; a cache miss reaches the Target's failure callback with the
	 * placeholder drawable.
	 */
	private void loadCache(Context context, ImageLoader config, int width, int height, Target target) {
		BitmapRequestBuilder<String, Bitmap> mBuilder = Glide.with(context).using(new StreamModelLoader<String>() {
            @Override
            public DataFetcher<InputStream> getResourceFetcher(final String model, int width, int height) {
                return new DataFetcher<InputStream>() {
                    @Override
                    public InputStream loadData(Priority priority) throws Exception {
                        throw new IOException();
                    }
 
                    @Override
                    public void cleanup() {
                    }
 
                    @Override
                    public String getId() {
                        return model;
                    }
 
                    @Override
                    public void cancel() {
                    }
                };
            }
        }).load(config.getUrl())
				.asBitmap().centerCrop().override(width, height)
                .placeholder(config.getPlaceHolder());
		if (config.getScaleType() == 1) {
			mBuilder = mBuilder.fitCenter();
		}
		if (config.getBitmapTransformation() != null) {
			mBuilder.transform(config.getBitmapTransformation());
		}
		mBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
		mBuilder.into(target);
	}
}
