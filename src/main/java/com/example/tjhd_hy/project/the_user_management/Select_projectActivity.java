/*
 * Shows a searchable, paged list of enterprise projects by posting the keyword and page to
 * "Enterprise.Project.GetList". Each item in the response's data.items array is stored as raw JSON
 * text in mDatas. A page of 1 starts a fresh list and later pages append to it. Pull-to-refresh
 * and the search icon both reset mPage to 1 before calling initUrl, so each begins a new list. A
 * session code of 10101 sends the user back to login.
 */
package com.example.tjhd_hy.project.the_user_management;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseActivity;
import com.example.base.Util;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Select_projectActivity extends BaseActivity {
	private ImageView img;
	private RelativeLayout mRelativeLayout;
	private SwipeRefreshLayout swipeRefreshView;
	/**
	 * Sent as the keyword on every request; an empty string asks for the list without a filter.
	 */
	private String mSearch = ""; // 搜索内容
	private ImageView so; // 点击搜索图标
	private EditText editText; // 搜索内容的edittext
	private TextView mTitle_tv;

	private LinearLayoutManager lin;
	private RecyclerView mRecycler;
	/**
	 * One-based page number sent to the server; page 1 makes init_recycler_Json replace mDatas
	 * instead of appending.
	 */
	private int mPage = 1;

	private ArrayList<String> mDatas;

	private boolean isLoading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gongcheng_activity);
		// initView must run first because initData writes to mTitle_tv, and the listeners below
		// need the views found there.
		initView();
		initData();
		initViewopter();
		initSwipeRefreshLayout();
	}

	private Handler handler = new Handler();

	private void initView() {
		mRecycler = findViewById(R.id.act_gongcheng_recycler);
		swipeRefreshView = findViewById(R.id.act_gongcheng_SwipeRefreshLayout);
		img = findViewById(R.id.act_gongcheng_fanhui);
		so = findViewById(R.id.gongcheng_activity_so);
		editText = findViewById(R.id.gongcheng_activity_edtext);
		mTitle_tv = findViewById(R.id.act_gongcheng_title_tv);
		mRelativeLayout = findViewById(R.id.act_gongcheng_title_relative);
	}

	private void initData() {
		mTitle_tv.setText("选择项目");
		initUrl();
	}

	private void initSwipeRefreshLayout() {
		swipeRefreshView.setProgressBackgroundColorSchemeResource(android.R.color.white);//设置背景，就是小圈圈的背景
		swipeRefreshView.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorPrimaryDark);
		swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// After 1200 ms the list reloads from page 1, and the spinner is hidden once the
				// request is queued rather than when the response arrives.
				new Handler().postDelayed(new Runnable() {//使用handler的postDelayed实现1.2秒后取消刷新状态的功能
					@Override
					public void run() {
						mPage = 1;
						initUrl();
						swipeRefreshView.setRefreshing(false);
					}
				}, 1200);
			}
		});
	}

	private void initUrl() {
		ApiManager.getInstance()
				.create(ApiService.class)
				.postGetList("Enterprise.Project.GetList", mSearch,   mPage + "",  "10")
				.enqueue(new Callback<ResponseBody>() {
					@Override
					public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
						String responsebody = responseCode.getBodyString(response);
						String code = Utils_Json.getCode_result(responsebody);

						if (code.equals("200")) {
								if (mPage == 1) {
									// "1" resets the list; for example, a refresh returning 3
									// items leaves mDatas with 3 entries.
									init_recycler_Json(responsebody, "1");
								} else {
									// "2" appends, so a second page of 2 items brings the list to
									// 5 entries.
									init_recycler_Json(responsebody, "2");
								}

						} else if (code.equals("10101")) {
							Utils_Sp.DeleteAll(act);
							ActivityCollectorTJ.finishAll(act);
							startActivity(new Intent(act, LoginActivity.class));
						} else {
							// Any other code shows the server's own message.
							Util.showToast(act, Utils_Json.getCode_msg(responsebody));
						}
					}

					@Override
					public void onFailure(Call<ResponseBody> call, Throwable t) {

					}
				});

	}

	private void init_recycler_Json(String responsebody, String leix) {
		JSONArray jsonArray = null;
		try {
			// If parsing fails, jsonArray stays null and the method returns without adding items.
			jsonArray = new JSONObject(responsebody).getJSONObject("data").getJSONArray("items");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		if (leix.equals("1")) {
			// Reset happens before the null check, so a page-1 response that cannot be parsed
			// still leaves an empty list.
			mDatas = new ArrayList<>();
		}
		if (jsonArray == null) {
			return;
		}
		for (int i = 0; i < jsonArray.length(); i++) {
			try {
				mDatas.add(jsonArray.get(i).toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

	private void initViewopter() {
		so.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The first tap swaps the title for the search bar, and a later tap runs the
				// search.
				if(mTitle_tv.getVisibility()==View.VISIBLE){
					mTitle_tv.setVisibility(View.GONE);
					mRelativeLayout.setVisibility(View.VISIBLE);
				}else{
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
					// The trimmed text becomes the new keyword, and the search restarts at page 1.
					mSearch = editText.getText().toString().trim();
					mPage=1;
					initUrl();
					// An empty keyword collapses the search bar back to the title.
					if(mSearch.equals("")){
						mTitle_tv.setVisibility(View.VISIBLE);
						mRelativeLayout.setVisibility(View.GONE);
					}
				}
			}
		});
		img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The activity closes only when no keyboard was hidden, so with the keyboard open
				// the first tap just dismisses it.
				boolean b = isSHowKeyboard(act, v);
				if (!b) {
					finish();
				}
			}
		});
	}

	// 显示或隐藏输入法
	public static boolean isSHowKeyboard(Context context, View v) {
		// Returns true when hideSoftInputFromWindow reports the keyboard was hidden, after which
		// it asks to show input on v again; otherwise returns false.
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		boolean b = imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		if (b) {
			imm.showSoftInput(v, 0);
			return true;
		}
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
