/*
 * Loads the page named in the "url" extra into a WebView on the screen, under the fixed title
 * 扫描结果; the back icon closes the screen.
 */
package com.example.tjhd.my_activity.my_code;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.tjhd.R;

/**
 * 扫描结果: shows the signed page ("url") that a scanned code points to.
 */
public class Scan_results_Activity extends BaseActivity implements BaseInterface {
    private ImageView mFinish;
    private TextView mTitle;
    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_results);
        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        mFinish = findViewById(R.id.activity_scan_results_finish);
        mTitle = findViewById(R.id.activity_scan_results_title);
        mWebView = findViewById(R.id.activity_scan_results_web);
        // JavaScript is switched on, and a plain WebViewClient keeps link navigation inside this
        // WebView instead of handing it to a browser.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        mTitle.setText("扫描结果");
        String url = intent.getStringExtra("url");
        // Without a url the WebView stays blank.
        if (url != null) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void initViewOper() {
        mFinish.setOnClickListener(v -> finish());
    }
}
