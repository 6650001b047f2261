/*
 * Static entry point for image loading. A single BaseImageLoaderStrategy held in a static field
 * receives every load. The setImgView, setRoundImgView and setHalfRoundImgView helpers build an
 * ImageLoader config with a placeholder, transformation or cache strategy, then start the load
 * with the Context stored by init. Callers need init(context) and getInstance() before the first
 * helper call, because the helpers read mContext and the constructor installs the Glide strategy.
 * The class also reports the current network class for the wifi rule, and offers two standalone
 * bitmap helpers.
 */
package wk.common.imageloader;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import vellenor.lib.utils.DirectoryUtil;

public class ImageLoaderUtil {

	public static final int PIC_LARGE = 0;
	public static final int PIC_MEDIUM = 1;
	public static final int PIC_SMALL = 2;
	/**
	 * Values returned by getNetWorkType; INVALID (0) covers both no connection and connection
	 * types other than wifi and mobile.
	 */
	public static final int NETWORKTYPE_INVALID = 0;
	public static final int NETWORKTYPE_WAP = 1;
	public static final int NETWORKTYPE_2G = 2;
	public static final int NETWORKTYPE_3G = 3;
	public static final int NETWORKTYPE_WIFI = 4;

	public static final int LOAD_STRATEGY_NORMAL = 0;
	/**
	 * 在非wifi状态下，不联网显示，使 wifiFlag==true时，仅当ImageLoader中设置的wifi加载策略为Only wifi 时才生效；
	 * 否则正常显示
	 */
	public static final int LOAD_STRATEGY_ONLY_WIFI = 1;

	public static final int scaleType_fitCenter = 0;
	public static final int scaleType_centerCrop = 1;

	private static ImageLoaderUtil imageLoaderUtil;
	/**
	 * Used by every static loadImage. It stays null until the constructor or setLoadImgStrategy
	 * runs, so loading before getInstance throws NullPointerException.
	 */
	private static BaseImageLoaderStrategy mStrategy;
	/**
	 * Passed to every helper load; it is set only by init, so helpers called earlier hand Glide a
	 * null Context.
	 */
	private static Context mContext;
	/**
	 * Global switch read on every load by GlideImageLoaderStrategy; a change applies to all later
	 * loads at once.
	 */
	public static boolean wifiFlag = false;

	public static void init(Context context) {
		mContext = context;
	}

	/**
	 * Public and not guarded, so each construction resets mStrategy to a new Glide strategy,
	 * replacing any strategy set earlier.
	 */
	public ImageLoaderUtil() {
		mStrategy = new GlideImageLoaderStrategy();
	}

	public static ImageLoaderUtil getInstance() {

		// The lock is taken only while no instance exists, and the second check keeps two racing
		// callers from both constructing.
		if (imageLoaderUtil == null) {
			synchronized (ImageLoaderUtil.class) {
				if (imageLoaderUtil == null) {
					imageLoaderUtil = new ImageLoaderUtil();
					return imageLoaderUtil;
				}
			}
		}
		return imageLoaderUtil;
	}

	public static void loadImage(Context context, ImageLoader config) {
		mStrategy.loadImage(context, config);
	}

	public static void loadImage(Context context, ImageLoader config, int width, int height) {
		mStrategy.loadImage(context, config, width, height);
	}

	public static void loadImage(Context context, ImageLoader config, Target target) {
		mStrategy.loadImage(context, config, target);
	}

	public static void loadImage(Context context, ImageLoader config, int width, int height, Target target) {
		mStrategy.loadImage(context, config, width, height, target);
	}

	/**
	 * An instance method, but it writes the static field, so the new strategy serves every static
	 * loadImage call.
	 */
	public void setLoadImgStrategy(BaseImageLoaderStrategy strategy) {
		mStrategy = strategy;
	}

