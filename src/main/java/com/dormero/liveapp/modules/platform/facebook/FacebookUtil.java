/*
 * Static helpers for two Facebook SDK jobs: logging app events and sharing media. Each event
 * method that logs creates a new AppEventsLogger from the Context and sends a named event with
 * string parameters. Every event method catches any Exception, so it does not reach the caller.
 * The dialog share helpers create a ShareDialog for the given Activity, register the caller's
 * callback with its CallbackManager before showing photo or link content. shareVideo instead posts
 * through ShareApi, whose callback only writes debug logs.
 */
package com.dormero.liveapp.modules.platform.facebook;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.share.ShareApi;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.model.ShareVideo;
import com.facebook.share.model.ShareVideoContent;
import com.facebook.share.widget.ShareDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import vellenor.lib.utils.LogUtils;

public class FacebookUtil {
	/**
	 * Sends the event "Recharge" with account and price, both passed as strings.
	 */
	public static void logRechargeEvent(String account,String price,Context mContext)
	{
		try {
			AppEventsLogger logger = AppEventsLogger.newLogger(mContext);
			Bundle params = new Bundle();
			params.putString("account", account);
			params.putString("price", price);
			logger.logEvent("Recharge", params);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Sends "SendGift", with anchorId stored under "receiver"; any exception is dropped without
	 * being printed.
	 */
	public static void logSendGiftEvent(String account,String giftId,String anchorId,Context mContext)
	{
		try {
			AppEventsLogger logger = AppEventsLogger.newLogger(mContext);
			Bundle params = new Bundle();
			params.putString("account", account);
			params.putString("gift", giftId);
			params.putString("receiver", anchorId);
			logger.logEvent("SendGift", params);
		} catch (Exception e) {
		}
	}
	/**
	 * 订阅
	 * */
	public static void logFollowEvent(String account,String anchorId,Context mContext)
	{
		// Sends "Follow", with the followed id stored under "follow_account".
		try {
			AppEventsLogger logger = AppEventsLogger.newLogger(mContext);
			Bundle params = new Bundle();
			params.putString("account", account);
			params.putString("follow_account", anchorId);
			logger.logEvent("Follow", params);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 统计充值收入
	 * */
	public static void logPurchaseSuccess(String account,String pay_money,String order_info,Context mContext)
	{
		// Sends the event "PurchaseSuccess" by its name.
		try {
			AppEventsLogger logger = AppEventsLogger.newLogger(mContext);
			Bundle params = new Bundle();
			params.putString("account", account);
			params.putString("order_info", order_info);
			logger.logEvent("PurchaseSuccess");


			Map<String, String> map = new HashMap<>();
			map.put("account", account);
			map.put("order_info", order_info);
			map.put("pay_money", pay_money);
		} catch (Exception e) {

		}
	}


	public static void logPurchaseFaild(String account,String pay_money,String order_info,Context mContext)
	{
		try {

			Map<String, String> map = new HashMap<>();
			map.put("account", account);
			map.put("order_info", order_info);
			map.put("pay_money", pay_money);
		} catch (Exception e) {

		}
	}
	public static void logValidationFailure(String account,String order_info,Context mContext)
	{
		try {
			Map<String, String> map = new HashMap<>();
			map.put("account", account);
			map.put("price", order_info);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 上传视频至Facebook
	 * @param videoPath
	 */
	public static void shareVideo(String title, String videoPath){
		// videoPath is turned into a file Uri, so it must be a path on local storage.
		ShareVideo video = new ShareVideo.Builder()
				.setLocalUrl(Uri.fromFile(new File(videoPath)))
				.build();
		ShareVideoContent content = new ShareVideoContent.Builder()
				.setVideo(video)
				.setContentDescription(title)
				.build();
		// The outcome is only written to the debug log; nothing is passed back to the caller.
		ShareApi.share(content, new FacebookCallback<Sharer.Result>() {
			@Override
			public void onSuccess(Sharer.Result result) {
				LogUtils.d("分享   分享onSuccess ===== result ==="+result.getPostId());
			}
			@Override
			public void onCancel() {
				LogUtils.d("分享   分享onCancel =====");
			}

			@Override
			public void onError(FacebookException e) {
				LogUtils.d("分享   分享onError ===== result ==="+e.getMessage());
			}
		});
	}
	/**
	 * 上传图片至Facebook
	 * @param title 标题
	 * @param imgPathList 文件路路径集
	 */
	public static void shareImage(Activity activity, String title, List<String> imgPathList, CallbackManager mCallbackManager, FacebookCallback facebookCallBack){
		// Creates a new dialog on each call and registers the callback before show, so the result
		// is delivered.
		ShareDialog shareDialog = new ShareDialog(activity);
		shareDialog.registerCallback(mCallbackManager,facebookCallBack);
		List<SharePhoto> photoList = new ArrayList<>();
		// Decodes each path fully into a Bitmap, in list order; for example, three paths give
		// content with three photos.
		for(int index = 0 ; index < imgPathList.size() ; index++){
			Bitmap image = BitmapFactory.decodeFile(imgPathList.get(index));
			SharePhoto photo = new SharePhoto.Builder().setBitmap(image).build();
			photoList.add(photo);
		}
		SharePhotoContent photoContent = new SharePhotoContent.Builder()
				.addPhotos(photoList)
				.build();
		shareDialog.show(photoContent);
	}

    /**
     * 上传图片至Facebook
     * @param imgPath 文件路径
     */
    public static void shareImage(Activity activity,Uri imgPath,CallbackManager mCallbackManager, FacebookCallback facebookCallBack){
        ShareDialog shareDialog = new ShareDialog(activity);
        shareDialog.registerCallback(mCallbackManager,facebookCallBack);
        // The photo is built from the URI, so no bitmap is decoded here.
        SharePhoto photo = new SharePhoto.Builder()
                .setImageUrl(imgPath)
                .build();
        SharePhotoContent photoContent = new SharePhotoContent.Builder()
                .addPhoto(photo)
                .build();
        shareDialog.show(photoContent);
    }

	/**
	 * 上传图片至Facebook
	 * @param imgPath 文件路径
	 */
	public static void shareTrendImage(Activity activity, String imgPath, CallbackManager mCallbackManager, FacebookCallback facebookCallBack){
		// A null path is reported through onError and no dialog is shown; if the callback is also
		// null, the method simply returns.
		if (imgPath == null) {
			if (facebookCallBack != null) {
				facebookCallBack.onError(new FacebookException("imageUrl is null"));
			}
			return;
		}

		// If the activity is null, nothing is shown and the callback is not called.
		if (activity != null) {
			ShareDialog shareDialog = new ShareDialog(activity);
			shareDialog.registerCallback(mCallbackManager, facebookCallBack);

			// The same string is used as both the content URL and the preview image URL; the title
			// and description are fixed to "Venus".
			ShareLinkContent content = new ShareLinkContent.Builder()
					.setContentTitle("Venus")
					.setContentDescription("Venus")
					.setContentUrl(Uri.parse(imgPath))
					.setImageUrl(Uri.parse(imgPath))
					.build();

			shareDialog.show(content);
		}
	}

}
