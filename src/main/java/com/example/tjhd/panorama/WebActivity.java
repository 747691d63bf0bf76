/*
 * Opens the "url" extra in a ProgressWebView, and the view pushes the page's title into the header
 * text.
 */
package com.example.tjhd.panorama;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.base.BaseActivity;
import com.example.progress_webview.ProgressWebView;
import com.example.tjhd.R;

/**
 * Shows the web page whose address comes in the "url" extra, titled with the page's own title.
 */
public class WebActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_webview);
        ProgressWebView webView = findViewById(R.id.activity_hot_webview_web);
        TextView title = findViewById(R.id.activity_hot_webview_textview);
        ImageView back = findViewById(R.id.activity_hot_webview_fanhui);
        back.setOnClickListener(v -> finish());
        // setTitleText gets a callback that sets the header, so the title follows whichever page
        // is loaded.
        webView.setTitleText(title::setText);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
