/*
 * Opens Facebook share dialogs from one Activity, either for link content (title, description, URL
 * and image) or for a single bitmap photo. The constructor creates one ShareDialog and registers
 * the caller's callback on it through the CallbackManager. Only the bitmap share goes through that
 * instance; the link shares call the static ShareDialog.show instead. One link builder is kept as
 * a field and reused across calls, and each call sets the title, description, URL and image again
 * before building.
 */
package com.dormero.liveapp.modules.platform.facebook;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;

import java.io.File;

public class FaceBookShareUtils {
    public static final int SHARE_REQUEST_CODE = 10010;
    private Activity mActivity;
    private Handler mHandler;
    private ShareDialog shareDialog;
    private ShareLinkContent.Builder shareLinkContentBuilder;
    private CallbackManager callBackManager;

    public FaceBookShareUtils(Activity activity, CallbackManager callbackManager, FacebookCallback facebookCallBack) {
        mActivity = activity;
        callBackManager = callbackManager;
        shareDialog = new ShareDialog(mActivity);
        shareDialog.registerCallback(callbackManager, facebookCallBack);
        this.shareLinkContentBuilder = new ShareLinkContent.Builder();
    }

    /**
     * imageUrl must be non-null because equals is called on it; link is parsed with Uri.parse.
     */
    public void share(String title, String imageUrl, String description, String link) {
        shareLinkContentBuilder.setContentTitle(title) //分享内容的标题
                .setContentDescription(description)   //分享内容的描述
                .setContentUrl(Uri.parse(link));         //分享内容的链接
        if (imageUrl.equals("")) {
            String fileRoot = Environment.getExternalStorageDirectory().getPath() + File.separator;
            shareLinkContentBuilder.setImageUrl(Uri.fromFile(new File(imageUrl)));         //分享内容对应的图片
        } else {
            // A non-empty imageUrl is used as a URI string, for example an https address.
            shareLinkContentBuilder.setImageUrl(Uri.parse(imageUrl));         //分享内容对应的图片
        }
        ShareLinkContent shareLinkContent = shareLinkContentBuilder.build();
        ShareDialog.show(mActivity, shareLinkContent);
    }

    /**
     * Works like share, but takes the image as a ready Uri and sets it without parsing.
     */
    public void shareSubmit(String title, Uri uri, String description, String link) {
        shareLinkContentBuilder.setContentTitle(title) //分享内容的标题
                .setContentDescription(description)   //分享内容的描述
                .setContentUrl(Uri.parse(link));         //分享内容的链接

        shareLinkContentBuilder.setImageUrl(uri);         //分享内容对应的图片

        ShareLinkContent shareLinkContent = shareLinkContentBuilder.build();
        ShareDialog.show(mActivity, shareLinkContent);
    }

    /**
     * 共享
     */
    public void share(String title, Bitmap imageUrl, String description) {
        // Nothing is shown when the device cannot present a photo share dialog.
        if (ShareDialog.canShow(SharePhotoContent.class)) {
            SharePhoto photo = new SharePhoto.Builder()
                    .setBitmap(imageUrl)
                    .setCaption(description)
                    .build();
            SharePhotoContent photoContent = new SharePhotoContent.Builder()
                    .addPhoto(photo)
                    .build();

            // Shown through the instance dialog, so the result reaches the callback registered in
            // the constructor.
            shareDialog.show(photoContent);
        }
    }
}
