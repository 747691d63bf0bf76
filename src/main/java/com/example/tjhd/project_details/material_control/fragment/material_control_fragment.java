/*
 * Shows a paged list of material items for one project, fetched from the Task.Material.Items
 * endpoint, and lets the user search it, filter it and open an item's details. The project id,
 * name, address and duty come from the host activity's intent. mType (材料追踪 or 材料送样) picks the
 * default status list sent to the server, and also which lifecycle hook starts loading. Every load
 * goes through MaterialItems, which builds the query from the shared fields part, status, mSearch
 * and mPage. ParseJson then replaces mDatas when mPage is 1 and appends to it otherwise. Search
 * typing, the filter dialog, pull-to-refresh and returning from the details screen all reset mPage
 * to 1 before loading, while load-more increments it.
 */
package com.example.tjhd.project_details.material_control.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseInterface;
import com.example.base.Util;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.project_details.construction_process.alert.Screening_Dialog;
import com.example.tjhd.project_details.construction_process.fragment.LazyFragment;
import com.example.tjhd.project_details.material_control.adapter.material_control_Adapter;
import com.example.tjhd.project_details.material_control.material_control_details_Activity;
import com.example.tjhd_hy.project.utils.BaseEditText;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class material_control_fragment extends LazyFragment implements BaseInterface, OnRefreshLoadMoreListener {

    // 搜索
    private String mSearch = "";
    /**
     * Root view from onCreateView; setUpView looks every child up from this field rather than from
     * its view argument.
     */
    private View v;
    private LinearLayout mFilterLinear,mNoDataLinear,mTitleLinear;
    private RelativeLayout mSearchRelative;
    private TextView mFilterTv,mSearchTv,mPrjNameTv;
    private BaseEditText mSearchEdit;
    private ImageView mFilterImage;
    private RecyclerView mRecycler;
    private SmartRefreshLayout mSmartRefresh;
    private View mViewLeft,mViewRight;
    // 筛选json，部位，状态
    private String mFilterJson = "",part = "",status = "",global_id,project_name,address,duty;
    private material_control_Adapter mAdapter;
    private ArrayList<JSONObject> mDatas;
    // 是否在滑动
    private int mRecycler_int = 0;
    // 是否在滑动
    private boolean mRecycler_newState = true;
    // 数据页数
    private int mPage = 1;
    /**
     * Sent as "perpage". ParseJson compares the item count with a literal 20, so the two must stay
     * equal.
     */
    private final int perpage = 20;
    private String mType;
    // 是否隐藏
    private boolean Hidden = false;

    /**
     * Android recreates fragments through a public no-argument constructor, so this one must
     * exist.
     */
    public material_control_fragment() {
    }

    /**
     * mType is expected to be 材料追踪 or 材料送样; with any other value, neither setUpView nor setUpData
     * loads data or wires listeners.
     */
    public material_control_fragment(String mType) {
        Bundle args = new Bundle();
        args.putString("mType", mType);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // From the arguments, which the system keeps when it recreates the fragment.
        mType = bundle.getString("mType");
        v=getActivity().getLayoutInflater().inflate(R.layout.fragment_material_control,null);
        return v;
    }

    @Override
    public void setHidden() {
        // Only a non-empty box is cleared, so hiding with no search active starts no request.
        // Clearing fires afterTextChanged, which reloads page 1 without a keyword.
        if (!mSearchEdit.getText().toString().trim().equals("")) {
            Hidden = true;
            mSearchEdit.setText("");
        }
    }

    @Override
    public void setUpView(View view) {
        mTitleLinear = v.findViewById(R.id.fragment_material_control_linear);
        mPrjNameTv = v.findViewById(R.id.fragment_material_control_linear_prjName);
        mFilterLinear = v.findViewById(R.id.fragment_material_control_filter_Linear);
        mFilterTv = v.findViewById(R.id.fragment_material_control_filter);
        mFilterImage = v.findViewById(R.id.fragment_material_control_filter_image);
        mSearchRelative = v.findViewById(R.id.fragment_material_control_search_relative);
        mSearchTv = v.findViewById(R.id.fragment_material_control_search_tv);
        mSearchEdit = v.findViewById(R.id.fragment_material_control_search);
        mNoDataLinear = v.findViewById(R.id.fragment_material_control_noData);
        mRecycler = v.findViewById(R.id.fragment_material_control_recycler);
        mSmartRefresh = v.findViewById(R.id.fragment_material_control_smartRefresh);
        mViewLeft = v.findViewById(R.id.fragment_material_control_recycler_left);
        mViewRight = v.findViewById(R.id.fragment_material_control_recycler_right);

        // The two side views are hidden for 材料追踪 and shown for every other type.
        mViewLeft.setVisibility(mType.equals("材料追踪") ? View.GONE : View.VISIBLE);
        mViewRight.setVisibility(mType.equals("材料追踪") ? View.GONE : View.VISIBLE);
        mSmartRefresh.setOnRefreshLoadMoreListener(this);
        mSmartRefresh.setEnableAutoLoadMore(true);
        mSmartRefresh.setEnableRefresh(true);

        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new material_control_Adapter(getActivity());
        mAdapter.updataList(null);
        mRecycler.setAdapter(mAdapter);

        // For 材料追踪, loading and listener wiring start here; setUpData does the same for 材料送样 only.
        if (mType.equals("材料追踪")){
            initData();
            initViewOper();
        }
    }

    @Override
    public void setUpData() {
        if (mType.equals("材料送样")){
            initData();
            initViewOper();
        }
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        Intent mIntent = getActivity().getIntent();
        global_id = mIntent.getStringExtra("global_id");
        project_name = mIntent.getStringExtra("project_name");
        address = mIntent.getStringExtra("address");
        duty = mIntent.getStringExtra("duty");
        String str = mIntent.getStringExtra("status");
        // A missing status extra, or 全部, becomes "", and MaterialItems then replaces "" with the
        // default status list.
        status = str != null && !str.equals("全部") ? str : "";
        mPrjNameTv.setText(project_name);
        MaterialItems();
    }

    // 材料列表
    private void MaterialItems() {
        Map<String,String> map = new HashMap<>();
        // part and keyword are sent only when non-empty; status, page and perpage are always sent.
        if (!part.equals("")) map.put("part",part);
        // The default is written into the status field itself, so later pages and reloads send the
        // same list until the filter dialog sets a new status. For example, 材料送样 sends "待送样,待认样".
        if (status.equals("")) status = mType.equals("材料送样") ? "待送样,待认样" : "待核实,待送样,待认样,待确认,待下单,待复尺,待发货,待到验,已到验";
        map.put("status",status);
        if (!mSearch.equals("")) map.put("keyword",mSearch);
        map.put("page",""+mPage);
        map.put("perpage",""+ perpage);

        Call<ResponseBody> call = ApiManager.getInstance().create(ApiService.class).postTask_Material_Items("Task.Material.Items",global_id,map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String string = responseCode.getBodyString(response);
                switch (Utils_Json.getCode_result(string)){
                    case "200":
                        ParseJson(string);
                        break;
                    // On result code 10101, stored preferences are cleared, every collected
                    // activity is finished and the login screen is opened.
                    case "10101":
                        Utils_Sp.DeleteAll(getActivity());
                        ActivityCollectorTJ.finishAll(getActivity());
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                        break;
                    default:
                        // Any other result code shows the server's message, and the list is left
                        // unchanged.
                        Util.showToast(getActivity(),Utils_Json.getCode_msg(string));
                        break;
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A failed load-more rolls the page back, so the next load-more asks for the same
                // page again: if page 3 fails, mPage returns to 2 and the next pull requests 3. A
                // failed page-1 load leaves mPage at 1.
                if (mPage > 1) mPage--;
            }
        });
    }

    private void ParseJson(String string){
        // Page 1 starts a new list; every later page appends to the same list.
        if (mPage == 1) mDatas = new ArrayList<>();
        try {
            JSONObject mJsonObject = new JSONObject(string).getJSONObject("data");
            JSONArray mJsonArray = mJsonObject.getJSONArray("items");
            // Load-more stays enabled only after a full page. For example, 20 items keeps it on,
            // while 13 items turns it off because no further page is expected.
            mSmartRefresh.setEnableLoadMore(mJsonArray.length() < 20 ? false : true);
            for (int i = 0; i < mJsonArray.length(); i++) {
                JSONObject jObj = mJsonArray.getJSONObject(i);
                mDatas.add(jObj);
            }
        } catch (JSONException e) {
        }
        // The adapter is updated even when parsing threw, using whatever items were added before
        // the exception.
        mAdapter.updataList(mDatas);
        mNoDataLinear.setVisibility(mDatas.size()!=0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void initViewOper() {
        // Item
        mAdapter.setOnItemClickListener(new material_control_Adapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String code) {
                // Carries the item code, the project fields and mType to the details screen.
                Intent mIntent = new Intent(getActivity(), material_control_details_Activity.class);
                mIntent.putExtra("code",code);
                mIntent.putExtra("project_name",project_name);
                mIntent.putExtra("address",address);
                mIntent.putExtra("global_id",global_id);
                mIntent.putExtra("duty",duty);
                mIntent.putExtra("mType",mType);
                mIntent.putExtra("show_button",true);
                // Started from the host activity with request code 1, the code onActivityResult
                // checks for.
                getActivity().startActivityForResult(mIntent,1);
            }
        });

        // 点击筛选
        mFilterLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog gets mType and the previous mFilterJson.
                final Screening_Dialog dialog = new Screening_Dialog(getActivity(),mType,mFilterJson);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                dialog.setOnMyClickListener(new Screening_Dialog.OnMyClickListener() {
                    @Override
                    public void onMyClick(String status, String string, boolean confirm, String mFilterJ) {
                        mFilterJson = mFilterJ;
                        material_control_fragment.this.status = status;
                        // A part selection of "1,2" is sent as no part filter at all.
                        material_control_fragment.this.part = string.equals("1,2") ? "" : string;
                        // A new filter restarts from page 1, so ParseJson replaces the list
                        // instead of appending to it.
                        mPage = 1;
                        MaterialItems();
                        // The label turns blue when either the status or the raw part string is
                        // non-empty, so a "1,2" selection still shows as filtered even though no
                        // part is sent.
                        mFilterTv.setTextColor(Color.parseColor(status.equals("") && string.equals("") ? "#444444" : "#409DFE"));
                        mFilterImage.setImageResource(status.equals("") && string.equals("") ? R.drawable.fragment_construction_task_sx : R.drawable.fragment_construction_task_sx_lan);
                    }
                });
                Window dialogWindow = dialog.getWindow();
                dialogWindow.setBackgroundDrawableResource(R.color.transparent);
                WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                lp.width = (getActivity().getWindowManager().getDefaultDisplay().getWidth());
                // -1 is MATCH_PARENT, so together with the width above the dialog window covers
                // the screen.
                lp.height = -1 ;
                dialogWindow.setAttributes(lp);
            }
        });
        mSearchEdit.setOnMyFocusChangeListenerr(new BaseEditText.OnMyClickListener() {
            @Override
            public void onMyClick() {
            }
        });

        mSearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().equals("")) {
                    mSearch = "";
                } else {
                    mSearch = s.toString();
                }
                // Every text change, and so every keystroke, restarts from page 1 and sends a new
                // request using the current text as keyword.
                mPage = 1;
                MaterialItems();
                // Clears the flag that setHidden set, once the reload its clearing caused has
                // started.
                if (Hidden) {
                    Hidden = false;
                }
            }
        });
        
        // 点击搜索
        mSearchRelative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label is swapped for the edit box; nothing here swaps them back.
                mSearchTv.setVisibility(View.GONE);
                mSearchEdit.setVisibility(View.VISIBLE);
            }
        });

        mRecycler.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // On finger down the soft keyboard is hidden. The event is still passed to super,
                // so the list does not intercept the touch.
                if(e.getAction() == MotionEvent.ACTION_DOWN) Util.hideSoftInput(mRecycler,getActivity());
                return super.onInterceptTouchEvent(rv, e);
            }
        });
        mRecycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        mRecycler_int++;
                        // For example, the 11th move event of one drag sets the flag to false for
                        // the rest of that touch.
                        if (mRecycler_int > 10) {
                            mRecycler_newState = false;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        mRecycler_int = 0;
                        mRecycler_newState = true;
                        break;
                    default:
                        break;
                }
                // The detector returns true only from onSingleTapUp, so only taps are reported as
                // consumed.
                return gestureDetector.onTouchEvent(event);
            }
        });

        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Title toggling happens only while the flag is true. That covers the first 10
                // move events of a drag, plus scrolling after the finger lifts, because ACTION_UP
                // resets the flag.
                if (mRecycler_newState) {
                    // Scrolling by more than 15 px toward later items hides the title bar after
                    // 200 ms; scrolling back by more than 15 px shows it again.
                    if (dy > 15 && mTitleLinear.getVisibility() == View.VISIBLE) {
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                mTitleLinear.setVisibility(View.GONE);
                            }
                        }, 200);
                    }
                    if (dy < -15 && mTitleLinear.getVisibility() == View.GONE) {
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                mTitleLinear.setVisibility(View.VISIBLE);
                            }
                        }, 200);
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

        });
    }

    /**
     * Used only by the list's onTouch listener; every callback except onSingleTapUp returns false.
     */
    GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.OnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }
    });

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for request code 1 reloads page 1, whatever resultCode or data come back.
        if (requestCode == 1) {
            mPage = 1;
            MaterialItems();
        }
    }

    // 上拉加载更多
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The loading indicator is ended right away rather than when the response arrives.
        finishRefresh();
        mPage++;
        MaterialItems();
    }

    // 下拉刷新
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A pull-to-refresh also brings a hidden title bar back after 200 ms.
        if (mTitleLinear.getVisibility() == View.GONE) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    mTitleLinear.setVisibility(View.VISIBLE);
                }
            }, 200);
        }
        finishRefresh();
        mPage = 1;
        MaterialItems();
    }

    /**
     * Ends whichever animation is running; in any other state it does nothing.
     */
    private void finishRefresh(){
        if (mSmartRefresh.getState() == RefreshState.Refreshing) mSmartRefresh.finishRefresh();
        else if (mSmartRefresh.getState() == RefreshState.Loading) mSmartRefresh.finishLoadMore();
    }
}
