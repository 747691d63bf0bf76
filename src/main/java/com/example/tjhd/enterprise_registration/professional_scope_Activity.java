/*
 * Lets the user pick entries from a server dictionary list, plus free-text tags under an extra
 * "其他" entry, and hands the picks back to the calling screen. onCreate runs initView, then
 * initData, then initViewOper. initView builds two lists that do not scroll on their own. initData
 * reads the preselected names and tags from the intent and asks the server for the dictionary
 * rows. initViewOper wires the selection toggling, tag entry, keyboard detection and the confirm
 * button. Three lists are shared by every handler: mDatas (the rows), mDatas_true (the picked
 * names) and mDatas_qt (the custom tags).
 */
package com.example.tjhd.enterprise_registration;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.base.Util;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.enterprise_registration.adapter.professional_scope_Qt_adapter;
import com.example.tjhd.enterprise_registration.adapter.professional_scope_adapter;
import com.example.tjhd_hy.project.personnel_management.bean.RecycleViewDivider;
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

public class professional_scope_Activity extends BaseActivity implements BaseInterface {

    private RecyclerView mRecycler;
    private Button mButton;
    private ImageView mFinish;
    private professional_scope_adapter mAdapter;
    private LinearLayoutManager lin;
    /**
     * Each dictionary row is kept as its JSON text, and a fixed "其他" row is appended at the end;
     * the adapter gets these strings together with mDatas_true.
     */
    private ArrayList<String> mDatas;
    /**
     * initData replaces this empty list with the caller's "name" extra; the item handler then
     * toggles names in it, and the confirm button returns it.
     */
    private ArrayList<String> mDatas_true = new ArrayList<>();
    private EditText mEdittext;
    private RecyclerView mRecycler_qt;
    private professional_scope_Qt_adapter mAdapter_qt;
    private LinearLayoutManager lin_qt;
    private LinearLayout mLinear;
    /**
     * Comes from the caller's "qita" extra, which must be present because initData reads its size
     * straight away.
     */
    private ArrayList<String> mDatas_qt;
    private String mName = "";
    private ScrollView mScrollView;
    private TextView mTv_title;
    /**
     * Sent as the dictionary type in the request; it also picks the title and the warning text.
     */
    private String type="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_professional_scope);
        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        mRecycler = findViewById(R.id.activity_professional_scope_recycler);
        mButton = findViewById(R.id.activity_professional_scope_button);
        mFinish = findViewById(R.id.activity_professional_scope_finish);
        mEdittext = findViewById(R.id.activity_professional_scope_edittext);
        mRecycler_qt = findViewById(R.id.activity_professional_scope_recycler_qt);
        mLinear = findViewById(R.id.activity_professional_scope_linear);
        mScrollView = findViewById(R.id.activity_professional_scope_scrollview);
        mTv_title = findViewById(R.id.activity_professional_scope_title);
        // Turning off vertical scrolling leaves the enclosing ScrollView to scroll both lists as
        // one page.
        lin = new LinearLayoutManager(act) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRecycler.setLayoutManager(lin);
        mAdapter = new professional_scope_adapter(act);
        // The adapter starts with null lists; initData fills it once the dictionary response
        // arrives.
        mAdapter.updataList(null, null);
        mRecycler.setAdapter(mAdapter);
        mRecycler.addItemDecoration(new RecycleViewDivider(act, LinearLayoutManager.VERTICAL, 2, this.getResources().getColor(R.color.color_gray_eaeaea)));//添加分割线

