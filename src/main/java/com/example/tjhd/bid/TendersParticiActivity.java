/*
 * Lets the user submit a reason for not taking part in a bid. The bid id and partner enterprise id
 * come from the intent. A non-empty trimmed reason is posted to the start-bid endpoint as remark,
 * with status 2. On success, MyApplication.isEnterpriseBacklog decides the next step. A value of 1
 * hands off to BacklogJump. Any other value returns result 165487 and closes the screen, after
 * flagging BacklogJump when the value is 2.
 */
package com.example.tjhd.bid;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.example.application.MyApplication;
import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseActivity;
import com.example.base.Util;
import com.example.statistics.StatisticsBase;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.fragment.backlog.BacklogJump;
import com.example.tjhd_hy.project.utils.ToastUi;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;

import java.util.HashMap;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TendersParticiActivity extends BaseActivity {

	/**
	 * Both are read from the intent in initData and sent with the submission. bid_id is passed as
	 * its own argument, and partner_eid goes inside the form map.
	 */
	private String bid_id,partner_eid;
	private ImageView ima_partici_finish ;
	private EditText edi_partici;
	private Button but_partici_submit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tenderpartici);
		
		initView();
		initData();
		initViewOper();
	}
	
	private void initView(){
		ima_partici_finish = (ImageView) findViewById(R.id.ima_partici_finish);
		edi_partici = (EditText) findViewById(R.id.edi_partici);
		but_partici_submit = (Button) findViewById(R.id.but_partici_submit);
	}
	
	private void initData(){
		Intent it = getIntent();
		bid_id = it.getStringExtra("bid_id");
		partner_eid = it.getStringExtra("partner_eid");
	}
	
	private void initViewOper(){
		ima_partici_finish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		but_partici_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The tap is recorded before validation, so rejected empty submissions are counted
				// too.
				StatisticsBase.insertData("提交");
				String trim = edi_partici.getText().toString().trim();
				// Input that is only whitespace trims to empty and is rejected with a prompt. No
				// request is sent.
				if (trim.equals("")) {
					Util.showToast(act, "请输入不参与原因");
				} else {
					onSubmit(trim);
				}
			}
		});
		
	}
	  
	private void onSubmit(String paramContent) {
		HashMap<String, String> hashMap = new HashMap<>();
		hashMap.put("remark",paramContent);
		hashMap.put("status","2");
		hashMap.put("partner_eid",partner_eid);
		ApiManager.getInstance().create(ApiService.class).postStartBid("V3En.Bid.StartBid",bid_id,hashMap).enqueue(new Callback<ResponseBody>() {
			@Override
			public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
				String bodyString = responseCode.getBodyString(response);
				String code_result = Utils_Json.getCode_result(bodyString);
				if (code_result.equals("200")) {
					ToastUi.getToastEmail().ToastShow_textview(act, null,"提交成功");
					// With value 1, BacklogJump takes over navigation; no result is set and the
					// screen is not finished here.
					if (MyApplication.isEnterpriseBacklog == 1) {
						new BacklogJump(act).startOperationSuccess();
					} else {
						if (MyApplication.isEnterpriseBacklog == 2) {
							BacklogJump.setOperationSuccess();
						}
						// TendersListActivity's onActivityResult matches 165487 and reloads its
						// formal list from page 1.
						setResult(165487);
						finish();
					}
				} else if (code_result.equals("10101")) {
					Utils_Sp.DeleteAll(act);
					ActivityCollectorTJ.finishAll(act);
					Intent it = new Intent(act, LoginActivity.class);
					startActivity(it);
				} else {
					Util.showToast(act, Utils_Json.getCode_msg(bodyString));
					// A failure message from the server also returns 165487 and closes the screen,
					// so the list reloads either way. A network failure shows a message and leaves
					// the screen open.
					setResult(165487);
					finish();
				}
			}

			@Override
			public void onFailure(Call<ResponseBody> call, Throwable t) {
				Util.showToast(act,"提交失败，请检查网络后重试");
			}
		});
	}

}