	/**
	 * Returns NETWORKTYPE_INVALID (0) when there is no active or connected network. For mobile, a
	 * non-empty default proxy host yields WAP; otherwise isFastMobileNetwork picks 3G or 2G, so
	 * LTE is also reported as 3G. Example: HSPA with no proxy gives 3, and EDGE with no proxy
	 * gives 2.
	 */
	public static int getNetWorkType(Context context) {
		int netWorkType = 0;
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivity.getActiveNetworkInfo();
		if (info != null && info.isConnected()) {
			String typeName = info.getTypeName();
			// Type names are compared case-insensitively; any name other than WIFI or MOBILE
			// leaves the result at 0.
			if (typeName.equalsIgnoreCase("WIFI")) {
				netWorkType = NETWORKTYPE_WIFI;
			} else if (typeName.equalsIgnoreCase("MOBILE")) {
				String proxyHost = Proxy.getDefaultHost();
				netWorkType = TextUtils.isEmpty(proxyHost) ? (isFastMobileNetwork(context) ? NETWORKTYPE_3G : NETWORKTYPE_2G) : NETWORKTYPE_WAP;
			}
		}
		return netWorkType;
	}

	/**
	 * EVDO, the HSPA family, UMTS, eHRPD and LTE count as fast. 1xRTT, CDMA, EDGE, GPRS, iDEN,
	 * unknown and any type not listed fall through to slow, including types added in later
	 * platform levels.
	 */
	private static boolean isFastMobileNetwork(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		switch (telephonyManager.getNetworkType()) {
		case TelephonyManager.NETWORK_TYPE_1xRTT:
			return false;
		case TelephonyManager.NETWORK_TYPE_CDMA:
			return false;
		case TelephonyManager.NETWORK_TYPE_EDGE:
			return false;
		case TelephonyManager.NETWORK_TYPE_EVDO_0:
			return true;
		case TelephonyManager.NETWORK_TYPE_EVDO_A:
			return true;
		case TelephonyManager.NETWORK_TYPE_GPRS:
			return false;
		case TelephonyManager.NETWORK_TYPE_HSDPA:
			return true;
		case TelephonyManager.NETWORK_TYPE_HSPA:
			return true;
		case TelephonyManager.NETWORK_TYPE_HSUPA:
			return true;
		case TelephonyManager.NETWORK_TYPE_UMTS:
			return true;
		case TelephonyManager.NETWORK_TYPE_EHRPD:
			return true;
		case TelephonyManager.NETWORK_TYPE_EVDO_B:
			return true;
		case TelephonyManager.NETWORK_TYPE_HSPAP:
			return true;
		case TelephonyManager.NETWORK_TYPE_IDEN:
			return false;
		case TelephonyManager.NETWORK_TYPE_LTE:
			return true;
		case TelephonyManager.NETWORK_TYPE_UNKNOWN:
			return false;
		default:
			return false;

		}
	}

	/**
	 * Starts the load immediately with mContext rather than the view's context, and returns the
	 * builder it used after the config is built and dispatched.
	 */
	public static ImageLoader.Builder setImgView(ImageView imgView, String url, int placeHolder) {
		ImageLoader.Builder mConfigBuilder = new ImageLoader.Builder();
		ImageLoader imageLoader = mConfigBuilder.url(url).placeHolder(placeHolder).imgView(imgView)
				.type(2).build();
		loadImage(mContext, imageLoader);
		return mConfigBuilder;
	}

	public static ImageLoader.Builder setImgView(ImageView imgView, String url, int placeHolder, int width, int height) {
		ImageLoader.Builder mConfigBuilder = new ImageLoader.Builder();
		ImageLoader imageLoader = mConfigBuilder.url(url).placeHolder(placeHolder).imgView(imgView)
				.type(2).build();
		loadImage(mContext, imageLoader, width,height);
		return mConfigBuilder;
	}

	/**
	 * The view is stored in the config, but the strategy's Target paths draw only into targer.
	 */
	public static ImageLoader.Builder setImgView(ImageView imgView, String url, int placeHolder, Target targer) {
		ImageLoader.Builder mConfigBuilder = new ImageLoader.Builder();
		ImageLoader imageLoader = mConfigBuilder.url(url).placeHolder(placeHolder).imgView(imgView)
				.type(2).build();
		loadImage(mContext, imageLoader, targer);
		return mConfigBuilder;
	}

