/*
 * Shows the web page named by the intent extra "link" under the title "link_title", with
 * JavaScript, DOM storage and zoom enabled. Links starting with "intent" or "youku" are swallowed.
 * onDestroy empties, detaches and destroys the WebView before the base class tears down.
 */
package com.alvolio.heritage.ui.lessondetail;

import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.alvolio.heritage.R;
import com.alvolio.heritage.base.BaseActivity;

public class WebviewActivity extends BaseActivity {

    @BindView(R.id.web_view)
    WebView web_view;

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initViews() {
        String link = getIntent().getStringExtra("link");
        String link_title = getIntent().getStringExtra("link_title");
        titleBar.setTitle(link_title);
        WebSettings settings = web_view.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setLoadsImagesAutomatically(true);
        settings.setJavaScriptEnabled(true);  //启用js
        settings.setBuiltInZoomControls(true);  //显示放大缩小按钮
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setGeolocationEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAllowFileAccess(false);
        settings.setSupportZoom(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        // This second setCacheMode call replaces the LOAD_DEFAULT set above, so pages load without
        // the cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        web_view.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true tells the WebView the URL is handled, so these links are neither
                // loaded nor passed on.
                if (url.startsWith("intent")) {
                    return true;
                } else if (url.startsWith("youku")) {
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        web_view.loadUrl(link);

    }

    @Override
    protected void onDestroy() {
        if (web_view != null) {
            // Loading empty content and clearing the history first stops the current page before
            // the view is removed.
            web_view.loadDataWithBaseURL(null, "", "text/html",
                    "utf-8", null);
            web_view.clearHistory();

            ((ViewGroup) web_view.getParent()).removeView(web_view);
            // The view is detached from its parent before destroy(), and the field is then nulled.
            web_view.destroy();
            web_view = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Calls hideView on the inherited floatActionBarManager each time the activity starts,
        // including when it returns from another screen.
        floatActionBarManager.hideView();
    }
}
