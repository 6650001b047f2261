/*
 * Sizes image and video views from a media's pixel size and the screen size, and moves bitmaps to
 * and from storage and the network. The display methods branch on square, wider or taller media
 * and set new RelativeLayout params on the view. saveImageToPhotos writes a bitmap as JPEG through
 * a ContentResolver, and returnBitMap downloads and decodes one.
 */
package com.dormero.liveapp.util;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dormero.liveapp.modules.common.ext.ResolverExtKt;
import com.dormero.liveapp.widget.video.SampleCoverVideo;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class TrendImageUtil {
    public static void imageDisplay(int pWidth, int pHeight, int sWidth, int sHeight, ImageView imageView) {
        // Cast to double so a 4:3 ratio is 1.333 rather than integer 1.
        double scale = (double) pWidth / pHeight;
        if (pWidth == pHeight) {
            // Square media takes half the screen width on each side, e.g. 540 by 540 on a
            // 1080-wide screen.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(sWidth / 2, sWidth / 2);
            imageView.setLayoutParams(layoutParams);
        } else {
            if (pWidth > pHeight) {
                //图片宽大于高,以手机屏幕高来做最大高度比例
                int height = (int) (sHeight * scale) / 5;
                if (height >= sWidth * 2/ 3) {
                    height = sWidth * 2 / 3;
                }
                // The value named height becomes the layout width here. Example, 800x400 on
                // 1080x1920: scale 2.0, 1920*2/5 = 768, capped to 720, so the view is 720 wide and
                // 480 high.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(height, sHeight / 4);
                imageView.setLayoutParams(layoutParams);
            } else {
                //图片高大于宽,以手机屏幕宽来做最大宽度比例

                int width = (int) ((double) sWidth / (2 * scale));
                if (width >= ((int) (1.2 * sWidth / 2))) {
                    width = (int) (1.2 * sWidth / 2);
                }
                // Example, 400x800 on a 1080-wide screen: scale 0.5, 1080/(2*0.5) = 1080, capped
                // to 648, so the view is 486 wide and 648 high.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) ((sWidth * 0.9) / 2), width);
                imageView.setLayoutParams(layoutParams);
            }
        }
    }

    public static void videoDisplay(int pWidth, int pHeight, int sWidth, int sHeight, SampleCoverVideo videoView) {
        double scale = (double) pWidth / pHeight;
        RelativeLayout.LayoutParams videoLayout;
        if (pWidth == pHeight) {
            videoLayout = new RelativeLayout.LayoutParams(sWidth, sWidth);
        } else {
            if (pWidth > pHeight) {
                //视频的宽大于高,以手机屏幕宽作视频最大高度
                int height = (int) ((double) sWidth / scale);
                if (height >= sWidth) {
                    height = sWidth;
                }
                // Example, 1920x1080 video on a 1080-wide screen: scale 1.78, height 607, so the
                // view is 1080 by 607.
                videoLayout = new RelativeLayout.LayoutParams(sWidth, height);
            } else {
                //视频的高大于宽,以手机屏幕宽作视频最大宽度
                int width = (int) (sWidth * scale);
                if (width >= sWidth) {
                    width = sWidth;
                }
                // Example, 1080x1920 video: scale 0.5625, width 607, so the view is 607 wide and
                // 1080 high, the screen width reused as height.
                videoLayout = new RelativeLayout.LayoutParams(width, sWidth);
            }
        }
        videoLayout.addRule(RelativeLayout.CENTER_HORIZONTAL);
        videoLayout.addRule(RelativeLayout.CENTER_VERTICAL);
        videoView.setLayoutParams(videoLayout);
    }

    public static boolean saveImageToPhotos(Context context, Bitmap bmp) {
        // 首先保存图片
        String fileName = System.currentTimeMillis() + ".jpg";
        ContentResolver contentResolver = context.getContentResolver();
        // A null Uri from the resolver helper means nothing can be written, and false is returned.
        Uri uri = ResolverExtKt.getImageExternalUri(contentResolver, fileName);
        if (uri != null) {
            try {
                OutputStream outputStream = contentResolver.openOutputStream(uri);
                if (outputStream == null) {
                    return false;
                }
                // Quality 100 is the highest JPEG setting, and the compress result is what the
                // method returns; any exception is logged and yields false.
                boolean saved = bmp.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                outputStream.flush();
                outputStream.close();
                return saved;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }
    /**
     * 将网络uri转换为bitmap
     */
    public static final Bitmap returnBitMap(String uri) {
        // Does blocking network I/O, so it must run off the Android main thread, where the
        // platform throws NetworkOnMainThreadException. Returns null on a malformed URL, an I/O
        // error, or data BitmapFactory cannot decode.
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(uri).openConnection();
            conn.setDoInput(true);
            conn.connect();
            return BitmapFactory.decodeStream(conn.getInputStream());
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
