/*
 * Dialog that fetches a global instruction text from the server, shows it as HTML in a WebView,
 * and on button press can report the notice as acknowledged for the given id before closing.
 * onCreate inflates the layout and then calls initView, initData and initViewOper in that order,
 * so the views exist before the request callback writes into the WebView and before listeners are
 * attached. Both requests share one response rule: code 200 is success, and 10101 wipes stored
 * preferences, finishes all tracked activities and opens the login screen. Any other code shows
 * the server message as a toast, and network failures are ignored.
 */
package com.example.tjhd.project_details.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseInterface;
import com.example.base.Util;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Terms_dialog extends AlertDialog implements BaseInterface{

	private Button mButton;
	private Context mContext;
	private WebView webView;
	private CheckBox mCheckBox;
	private LinearLayout mNotice_linear;

	private String global_project_id;
	private boolean notice;

	/**
	 * The second argument is stored as the id sent with the status change request; notice decides
	 * whether the checkbox row is shown.
	 */
	public 	Terms_dialog(Context context, String type, boolean notice){
		super(context);
		mContext = context;
		global_project_id = type;
		this.notice = notice;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_useful_tips);

		initView();
		initData();
		initViewOper();
	}

	@Override
	public void initView() {
		webView = (WebView) findViewById(R.id.activity_useful_tips_webView);
		mCheckBox = (CheckBox) findViewById(R.id.activity_useful_tips_check);
		mButton = (Button) findViewById(R.id.activity_useful_tips_button);
		// AlertDialog windows can carry the alt-focusable-IME flag; clearing it lets the soft
		// keyboard work with views in this dialog.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		mNotice_linear = (LinearLayout) findViewById(R.id.activity_useful_tips_check_linear);
		if (notice){
			mNotice_linear.setVisibility(View.VISIBLE);
		}else {
			mNotice_linear.setVisibility(View.GONE);
		}
	}

	@Override
	public void initData() {
		ApiManager.getInstance().create(ApiService.class)
				.postV3En_Polymerized_GetGlobalInstruction("V3En.Polymerized.GetGlobalInstruction")
				.enqueue(new Callback<ResponseBody>() {
					@Override
					public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
						String json = responseCode.getBodyString(response);
						String code = Utils_Json.getCode_result(json);
						if (code.equals("200")){
							json_(json);
						}else if (code.equals("10101")) {
							Utils_Sp.DeleteAll(mContext);
							ActivityCollectorTJ.finishAll(mContext);
							mContext.startActivity(new Intent(mContext, LoginActivity.class));
						}else {
							Util.showToast(mContext, Utils_Json.getCode_msg(json));
						}
					}
					@Override
					public void onFailure(Call<ResponseBody> call, Throwable t) {

					}
				});
	}
private void json_(String json){
		String content ="";
		// Any parse failure, such as a missing data or content key, leaves content empty, and the
		// WebView then loads an empty page.
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONObject data = jsonObject.getJSONObject("data");
			content = data.getString("content");
		} catch (JSONException e) {

		}
		String html ="";
		// Inserting a style attribute into every img tag keeps images within the WebView width,
		// e.g. <img src=a.png> becomes <img style=max-width:100%;height:auto src=a.png>.
		if (content.contains("<img")) {
			html = content.replace("<img", "<img style=max-width:100%;height:auto");

		}else {
			html =content;
		}
		webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);

}
	@Override
	public void initViewOper() {
		mButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The status report is sent only when the box is ticked; the dialog is dismissed
				// right away either way, without waiting for the response.
				if (mCheckBox.isChecked()){
					ChangeNoticeStatus();
				}
				if (Terms_dialog.this != null && Terms_dialog.this.isShowing()) {
					Terms_dialog.this.dismiss();
				}
			}
		});
	}

	private void ChangeNoticeStatus(){
		ApiManager.getInstance().create(ApiService.class)
				.postV3En_Polymerized_ChangeNoticeStatus("V3En.Polymerized.ChangeNoticeStatus",global_project_id)
				.enqueue(new Callback<ResponseBody>() {
					@Override
					public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
						String json = responseCode.getBodyString(response);
						String code = Utils_Json.getCode_result(json);
						// On success nothing else is done, because the click handler has already
						// dismissed the dialog.
						if (code.equals("200")){

						}else if (code.equals("10101")) {
							Utils_Sp.DeleteAll(mContext);
							ActivityCollectorTJ.finishAll(mContext);
							mContext.startActivity(new Intent(mContext, LoginActivity.class));
						}else {
							Util.showToast(mContext, Utils_Json.getCode_msg(json));
						}
					}

					@Override
					public void onFailure(Call<ResponseBody> call, Throwable t) {

					}
				});

	}

}
