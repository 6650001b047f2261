/*
 * Activity that loads a web page into a WebView, by GET or by POSTing a single URL-encoded data
 * field. Its title bar has a left button that closes the screen and a right button that opens a
 * share sheet, shown only for type 1. startAction packs the share fields, page URL, type and title
 * into the intent. initViewsAndEvents reads them back, sets up the title and the WebView, and
 * starts the load. Cookies met during in-page navigation are copied into C.Cookies, and they are
 * written back into the cookie store before a POST. A share that reports success posts a
 * SharePwdSuccessEvent and closes the activity.
 */
package com.dormero.liveapp.ui.H5;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.dormero.liveapp.C;
import com.dormero.liveapp.R;
import com.dormero.liveapp.bean.event.SharePwdSuccessEvent;
import com.dormero.liveapp.common.base.MyAbsSwipeBackActivity;
import com.dormero.liveapp.modules.platform.facebook.FaceBookShareUtils;
import com.dormero.liveapp.widget.dialog.ShareBottomDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.greenrobot.eventbus.EventBus;

import vellenor.lib.utils.LogUtils;

public class LoadWebActivity extends MyAbsSwipeBackActivity {
    private static final String TYPE = "type";
    private static final String SHARE_TITLE = "SHARE_TITLE";
    private static final String SHARE_TEXT = "SHARE_TEXT";
    private static final String SHARE_IMAGE = "SHARE_IMAGE";
    private static final String SHARE_LINK = "SHARE_LINK";
    private int type = 0;
    private String LoadUri;
    /**
     * These four views are package-private so that LoadWebActivity_ViewBinding can assign them;
     * they stay null until binding has run.
     */
    TextView textView_title;
    ImageView imageView_title_left;
    ImageView imageView_title_right;
    ProgressBar progressBar1;
    private WebView mRankWeb;
    private String share_title;
    private String share_text;
    private String share_link;
    private String share_image;
    private CallbackManager callbackManager;
    private FaceBookShareUtils faceBookShareUtils;
    private boolean isPostOrGet = false;
    private String postData;
    private String url;

    /**
     * The URI and title go under the literal keys EXTRA_LAOD_WEB_URI and EXTRA_LAOD_WEB_URI_TITLE,
     * which initDate and initTitle read back unchanged.
     */
    public static void startAction(Context context, String shareTitle, String shareImg, String shareContent, String shareLinkUrl, String loadWebUri, int type, String loadWebUriTitle) {
        Intent intent = new Intent(context, LoadWebActivity.class);
        intent.putExtra(SHARE_TITLE, shareTitle);
        intent.putExtra(SHARE_TEXT, shareContent);
        intent.putExtra(SHARE_IMAGE, shareImg);
        intent.putExtra(SHARE_LINK, shareLinkUrl);
        intent.putExtra("EXTRA_LAOD_WEB_URI", loadWebUri);
        intent.putExtra(TYPE, type);
        intent.putExtra("EXTRA_LAOD_WEB_URI_TITLE", loadWebUriTitle);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_my_rank;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        // Order matters: initDate must fill LoadUri, type and the share fields before initTitle
        // reads type and initWeb reads LoadUri. initView must also create mRankWeb before initWeb
        // attaches its clients.
        initDate();
        initTitle();
        initView();
        initWeb();
    }

