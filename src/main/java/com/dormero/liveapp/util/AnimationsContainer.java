/*
 * Plays an animation from a list of image files in an ImageView, with a fixed delay between
 * frames, either looping or ending on the last frame. The caller sets the file list and FPS on the
 * container, then calls createProgressDialogAnim. The returned FramesSequenceAnimation runs a
 * Handler loop that reposts itself before drawing the next file. stop only clears a flag, which
 * the next tick checks before it calls the stopped listener. islooper is read from the container
 * on every tick, so changing it affects an animation already running.
 */
package com.dormero.liveapp.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.widget.ImageView;

import com.dormero.liveapp.App;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.List;

public class AnimationsContainer {
	private List<File> resId;
	private Context mContext= App.getAppContext();
	/**
	 * Passed to FramesSequenceAnimation as its delay between frames in milliseconds.
	 */
	public int FPS;
	private static final String TAG="AnimationsContainer";
	private boolean islooper = true;
	public AnimationsContainer() {

	}
	public void setResId(List<File> resId) {
		this.resId = resId;
	}

	/**
	 * Uses resId and FPS as they are at call time; setResId must come first, because the
	 * constructor reads the first file.
	 */
	public FramesSequenceAnimation createProgressDialogAnim(ImageView imageView){
		return new FramesSequenceAnimation(imageView, resId, FPS);
	}

	public interface OnAnimationStoppedListener {
		void AnimationStopped();
	}


	public class FramesSequenceAnimation {
		/**
		 * A soft reference, so the loop ends on its next tick once the view has been cleared.
		 */
		private SoftReference<ImageView> mSoftReferenceImageView;

		private Handler mHandler;
		private List<File> mFrames;
		private int mIndex;
		private boolean mShouldRun;
		private boolean mIsRunning;
		private Bitmap mBitmap = null;
		private BitmapFactory.Options mBitmapOptions;
		private int mDelayMillis;
		

		private OnAnimationStoppedListener mOnAnimationStoppedListener;

		public FramesSequenceAnimation(ImageView pImageView, List<File> pFrames, int pDelayMillis) {
			mHandler = new Handler();
			mFrames = pFrames;
			// Starts at -1 so the first getNext returns frame 0.
			mIndex = -1;
			mSoftReferenceImageView = new SoftReference<ImageView>(pImageView);
			mShouldRun = false;
			mIsRunning = false;
			mDelayMillis = pDelayMillis;

			// Shows the first file to learn the frame size; a non-null mBitmap later selects the
			// decodeFile path in the loop.
			pImageView.setImageURI(Uri.fromFile(mFrames.get(0)));
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				Bitmap bmp = ((BitmapDrawable)pImageView.getDrawable()).getBitmap();

				int width = bmp.getWidth();
				int height = bmp.getHeight();

				mBitmap = Bitmap.createBitmap(width, height, bmp.getConfig());
				mBitmapOptions = new BitmapFactory.Options();

				// setup bitmap reuse mechanism
				mBitmapOptions.inBitmap = mBitmap;
				mBitmapOptions.inMutable = true;
				mBitmapOptions.inSampleSize = 1;
			}
		}

		/**
		 * Looping with 3 files gives 0, 1, 2, 0 and so on. Not looping, index 3 requests stop and
		 * holds index 2, so the last frame is drawn once more before the next tick ends the loop.
		 */
		private File getNext() {
			if (islooper){
				mIndex++;
				if (mIndex >= mFrames.size())
					mIndex = 0;
				return mFrames.get(mIndex);
			}else {
				mIndex++;
				if (mIndex >= mFrames.size()){
					stop();
					mIndex = mFrames.size()-1;
				}
				Logs.d(TAG, "getNext: "+mIndex);
				return mFrames.get(mIndex);
			}
		}

		/**
		 * If the loop is already running, only mShouldRun is set, which can cancel a stop that has
		 * not yet taken effect.
		 */
		public synchronized void start() {
			mShouldRun = true;
			if (mIsRunning)
				return;

			Runnable runnable = new Runnable() {
				@Override
				public void run() {
					ImageView imageView = mSoftReferenceImageView.get();
					if (!mShouldRun || imageView == null) {
						mIsRunning = false;
						if (mOnAnimationStoppedListener != null) {
							mOnAnimationStoppedListener.AnimationStopped();
						}
						return;
					}

					mIsRunning = true;
					// Reposts before drawing, so ticks continue while the view is hidden, but
					// frames only advance when isShown is true.
					mHandler.postDelayed(this, mDelayMillis);
					if (imageView.isShown()) {
						File file = getNext();
						Logs.d(TAG, "filenme: "+file.getName());

						if (mBitmap != null) { // so Build.VERSION.SDK_INT >= 11
							Bitmap bitmap = null;
							try {
								bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
							} catch (Exception e) {
								e.printStackTrace();
							}
							// A failed decode falls back to the URI and drops mBitmap, so all
							// later frames use the URI path.
							if (bitmap != null) {
								imageView.setImageBitmap(bitmap);
							} else {
								imageView.setImageURI(Uri.fromFile(file));
								mBitmap.recycle();
								mBitmap = null;
							}

						} else {
							imageView.setImageURI(Uri.fromFile(file));
						}
					}
				}
			};

			mIsRunning = true;
			mHandler.post(runnable);
		}

		public synchronized void stop() {
			mShouldRun = false;
		}

		public void setOnAnimStopListener(OnAnimationStoppedListener listener){
			this.mOnAnimationStoppedListener = listener;
		}
	}

	/**
	 * 设置帧率
	 * @param FPS
	 */
	public void setFPS(int FPS) {
		this.FPS = FPS;
	}


	public void setIslooper(boolean islooper) {
		this.islooper = islooper;
	}

	/**
	 * Reads resource ids from a typed-array resource, with 0 for entries that are not resources;
	 * the array must be recycled after use.
	 */
	private int[] getData(int animationR) {
		final TypedArray array = mContext.getResources().obtainTypedArray(animationR );
		int len = array.length();
		int[] resId = new int[array.length()];
		for (int i = 0; i < len; i++) {
			resId[i] = array.getResourceId(i, 0);
		}
		array.recycle();
		return resId;
	}
}
