/*
 * Shows either the user agreement or the privacy terms in a WebView, and releases that WebView
 * when the activity is destroyed. initViews reads the int extra policy_type once and uses it for
 * both the title and the page path, so the two always match. floatActionBarManager's view is
 * hidden on each onStart.
 */
package com.alvolio.heritage.ui.policy;

import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;

import com.alvolio.heritage.R;
import com.alvolio.heritage.base.BaseActivity;
import com.alvolio.heritage.base.BaseTitleBar;
import com.alvolio.heritage.net.HttpManager;

public class PrivatePolicyActivity extends BaseActivity {

    @BindView(R.id.web_view)
    WebView web_view;
    @BindView(R.id.baseTitleBar)
    BaseTitleBar baseTitleBar;


    @Override
    public int getLayoutId() {
        return R.layout.activity_privatepolicy;
    }

    @Override
    protected void initViews() {
        // A missing extra defaults to 1. The value 1 gives the user agreement, and any other
        // value, for example 2, gives the privacy terms.
        int policyType = getIntent().getIntExtra("policy_type", 1);
        baseTitleBar.setTitle(policyType == 1 ? "用户协议" : "隐私条款");
        WebSettings webSettings = web_view.getSettings();
        webSettings.setSupportZoom(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(false);

        // The page path is appended to HttpManager.BASE_URL, so type 1 loads BASE_URL +
        // /html/xzyhxy.html.
        web_view.loadUrl(HttpManager.BASE_URL + (policyType==1? "/html/xzyhxy.html" : "/html/ysxy.html"));

    }


    @Override
    protected void onStart() {
        super.onStart();
        floatActionBarManager.hideView();
    }

    /**
     * 退出页面时释放WebView
     */
    @Override
    protected void onDestroy() {
        if (web_view != null) {

            // The page is first replaced with empty content, then the view is detached from its
            // parent before destroy is called. The null check and the nulling of the field keep
            // this block from running again on a released view.
            web_view.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);

            web_view.clearHistory();

            ((ViewGroup) web_view.getParent()).removeView(web_view);
            web_view.destroy();

            web_view = null;
        }
        super.onDestroy();
    }


}
