/*
 * Shows one hotspot's details, read from the "json" extra at path data.items. The item's "type"
 * picks the layout. Text (文字) hides the image row. Image (图片) shows the image and hides the
 * description row. Image-and-text (图文) shows both. The thumbnail loads at 100×100 through resize
 * parameters, and tapping it opens the full image viewer. Link spans in the description are
 * replaced by spans that open `WebActivity`, and underlines are removed from the whole text.
 */
package com.example.tjhd.panorama;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.image.ImagePagerActivity;
import com.example.tjhd.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Hot_spot_checkActivity extends BaseActivity implements BaseInterface {

    private Button mFinish;
    private TextView mDescribe_tv,mName_tv;
    private ImageView mImageview;
    private LinearLayout mLinear,mLiear_ms;

    private String mJson_data;
    /**
     * Holds the single image URL for the viewer; it is only created for the two image types.
     */
    private ArrayList<String> mArr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_spot_check);
        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        mFinish = (Button) findViewById(R.id.activity_hot_spot_check_finish);
        mDescribe_tv = (TextView) findViewById(R.id.activity_hot_spot_check_describe);
        mName_tv = (TextView) findViewById(R.id.activity_hot_spot_check_name);
        mImageview = (ImageView) findViewById(R.id.activity_hot_spot_check_image);
        mLinear = (LinearLayout) findViewById(R.id.activity_hot_spot_check_image_linear);
        mLiear_ms = (LinearLayout) findViewById(R.id.activity_hot_spot_check_linerms);
    }

    @Override
    public void initData() {

        // A missing extra gives null, and the JSONObject constructor then fails into the catch.
        mJson_data = act.getIntent().getStringExtra("json");
        JSONObject object = null;
        try {
            // Walks data → items. Any missing key jumps to the catch, which also skips setting the
            // tip and mark text.
            object = new JSONObject(mJson_data);
            object = object.getJSONObject("data");
            object = object.getJSONObject("items");

            // An unmatched type leaves the row visibility as set in the layout.
            if (object.getString("type").equals("文字")){
                mLinear.setVisibility(View.GONE);
            }else if (object.getString("type").equals("图片")){
                mLinear.setVisibility(View.VISIBLE);
                mLiear_ms.setVisibility(View.GONE);

                mArr = new ArrayList<>();
                mArr.add(object.getString("image"));
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .build();
                // Appends resize parameters to request a fixed 100×100 thumbnail; the full URL is
                // kept in `mArr` for the viewer.
                ImageLoader.getInstance().displayImage(object.getString("image")+"?x-oss-process=image/resize,m_fixed,h_100,w_100", mImageview, options);
            }else if (object.getString("type").equals("图文")){
                mLinear.setVisibility(View.VISIBLE);

                mArr = new ArrayList<>();
                mArr.add(object.getString("image"));
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .build();
                ImageLoader.getInstance().displayImage(object.getString("image")+"?x-oss-process=image/resize,m_fixed,h_100,w_100", mImageview, options);
            }

            // "tip" becomes the title and "mark" the description.
            mName_tv.setText(object.getString("tip"));
            String str = object.getString("mark");
            str = str.replaceAll("www"," www");
            mDescribe_tv.setText(str);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs after `setText` so any link spans exist. Underline removal then applies to the text
        // `interceptHyperLink` left in the view.
        interceptHyperLink(mDescribe_tv);//拦截超链接
        removeHyperLinkUnderline(mDescribe_tv);

    }

    /**
     * 图片浏览
     */
    protected void imageBrower(int position, ArrayList<String> arr) {
        Intent intent = new Intent(act, ImagePagerActivity.class);
        intent.putExtra("image_urls", arr);
        intent.putExtra("image_index", position);
        startActivity(intent);
    }

    @Override
    public void initViewOper() {
        mFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mImageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the viewer only if the URL has more than 5 characters; for example, an
                // empty "image" value is ignored.
                if (mArr.get(0).length()>5) {
                    imageBrower(0, mArr);
                }
            }
        });
    }

    private void interceptHyperLink(TextView textView) {
        textView.setMovementMethod(LinkMovementMethod.getInstance());//设置可点击
        CharSequence text = textView.getText();
        // Only spanned text is changed; a plain string leaves the view untouched.
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable spannable = (Spannable) textView.getText();
            URLSpan[] urlSpans = spannable.getSpans(0, end, URLSpan.class);//筛选超链接
            // With no URL spans, the view keeps its text as it is.
            if (urlSpans.length == 0) {
                return;
            }
            //循环遍历并拦截 http、https、www 开头的链接
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            for (URLSpan urlSpan : urlSpans) {
                String url = urlSpan.getURL();
                if (url.indexOf("http://") == 0) {
                    CustomUrlSpan customURLSpan = new CustomUrlSpan(this, url);
                    style.setSpan(customURLSpan, spannable.getSpanStart(urlSpan), spannable.getSpanEnd(urlSpan), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                } else if (url.indexOf("https://") == 0) {
                    CustomUrlSpan customURLSpan = new CustomUrlSpan(this, url);
                    style.setSpan(customURLSpan, spannable.getSpanStart(urlSpan), spannable.getSpanEnd(urlSpan), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }else if(url.indexOf("www.") == 0){
                    CustomUrlSpan customURLSpan = new CustomUrlSpan(this, url);
                    style.setSpan(customURLSpan, spannable.getSpanStart(urlSpan), spannable.getSpanEnd(urlSpan), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                }
            }
            textView.setText(style);
        }
    }

    private void removeHyperLinkUnderline(TextView textView) {
        CharSequence text = textView.getText();
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) textView.getText();
            // One span covering the whole text turns the underline off for every link inside it.
            spanText.setSpan(new NoUnderlineSpan(), 0, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
    }


    /**
     * Opens the link in `WebActivity` by passing it as the "url" extra.
     */
    public class CustomUrlSpan extends ClickableSpan {
        private String url;
        private Context context;

        public CustomUrlSpan(Context context, String url) {
            this.context = context;
            this.url = url;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, WebActivity.class);
            intent.putExtra("url",url);
            context.startActivity(intent);
        }
    }

    /**
     * Keeps the span's other drawing unchanged and only clears the underline flag.
     */
    public class NoUnderlineSpan extends UnderlineSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);//去掉下划线
        }
    }


}
