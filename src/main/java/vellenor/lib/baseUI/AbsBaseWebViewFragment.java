/*
 * Fragment that shows one web page in a WebView whose address comes from the LOAD_URI argument.
 * initViews reads that argument and finds the WebView, then initView configures settings, the
 * optional JavaScript hook, clients and a back-key handler before loading. An empty address shows
 * the empty view instead. A page title containing 404 swaps to that view, retry reloads the same
 * address, and onDestroy detaches and destroys the WebView.
 */
package vellenor.lib.baseUI;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import vellenor.lib.utils.LogUtils;

public abstract class AbsBaseWebViewFragment extends AbsBaseFragment {
    public static String LOAD_URI = "LOAD_URI";
    public WebView mRankWeb;
    private String LoadUri;

    @Override
    protected void retry() {
        super.retry();
        // The WebView is made visible again because the 404 handler may have hidden it.
        if (!TextUtils.isEmpty(LoadUri)) {
            restoreView();
            mRankWeb.setVisibility(View.VISIBLE);
            mRankWeb.loadUrl(LoadUri);
        } else {
            showError();
        }

    }

    protected void showError() {
        // This goes through showEmpty, so it throws IllegalStateException unless
        // mVaryViewHelperController has been set.
        showEmpty(getString(R.string.live_list_no_data), R.drawable.msg_network);
    }

    @Override
    protected View getLoadingTargetView() {
        // Using the WebView as target places getLoadingTargetViewChild's overlay in the WebView's
        // parent.
        return mRankWeb;
    }


    public WebView getWebView() {
        return mRankWeb;
    }


    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        // getArguments must be non-null here, so the fragment needs an arguments Bundle even when
        // LOAD_URI is absent.
        LoadUri = getArguments().getString(LOAD_URI);
        mRankWeb = (WebView) view.findViewById(R.id.my_rank_web);
        initView();
    }

    protected void initView() {
        mRankWeb.getSettings().setUseWideViewPort(true);
        mRankWeb.getSettings().setLoadWithOverviewMode(true);
        mRankWeb.getSettings().setJavaScriptEnabled(true);
        mRankWeb.getSettings().setGeolocationEnabled(true);
        mRankWeb.getSettings().setDomStorageEnabled(true);
        // The hook is exposed to page scripts under the name WKPushAboutUs; with the default null,
        // nothing is added.
        if (getJSHook() != null) {
            mRankWeb.addJavascriptInterface(getJSHook(), "WKPushAboutUs");
        }

        // setMixedContentMode exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mRankWeb.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        mRankWeb.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        // Returns before any client is set or anything is loaded.
        if (TextUtils.isEmpty(LoadUri)) {
            showError();
            return;
        }
        mRankWeb.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        });

        // initError replaces this client a few steps later, because a WebView holds only one
        // WebChromeClient.
        mRankWeb.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }


        });
        mRankWeb.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                // Back is consumed only on key-down when there is history; returning false leaves
                // other keys and an empty history to the host.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if ((keyCode == KeyEvent.KEYCODE_BACK) && mRankWeb.canGoBack()) {
                        mRankWeb.goBack();
                        return true;
                    }
                }
                return false;
            }
        });

        mRankWeb.loadUrl(LoadUri);
        LogUtils.d("LoadUri  111   " + LoadUri);
        initError();
        mRankWeb.setVisibility(View.VISIBLE);
    }

    private void initError() {
        mRankWeb.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // This is a substring test. Example: a title of "Error 404" matches, and so does
                // "Room 4040".
                if (title.contains("404")) {
                    showError();
                    // INVISIBLE keeps the WebView's layout space; retry sets it visible again.
                    mRankWeb.setVisibility(View.INVISIBLE);
                    view.stopLoading();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, so the WebView is torn down last.
        destroyWebView();
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_web_view;
    }

    /**
     * Destroy web view
     **/
    private void destroyWebView() {
        if (mRankWeb != null) {
            // 先从父View中移除，再销毁
            ViewParent parent = mRankWeb.getParent();
            // The WebView is removed from its parent before it is destroyed.
            if (parent != null) {
                ((ViewGroup) parent).removeView(mRankWeb);
            }

            mRankWeb.stopLoading();
            mRankWeb.getSettings().setJavaScriptEnabled(false);
            mRankWeb.clearHistory();
            mRankWeb.clearView();
            mRankWeb.removeAllViews();
            // Any Throwable from destroy is swallowed so onDestroy always finishes.
            try {
                mRankWeb.destroy();
            } catch (Throwable ex) {

            }
        }
    }

    public class JSHook {
    }

    /**
     * Returns null here, so no JavaScript interface is registered unless a subclass overrides
     * this.
     */
    public JSHook getJSHook(){
        return null;
    }
}
