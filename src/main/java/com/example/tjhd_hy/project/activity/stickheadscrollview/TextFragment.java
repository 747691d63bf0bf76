/*
 * Shows a paged list of task reports for one project task in a RecyclerView hosted by
 * VpHeadActivity. After the view exists, initData copies ids from the host activity's Intent and
 * init posts a GetList request for page mPage with 30 rows per page. JsonParsing turns each
 * response into TextFragment_item rows, hands them to the adapter and reports the server total to
 * the host's refresh. An EventBus message with an empty text resets to page 1 and reloads. Row
 * actions either open the share screen or confirm a delete, which delete_ sends and then mirrors
 * locally.
 */
package com.example.tjhd_hy.project.activity.stickheadscrollview;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.example.tjhd_hy.project.activity.adapter.Questions_submitted_details_adapter;
import com.example.tjhd_hy.project.activity.eventbus.VpHead_eventbus;
import com.example.tjhd_hy.project.activity.util.TextFragment_item;
import com.example.tjhd_hy.project.activity.webview.Question_to_share;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;

import java.util.ArrayList;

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

public class TextFragment extends Fragment implements BaseInterface{
    private RecyclerView recyclerView;
    /**
     * Backing list for the adapter: replaced on page 1, appended to on later pages, and indexed by
     * adapter position when a row is deleted.
     */
    private ArrayList<TextFragment_item> mDatas;
    private Questions_submitted_details_adapter mAdapter;

