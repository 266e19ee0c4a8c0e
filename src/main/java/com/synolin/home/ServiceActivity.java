/*
 * Shows a fixed terms-of-service web page in a WebView beneath a custom title bar whose left
 * button closes the screen. The Back key steps back through the page history before it leaves the
 * activity.
 */
package com.synolin.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.widget.CustomTitleBar;

public class ServiceActivity extends Activity {
    private WebView mWebView;
    private CustomTitleBar mCustomTitleBar;

    /**
     * Starts this screen from any context, with no extras.
     */
    public static void instance(Context context) {
        context.startActivity(new Intent(context, ServiceActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yozo_ui_service);
        initView();
    }

    private void initView() {
        mWebView = findViewById(R.id.webview);
        mCustomTitleBar = (CustomTitleBar)findViewById(R.id.title_name);
        mCustomTitleBar.getTitleBarLeftBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mWebView.loadUrl("http://www.terms-host.example/pages/termsOfService.html");

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns to the previous page while the WebView has history; otherwise the activity
        // handles it as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
