/*
 * Opens the web page given in the "url" extra for viewing models, with a back button that closes
 * the screen.
 */
package com.example.tjhd_hy.project.model;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.example.base.BaseActivity;
import com.example.tjhd.R;

/**
 * Model viewer: loads the web page given in the "url" extra, with JavaScript and DOM storage on.
 */
public class WebGL_Activity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_gl);
        ImageView finish = findViewById(R.id.activity_web_gl_finish);
        finishAct(finish);
        WebView webView = findViewById(R.id.activity_web_gl_webview);
        WebSettings settings = webView.getSettings();
        // JavaScript and DOM storage are on for pages that run scripts and use local storage.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A plain WebViewClient keeps page loads inside this WebView instead of handing them to a
        // browser app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
