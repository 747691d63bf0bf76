/*
 * A WebView that draws its own thin horizontal progress bar and an error message as child views,
 * and keeps its own history of loaded URLs. The constructor installs a WebChromeClient, which
 * drives the bar, passes page titles to an OnTitleText listener and opens file pickers. It also
 * installs a WebViewClient, which keeps navigation in this view and manages the error text. When a
 * load fails, a generated page with an about:blank URL is loaded, and onPageFinished turns that
 * URL into visible error text; tapping the text reloads the newest URL in mUrlList.
 */
package com.example.progress_webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tjhd.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ProgressWebView extends WebView {
    private ProgressBar mProgressBar;
    private Context mContext;
    private TextView mTvError;
    private String TAG = this.getClass().getSimpleName();
    private OnTitleText mtitle;
    /**
     * A stack of finished page URLs, newest last, in which no two neighbours are equal and error
     * pages are never added; its last entry is the reload target for the error text.
     */
    private List<String> mUrlList;
    private int mBarReachColor;
    private int mBarHeight;
    private static final int DEF_BAR_COLOR_REACH = 0xff409dfe;
    private static final int DEF_BAR_HEIGHT = 2;
    private String mErrorText;
    private static final String DEF_ERROR_TEXT = "页面加载错误！点击屏幕重试！";
    private int mErrorTextSize;
    private static final int DEF_ERROR_TEXT_SIZE = 20;// 默认错误文本大小 20sp
    private int mErrorTextColor;
    private static final int DEF_ERROR_TEXT_COLOR = 0xfffc00d1;


    /**
     * Type and encoding for the generated failure page; mUrlErrorStart is the prefix that marks
     * such a page in onPageFinished and addUrlList.
     */
    private String mMimeType = "text/html";
    private String mEncoding = "UTF-8";
    private String mUrlErrorStart = "about:blank";

    public ProgressWebView(Context context) {
        this(context, null);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.webViewStyle);
    }

    public ProgressWebView(Context mContext, AttributeSet attrs, int defStyle) {
        super(mContext, attrs, defStyle);
        setWebViewClient(webViewClient);
        this.mContext = mContext;
        setWebViewClient(webViewClient);// 截取webview连接的打开方式
        setWebChromeClient(wvcc);// 进度条

        getSettings().setJavaScriptEnabled(true);// 启用js

        // Attributes must be read before the next two calls, because those calls size and colour
        // the bar and fill the error text from these fields.
        obtainStyledAttributes(mContext, attrs, defStyle);// 获取属性值初始化

        initProgressBar();

        addErrorTextView();

        mUrlList = new LinkedList<>();


    }

    private void obtainStyledAttributes(Context mContext, AttributeSet attrs, int defStyle) {
        TypedArray typedArray = mContext.getTheme().obtainStyledAttributes(attrs, R.styleable.My_ProgressWebView,
                defStyle, 0);
        // 按My_ProgressWebView中属性的索引读取
        mBarReachColor = typedArray.getColor(3, DEF_BAR_COLOR_REACH);
        mBarHeight = typedArray.getDimensionPixelSize(4, dp2px(DEF_BAR_HEIGHT));

        mErrorText = typedArray.getString(0);
        // A missing or empty attribute falls back to the default message.
        mErrorText = TextUtils.isEmpty(mErrorText) ? DEF_ERROR_TEXT : mErrorText;
        mErrorTextColor = typedArray.getColor(1, DEF_ERROR_TEXT_COLOR);
        // This is a pixel size, and setTextSize() later reads it as pixels.
        mErrorTextSize = typedArray.getDimensionPixelSize(2, sp2px(DEF_ERROR_TEXT_SIZE));


    }

    /**
     * 初始化错误文本
     */
    private void addErrorTextView() {
        if (mTvError != null)
            return;

        mTvError = new TextView(mContext);

        // MATCH_PARENT with CENTER_IN_PARENT and centre gravity places the message in the middle
        // of the view; it stays hidden until a failed load shows it.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        mTvError.setVisibility(View.INVISIBLE);
        mTvError.setText(mErrorText);
        mTvError.setTextSize(TypedValue.COMPLEX_UNIT_PX, mErrorTextSize);
        mTvError.setTextColor(mErrorTextColor);
        mTvError.setGravity(Gravity.CENTER);
        mTvError.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloads the newest URL in mUrlList. Error pages are never added to that list, so
                // the tap retries the last page that finished loading.
                String lastUrl = getLastUrl();
                loadUrl(lastUrl);
            }
        });

        this.addView(mTvError, params);

    }


    /**
     * 使用自定义WebChromeClient覆盖其WebChromeClient见setWebChromeClient方法
     */
    private WebChromeClient wvcc = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {

            mProgressBar.setProgress(newProgress);
            // At 100 the bar is hidden after a 700 ms delay posted to handler; any value below 100
            // makes it visible again.
            if (newProgress == 100) {
                if (mProgressBar.getVisibility() == View.VISIBLE) {

                    // 隐藏进度条动画
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mProgressBar.setVisibility(View.INVISIBLE);
                        }
                    }, 700);


                }
            } else {
                mProgressBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);


            /**
             * 将获取的title传出去
             */
            if (mtitle != null) {
                mtitle.onTitle(title);
            }

        }

        // 文件选择
        public void openFileChooser(ValueCallback<Uri> valueCallback) {
            openFileChooserImpl(valueCallback);
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
            openFileChooserImpl(valueCallback);
        }

        // Returning true tells WebView that the app will answer filePathCallback; the picker
        // result arrives in the Activity's onActivityResult with request code 100.
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         WebChromeClient.FileChooserParams fileChooserParams) {
            openFileChooserImplForAndroid5(filePathCallback);
            return true;
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            openFileChooserImpl(valueCallback);
        }

    };

    private static final int FILECHOOSER_RESULTCODE = 2;
    public static ValueCallback<Uri> mUploadMessage;

    /**
     * Both pickers store their callback in a public static field and cast mContext to Activity, so
     * this view must be created with an Activity context.
     */
    private void openFileChooserImpl(ValueCallback<Uri> uploadMsg) {
        mUploadMessage = uploadMsg;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("video/*;image/*;file/*");
        ((Activity) mContext).startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
    }
    public static final int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 100;
    public static ValueCallback<Uri[]> mUploadMessageForAndroid5;

    private void openFileChooserImplForAndroid5(ValueCallback<Uri[]> uploadMsg) {
        mUploadMessageForAndroid5 = uploadMsg;
        Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
        contentSelectionIntent.setType("video/*;image/*;file/*");
        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
        ((Activity) mContext).startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
    }


    /**
     * 返回网页标题给引用处
     */
    public void setTitleText(OnTitleText mtitle) {
        this.mtitle = mtitle;
    }

    /**
     * title标题
     */
    public interface OnTitleText {
        public void onTitle(String title);
    }

    private WebViewClient webViewClient = new WebViewClient() {

        // Every link is loaded in this view through loadUrl, so navigation stays here instead of
        // opening another app.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url); // 使用当前WebView加载新的链接
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // A new load clears any error text left from a failed page. Here the text becomes
            // GONE, while at start it is INVISIBLE; isErrorPage treats both as not an error.
            hideErrorTextView();
        }


        @Override
        public void onPageFinished(WebView view, String url) {

            // A failure page is loaded with a null base URL, which WebView reports as about:blank,
            // so that prefix identifies it. For other pages checkBack runs before addUrlList:
            // going back from [A, B] to A first pops B, then addUrlList skips A as equal to the
            // top, leaving [A].
            if (url.startsWith(mUrlErrorStart)) {
                // 显示错误文本
                mTvError.setVisibility(View.VISIBLE);
            } else {
                // 判断网页回退了,删除url历史集合最后的url
                checkBack(url);

                // 首次加载url，添加加载url到list中
                addUrlList(url);

            }

        }

        // Replaces the failed page with mHintFail, loaded with no base URL; its about:blank
        // address is what onPageFinished uses to show the error text.
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // 加上自定义页面提示
            loadDataWithBaseURL(null, mHintFail, mMimeType, mEncoding, null);

        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
        }

    };
    /**
     * Created on the thread that builds the view, so the delayed hide of the progress bar runs on
     * that thread's looper.
     */
    private Handler handler = new Handler();
    private String mHintFail = "";


    private void checkBack(String url) {
        // Only the second-to-last URL counts as a back step. With a single entry, getBackUrl
        // returns that entry, and removeUrlTop leaves the list unchanged because it keeps at least
        // one URL.
        if (TextUtils.equals(url, getBackUrl())) {
            removeUrlTop();
        }

    }


    /**
     * 初始化 水平进度条
     */
    private void initProgressBar() {
        mProgressBar = new ProgressBar(mContext, null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, mBarHeight));
        // The ClipDrawable shows a left-anchored slice of the colour in proportion to progress, so
        // progress 40 out of 100 reveals the left 40% of the bar.
        ClipDrawable d = new ClipDrawable(new ColorDrawable(mBarReachColor), Gravity.LEFT,
                ClipDrawable.HORIZONTAL);
        mProgressBar.setProgressDrawable(d);

        addView(mProgressBar);
    }


    /**
     * 隐藏错误文本
     */
    private void hideErrorTextView() {
        if (mTvError != null && mTvError.getVisibility() == View.VISIBLE) {
            mTvError.setVisibility(View.GONE);
        }
    }

    /**
     * 删除url历史集合的top的url
     */
    private List<String> removeUrlTop() {
        // The list never drops below one entry, so the first page stays as the reload target and
        // blocks canGoBack.
        if (mUrlList != null && mUrlList.size() > 1) {
            int size = mUrlList.size();
            mUrlList.remove(size - 1);// 从索引0开始,所以减1
        }

        return mUrlList;
    }

    /**
     * 首次加载url，添加加载url到list中
     */
    private List<String> addUrlList(String url) {

        // 如果url为空,直接返回url列表
        if (TextUtils.isEmpty(url)) {
            return mUrlList;
        }
        if (url.startsWith(mUrlErrorStart)) {
            // url是设置给webview失败显示错误页面的,不是用来加载的
            return mUrlList;
        }

        if (mUrlList == null) {
            mUrlList = new ArrayList<>();
        }

        if (mUrlList.size() == 0) {
            // 第一次添加.直接加入集合
            mUrlList.add(url);
        } else if (!TextUtils.equals(getLastUrl(), url)) {
            // size>0 该url与list_url中top的url不相同
            mUrlList.add(url);
        }

        return mUrlList;
    }

    /**
     * 获取集合top的url
     */
    private String getLastUrl() {
        if (mUrlList == null || mUrlList.size() == 0) {
            return null;
        }
        int size = mUrlList.size();
        return mUrlList.get(size - 1);
    }

    /**
     * 获取准备回退url
     */
    private String getBackUrl() {
        if (mUrlList == null)
            return null;
        int size = mUrlList.size();
        if (size == 0) {
            return null;
        } else if (size == 1) {
            return mUrlList.get(0);
        } else {
            return mUrlList.get(size - 2);
        }

    }

    /**
     * 是否能够回退
     */
    @Override
    public boolean canGoBack() {
        // With only the first page in the list there is nowhere to go back, whatever WebView's own
        // history holds.
        if (mUrlList != null && mUrlList.size() == 1) {
            return false;
        }
        return super.canGoBack();
    }


    /**
     * 是否是错误页
     */
    public boolean isErrorPage() {
        // 找不到当前网页。
        return mTvError != null && mTvError.getVisibility() == View.VISIBLE;
    }

    /**
     * dp转px
     */
    private int dp2px(int dp) {
        // With a density of 3, the default 2 dp bar height becomes 6 px; the cast drops any
        // fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    /**
     * sp转px
     */
    private int sp2px(int sp) {
        // With a scaled density of 2, the default 20 sp error text becomes 40 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                getResources().getDisplayMetrics());
    }

}
