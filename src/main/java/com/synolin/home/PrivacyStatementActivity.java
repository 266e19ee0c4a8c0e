/*
 * Displays either a privacy statement or a service agreement in a WebView. The caller picks which
 * one with a boolean extra, read in onCreate before init runs, because init uses it to choose the
 * address. On the domestic build flag a remote page is loaded; otherwise a bundled English asset
 * is loaded regardless of the extra. Links tapped inside the page load in the same view.
 */
package com.synolin.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.BaseActivity;
import com.synolin.BaseApplication;

public class PrivacyStatementActivity extends BaseActivity {
    WebSettings webSettings;
    /**
     * Defaults to true, so an intent without the extra shows the privacy text.
     */
    boolean isPrivacy = true;

    private void init() {
        WebView webView = (WebView) findViewById(R.id.wv_privacy_statement);
        webView.setWebViewClient(new WebViewClient());
        webSettings = webView.getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);  // 支持js
        // 设置出现缩放工具
        webSettings.setSupportZoom(true); // 支持缩放
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true); // 自适应屏幕
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setMediaPlaybackRequiresUserGesture(false);

        WebView mHistoryWb = webView;
        // 国内版本加载网络隐私协议/服务协议，其他版本加载本地英文声明
        String url = "file:///android_asset/PrivacyStatement_eng.html";
        // Only the domestic build reads isPrivacy; the two remote choices share one page and
        // differ only by fragment.
        if (BaseApplication.ISCHINA_VERSION) {
            if (isPrivacy == true) {
                url = "http://auth.office-portal.example/account/terms.html#privacyPolicy";
            } else {
                url = "http://auth.office-portal.example/account/terms.html#productService";
            }
        }
        mHistoryWb.loadUrl(url);
        // Replaces the plain client set at the start of init, so tapped links are loaded into this
        // same view.
        mHistoryWb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yozo_ui_privacy_statement);
        Intent intent = getIntent();
        // Must be read before init(), which picks the address from this flag.
        isPrivacy = intent.getBooleanExtra("isPrivacy", true);
        init();
        // The back icon only finishes the activity.
        findViewById(R.id.iv_back).setOnClickListener(view->{
            finish();
        });
    }
}
