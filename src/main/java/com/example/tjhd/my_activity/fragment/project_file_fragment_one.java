/*
 * Shows a project's drawing list from the server, filtered by search text, and keeps a selection
 * of drawing addresses and names in static lists that other classes can read. onActivityCreated
 * binds the views, reads eid and project_id from the host activity's intent and calls Jz_List.
 * Jz_List posts the request, and on success init_recycler_Json rebuilds the rows, applies the
 * current mType to the selection, counts the selected rows and feeds the adapter. EventBus carries
 * selection changes both ways: incoming events set the mode or clear the selection, and outgoing
 * upload_data_event posts carry the selection list.
 */
package com.example.tjhd.my_activity.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseInterface;
import com.example.base.Util;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.my_activity.activity.event.upload_data_empty;
import com.example.tjhd.my_activity.activity.event.upload_data_event;
import com.example.tjhd.my_activity.adapter.project_file_fragment_one_adapter;
import com.example.tjhd.my_activity.bean.file_qx_sgtz;
import com.example.tjhd_hy.project.activity.adapter.Construction_look;
import com.example.tjhd_hy.project.utils.BaseEditText;
import com.example.tjhd_hy.project.utils.Construction_dialog;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class project_file_fragment_one extends Fragment implements BaseInterface {
    private RecyclerView mRecycler;
    private LinearLayoutManager lin;
    private View v;
    private LinearLayout mLinearLayout;
    private project_file_fragment_one_adapter mAdapter;
    private SwipeRefreshLayout swipeRefreshView;
    private ArrayList<Construction_look> mDatas;
    private BaseEditText mEdittext;
    private Button mButton;
    private String mEid;
    private String project_id;
    /**
     * An empty mSearch means no search parameter is sent; mType picks the selection mode that
     * init_recycler_Json applies on every parse.
     */
    private String mSearch ="";
    private String mType="";
    private Construction_dialog mDialog;
    /**
     * Total rows shown (auto drawings plus manual drawings), passed to the adapter with number.
     */
    private int wj_number = 0;
    /**
     * How many shown rows have an address present in mjson_arr; recounted from 0 on each parse.
     */
    private int number = 0;
    /**
     * Holds the pdf_address of the last pdflist entry parsed; showdialog passes it to the dialog.
     */
    private String pdf_address = "";
    /**
     * Static, so the selection outlives this fragment and is shared by every instance; mjson_arr
     * holds selected addresses and mjson_name the names added alongside them.
     */
    public static ArrayList<String> mjson_arr = new ArrayList<>();
    public static ArrayList<String> mjson_name = new ArrayList<>();
    public static ArrayList<String> mjson_size = new ArrayList<>();


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy; both handlers below use mAdapter, which
        // is only set once onActivityCreated has run initView.
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEvent(upload_data_empty m) {
        m.getMdatas();
        // Empties the shared selection, then redraws the current rows with the stored counts,
        // which are not recomputed here.
        mjson_arr.clear();
        mjson_name.clear();
        mjson_size.clear();
        mAdapter.updataList(mDatas,wj_number,number);
    }

    @Subscribe
    public void onEvent(file_qx_sgtz m) {
        // The stored mode stays in effect, so later reloads from search or refresh apply it again
        // to every listed drawing.
        mType = m.getString();
        Jz_List();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates through the activity's inflater with no parent, so the container argument is
        // not used.
        v = getActivity().getLayoutInflater().inflate(R.layout.project_file_fragment_one, null);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must come first, because initData starts a request whose response writes to
        // mAdapter and mLinearLayout, and initViewOper attaches listeners to those views.
        initView();
        initData();
        initViewOper();
        initSwipeRefreshLayout();
    }

    private void initSwipeRefreshLayout() {
        swipeRefreshView.setProgressBackgroundColorSchemeResource(android.R.color.white);
        swipeRefreshView.setColorSchemeResources(R.color.c409dfe);
        swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Random r = new Random();
                // clear the search and reload after a short delay
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing the text also fires afterTextChanged, which sets mSearch to
                        // empty and calls Jz_List itself, so a refresh queues two requests.
                        mSearch="";
                        mEdittext.setText("");
                        Jz_List();
                        // The spinner stops once the requests are queued, not when their responses
                        // arrive.
                        swipeRefreshView.setRefreshing(false);
                    }
                }, 1200);
            }
        });
    }

    @Override
    public void initView() {
        mLinearLayout = v.findViewById(R.id.project_file_fragment_one_nodata_linear);
        swipeRefreshView = v.findViewById(R.id.project_file_fragment_one_SwipeRefreshLayout);
        mRecycler = v.findViewById(R.id.project_file_fragment_one_recycler);
        mButton = v.findViewById(R.id.project_file_fragment_one_cancel);
        mEdittext = v.findViewById(R.id.project_file_fragment_one_edit);
        lin = new LinearLayoutManager(getActivity());
        mRecycler.setLayoutManager(lin);
        mAdapter = new project_file_fragment_one_adapter(getActivity());
        // The adapter starts with a null list and zero counts until the first response arrives.
        mAdapter.updataList(null,wj_number,number);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        Intent myIntent = getActivity().getIntent();
        mEid = myIntent.getStringExtra("eid");
        project_id = myIntent.getStringExtra("project_id");
        Jz_List();
    }

    private void Jz_List() {
        Map<String, String> params = new HashMap<>();
        // search is sent only when non-empty; eid is always sent, and project_id goes as a
        // separate argument.
        if (!mSearch.equals("")){
            params.put("search", mSearch);
        }
        params.put("eid", mEid);
        ApiService service = ApiManager.getInstance().create(ApiService.class);
        service.postEnterprise_ProjectDrawing_GetList("Enterprise.ProjectDrawing.GetList", project_id,params).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String bodyString = responseCode.getBodyString(response);
                String code_result = Utils_Json.getCode_result(bodyString);
                // A body code of "200" rebuilds the list, "10101" triggers the logout path, and
                // any other code shows the server's message.
                if (code_result.equals("200")){
                    init_recycler_Json(bodyString);
                }else if (code_result.equals("10101")){
                    // The callback can arrive after the fragment has detached, when getActivity()
                    // is null and no logout can be started.
                    if (getActivity() == null) {
                        return;
                    }
                    // session expired: clear stored data and return to login
                    Utils_Sp.DeleteAll(getContext());
                    ActivityCollectorTJ.finishAll(getActivity());
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }else {
                    Util.showToast(getActivity(), Utils_Json.getCode_msg(bodyString));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Transport failures only show a toast; the current list stays as it was.
                Util.showToast(getActivity(), "\u8bf7\u68c0\u67e5\u7f51\u7edc");
            }
        });
    }
    private void init_recycler_Json(String bodyString) {
        // Any missing key in this block resets both pdflist and manual_dwglist to empty, including
        // one already read before the failure.
        JSONArray dwglist = null;
        JSONArray pdflist=null;
        JSONArray manual_dwglist = null;
        try {
            JSONObject jsonObject = new JSONObject(bodyString);
            JSONObject mdata = jsonObject.getJSONObject("data");
            JSONObject auto = mdata.getJSONObject("auto");
            manual_dwglist = mdata.getJSONArray("manual");
            pdflist = auto.getJSONArray("pdflist");
        } catch (JSONException e) {
            pdflist=new JSONArray();
            manual_dwglist = new JSONArray();
        }
        // dwglist is read in its own block, so it survives a missing manual or pdflist entry.
        try {
            JSONObject jsonObject = new JSONObject(bodyString);
            JSONObject mdata = jsonObject.getJSONObject("data");
            JSONObject auto = mdata.getJSONObject("auto");
            dwglist = auto.getJSONArray("dwglist");
        } catch (JSONException e) {
            dwglist = new JSONArray();
        }
        // The empty view shows only when both drawing lists are empty; in that case pdflist is
        // ignored and no upload_data_event is posted.
        if ((dwglist.length() == 0) && (manual_dwglist.length() == 0) ){
            mLinearLayout.setVisibility(View.VISIBLE);
            mDatas = new ArrayList<>();
            wj_number = 0;
            number = 0;
            mAdapter.updataList(mDatas,wj_number,number);
        }else {
            mLinearLayout.setVisibility(View.GONE);
            mDatas = new ArrayList<>();
            // For example, 3 auto drawings and 2 manual drawings give wj_number 5.
            wj_number = dwglist.length()+manual_dwglist.length();
            number = 0;
            for (int i = 0; i < dwglist.length(); i++) {
                try {
                    // Auto rows are tagged "code" and manual rows "", and each row carries its raw
                    // JSON text; the row is added before any key is read, so a later JSONException
                    // still leaves it listed.
                    Construction_look mLook = new Construction_look("code", dwglist.get(i).toString());
                    mDatas.add(mLook);
                    // In the first mode, the row's dwg_address and draw_name are added only if
                    // that address is not already selected, which keeps addresses unique.
                    if (mType.equals("\u9009\u4e2d")) {
                        // add to the selection if not already present
                        JSONObject mass_1 = dwglist.getJSONObject(i);
                        String draw_name = mass_1.getString("draw_name");
                        String dwg_address = mass_1.getString("dwg_address");
                        boolean off = true;
                        for (int i1 = 0; i1 < mjson_arr.size(); i1++) {
                            if (dwg_address.equals(mjson_arr.get(i1))) {
                                off = false;
                            }
                        }
                        if (off) {
                            mjson_arr.add(dwg_address);
                            mjson_name.add(draw_name);
                        }
                    }else if (mType.equals("\u53d6\u6d88")) {
                        // remove from the selection
                        JSONObject mass_1 = dwglist.getJSONObject(i);
                        String draw_name = mass_1.getString("draw_name");
                        String dwg_address = mass_1.getString("dwg_address");
                        for (int i1 = 0; i1 < mjson_arr.size(); i1++) {
                            if (dwg_address.equals(mjson_arr.get(i1))) {
                                mjson_arr.remove(dwg_address);
                                mjson_name.remove(draw_name);
                            }
                        }
                    }
                    // Counts how many times this row's address appears in the selection; for 5
                    // rows with 2 selected addresses, number ends at 2.
                    JSONObject object = dwglist.getJSONObject(i);
                    String dwg_address = object.getString("dwg_address");
                    for (int i1 = 0; i1 < mjson_arr.size(); i1++) {
                        if (dwg_address.equals(mjson_arr.get(i1))) {
                            number++;
                        }
                    }
                } catch (JSONException e) {
                }
            }
            for (int i = 0; i < manual_dwglist.length(); i++) {
                try {
                    // Manual rows keep their address under "address" rather than "dwg_address";
                    // otherwise they follow the same selection and counting steps.
                    Construction_look mLook = new Construction_look("", manual_dwglist.get(i).toString());
                    mDatas.add(mLook);
                    if (mType.equals("\u9009\u4e2d")) {
                        JSONObject mass_1 = manual_dwglist.getJSONObject(i);
                        String draw_name = mass_1.getString("draw_name");
                        String dwg_address = mass_1.getString("address");
                        boolean off = true;
                        for (int i1 = 0; i1 < mjson_arr.size(); i1++) {
                            if (dwg_address.equals(mjson_arr.get(i1))) {
                                off = false;
                            }
                        }
                        if (off) {
                            mjson_arr.add(dwg_address);
                            mjson_name.add(draw_name);
                        }
                    }else if (mType.equals("\u53d6\u6d88")) {
                        JSONObject mass_1 = manual_dwglist.getJSONObject(i);
                        String draw_name = mass_1.getString("draw_name");
                        String dwg_address = mass_1.getString("address");
                        for (int i1 = 0; i1 < mjson_arr.size(); i1++) {
                            if (dwg_address.equals(mjson_arr.get(i1))) {
                                mjson_arr.remove(dwg_address);
                                mjson_name.remove(draw_name);
                            }
                        }
                    }
                    JSONObject object = manual_dwglist.getJSONObject(i);
                    String dwg_address = object.getString("address");
                    for (int i1 = 0; i1 < mjson_arr.size(); i1++) {
                        if (dwg_address.equals(mjson_arr.get(i1))) {
                            number++;
                        }
                    }
                } catch (JSONException e) {
                }
            }
            // Each entry overwrites pdf_address, so with 3 entries the third one's address is
            // kept.
            for (int i = 0; i < pdflist.length(); i++) {
                try {
                    JSONObject object = new JSONObject(pdflist.get(i).toString());
                    pdf_address = object.getString("pdf_address");
                } catch (JSONException e) {
                }
            }
            mAdapter.updataList(mDatas,wj_number,number);
            // Posts the static selection list itself, so subscribers see later changes to it.
            EventBus.getDefault().post(new upload_data_event(mjson_arr));
        }
    }
    /**
     * Builds the dialog from the tapped address and the last PDF address; back presses and outside
     * taps do not dismiss it.
     */
    private void showdialog(String dwg) {
        mDialog = new Construction_dialog(getActivity(),dwg,pdf_address,"","");
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        mDialog.show();
    }
    @Override
    public void initViewOper() {
        // The adapter hands over its own lists, and only the address list is forwarded as an
        // upload_data_event.
        mAdapter.setOnItemClickListener(new project_file_fragment_one_adapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, ArrayList<String> mjson_arr, ArrayList<String> mjson_size) {
                EventBus.getDefault().post(new upload_data_event(mjson_arr));
            }
        });
        // A second kind of item tap opens the preview dialog for that row's address.
        mAdapter.setOnItemClickListener2(new project_file_fragment_one_adapter.OnItemClickListener2() {
            @Override
            public void onItemClick2(int position, String address) {
                showdialog(address);
            }
        });
        mEdittext.setOnMyFocusChangeListenerr(new BaseEditText.OnMyClickListener() {
            @Override
            public void onMyClick() {
            }
        });
        mEdittext.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
               // Every edit, including setText from refresh or cancel, sends a new request with
               // the full current text.
               mSearch = s.toString();
                Jz_List();
            }
        });
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the cancel button and the keyboard, then clears the search; the setText
                // below also fires the watcher, so the list is requested twice.
                mButton.setVisibility(View.GONE);
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                mSearch="";
                mEdittext.setText("");
                Jz_List();
            }
        });
    }
}