    /**
     * All but mTag and mAuth start null; mAuth is still "" when onCreateView first feeds the
     * adapter, because initData runs later.
     */
    private String mTag="",mXmid,id,mXmname,gantt_id,type,dd_name,mAuth="";
    /**
     * One-based page number, sent to the server as a string.
     */
    private int mPage=1;
    private VpHeadActivity mVpHeadActivity;
    /**
     * Stores msg in the arguments under "msg"; nothing in this class reads it back.
     */
    public static TextFragment newInstance(String msg) {
        Bundle b = new Bundle();
        b.putString("msg", msg);
        TextFragment f = new TextFragment();
        f.setArguments(b);
        return f;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so XXX receives events for the whole
        // fragment lifetime.
        EventBus.getDefault().register(this);
        mVpHeadActivity=new VpHeadActivity();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        recyclerView = new RecyclerView(getContext());
        recyclerView.setBackgroundColor(Color.parseColor("#f4f4f4"));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        mAdapter=new Questions_submitted_details_adapter(getActivity());
        // Gives the RecyclerView an adapter with no list and empty values until the first response
        // arrives.
        mAdapter.updataList(null,"","",0,"","","","",mAuth);
        recyclerView.setAdapter(mAdapter);


        return recyclerView;
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so recyclerView and mAdapter already exist when initViewOper
        // attaches listeners to them.
        initView();
        initData();
        initViewOper();
    }
    @Override
    public void initData() {
        // Reads from the host activity's Intent, not the fragment arguments; a missing extra sets
        // its field to null, including mTag and mAuth.
        Intent intent = getActivity().getIntent();
        mXmid=intent.getStringExtra("xm_id");
        id=intent.getStringExtra("id");
        gantt_id=intent.getStringExtra("gantt_id");
        mXmname=intent.getStringExtra("xmname");
        mTag=intent.getStringExtra("tag");
        type=intent.getStringExtra("type");
        dd_name=intent.getStringExtra("dd_name");
        mAuth=intent.getStringExtra("mAuth");

        // Sends the first list request using the ids just read.
        init();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void XXX(VpHead_eventbus event) {
        // Only an empty message reloads; resetting mPage to 1 makes JsonParsing rebuild the list
        // instead of appending.
        if (event.getMsg().equals("")){
            mPage=1;
            init();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void init() {
        ApiService apiService = ApiManager.getInstance().create(ApiService.class);
        // Page size is fixed at "30"; the page is sent as text, e.g. "1".
        Call<ResponseBody> call = apiService.postV3En_ProjectTaskReport_GetList("V3En.ProjectTaskReport.GetList",mXmid,id,gantt_id,mPage+"","30");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String result= responseCode.getBodyString(response);
                String code=Utils_Json.getCode_result(result);
                // Page 1 gets flag "1" (fresh list); any later page gets "2" so its rows are added
                // after the ones already shown.
                if (code.equals("200")){
                    if (mPage==1){
                        JsonParsing(result,"1");
                    }else {
                        JsonParsing(result,"2");
                    }

                }else if (code.equals("10101")) {
                    // On code 10101, clears stored preferences, finishes the activities tracked by
                    // ActivityCollectorTJ and opens LoginActivity.
                    Utils_Sp.DeleteAll(getContext());
                    ActivityCollectorTJ.finishAll(getActivity());
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }else{
                    // Any other code shows the server's message as a toast and leaves the list as
                    // it is.
                    Util.showToast(getActivity(), Utils_Json.getCode_msg(result));
                }
            }

            // Network failures are ignored: no toast and no list change.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }
    /***
     *
     * @param body
     * @param mFlag "2":触发上啦加载解析 "1"：其他
     */
    private void JsonParsing(String body, String mFlag) {
        // Flag "1" starts a new list; with "2" the existing mDatas is kept so this page appends to
        // it.
        if (mFlag.equals("1")){
             mDatas = new ArrayList<>();
        }
        JSONObject jsonObject_data = null;
        JSONArray jsonArray_items = null;
        String total = null;

        try {
            jsonObject_data = new JSONObject(body).getJSONObject("data");
            jsonArray_items = jsonObject_data.getJSONArray("items");
            // total is the server's overall count, not the number of items on this page, and is
            // what the host shows.
            total = jsonObject_data.getString("total");
            // The callback can arrive after the fragment is detached, so the host is only updated
            // while an activity is attached; the cast expects VpHeadActivity.
            if (getActivity() != null) {
                ((VpHeadActivity) getActivity()).refresh(total);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 无数据时直接返回,可在适配器中显示无任务
        if (total.equals("0")) {
            mAdapter.updataList(mDatas,mXmid,mXmname,mDatas.size(),gantt_id,dd_name,VpHeadActivity.jd_name_static,type,mAuth);
            return;
        }

        // The arrays are parallel and indexed by item position. A field that fails to parse leaves
        // that slot null for just that item (resdata and rels fall back to empty placeholders), and
        // the loop goes on to the next item.
        String[] id = new String[jsonArray_items.length()];
        String[] project_id = new String[jsonArray_items.length()];
        String[] user_id = new String[jsonArray_items.length()];
        String[] task_id = new String[jsonArray_items.length()];
        String[] content = new String[jsonArray_items.length()];
        String[] resdata = new String[jsonArray_items.length()];
        String[] atime = new String[jsonArray_items.length()];
        String[] rels = new String[jsonArray_items.length()];



        for (int i=0;i<jsonArray_items.length();i++){
            try {
                String user = jsonArray_items.get(i).toString();
                JSONObject jsonObject1_user=new JSONObject(user);

                id[i]=jsonObject1_user.getString("id");
                project_id[i]=jsonObject1_user.getString("project_id");
                task_id[i]=jsonObject1_user.getString("task_id");
                user_id[i]=jsonObject1_user.getString("user_id");
                content[i]=jsonObject1_user.getString("content");
                // An empty or "[]" resdata is swapped for a placeholder with one file of empty url
                // and type, so the later loops still find a "file" array and give that item one
                // URL.
                if(jsonObject1_user.getString("resdata").equals("")||jsonObject1_user.getString("resdata").equals("[]")){
                        //空白图片获取不了资源,需要制造一个空的数据
                        String zknut = "{\"file\":[{\"url\":\"\",\"type\":\"\"}]}";
                        resdata[i]=zknut;
                }else{
                    resdata[i]=jsonObject1_user.getString("resdata");
                }

                atime[i]=jsonObject1_user.getString("atime");
                // rels is kept as the JSON array's text form.
                rels[i]=String.valueOf(jsonObject1_user.getJSONArray("rels"));


            } catch (JSONException e) {
                e.printStackTrace();
                if (resdata[i] == null) {
                    resdata[i] = "{\"file\":[{\"url\":\"\",\"type\":\"\"}]}";
                }
                if (rels[i] == null) {
                    rels[i] = "[]";
                }
            }
        }



        JSONArray jsonArray_file = null;
        ArrayList imgUrls;
        ArrayList<ArrayList<String>> ImageUrlLists = new ArrayList<>();
        // First pass builds thumbnail URLs: base address plus the file path plus a resize query
        // asking for a fixed 100 by 100 image. Both passes add exactly one list per item, so list
        // i lines up with the arrays above.
        for (int i = 0; i < resdata.length; i++) {
            try {
                String s = resdata[i].toString();
                jsonArray_file = new JSONObject(s).getJSONArray("file");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A new list per item, so each item's URLs stay separate.
            imgUrls = new ArrayList<>();
            for (int j = 0; j < jsonArray_file.length(); j++) {
                try {
                    String s1 = jsonArray_file.get(j).toString();
                    String url = "https://files.example/" + new JSONObject(s1).getString("url") + "?x-oss-process=image/resize,m_fixed,h_100,w_100";
                    imgUrls.add(url);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            ImageUrlLists.add(imgUrls);
        }

        //图片的url
        ArrayList courseOverViewImgUrls;
        ArrayList<ArrayList<String>> ImageUrlLists2 = new ArrayList<>();
        // Second pass parses the same resdata again but without the resize query, giving full-size
        // image URLs.
        for (int i = 0; i < resdata.length; i++) {
            try {
                String s = resdata[i].toString();
                jsonArray_file = new JSONObject(s).getJSONArray("file");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            courseOverViewImgUrls = new ArrayList<>();
            for (int j = 0; j < jsonArray_file.length(); j++) {
                try {
                    String s1 = jsonArray_file.get(j).toString();
                    String url = "https://files.example/" + new JSONObject(s1).getString("url");
                    courseOverViewImgUrls.add(url);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            ImageUrlLists2.add(courseOverViewImgUrls);
        }


        // Joins the parallel arrays and both URL lists at index i into one row and appends it to
        // mDatas.
        for (int i = 0; i < resdata.length; i++) {
            ArrayList<String> imgUrls1 = ImageUrlLists.get(i);
            ArrayList<String> courseOverViewImgUrls1 = ImageUrlLists2.get(i);
            String id1=id[i];
            String project_id1=project_id[i];
            String user_id1=user_id[i];
            String task_id1=task_id[i];
            String content1=content[i];
            String rels1=rels[i];

            String atime1=atime[i];
            TextFragment_item textFragment_item = new TextFragment_item(imgUrls1, courseOverViewImgUrls1, id1,project_id1,user_id1,task_id1,content1,rels1,atime1);

            mDatas.add(textFragment_item);
        }
        // The adapter always gets the whole list plus the project context and
        // VpHeadActivity.jd_name_static.
        mAdapter.updataList(mDatas,mXmid,mXmname,mDatas.size(),gantt_id,dd_name,VpHeadActivity.jd_name_static,type,mAuth);
        // Only a first-page load scrolls back to the top, and only when there is a row to scroll
        // to; appended pages keep the reader's position.
        if(mPage==1){
            if (mDatas.size()>=1){
                recyclerView.smoothScrollToPosition(0);
            }

        }
    }
    @Override
    public void initView() {

    }
    /**
     * Posts the delayed page advance used by the scroll listener.
     */
    private Handler handler = new Handler();
    /**
     * Set while a page advance is pending, so repeated scroll events at the end of the list
     * advance mPage only once per 900 ms.
     */
    private boolean isLoading;

    @Override
    public void initViewOper() {
        mAdapter.setOnItemClickListener(new Questions_submitted_details_adapter.OnItemClickListener2() {
            @Override
            public void onItemClick2(int pos,String action,String id) {
                // "fx" opens Question_to_share with the report id; "delete" asks for confirmation
                // first.
                if (action.equals("fx")){
                    Intent intent=new Intent(getActivity(), Question_to_share.class);
                    intent.putExtra("id",id);
                    startActivity(intent);
                }else if (action.equals("delete")){
                    // The button labelled "是" is the negative button and is the one that calls
                    // delete_; "否" only closes the dialog, and setCancelable(false) means the user
                    // must pick one.
                    AlertDialog stop = new AlertDialog.Builder(getActivity(),5)
                            .setTitle("")
                            .setMessage("是否删除这条提报?")
                            .setNegativeButton("是", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    delete_(pos, id);
                                }
                            })
                            .setPositiveButton("否", null)
                            .setCancelable(false)
                            .show();
                    // getButton is called after show() because the dialog's buttons only exist
                    // once it is shown.
                    stop.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#409dfe"));
                    stop.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#409dfe"));

                }
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {


            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int lastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                // 判断最后可见的position是否为列表末尾
                if (lastVisibleItemPosition + 1 == mAdapter.getItemCount()) {
                    Log.d("==MainActivity==", "loading excute");
                    if (!isLoading) {
                        isLoading = true;
                        // After 900 ms, clears the flag and advances mPage by one; init sends
                        // mPage as the page number.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                isLoading = false;
                                    mPage += 1;

                            }
                        }, 900);
                    }
                }
            }
        });
    }
    /**
     * Deletes one report by id on the server, then on success drops row pos from mDatas, sends the
     * new local count to the host and refreshes the adapter.
     */
    private void delete_(int pos,String id) {
        ApiService apiService = ApiManager.getInstance().create(ApiService.class);
        Call<ResponseBody> call = apiService.postV3En_ProjectTaskReport_Delete("V3En.ProjectTaskReport.Delete",id);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String result = responseCode.getBodyString(response);

                String code = Utils_Json.getCode_result(result);

                if (code.equals("200")){

                    // pos is the clicked adapter position, so this relies on mDatas being in the
                    // same order as the rows shown.
                    mDatas.remove(pos);
                    // The count sent here is the local list size, not a server total.
                    if (getActivity() != null) {
                        ((VpHeadActivity) getActivity()).refresh(""+mDatas.size());
                    }

                    mAdapter.updataList(mDatas,mXmid,mXmname,mDatas.size(),gantt_id,dd_name,VpHeadActivity.jd_name_static,type,mAuth);
                }else if (code.equals("10101")) {
                    Utils_Sp.DeleteAll(getContext());
                    ActivityCollectorTJ.finishAll(getActivity());
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }else{
                    Util.showToast(getActivity(), Utils_Json.getCode_msg(result));
                }
            }

            // A failed delete is ignored and the row stays in the list.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

}
