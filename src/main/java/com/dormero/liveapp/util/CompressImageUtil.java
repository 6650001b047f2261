/*
 * Shrinks media before use. compressBitmap scales an image down by the integer factor from
 * getRatioSize, re-encodes it as JPEG at falling quality until it is about 200 KB, and posts the
 * bytes in a ConpressImageEvent on EventBus. compressVideo2 picks an output size from the video's
 * metadata, runs an FFmpeg command through CallBackOfQuery, and shows a spinner dialog. The
 * success or failure callback hides that dialog before it reports to the caller. The dialog is
 * held in one static field shared by all calls.
 */
package com.dormero.liveapp.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.Size;
import android.view.Window;

import com.arthenica.ffmpegkit.Statistics;
import com.dormero.liveapp.App;
import com.dormero.liveapp.R;
import com.dormero.liveapp.bean.event.ConpressImageEvent;
import com.dormero.liveapp.modules.ffmpg.CallBackOfQuery;
import com.dormero.liveapp.modules.ffmpg.FFmpegCallBack;
import com.dormero.liveapp.modules.ffmpg.FFmpegQueryExtension;
import com.dormero.liveapp.modules.ffmpg.LogMessage;

import java.io.ByteArrayOutputStream;
import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;

public class CompressImageUtil {
    public static final String TAG = "compress";

    /**
     * Integer division rounds the factor down: 2000x1000 gives 2000 / 960 = 2, a width of 1900
     * gives 1, and 3000x4000 gives 4000 / 1280 = 3. Square images never scale, because neither
     * branch matches.
     */
    public static int getRatioSize(int bitWidth, int bitHeight) {
        // 图片最大分辨率
        int imageWidth = 960;
        int imageHeight = 1280;
        // 缩放比
        int ratio = 1;
        // 缩放比,由于是固定比例缩放,只用高或者宽其中一个数据进行计算即可
        if (bitWidth > bitHeight && bitWidth > imageWidth) {
            // 如果图片宽大于高,以宽为基准
            ratio = bitWidth / imageWidth;
        } else if (bitWidth < bitHeight && bitHeight > imageHeight) {
            // 如果图片高大于宽,以高为准
            ratio = bitHeight / imageHeight;
        }
        // 最小比率为1
        if (ratio <= 0) {
            ratio = 1;
        }
        return ratio;
    }

    public static void compressBitmap(Bitmap image, String content, int index) {
        int roatio = getRatioSize(image.getWidth(), image.getHeight());

        // With ratio 2, a 2000x1000 source is drawn into a new 1000x500 ARGB_8888 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(image.getWidth() / roatio, image.getHeight() / roatio, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap); //通过构造方法得到一个Canvas对象，然后利用这个对象在和bitmap建立出画布，把图片的内容绘制上去
        canvas.drawBitmap(image, null,
                new Rect(0, 0, image.getWidth() / roatio, image.getHeight() / roatio),
                null);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        /**

         1.这是对内部原bitmap进行操作的，bitmap就变成了压缩后的了

         2.比如压缩成合适的大小，大于“大小的时候就压缩到比现在小，否则就停止压缩这样的操作。

         */
        //加入配置就是直接将百分比写在这里就ok
        int op = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // Quality drops by 10 per pass from 100 while the output exceeds 200 KB; op reaches 0
        // after ten passes, which ends the loop even if the output is still larger.
        while (baos.toByteArray().length / 1024 > 200 && op > 0) {  //such as大于200kb的时候，压缩到小于200
            Logs.d(TAG, "图片大小 =======" + baos.toByteArray().length / 1024);
            baos.reset();//重置baos后即清空baos
            //每次都使压缩的百分比递减10才压缩给baos
            op -= 10;//每次都减少10
            bitmap.compress(Bitmap.CompressFormat.JPEG, op, baos);//修改了options这里就要改成修改之后的op
        }
        Logs.d(TAG, "压缩  大小 =======" + "宽=" + bitmap.getWidth() + ",高=" + bitmap.getHeight());
        Logs.d(TAG, "压缩  大小 =======" + baos.toByteArray().length / 1024);

        // Subscribers receive the JPEG bytes together with the index and content passed in.
        EventBus.getDefault().post(new ConpressImageEvent(baos.toByteArray(), index, content, bitmap));

        if (bitmap != null && !bitmap.isRecycled()) {// 避免内存泄漏
            bitmap.recycle();
        }

    }

    private static final int targetW = 720;
    private static final int targetH = 480;


    /**
     * Rotated video (90 or 270) at least 720 wide gets 480x720, and narrower rotated video keeps
     * its size with the sides swapped. Other video gets 720x480 unless its height is under 720, so
     * 1920x1080 becomes 720x480 while 640x360 keeps its size.
     */
    private static Size getMySize(Context context, Uri path) {
//获取video基本信息

        MediaMetadataRetriever metadataRetriever = new MediaMetadataRetriever(); //创建实例
        metadataRetriever.setDataSource(context, path);
        String rotation = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);//视频旋转角度
        String width = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH); //视频宽度
        String height = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT); //视频高度
        // Released before parsing; the three strings have already been read.
        try {
            metadataRetriever.release();
        } catch (Exception e) {
            Logs.d(TAG, "release failed: " + e);
        }
        int videoWidth = Integer.valueOf(width);
        int videoHeight = Integer.valueOf(height);
        int targetWidth = targetW;
        int targetHeight = targetH;
        if (rotation.equals("90") || rotation.equals("270")) {
            if (videoWidth >= targetWidth) {
                targetWidth = targetH;
                targetHeight = targetW;
            } else {
                targetWidth = videoHeight;
                targetHeight = videoWidth;
            }
        } else {
            if (videoHeight < targetW) {
                targetWidth = videoWidth;
                targetHeight = videoHeight;
            }
        }
        return new Size(targetWidth, targetHeight);
    }

    /**
     * Returns before compression finishes, and the callback gets true or false later. Cancel, log
     * and statistics events are ignored.
     */
    public static void compressVideo2(Context context, Uri file, File targetFile, Function1<Boolean, Unit> callback) {
        Size mySize = getMySize(context, file);
        String[] command = FFmpegQueryExtension.compressor(context, file, mySize.getWidth(), mySize.getHeight(), targetFile.getAbsolutePath());
        CallBackOfQuery.INSTANCE.callQuery(App.mHandler, command, new FFmpegCallBack() {
            @Override
            public void success() {
                hideProgress();
                Logs.d(TAG, "压缩完成=======");
                callback.invoke(true);
            }

            @Override
            public void failed() {
                hideProgress();
                Logs.d(TAG, "压缩失敗=======");
                callback.invoke(false);
            }

            @Override
            public void cancel() {

            }

            @Override
            public void process(LogMessage log) {

            }

            @Override
            public void statisticsProcess(Statistics statistics) {

            }
        });
        // -1 is passed as the ProgressDialog theme argument.
        showProgress("", context.getResources().getString(R.string.compress_video), -1, context);
        Logs.d(TAG, "压缩中");
    }


    /**
     * Only the most recently shown dialog is tracked; hideProgress clears it, so a second hide
     * does nothing.
     */
    private static ProgressDialog mProgressDialog;

    public static void showProgress(String title, String msg, int progressStyle, Context context) {
        mProgressDialog = new ProgressDialog(context, progressStyle);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setMessage(msg);
        mProgressDialog.show();
    }

    public static void hideProgress() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

}
