/*
 * Shows an invitation picture fetched from the server and lets the user share it, including
 * through Facebook. On start, initDate sends an InvitPicApi request with the stored access token.
 * A response with code 0 stores the picture URL and share text and loads the picture into
 * invit_pic. share() opens a ShareBottomDialog with those stored values; choosing Facebook creates
 * a CallbackManager, and onActivityResult forwards activity results to it so the share callback
 * can run.
 */
package com.dormero.liveapp.ui.infor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.dormero.liveapp.R;
import com.dormero.liveapp.api.InvitPicApi;
import com.dormero.liveapp.bean.InvitPicResult;
import com.dormero.liveapp.common.base.MyAbsBaseActivity;
import com.dormero.liveapp.common.http.MyHttpLogic;
import com.dormero.liveapp.logic.imageloader.ImageLoaderLogic;
import com.dormero.liveapp.modules.platform.facebook.FaceBookShareUtils;
import com.dormero.liveapp.modules.platform.facebook.FacebookUtil;
import com.dormero.liveapp.util.SpUtil;
import com.dormero.liveapp.util.ToastUtil;
import com.dormero.liveapp.widget.dialog.ShareBottomDialog;

import vellenor.lib.rxretrofit.exception.ApiException;
import vellenor.lib.rxretrofit.listener.HttpOnNextListener;

/**
 * 功能描述：邀请有奖
 */

public class InvitPicActivity extends MyAbsBaseActivity {

    ImageView imageView_title_left;
    ImageView imageView_title_right;
    TextView textView_title;
    ImageView invit_pic;

    /**
     * Set only by a code-0 response in initDate; until then both stay null, and share() passes
     * them on as they are.
     */
    private String imageUrl;
    /**
     * A new one is created for each Facebook share, so onActivityResult forwards results to the
     * most recent share.
     */
    private CallbackManager callbackManager;
    private FaceBookShareUtils faceBookShareUtils;
    private String share_content;

    public static void startAction(Activity activity) {
        Intent intent = new Intent(activity, InvitPicActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_invit_pic_layout;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        initDate();
        imageView_title_left.setImageResource(R.drawable.arrow);
        imageView_title_right.setImageResource(R.drawable.icon_fenxiang);
        textView_title.setText(getResources().getString(R.string.invite_reward));
    }

    private void initDate() {
        // The loading dialog shown here is dismissed on both the success and the error path of the
        // listener below.
        showLoadingDialog();
        InvitPicApi invitPicApi = new InvitPicApi();
        invitPicApi.setAccess_token(SpUtil.getStringValue("ACCESS_TOKEN", ""));
        HttpOnNextListener<InvitPicResult> listener = new HttpOnNextListener<InvitPicResult>() {
            @Override
            public void onNext(InvitPicResult result) {
                dialogDismissStill();
                // A null result or a non-zero code leaves the picture empty and the share fields
                // unchanged, and shows no message.
                if (result != null && result.getCode() == 0) {
                    imageUrl = result.getPic_url();
                    share_content = result.getShare_context();
                    ImageLoaderLogic.Companion.getLoader().load(result.getPic_url()).into(invit_pic);
                }
            }

            @Override
            public void onError(ApiException e) {
                dialogDismissStill();
                // Errors are shown to the user as a toast with the exception's display message.
                ToastUtil.show(e.getDisplayMessage());
            }
        };
        MyHttpLogic.getDefault(this).request(invitPicApi, listener);
    }

    public void back() {
        finish();
    }

    public void share() {
        // The dialog takes the share text and picture URL stored by the last successful request.
        final ShareBottomDialog shareBottomDialog = new ShareBottomDialog(this, share_content, "", imageUrl, "", "", 2);
        shareBottomDialog.setPlayerShareToFaceBook(new ShareBottomDialog.PlayerShareToFaceBook() {
            @Override
            public void shareToFacebook(String title, String pic, String img_url, String content) {
                callbackManager = CallbackManager.Factory.create();
                // Shares the picture argument the dialog passes in; only success gives feedback,
                // while cancel and error are ignored.
                FacebookUtil.shareTrendImage(InvitPicActivity.this, pic, callbackManager, new FacebookCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        ToastUtil.show(getResources().getString(R.string.share_success));

                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onError(FacebookException error) {

                    }
                });
            }
        });
        if (shareBottomDialog.isShowing()) {
            return;
        }
        shareBottomDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding lets the Facebook SDK finish the share flow and call the FacebookCallback
        // registered in share().
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }
}
