/*
 * Shows, in a RecyclerView, the sub-entries of one gantt node, loaded from the server for the ids
 * in the host activity's intent. After the activity is created, initData reads those ids and init
 * posts the gantt-list request. A 200 response is parsed by walking the data.gantt tree
 * recursively: type "1" nodes are groups whose children come either as an object or as an array,
 * and type "2" nodes whose gantt_id matches add their gantt_sub entries to mDatas. The collected
 * list is pushed to the adapter, and its size is sent to the host VpHeadActivity. An event-bus
 * message other than "true" resets the page counter and repeats the request.
 */
package com.example.tjhd_hy.project.activity.stickheadscrollview;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseInterface;
import com.example.base.Util;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd_hy.project.activity.adapter.Subsetprogress_lookActivityAdapter;
import com.example.tjhd_hy.project.quality.eventbus.Subsetprogress_NewActivity_eventbus;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;

import java.util.ArrayList;
import java.util.Iterator;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RvFragment extends Fragment implements BaseInterface {
    private RecyclerView recyclerView;
    private ArrayList<String> mDatas;
    private Subsetprogress_lookActivityAdapter mAdapter;
    /**
     * Used to post the delayed reset of isLoading and the page step in the scroll listener.
     */
    private Handler handler = new Handler();
    /**
     * Stays true while a delayed page step is pending, so reaching the bottom again within that
     * delay does nothing.
     */
    private boolean isLoading;
    /**
     * Page counter that starts at 1, is reset to 1 on a reload event, and goes up by one each time
     * the bottom-of-list delay finishes.
     */
    private int mPage = 1;
    private String mXmid;
    /**
     * Selects the type "2" node whose gantt_sub entries are shown.
     */
    private String gantt_id;
    private String mXmname;
    private String id;
    private String type;
    private String mAuth;
    private String dd_name;

    /**
     * The argument bundle stays empty because every input is read from the host activity's intent
     * in initData.
     */
    public static RvFragment newInstance() {
        Bundle args = new Bundle();
        RvFragment fragment = new RvFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy keeps XXX receiving events for the whole
        // fragment lifetime, even while its view is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        recyclerView = new RecyclerView(getContext());
        recyclerView.setBackgroundColor(Color.parseColor("#f4f4f4"));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new Subsetprogress_lookActivityAdapter(getActivity(), getActivity());
        // The adapter starts with a null list and a count of 0, so the list stays empty until the
        // first response is parsed.
        mAdapter.updataList(null, 0, "", "", "", "", "", "", "", "");
        recyclerView.setAdapter(mAdapter);

        return recyclerView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here because initData needs the attached activity's intent and initViewOper needs
        // the RecyclerView built in onCreateView.
        initView();
        initData();
        initViewOper();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void XXX(Subsetprogress_NewActivity_eventbus event) {
        if (!event.getMsg().equals("true")) {
            mPage = 1;
            init();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // A missing extra leaves its field null; id is the only value sent in the request.
        Intent intent = getActivity().getIntent();
        mXmid = intent.getStringExtra("xm_id");
        id = intent.getStringExtra("id");
        gantt_id = intent.getStringExtra("gantt_id");
        mAuth = intent.getStringExtra("mAuth");
        type = intent.getStringExtra("type");
        dd_name = intent.getStringExtra("dd_name");
        init();
    }

    private void init() {
        // Retrofit's enqueue runs the call in the background and delivers the callback on the
        // Android main thread, so the adapter can be updated directly.
        ApiManager.getInstance()
                .create(ApiService.class)
                .postV3En_TaskGantt_GetGanttList(
                        "V3En.TaskGantt.GetGanttList", id)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String re_Json = responseCode.getBodyString(response);
                        String code_result = Utils_Json.getCode_result(re_Json);
                        if (code_result.equals("200")) {
                            parsing(re_Json);
                        } else if (code_result.equals("10101")) {
                            Utils_Sp.DeleteAll(getContext());
                            ActivityCollectorTJ.finishAll(getActivity());
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                        } else {
                            // Any other code shows the server's message as a toast and leaves the
                            // list unchanged.
                            Util.showToast(getActivity(), Utils_Json.getCode_msg(re_Json));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                    }
                });
    }

    /**
     * Expects a body shaped like {"data":{"gantt":[...]}}, and walks each top-level element with
     * an empty parent name.
     */
    private void parsing(String re_Json) {
        JSONObject jo = null;
        JSONArray gantt = null;
        try {
            jo = new JSONObject(re_Json);
            JSONObject data = jo.getJSONObject("data");
            gantt = data.getJSONArray("gantt");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A new list is built on every parse, so a reload replaces the entries instead of
        // appending to them.
        mDatas = new ArrayList<String>();
        // If reading data or gantt throws, gantt stays null and this loop is skipped.
        for (int i = 0; gantt != null && i < gantt.length(); i++) {
            try {
                // Each element is turned back into a string and re-parsed; an element that is not
                // an object throws and is skipped, and the loop goes on.
                JSONObject object = new JSONObject(gantt.get(i).toString());
                initdataObj(object, "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Recursive step over one node. pname holds the joined names of its group ancestors: for a
     * parent "A" and a node named "B", children receive "A-B".
     */
    private void initdataObj(JSONObject object, String pname) {
        try {
            if (object.getString("type").equals("1")) {
                String nodeName;
                if(pname.equals("")){
                    nodeName = object.getString("name");
                }else {
                    nodeName = pname + "-" + object.getString("name");
                }
                JSONObject children_obj = null;
                // Children are read as an object first; if they are an array, getJSONObject throws
                // and the array path takes over. If they are neither, getJSONArray throws as well,
                // and the outer catch skips the node.
                try {
                    children_obj = object.getJSONObject("children");
                } catch (JSONException e) {
                    //JSONArray
                    initdataArr(object.getJSONArray("children"),nodeName);
                    return;
                }
                //JSONObject
                Iterator<String> objs = children_obj.keys();
                while (objs.hasNext()) {
                    initdataObj(children_obj.getJSONObject(objs.next()),nodeName);
                }
            } else if (object.getString("type").equals("2")) {
                // Each matching node appends to the shared mDatas, so several matches add up. For
                // example, matches with 3 and then 2 entries report "3" and then "5" to the host.
                if (object.getString("gantt_id").equals(gantt_id)) {
                    JSONArray gantt_sub = object.getJSONArray("gantt_sub");
                    for (int i = 0; i < gantt_sub.length(); i++) {
                        mDatas.add(gantt_sub.get(i).toString());
                    }
                    // getActivity() is null when the response arrives after the fragment has been
                    // detached; the cast requires the host to be a VpHeadActivity.
                    if (getActivity() != null) {
                        ((VpHeadActivity) getActivity()).refresh_progress(mDatas.size() + "");
                    }
                    mAdapter.updataList(mDatas, mDatas.size(), mXmname, dd_name, VpHeadActivity.jd_name_static, gantt_id, mXmid, id, type, mAuth);
                }
            } else if (object.getString("type").equals("3")) {

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * An empty children array still pushes the current mDatas to the adapter; otherwise each
     * element is parsed and walked under nodeName.
     */
    private void initdataArr(JSONArray children_obj,String nodeName) {
        if (children_obj.length() < 1) {
            mAdapter.updataList(mDatas, mDatas.size(), mXmname, dd_name,VpHeadActivity.jd_name_static, gantt_id, mXmid, id, type, mAuth);
        }
        for (int i = 0; i < children_obj.length(); i++) {
            JSONObject c_object = null;
            try {
                String s = children_obj.get(i).toString();
                c_object = new JSONObject(s);
                initdataObj(c_object,nodeName);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }

    @Override
    public void initViewOper() {
        // When the last visible item is the adapter's final position, the listener sets isLoading
        // and, 900 ms later, clears it and advances mPage.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                //查找最后一个可见的ItemPosition，通过这个我们可以判断是否已经拖到底部了
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // This counts partly visible items. With no items it returns -1 (NO_POSITION), and
                // -1 + 1 equals a count of 0, so an empty list also passes the check below. With
                // 10 items, position 9 triggers it.
                int lastCompletelyVisibleItemPosition = manager.findLastVisibleItemPosition();
                int itemCount = mAdapter.getItemCount();
                if (lastCompletelyVisibleItemPosition + 1 == itemCount) {
                    Log.d("==MainActivity==", "loading excute");

                    // At most one page step can be pending at a time; other bottom events during
                    // the 900 ms delay return early.
                    if (isLoading) {
                        return;
                    } else {
                        isLoading = true;
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                isLoading = false;
                                mPage++;
                            }
                        }, 900);
                    }
                }
            }
        });
    }
}
