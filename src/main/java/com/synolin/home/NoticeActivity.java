/*
 * Shows a fixed web page in a WebView under a title bar. The title bar's left button closes the
 * screen, and the back key first steps back through the page history.
 */
package com.synolin.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.BaseActivity;
import com.synolin.widget.CustomTitleBar;

public class NoticeActivity extends BaseActivity {
    private WebView mWebView;
    private CustomTitleBar mCustomTitleBar;

    private void initView() {
        mWebView = findViewById(R.id.webview);

        mCustomTitleBar = findViewById(R.id.title_name);
        // The left button finishes the activity at once and skips any web history, unlike the back
        // key.
        mCustomTitleBar.getTitleBarLeftBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }); 
        mWebView.loadUrl("http://www.office-portal.example/cloud/privacyPolicy.html");
    }

    /**
     * Opens this screen from the given context; the intent carries no extras, so the page is
     * always the same.
     */
    public static void instance(Context context) {
        Intent intent = new Intent(context, NoticeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        initView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed while the WebView has history to return to; otherwise default handling
        // applies.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {  
            mWebView.goBack();
            return true;
       }
        return super.onKeyDown(keyCode,event);
    }
}
