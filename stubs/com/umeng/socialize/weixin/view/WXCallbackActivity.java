// Stand-in for Umeng share's WeChat callback screen: there is no WeChat answer to handle, so it
// closes as soon as it is opened.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
