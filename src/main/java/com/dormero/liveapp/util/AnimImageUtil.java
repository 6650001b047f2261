/*
 * Plays a frame animation in an ImageView for a fixed number of cycles, using either drawable
 * resource ids or a list of bitmaps. A constructor shows the first frame and calls playConstant,
 * which posts mRunnable on the view after mDuration ms. The runnable draws the frame at FrameRess,
 * advances index and FrameRess, and calls playConstant again, so each frame schedules the next.
 * Once index reaches frame count times cycles, the first frame is shown again, index resets to 0
 * and the listener's stop is called. getGiftInfo separately loads a downloaded gift's JSON
 * configuration.
 */
package com.dormero.liveapp.util;

import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.dormero.liveapp.App;
import com.dormero.liveapp.C;
import com.dormero.liveapp.bean.GiftInfo;
import com.dormero.liveapp.util.download.CarUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

import vellenor.lib.utils.DirectoryUtil;
import vellenor.lib.utils.LogUtils;

/**
 * 播放序列帧动画（静图）
 */

public class AnimImageUtil {

    private List<Bitmap> mFrameList;
    private int[] mFrameRess;

    private ImageView mImageView;
    /**
     * Frames in one cycle; run divides index by it to tell when a new cycle begins.
     */
    private int mLastFrameNo;
    private int mDuration;

    private int mCirculationNumber = 1;//循环次数
    /**
     * Last index over all cycles: frame count times cycles minus one, so 4 frames and 3 cycles
     * give 11.
     */
    private int mImagersSize;//播放数组总长度

    /**
     * Frames shown so far across all cycles; FrameRess is the position inside the current cycle
     * and is reset to 0 at each cycle boundary.
     */
    private int index;//当前序列帧位置
    private int FrameRess;

    //通过委托更改动画状态
    private animationListener mAnimationListener;

    private int[] mDurations;

    //在图片播放之间加状态
    public interface animationListener {
        void start();

        void stop();
    }


    //以R.drawable.xxx 为值
    public AnimImageUtil(ImageView pImageView, int[] pFrameRess, int pDuration, int pCirculationNumber) {

        this.mImageView = pImageView;
        this.mFrameRess = pFrameRess;
        this.mDuration = pDuration;
        this.mLastFrameNo = pFrameRess.length;
        this.mCirculationNumber = pCirculationNumber;

        if (pFrameRess != null) {
            pImageView.setImageResource(pFrameRess[0]);
        } else if (mFrameList != null) {
            pImageView.setImageBitmap(mFrameList.get(0));
        }

        mImagersSize = pFrameRess.length * pCirculationNumber - 1;

        // The first run after mDuration draws frame 0 again, because index and FrameRess both
        // start at 0.
        playConstant();
    }

    //传递过来的bitmap
    public AnimImageUtil(ImageView pImageView, List<Bitmap> pFrameList, int pDuration, int pCirculationNumber) {
        this.mImageView = pImageView;
        this.mFrameList = pFrameList;
        this.mDuration = pDuration;
        this.mLastFrameNo = pFrameList.size();
        this.mCirculationNumber = pCirculationNumber;
        mImagersSize = pFrameList.size() * pCirculationNumber - 1;
        playConstant();
    }

    /**
     * Next cycle number that run waits for; it is bumped each time a cycle boundary is crossed.
     */
    int loopCount = 1;

    private void playConstant() {
        //这段代码会判断有没有播放的时间，播放完后会return不再继续添加，这样实现了有限次的播放
        if (mFrameRess != null) {
            // With 4 frames and 3 cycles, index is 12 after the twelfth frame, so nothing more is
            // posted; index - 1 then equals mImagersSize, so the view returns to frame 0.
            if (index == mFrameRess.length * mCirculationNumber) {
                if (index - 1 == mImagersSize) {
                    if (mFrameRess != null) {
                        mImageView.setImageResource(mFrameRess[0]);
                    } else if (mFrameList != null) {
                        mImageView.setImageBitmap(mFrameList.get(0));
                    }
                    index = 0;
                }
                if (mAnimationListener != null) {
                    mAnimationListener.stop();
                }
                return;
            }
        } else if (mFrameList != null) {
            if (index == mFrameList.size() * mCirculationNumber) {
                if (index - 1 == mImagersSize) {
                    if (mFrameRess != null) {
                        mImageView.setImageResource(mFrameRess[0]);
                    } else if (mFrameList != null) {
                        mImageView.setImageBitmap(mFrameList.get(0));
                    }
                    index = 0;
                }
                if (mAnimationListener != null) {
                    mAnimationListener.stop();
                }
                return;
            }
        }

        //发送handler消息等待播放
        mImageView.postDelayed(mRunnable, mDuration);
    }

    private Runnable mRunnable = new Runnable() {

        @Override
        public void run() {
            // With 4 frames, index 4 gives 4 / 4 == 1 == loopCount, so loopCount becomes 2 and
            // FrameRess wraps to 0; at index 8, 8 / 4 == 2 and it wraps again.
            if (index / mLastFrameNo == loopCount) {
                loopCount++;
                FrameRess = 0;
            }
            if (mFrameRess != null) {
                mImageView.setImageResource(mFrameRess[FrameRess]);
            } else if (mFrameList != null) {
                mImageView.setImageBitmap(mFrameList.get(FrameRess));
            }
            Log.d("DownloadActivity", "run: pFrameNo   "+FrameRess);
            index = index + 1;
            FrameRess = FrameRess + 1;
            //被迭代激活
            playConstant();
        }
    };

    //销毁view
    public void DestroyView() {
        // Removing the pending runnable breaks the self-posting chain; the listener's stop is not
        // called on this path.
        if (mImageView != null && mRunnable != null) {
            mImageView.removeCallbacks(mRunnable);
        }
    }

    //在方法中设定为委托，委托可以做好多事
    public void setOnanimationListener(animationListener pAnimationListener) {
        this.mAnimationListener = pAnimationListener;
    }





    /**
     * Builds the path from the cache downloads folder, C.Download.COMPLETE_FLIE, the gift id and
     * configuration.json, then parses the text with Gson. Returns null when the folder or file is
     * missing; on a read error, the empty GiftInfo created before the try is returned.
     */
    public static GiftInfo getGiftInfo(int giftId) {

        LogUtils.d("gift", "getGiftInfo, id: " + giftId);

        File downloadFolder = DirectoryUtil.getCacheDirectory(App.getAppContext(), Environment.DIRECTORY_DOWNLOADS);

        if (downloadFolder != null && downloadFolder.exists()) {

            File configFile = new File(downloadFolder + C.Download.COMPLETE_FLIE + "/" + giftId + "/configuration.json");

            if (!configFile.exists()) {
                LogUtils.d("gift", "getGiftInfo, gift config file not exist: " + configFile.getAbsolutePath());
                return null;
            }

            GiftInfo giftInfo = new GiftInfo();
            try {

                String mStrCar = CarUtils.carToStr(new FileInputStream(configFile));
                Gson gson = new Gson();
                giftInfo = gson.fromJson(mStrCar, GiftInfo.class);

            } catch (FileNotFoundException e) {
                LogUtils.d("gift", "file not found, id: " + giftId);
                e.printStackTrace();
            } catch (IOException e) {
                LogUtils.d("gift", "io exception, id: " + giftId);
                e.printStackTrace();
            }
            return giftInfo;
        } else {
            LogUtils.d("gift", "getGiftInfo, download folder not exist");
        }
        return null;
    }
}