    private void initView() {
        mRankWeb = (WebView) findViewById(R.id.my_rank_web);
        mRankWeb.getSettings().setJavaScriptEnabled(true);
        // LOAD_NO_CACHE makes each load go to the network rather than to cached copies.
        mRankWeb.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    private void initWeb() {
        // Without a URI no clients are attached and nothing is loaded, so the page stays blank.
        if (LoadUri == null) {
            return;
        }
        mRankWeb.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                dialogDismiss();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.d("shouldOverrideUrlLoading url  111   " + url);
                // Loading the URL in this same WebView and returning true keeps every link inside
                // the activity. The store's cookies for that URL are then copied into C.Cookies,
                // which synCookies later reuses.
                view.loadUrl(url);
                C.Cookies = CookieManager.getInstance().getCookie(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                LogUtils.d("onPageStarted url  111   " + url);
                super.onPageStarted(view, url, favicon);
            }
        });
        mRankWeb.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden. Any lower value shows it and sets its progress to that
                // value, e.g. 40.
                if (newProgress == 100) {
                    progressBar1.setVisibility(View.GONE);//加载完网页进度条消失
                } else {
                    progressBar1.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                    progressBar1.setProgress(newProgress);//设置进度值
                }
            }
        });
        if (isPostOrGet) {
            try {
                // The cookies in C.Cookies are put into the cookie store for LoadUri first, so the
                // POST request carries them.
                synCookies(getApplicationContext(), LoadUri);
                // The body is one form field, e.g. postData "a b" becomes data=a+b. After encoding
                // it is plain ASCII, so getBytes gives the same bytes in any default charset.
                String postParam = "data=" + URLEncoder.encode(postData, "utf-8");
                mRankWeb.postUrl(LoadUri, postParam.getBytes());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            mRankWeb.loadUrl(LoadUri);
        }
    }


    private void initDate() {
        LoadUri = getIntent().getStringExtra("EXTRA_LAOD_WEB_URI");
        type = getIntent().getIntExtra(TYPE, 0);
        // startAction never sets isPostOrGet or postData, so only intents built elsewhere take the
        // POST path.
        isPostOrGet = getIntent().getBooleanExtra("isPostOrGet", false);
        if (isPostOrGet) {
            postData = getIntent().getStringExtra("postData");
        }
        share_title = getIntent().getStringExtra(SHARE_TITLE);
        share_text = getIntent().getStringExtra(SHARE_TEXT);
        share_link = getIntent().getStringExtra(SHARE_LINK);
        share_image = getIntent().getStringExtra(SHARE_IMAGE);
    }

    public void back() {
        // The incoming intent is handed back with RESULT_OK, so the caller's onActivityResult
        // receives the same extras it sent.
        setResult(RESULT_OK, getIntent());
        finish();
    }

    public void share() {
        ShareBottomDialog shareBottomDialog = new ShareBottomDialog(LoadWebActivity.this, share_text, share_title, share_image, "", share_link, 3);
        shareBottomDialog.setPlayerShareToOk(new ShareBottomDialog.PlayerShareToOk() {
            @Override
            public void shareToOk(String share_tpe) {
                // Every channel that reports success ends in sharetoOk with the channel name,
                // which posts the event and closes this activity.
                sharetoOk(share_tpe);
            }
        });
        shareBottomDialog.setPlayerShareToFaceBook(new ShareBottomDialog.PlayerShareToFaceBook() {
            @Override
            public void shareToFacebook(String content, String title, String url, String imageurl) {
                // A new CallbackManager is made for each Facebook share and kept in a field, so
                // that onActivityResult can forward the Facebook result to it.
                callbackManager = CallbackManager.Factory.create();
                faceBookShareUtils = new FaceBookShareUtils(LoadWebActivity.this, callbackManager, new FacebookCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        sharetoOk("facebook");
                        shareBottomDialog.dismiss();
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onError(FacebookException error) {
                    }
                });
                faceBookShareUtils.share(content, title, url, imageurl);
            }
        });
        shareBottomDialog.show();
    }

    private void sharetoOk(String str) {
        EventBus.getDefault().post(new SharePwdSuccessEvent(str));
        finish();
    }

    private void initTitle() {
        imageView_title_left.setImageResource(R.drawable.icon_arrow);
        imageView_title_right.setVisibility(View.INVISIBLE);

        // The right button is shown with the share icon only for type 1; every other type,
        // including the default 0, leaves it invisible.
        if (type == 1) {
            imageView_title_right.setVisibility(View.VISIBLE);
            imageView_title_right.setImageResource(R.drawable.icon_fenxiang);
        } else {
            imageView_title_right.setVisibility(View.INVISIBLE);
        }
        textView_title.setText(getIntent().getStringExtra("EXTRA_LAOD_WEB_URI_TITLE"));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView history. Only when there is none does it set the result and
        // finish, and the key event still goes on to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mRankWeb.canGoBack()) {
                mRankWeb.goBack();//goBack()表示返回webView的上一页面
                return true;
            } else {
                setResult(RESULT_OK, getIntent());
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public void synCookies(Context context, String url) {
        // createInstance must run before CookieSyncManager.getInstance, which throws otherwise.
        // sync then flushes the new cookie on platforms that still use the sync manager.
        CookieSyncManager.createInstance(context);  //Create a singleton CookieSyncManager within a context
        CookieManager cookieManager = CookieManager.getInstance(); // the singleton CookieManager instance
        cookieManager.setAcceptCookie(true);// 允许接收cookie
        // The whole C.Cookies string is stored under url as one cookie header value.
        cookieManager.setCookie(url, C.Cookies);
        CookieSyncManager.getInstance().sync();// 同步cookie;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyWebView();
    }

    /**
     * 将WebView从父容器中移除后再销毁
     */
    private void destroyWebView() {
        if (mRankWeb != null) {
            // The WebView is detached from its parent, stopped, stripped of JavaScript and cleared
            // before destroy, so no page or script keeps running during teardown.
            ViewParent parent = mRankWeb.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mRankWeb);
            }
            mRankWeb.stopLoading();
            mRankWeb.getSettings().setJavaScriptEnabled(false);
            mRankWeb.clearHistory();
            mRankWeb.clearView();
            mRankWeb.removeAllViews();
            try {
                // Any Throwable from destroy is swallowed, so onDestroy runs to its end.
                mRankWeb.destroy();
            } catch (Throwable ex) {

            }
        }
    }

    // 将结果转交给Facebook的CallbackManager
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // callbackManager is only set once a Facebook share has begun; before that, results are
        // not forwarded.
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

}