        lin_qt = new LinearLayoutManager(act) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRecycler_qt.setLayoutManager(lin_qt);
        mAdapter_qt = new professional_scope_Qt_adapter(act);
        mAdapter_qt.updataList(null);
        mRecycler_qt.setAdapter(mAdapter_qt);
    }

    @Override
    public void initData() {
        Intent intent = act.getIntent();
        mDatas_true = intent.getStringArrayListExtra("name");
        mDatas_qt = intent.getStringArrayListExtra("qita");
        // A non-empty tag list means "其他" was already picked, so the tag input and tag list are
        // shown straight away.
        if (mDatas_qt.size() != 0) {
            mAdapter_qt.updataList(mDatas_qt);
            mEdittext.setVisibility(View.VISIBLE);
            mRecycler_qt.setVisibility(View.VISIBLE);
            mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
        }
        type = intent.getStringExtra("type");
        // Only the exact text "专业范围" gets that title; any other non-null type is titled as a
        // supply type.
        if (type.equals("专业范围")){
            mTv_title.setText("专业范围");
        }else {
            mTv_title.setText("供货类型");
        }
        mDatas = new ArrayList<>();
        ApiService mApiService = ApiManager.getInstance().create(ApiService.class);
        // The request is asynchronous, so the list is filled only after initViewOper has set up
        // the listeners.
        mApiService.postTj_Dict_GetDictByType("Tj.Dict.GetDictByType", type).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String response_json = responseCode.getBodyString(response);
                String result = Utils_Json.getCode_result(response_json);
                // "200" fills the list. "10101" wipes stored preferences, closes all tracked
                // activities and opens login. Any other code shows the server's message.
                if (result.equals("200")) {
                    try {
                        JSONObject mJSONObject = new JSONObject(response_json);
                        JSONArray mJSONArray=mJSONObject.getJSONArray("data");
                        for (int i = 0; i < mJSONArray.length(); i++) {
                            mDatas.add(mJSONArray.get(i).toString());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The "其他" row is added after the catch block, so it still appears when
                    // parsing fails partway through the rows.
                    mDatas.add("{\n" +
                            "            \"id\": \"79\",\n" +
                            "            \"name\": \"其他\"\n" +
                            "        }");
                    mAdapter.updataList(mDatas,mDatas_true);
                }else  if (result.equals("10101")){
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                } else {
                    Util.showToast(act, Utils_Json.getCode_msg(response_json));
                }
            }

            // A failed request is ignored, which leaves the list empty.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    @Override
    public void initViewOper() {
        mEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Input is cut to 10 characters. For example, pasting 12 characters keeps the
                // first 10 and puts the cursor at the end. The setText call fires this method
                // again, but with length 10, so it does not repeat.
                if (s.length() > 10) {
                    mEdittext.setText(s.toString().substring(0, 10));
                    mEdittext.setSelection(10);
                    Toast.makeText(act, "输入字数已达上限", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mEdittext.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // A tag is committed only when the field loses focus, which the layout listener
                // below causes when the keyboard closes. Blank input is ignored, a duplicate only
                // shows a warning, and the field is cleared either way.
                if (!hasFocus) {
                    String name = mEdittext.getText().toString().trim();
                    if (!name.equals("")) {
                        if (mDatas_qt.contains(name)) {
                            Util.showToast(act, "标签已存在");
                        } else {
                            mDatas_qt.add(name);
                            mAdapter_qt.updataList(mDatas_qt);
                        }
                        mEdittext.setText("");
                        // The scroll waits 100 ms after the adapter update so the list can lay out
                        // the new tag before jumping to the bottom.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                                    }
                                });
                            }
                        }, 100);

                    }
                }
            }
        });

        mLinear.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                mLinear.getWindowVisibleDisplayFrame(r);
                int screenHeight = mLinear.getRootView().getHeight();
                // The gap between the root view's height and the bottom of the visible frame is
                // read as the keyboard's height. For example, a root of 1920 with a visible bottom
                // of 1100 gives 820, which is over 200, so the field takes focus. A smaller gap
                // clears focus, and that commits any pending tag.
                int heightDifference = screenHeight - r.bottom;
                if (heightDifference > 200) {
                    mEdittext.requestFocus();
                } else {
                    mEdittext.clearFocus();
                }
            }
        });

        mFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mAdapter.setOnItemClickListener(new professional_scope_adapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String name) {
                // Clicking a picked name removes it; picking "其他" again clears the tags and hides
                // the input. Clicking an unpicked name adds it; adding "其他" starts a new empty tag
                // list and shows the input.
                if (mDatas_true.contains(name)) {
                    if (name.equals("其他")) {
                        if (mDatas_qt != null) {
                            mDatas_qt.clear();
                        }
                        mAdapter_qt.updataList(mDatas_qt);
                        mEdittext.setText("");
                        mEdittext.setVisibility(View.GONE);
                        mRecycler_qt.setVisibility(View.GONE);
                    }
                    mDatas_true.remove(name);
                } else {
                    mDatas_true.add(name);
                    if (name.equals("其他")) {
                        // This is a new list object; the tag adapter receives it on the next tag
                        // commit.
                        mDatas_qt = new ArrayList<>();
                        mEdittext.setText("");
                        mEdittext.setVisibility(View.VISIBLE);
                        mRecycler_qt.setVisibility(View.VISIBLE);
                        mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                }
                mAdapter.updataList(mDatas,mDatas_true);
            }
        });

        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Returning is blocked when "其他" is picked but no tag was entered. Otherwise both
                // lists go back with result code 1.
                if (mDatas_true.contains("其他") && mDatas_qt.size() == 0){
                    if (type.equals("专业范围")){
                        Util.showToast(act, "请至少输入一个专业范围");
                    }else {
                        Util.showToast(act, "请至少输入一个供货类型");
                    }

                    return;
                }else {
                    intent.putExtra("name", mDatas_true);
                    intent.putExtra("qita", mDatas_qt);
                    setResult(1, intent);
                    finish();
                }
            }
        });
    }
}
