/*
 * Plays a frame-by-frame animation on an ImageView, from either a list of bitmaps or an array of
 * drawable resource ids, and repeats the sequence for a given number of rounds. Each constructor
 * stores the frames and round count and calls playConstant. playConstant either ends the run or
 * posts mRunnable after mDuration milliseconds. The runnable shows the next frame, advances the
 * shared counters and calls playConstant again, so the chain continues until all rounds have
 * played. DestroyView cancels the pending step.
 */
package vellenor.lib.utils.anim;

import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;

import java.util.List;

public class AnimImageUtil {
    /**
     * 每张图动画播放的时间
     */
    private int mDuration;         //帧图持续显示的时间
    /**
     * 循环播放次数
     */
    private int mCirculationNumber = 1;
    /**
     * 切换图片需要的Handler
     */
    private Handler mHandler = new Handler();
    /**
     * 装图片的的数组  ，一个是Bitmap 另一个是int
     */
    private List<Bitmap> mFrameList;//动画帧图
    private int[] mFrameRess;//动画帧图索引
    /**
     * 图片的总数是多少
     */
    private int mImagersSize;         //图片总数
    /**
     * 图片的画布
     */
    private ImageView mImageView;         //图片显示的区域
    /**
     * 循环模式次数
     */
    int cycleCount = 1;

    private animationListener mAnimationListener;

    /**
     * Frames per round; mRunnable divides the overall step count by this to detect the start of
     * each new round.
     */
    private int mLastFrameNo;//每轮帧数

    private int[] mDurations;//动画帧时间

    /**
     * Unlike the resource constructor, this one shows no frame right away, so the view keeps its
     * old image for the first mDuration milliseconds.
     */
    public AnimImageUtil(ImageView mImageView, List<Bitmap> mFrameList, int mDuration, int mCirculationNumber) {
        this.mImageView = mImageView;
        this.mFrameList = mFrameList;
        this.mDuration = mDuration;
        this.mLastFrameNo = mFrameList.size();
        this.mCirculationNumber = mCirculationNumber;
        this.mImagersSize = this.mFrameList.size() * mCirculationNumber - 1;
        playConstant();
    }

    public AnimImageUtil(ImageView mImageView, int[] mFrameRess, int mDuration, int mCirculationNumber) {
        this.mImageView = mImageView;
        this.mFrameRess = mFrameRess;
        this.mDuration = mDuration;
        this.mLastFrameNo = mFrameRess.length;
        this.mCirculationNumber = mCirculationNumber;
        if (mFrameRess != null) {
            // Shows the first frame at once so the view does not sit on its old image while the
            // first step is delayed.
            mImageView.setImageResource(mFrameRess[0]);
        } else if (mFrameList != null) {
            mImageView.setImageBitmap(mFrameList.get(0));
        }
        this.mImagersSize = this.mFrameRess.length * mCirculationNumber - 1;
        playConstant();
    }

    /**
     * Number of frames shown so far across all rounds; playConstant ends the run when it reaches
     * frames × rounds.
     */
    private int index;

    /**
     * Position within the current round, reset to 0 by mRunnable at each round boundary.
     */
    private int frameIndex;

    private void playConstant() {
        if (mFrameRess != null) {
            // With 3 frames and 2 rounds, the run ends once index reaches 6, after six frames have
            // been shown.
            if (index == mFrameRess.length * mCirculationNumber) {
                if (index == mImagersSize) {
                    if (mFrameRess != null) {
                        mImageView.setImageResource(mFrameRess[0]);
                    } else if (mFrameList != null) {
                        mImageView.setImageBitmap(mFrameList.get(0));
                    }
                    index = 0;
                }
                if (mAnimationListener != null)
                    mAnimationListener.stop();
                return;
            }
        } else if (mFrameList != null) {
            if (index == mFrameList.size() * mCirculationNumber) {
                if (index == mImagersSize) {
                    if (mFrameRess != null) {
                        mImageView.setImageResource(mFrameRess[0]);
                    } else if (mFrameList != null) {
                        mImageView.setImageBitmap(mFrameList.get(0));
                    }
                    index = 0;
                }
                if (mAnimationListener != null)
                    mAnimationListener.stop();
                return;
            }

        }
        // The field's new Handler() binds to the looper of the thread that built this object, so
        // construct it on the UI thread; the runnable then updates the ImageView there.
        mHandler.postDelayed(mRunnable, mDuration);
    }

    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (mHandler == null) {
                mHandler.removeCallbacks(mRunnable);
                return;
            }

            // Round boundary: with 3 frames, index 3 gives 3 / 3 = 1, which equals cycleCount 1,
            // so frameIndex goes back to 0 and cycleCount becomes 2; the next match is at index 6.
            if (index / mLastFrameNo == cycleCount) {
                frameIndex = 0;
                cycleCount++;
            }

            if (mFrameRess != null) {
                mImageView.setImageResource(mFrameRess[frameIndex]);
            } else if (mFrameList != null) {
                mImageView.setImageBitmap(mFrameList.get(frameIndex));
            }
            Log.d("DownloadActivity", "run: pFrameNo   " + frameIndex);
            index++;
            frameIndex++;
            // Schedules the following step, or ends the run and notifies the listener.
            playConstant();
        }
    };

    /**
     * Removing the queued runnable breaks the chain, since each step is posted only by the one
     * before it; the listener is not notified.
     */
    public void DestroyView() {
        if (mImageView != null && mRunnable != null)
            mHandler.removeCallbacks(mRunnable);
    }

    /**
     * Callback for the run; this class invokes only stop, once every round has played.
     */
    public interface animationListener {
        void start();

        void stop();
    }

    public void setOnanimationListener(animationListener listener) {
        this.mAnimationListener = listener;
    }

}
