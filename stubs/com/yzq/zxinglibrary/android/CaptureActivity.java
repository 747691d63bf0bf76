// Stand-in for com.yzq.zxinglibrary (android.CaptureActivity): scanning needs a camera, so this
// screen takes the code's text instead, typed into its field and confirmed, or given up front
// in the starting Intent's "codedContent" extra. A scan is answered the two ways callers read it:
// the result Intent carries the text under "codedContent", and a code_my_event goes out on
// EventBus. With a client type set in the ZxingConfig the screen stays open until the app posts
// code_my_event_callback("finish"), or "refresh" to scan again; without one it closes at once.
package com.yzq.zxinglibrary.android;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.yzq.zxinglibrary.bean.ZxingConfig;
import com.yzq.zxinglibrary.bean.code_my_event;
import com.yzq.zxinglibrary.bean.code_my_event_callback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CaptureActivity extends Activity {
    public static final String CODED_CONTENT = "codedContent";
    private ZxingConfig mConfig;
    private EditText mInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object config = getIntent().getSerializableExtra("zxingConfig");
        mConfig = config instanceof ZxingConfig ? (ZxingConfig) config : new ZxingConfig();
        setContentView(buildContent());
        EventBus.getDefault().register(this);
        String given = getIntent().getStringExtra(CODED_CONTENT);
        if (savedInstanceState == null && !TextUtils.isEmpty(given)) onScanned(given);
    }

    private View buildContent() {
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(pad, pad, pad, pad);
        TextView hint = new TextView(this);
        hint.setText("输入二维码/条码内容");
        root.addView(hint);
        mInput = new EditText(this);
        mInput.setSingleLine(false);
        mInput.setMinLines(3);
        GradientDrawable frame = new GradientDrawable();
        frame.setStroke(pad / 8, color(mConfig.getFrameLineColor(), Color.GRAY));
        frame.setCornerRadius(pad / 4f);
        mInput.setBackground(frame);
        mInput.setPadding(pad / 2, pad / 2, pad / 2, pad / 2);
        root.addView(mInput, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        View scanLine = new View(this);
        scanLine.setBackgroundColor(color(mConfig.getScanLineColor(), Color.GREEN));
        LinearLayout.LayoutParams lineLp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, Math.max(1, pad / 8));
        lineLp.topMargin = pad / 2;
        root.addView(scanLine, lineLp);
        Button confirm = new Button(this);
        confirm.setText("确定");
        confirm.setTextColor(color(mConfig.getReactColor(), Color.BLACK));
        confirm.setOnClickListener(v -> {
            String text = mInput.getText().toString().trim();
            if (!text.isEmpty()) onScanned(text);
        });
        root.addView(confirm);
        return root;
    }

    /**
     * In this stub, a colour id that cannot be resolved gives the fallback; ContextCompat.getColor
     * on its own throws Resources.NotFoundException for such an id.
     */
    private int color(int colorRes, int fallback) {
        try {
            return colorRes == 0 ? fallback : ContextCompat.getColor(this, colorRes);
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private void onScanned(String text) {
        if (mConfig.isShake() && checkSelfPermission(Manifest.permission.VIBRATE) == PackageManager.PERMISSION_GRANTED) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            if (vibrator != null) vibrator.vibrate(200);
        }
        if (mConfig.isPlayBeep()) {
            ToneGenerator tone = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, 80);
            tone.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
            mInput.postDelayed(tone::release, 300);
        }
        setResult(RESULT_OK, new Intent().putExtra(CODED_CONTENT, text));
        EventBus.getDefault().post(new code_my_event(text, mConfig.getClientType(), this));
        if (mConfig.getClientType().isEmpty() && !isFinishing()) finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallback(code_my_event_callback callback) {
        if ("finish".equals(callback.getMsg())) {
            finish();
        } else if ("refresh".equals(callback.getMsg())) {
            mInput.setText("");
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