	public static ImageLoader.Builder setImgView(ImageView imgView, String url, int placeHolder, Target targer,
			int width, int height) {
		ImageLoader.Builder mConfigBuilder = new ImageLoader.Builder();
		ImageLoader imageLoader = mConfigBuilder.url(url).placeHolder(placeHolder).imgView(imgView)
				.type(2).build();
		loadImage(mContext, imageLoader, width,height,targer);
		return mConfigBuilder;
	}

	/**
	 * Sets DiskCacheStrategy.ALL explicitly and passes scaleType on; the strategy only reacts to
	 * the value 1, which turns on fitCenter.
	 */
	public static ImageLoader.Builder setImgView(ImageView imgView, String url, int placeHolder, int scaleType) {
		ImageLoader.Builder mConfigBuilder = new ImageLoader.Builder();
		ImageLoader imageLoader = mConfigBuilder.url(url).placeHolder(placeHolder).imgView(imgView)
				.type(2).diskCacheStrategy(DiskCacheStrategy.ALL).scaleType(scaleType).build();
		loadImage(mContext, imageLoader);
		return mConfigBuilder;
	}

	/**
	 * The only helper that sets an error drawable, which the normal load shows when the request
	 * fails.
	 */
	public static ImageLoader.Builder setScaleImgView(ImageView imgView, String url, int placeHolder, int scaleType,
			int errorDrawable) {
		ImageLoader.Builder mConfigBuilder = new ImageLoader.Builder();
		ImageLoader imageLoader = mConfigBuilder.url(url).placeHolder(placeHolder).scaleType(scaleType)
				.errorPlaceHolder(errorDrawable).imgView(imgView).type(2).build();
		loadImage(mContext, imageLoader);
		return mConfigBuilder;
	}

	/**
	 * Placeholder 0 is a resource id Glide treats as no placeholder.
	 */
	public static ImageLoader.Builder setImgView(ImageView imgView, String url) {
		return setImgView(imgView, url, 0);
	}

	/**
	 * GlideCircleTransform receives the color before the width, the reverse of this method's
	 * parameter order.
	 */
	public static ImageLoader.Builder setRoundImgView(ImageView imgView, String url, int placeHolder, int borderWidth,
			int borderColor, DiskCacheStrategy diskCacheStrategy) {
		ImageLoader.Builder mConfigBuilder = new ImageLoader.Builder();
		ImageLoader mConfig = mConfigBuilder.url(url).placeHolder(placeHolder).imgView(imgView)
				.type(2).bitmapTransformation(new GlideCircleTransform(mContext, borderColor, borderWidth))
				.diskCacheStrategy(diskCacheStrategy).build();
		loadImage(mContext, mConfig);
		return mConfigBuilder;
	}

	public static ImageLoader.Builder setRoundImgView(ImageView imgView, String url, int placeHolder) {
		ImageLoader.Builder mConfigBuilder = new ImageLoader.Builder();
		ImageLoader mConfig = mConfigBuilder.url(url).placeHolder(placeHolder).imgView(imgView)
				.type(2).bitmapTransformation(new GlideCircleTransform(mContext, 1, 0))
				.build();
		loadImage(mContext, mConfig);
		return mConfigBuilder;
	}

	public static ImageLoader.Builder setRoundImgView(ImageView imgView, String url) {
		return setRoundImgView(imgView, url, 0);
	}
	
	public static ImageLoader.Builder setHalfRoundImgView(ImageView imgView, String url) {
		return setHalfRoundImgView(imgView, url, 0, 5, DiskCacheStrategy.ALL);
	}
	
	public static ImageLoader.Builder setHalfRoundImgView(ImageView imgView, String url, DiskCacheStrategy diskCacheStrategy) {
		return setHalfRoundImgView(imgView, url, 0, 5, diskCacheStrategy);
	}
	
