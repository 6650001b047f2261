/*
 * Shows a web page from the url extra in a WebView with a progress bar and a title bar, and lets
 * the page open another user's profile through a JavaScript bridge. initView reads the title, url
 * and type extras before initDate loads the page, and type decides whether the share icon is
 * shown. share opens a ShareBottomDialog whose Facebook path reports back through callbackManager,
 * which onActivityResult feeds. The back key walks the WebView history first, and onDestroy
 * detaches and destroys the WebView.
 */
package com.dormero.liveapp.ui.infor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lanlaza.WKRouter;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.dormero.liveapp.R;
import com.dormero.liveapp.bean.ExtraData;
import com.dormero.liveapp.common.base.MyAbsSwipeBackActivity;
import com.dormero.liveapp.modules.platform.facebook.FacebookUtil;
import com.dormero.liveapp.util.SpUtil;
import com.dormero.liveapp.widget.dialog.ShareBottomDialog;

import vellenor.lib.utils.LogUtils;

public class ContributionRankActivity extends MyAbsSwipeBackActivity {

    TextView textView_title;
    ImageView imageView_title_left;
    ImageView imageView_title_right;
    WebView contribution_wb;
    ProgressBar progressBar1;
    /**
     * Created with the activity and used for every Facebook share; onActivityResult forwards
     * results to it, and without that the callbacks set up in share() would not fire.
     */
    private CallbackManager callbackManager = CallbackManager.Factory.create();
    public String title;
    public String url;
    public int type;

    /**
     * Values of the type extra; only RANK shows the share icon.
     */
    private static final int CONTRIBUTION_RANK = 0;
    private static final int RANK = 1;
    private static final int LIVE_CONTRIBUTION_RANK = 2;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_contribution_rank;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        initView();
        initDate();
    }

    private void initDate() {
        contribution_wb.loadUrl(url);
        WebSettings webSettings = contribution_wb.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Page scripts reach the JSHook methods through the global object named
        // WKPushOhterHomePage.
        contribution_wb.addJavascriptInterface(new JSHook(), "WKPushOhterHomePage");
        contribution_wb.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // unbind sets progressBar1 to null, so these checks keep progress callbacks that
                // arrive late from failing.
                if (newProgress == 100) {
                    if (progressBar1 != null)
                        progressBar1.setVisibility(View.GONE);
                } else {
                    if (progressBar1 != null) {
                        progressBar1.setVisibility(View.VISIBLE);
                        progressBar1.setProgress(newProgress);
                    }
                }
            }
        });
        contribution_wb.setWebViewClient(new WebViewClient() {
            // Every link loads in this same WebView; returning true keeps the system from handing
            // the link to another app.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                //加载页面的服务器出现错误时（如404）调用。
            }
        });

    }

    private void initView() {
        // Extras are read only when a title extra exists; without one, title and url stay null and
        // type stays 0, which hides the share icon. With a title but no type extra, type becomes
        // LIVE_CONTRIBUTION_RANK (2), which also hides it.
        if (getIntent().getStringExtra("title") != null) {
            title = getIntent().getStringExtra("title");
            url = getIntent().getStringExtra("url");
            type = getIntent().getIntExtra("type", LIVE_CONTRIBUTION_RANK);
        }
        if (type == RANK) {
            imageView_title_right.setImageResource(R.drawable.icon_fenxiang);
        } else {
            imageView_title_right.setVisibility(View.INVISIBLE);
        }
        imageView_title_left.setImageResource(R.drawable.icon_arrow);
        textView_title.setText(title);

    }

    public void back() {
        finish();
    }

    public void share() {
        // The image argument is the stored HEAD_LOW_URL value, or an empty string if none is
        // stored; the page url is the link that gets shared.
        ShareBottomDialog dialog = new ShareBottomDialog(this, title, "",
                SpUtil.getStringValue("HEAD_LOW_URL", ""), "", url, 1);
        dialog.setPlayerShareToFaceBook(new ShareBottomDialog.PlayerShareToFaceBook() {
            @Override
            public void shareToFacebook(String title, String description, String imageUrl, String webUrl) {
                // Success, cancel and error each dismiss the dialog; only success also shows a
                // toast.
                FacebookUtil.shareTrendImage(ContributionRankActivity.this, webUrl, callbackManager, new FacebookCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        Toast.makeText(ContributionRankActivity.this, R.string.share_success, Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onError(FacebookException e) {
                        dialog.dismiss();
                    }
                });
            }
        });
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, so the WebView is torn down last.
        destroyWebView();
    }

    private void destroyWebView() {
        if (contribution_wb != null) {
            ViewParent parent = contribution_wb.getParent();
            // The WebView is detached from its parent before it is stopped, cleared and destroyed;
            // any exception from destroy() is swallowed so onDestroy still completes.
            if (parent != null) {
                ((ViewGroup) parent).removeView(contribution_wb);
            }
            contribution_wb.stopLoading();
            contribution_wb.getSettings().setJavaScriptEnabled(false);
            contribution_wb.clearHistory();
            contribution_wb.clearView();
            contribution_wb.removeAllViews();
            try {
                contribution_wb.destroy();
            } catch (Throwable ex) {

            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            // Back steps through the page history first; on the first page it returns RESULT_OK
            // with the launching intent and finishes, and super.onKeyDown still runs afterwards.
            if (contribution_wb.canGoBack()) {
                contribution_wb.goBack();//返回上一页面
                return true;
            } else {
                setResult(RESULT_OK, getIntent());
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (callbackManager != null)
            callbackManager.onActivityResult(requestCode, resultCode, data);

    }

    public class JSHook {
        @JavascriptInterface
        public void orderPayNum(String num) {
            LogUtils.d("电商支付 pay_sn==========" + num);
        }

        @JavascriptInterface
        public void showGameList(String game_data) {
        }

        @JavascriptInterface
        public void showInfoMessage(String player_account) {
            // Opens the other-user screen through WKRouter and passes the account string from the
            // page as EXTRA_OTHERINFOR_ACCOUNT.
            WKRouter.go("OTHERINFOR",
                    new ExtraData("EXTRA_OTHERINFOR_ACCOUNT", player_account)
                            .build());
        }
    }
}
