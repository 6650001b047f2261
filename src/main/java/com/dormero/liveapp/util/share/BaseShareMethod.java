/*
 * Shares text to LINE by opening LINE's text-message URL with an ACTION_VIEW intent. The two
 * methods differ only in which strings they join into the message. The int constants are share
 * kind and result codes used with ShareCallback-style reporting.
 */
package com.dormero.liveapp.util.share;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dormero.liveapp.util.Logs;

public class BaseShareMethod {

    private static final String TAG = "ShareSDK";

    public static final int SHARE_RECORD = 0;//分享录播
    public static final int SHARE_LIVE = 1;//分享自己直播
    public static final int SHARE_YAO_QING = 2;//分享邀请
    public static final int SHARE_PWD = 3;//分享密码问题

    public static final int SHARE_ERROR = 4;//分享错误
    public static final int SHARE_OTHER = 4;//分享其他
    public static final int SHARE_UNCLIENT = 5;//未安装

    private static final int MSG_AUTH_CANCEL = 1;
    private static final int MSG_AUTH_ERROR = 2;
    private static final int MSG_AUTH_COMPLETE = 3;


    /**
     * Joins title and url with a newline and percent-encodes the whole text with Uri.encode, so
     * spaces and the newline reach LINE as one query value. A null context does nothing, and
     * startActivity throws if no app can handle the view intent.
     */
    public void shareLineImage(Context context, String url, String title) {
        Logs.d("share", "share content: " + title + "\n" + url);
        if (context != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            String encodedShareMessage = Uri.encode(title + "\n" + url);
            intent.setData(Uri.parse("https://line.me/R/msg/text/?" + encodedShareMessage));
            context.startActivity(intent);
        }
    }

    /**
     * Builds the message as url, a space, logo, a newline and title, encoded the same way as in
     * shareLineImage.
     */
    public void shareToLine(Context context, String url, String logo, String siteName, String title) {
        Logs.d("share", "share content: " + url + " " + logo + "\n" + title);
        if (context != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            String encodedShareMessage = Uri.encode(url + " " + logo + "\n" + title);
            intent.setData(Uri.parse("https://line.me/R/msg/text/?" + encodedShareMessage));
            context.startActivity(intent);
        }
    }

}
