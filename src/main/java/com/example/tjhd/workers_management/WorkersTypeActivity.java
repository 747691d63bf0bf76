/*
 * Shows the list of worker trade categories returned by the V3Tj.Worker.TypeList call, lets the
 * user tick categories, optionally after filtering by a search string, and sends the ticked names
 * through V3Tj.Worker.Edit. onCreate binds the views, starts the list request, then wires the
 * listeners. The reply fills the data field, which stays the master list: filtering reads from it
 * and the confirm button scans it. setUi swaps the title bar for the search bar, and clearing the
 * search text restores the full list.
 */
package com.example.tjhd.workers_management;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.base.Util;
import com.example.statistics.StatisticsBase;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.workers_management.adapter.WorkersTypeAdapter;
import com.example.tjhd.workers_management.data.workersType;
import com.example.tjhd_hy.project.utils.BaseEditText;
import com.example.tjhd_hy.project.utils.ToastUi;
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

//工种类别编辑
public class WorkersTypeActivity extends BaseActivity implements BaseInterface {

	private ImageView mFinish;
	private Button mButton;
	private ImageView mImage_so;
	private TextView mTv_title;
	private RelativeLayout mRelativeLayout;
	private Button mButCancel;
	private BaseEditText mEditText;
	private RecyclerView mRecycler;
	private WorkersTypeAdapter mAdapter;
	/**
	 * Master list of categories with their selected flags. Filtered lists hold references to these
	 * same objects, and the confirm button reads selections only from here.
	 */
	private ArrayList<workersType> data = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_workers_type);
		// initView must run first because it creates mAdapter, which the list reply and the
		// listeners set up in initViewOper both use.
		initView();
		initData();
		initViewOper();
	}

	public void initView() {
		mFinish = findViewById(R.id.activity_workers_type_finish);
		mButton = findViewById(R.id.activity_workers_type_button);
		mImage_so = findViewById(R.id.activity_workers_type_so);
		mTv_title = findViewById(R.id.activity_workers_type_title);
		mRelativeLayout = findViewById(R.id.activity_workers_type_relativeLayout);
		mButCancel = findViewById(R.id.activity_workers_type_cancel);
		mEditText = findViewById(R.id.activity_workers_type_edit);
		mRecycler = findViewById(R.id.activity_workers_type_recycler);
		//初始化添加适配器
		mRecycler.setLayoutManager(new LinearLayoutManager(act));
		mAdapter = new WorkersTypeAdapter(act);
		//初始化适配器数据
		mAdapter.updataList(null);
		mRecycler.setAdapter(mAdapter);
	}

	public void initData() {
		act.getIntent();
		WorkerTypeList();
	}


	//工种类型列表
	private void WorkerTypeList() {
		ApiService apiService = ApiManager.getInstance().create(ApiService.class);
		Call<ResponseBody> call_project = apiService.postV3Tj_Worker_TypeList("V3Tj.Worker.TypeList");
		call_project.enqueue(new Callback<ResponseBody>() {
			@Override
			public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
				String json = responseCode.getBodyString(response);
				String code_result = Utils_Json.getCode_result(json);
				// Status 200 parses the body. 10101 clears stored preferences, closes every
				// activity tracked by ActivityCollectorTJ and opens the login screen. Any other
				// code shows the server message as a toast.
				if (code_result.equals("200")) {
					json_analysis(json);
				} else if (code_result.equals("10101")) {
					Utils_Sp.DeleteAll(act);
					ActivityCollectorTJ.finishAll(act);
					startActivity(new Intent(act, LoginActivity.class));
				} else {
					Util.showToast(act, Utils_Json.getCode_msg(json));
				}
			}

			@Override
			public void onFailure(Call<ResponseBody> call, Throwable t) {
			}
		});

	}

	private void json_analysis(String json) {
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONArray jsonArray = jsonObject.getJSONArray("data");
			// Appends to data without clearing it; this runs once per activity creation, from
			// initData.
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject object = jsonArray.getJSONObject(i);
				String name = object.getString("name");
				boolean selected = object.getBoolean("selected");
				data.add(new workersType(name, selected));
			}
		} catch (JSONException e) {
		}
		// A malformed entry ends the loop through the empty catch, but entries parsed before it
		// stay in data and are still shown.
		mAdapter.updataList(data);
		// This full-list listener leaves data untouched when a row is tapped; only the search
		// listener copies tapped states back by name.
		mAdapter.setOnItemClickListener(new WorkersTypeAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(String title, boolean select) {
			}
		});
	}

	public void initViewOper() {
		//edittext输入框点击监听
		mEditText.setOnMyFocusChangeListenerr(new BaseEditText.OnMyClickListener() {
			@Override
			public void onMyClick() {
			}
		});
		//edittext输入框操作监听
		mEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// An empty string restores the whole list, which is also what the cancel button
				// triggers by clearing the text.
				if (s.toString().equals("")) {
					mAdapter.updataList(data);
				} else {
					ArrayList<workersType> search_data = new ArrayList<>();
					for (int i = 0; i < data.size(); i++) {
						// Case-sensitive substring match: with entries named A, AB and B, typing A
						// keeps A and AB.
						if (data.get(i).getName().contains(s.toString())) {
							search_data.add(data.get(i));
						}
					}
					mAdapter.updataList(search_data);
					// Taps in the filtered list are copied back into data by name, so every entry
					// with that exact name takes the new state.
					mAdapter.setOnItemClickListener(new WorkersTypeAdapter.OnItemClickListener() {
						@Override
						public void onItemClick(String title, boolean select) {
							for (int i = 0; i < data.size(); i++) {
								if (data.get(i).getName().equals(title)) {
									data.get(i).setSelected(select);
								}
							}
						}
					});
				}
			}

		});
		//搜索按钮点击监听
		mImage_so.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setUi(true);
			}
		});
		//取消按钮点击监听
		mButCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing the text first runs afterTextChanged with an empty string, which puts
				// the full list back before the search bar is hidden.
				mEditText.setText("");
				setUi(false);
			}
		});

		mFinish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		//确定按钮点击
		mButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StatisticsBase.insertData("确定");
				String name = "";
				// Joins the selected names with commas in data order. For example, with A and C
				// selected out of A, B, C, the request sends A,C.
				for (int i = 0; i < data.size(); i++) {
					if (data.get(i).isSelected()) {
						if (name.equals("")) {
							name = data.get(i).getName();
						} else {
							name = name + "," + data.get(i).getName();
						}
					}
				}
				// With nothing selected, a prompt is shown and no request is sent.
				if (name.equals("")) {
					Util.showToast(act, "请选择工种类别");
				} else {
					WorkerEdit(name);
				}
			}
		});
	}

	private void WorkerEdit(String name) {
		ApiService apiService = ApiManager.getInstance().create(ApiService.class);
		Call<ResponseBody> call_project = apiService.postV3Tj_Worker_Edit("V3Tj.Worker.Edit", name);
		call_project.enqueue(new Callback<ResponseBody>() {
			@Override
			public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
				String json = responseCode.getBodyString(response);
				String code_result = Utils_Json.getCode_result(json);
				// On 200 a success toast is shown and the screen closes; the other codes are
				// handled as in WorkerTypeList.
				if (code_result.equals("200")) {
					ToastUi.getToastEmail().ToastShow_textview(act, null, "操作成功");
					finish();
				} else if (code_result.equals("10101")) {
					Utils_Sp.DeleteAll(act);
					ActivityCollectorTJ.finishAll(act);
					startActivity(new Intent(act, LoginActivity.class));
				} else {
					Util.showToast(act, Utils_Json.getCode_msg(json));
				}
			}

			@Override
			public void onFailure(Call<ResponseBody> call, Throwable t) {
			}
		});

	}


	/**
	 * true enters search mode: it hides the back button, title and search icon and shows the
	 * search bar and cancel button. false reverses each of these.
	 */
	private void setUi(boolean set) {
		mFinish.setVisibility(set ? View.GONE : View.VISIBLE);
		mTv_title.setVisibility(set ? View.GONE : View.VISIBLE);
		mImage_so.setVisibility(set ? View.GONE : View.VISIBLE);
		mRelativeLayout.setVisibility(set ? View.VISIBLE : View.GONE);
		mButCancel.setVisibility(set ? View.VISIBLE : View.GONE);
	}
}