	/**
	 * Uses GlideRoundTransform's context-only constructor and leaves disk caching to the config's
	 * default.
	 */
	public static ImageLoader.Builder setHalfRoundImgView(ImageView imgView, String url, int placeHolder) {
		ImageLoader.Builder mConfigBuilder = new ImageLoader.Builder();
		ImageLoader mConfig = mConfigBuilder.url(url).placeHolder(placeHolder).imgView(imgView)
				.type(2).bitmapTransformation(new GlideRoundTransform(mContext))
				.build();
		loadImage(mContext, mConfig);
		return mConfigBuilder;
	}
	
	public static ImageLoader.Builder setHalfRoundImgView(ImageView imgView, String url, int placeHolder, int radius, 
			DiskCacheStrategy diskCacheStrategy) {
		ImageLoader.Builder mConfigBuilder = new ImageLoader.Builder();
		ImageLoader mConfig = mConfigBuilder.url(url).placeHolder(placeHolder).imgView(imgView)
				.type(2).bitmapTransformation(new GlideRoundTransform(mContext, radius))
				.diskCacheStrategy(diskCacheStrategy).build();
		loadImage(mContext, mConfig);
		return mConfigBuilder;
	}
	
	public static ImageLoader.Builder setHalfRoundImgView(ImageView imgView, String url, int placeHolder, int radius) {
		ImageLoader.Builder mConfigBuilder = new ImageLoader.Builder();
		ImageLoader mConfig = mConfigBuilder.url(url).placeHolder(placeHolder).imgView(imgView)
				.type(2).bitmapTransformation(new GlideRoundTransform(mContext, radius))
				.build();
		loadImage(mContext, mConfig);
		return mConfigBuilder;
	}

	/**
	 * Returns a new bitmap of the same size with corners rounded by roundPx pixels, leaving the
	 * input untouched; ARGB_4444 stores 4 bits per channel, so colours are coarser than an 8888
	 * input. The canvas is cleared to transparent and a rounded rectangle is painted as a mask.
	 * Example: a 100x100 bitmap with roundPx 10 loses only the area outside 10-pixel arcs at each
	 * corner.
	 */
	public static Bitmap bimapRound(Bitmap bitmap, float roundPx) {
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_4444);
		Canvas canvas = new Canvas(output);
		final Paint paint = new Paint();
		paint.setAntiAlias(true);
		final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		final RectF rectF = new RectF(rect);
		canvas.drawARGB(0, 0, 0, 0);
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
		// The mask has to be drawn before this mode is set, because SRC_IN keeps source pixels
		// only where the destination already has alpha.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}

	/*
	 * 将图片保存为本地 PNG 文件并加入图库。
	 */

	public static void bitmapToSdCard(final Context context, final Bitmap mBitmap, final String imageName) {
		// Runs on a new thread and returns at once; no result or error reaches the caller, and
		// failures are only printed.
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (mBitmap != null) {
					File file = new File(DirectoryUtil.getCacheDirectory(context,
							Environment.DIRECTORY_DOWNLOADS), imageName);
					// A null bitmap skips everything; an existing file with the same name is
					// replaced.
					if (file.exists()) {

						file.delete();
					}
					try {
						// A failure here is only printed; the FileOutputStream below still tries
						// to open the file and throws FileNotFoundException if it cannot.
						file.createNewFile();
					} catch (IOException e1) {
						e1.printStackTrace();
					}

					try {
						FileOutputStream fOut = new FileOutputStream(file);
						try {
							// PNG is lossless, so compress ignores the quality argument 90.
							mBitmap.compress(Bitmap.CompressFormat.PNG, 90, fOut);
							fOut.flush();
						} finally {
							// Closing in finally releases the stream even when compress or flush
							// throws.
							fOut.close();
						}
						// 插入图库
						MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(),
								imageName, null);
						// 发送广播通知更新图库，这样系统图库可以找到这张图片
						Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
						Uri uri = Uri.fromFile(file);
						intent.setData(uri);
						context.sendBroadcast(intent);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}).start();

	}
}
