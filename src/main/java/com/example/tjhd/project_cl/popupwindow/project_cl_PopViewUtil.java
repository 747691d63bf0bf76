/*
 * Shows a drop-down that lets the user pick a project resource type across three linked list
 * levels, then reports the pick through the abstract onGridviewOnclick. Construction inflates the
 * popup, seeds the three adapters with the earlier selections, and starts a request for the type
 * tree. When that request succeeds, level one is filled. Clicking a level-one row fills level two
 * with that row followed by its children, and clicking a level-two row fills level three the same
 * way. Row 0 of levels two and three is the parent itself and means "all of it": choosing it
 * gathers the en_res_type_id of every leaf below into a comma list. The list rows are kept in
 * public static lists shared by all instances.
 */
package com.example.tjhd.project_cl.popupwindow;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.base.ActivityCollectorTJ;
import com.example.base.Util;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.project_cl.bean.project_cl_bean;
import com.example.tjhd.project_cl.popupwindow.adapter.project_cl_popview_adapter;
import com.example.tjhd.project_cl.popupwindow.adapter.project_cl_popview_adapter2;
import com.example.tjhd.project_cl.popupwindow.adapter.project_cl_popview_adapter3;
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

/**
 * Callers subclass this to receive the final selection. They also need to call
 * setMyOnDismissListener, because the dismiss handler calls the listener without a null check.
 */
public abstract  class project_cl_PopViewUtil {
    private Context context;
    private View view;
    private RecyclerView mRecycler1;
    private RecyclerView mRecycler2;
    private RecyclerView mRecycler3;
    private TextView mTitle_name;//弹框的标题
    private ImageView mTitle_image;//关闭弹框的叉叉
    private String mEid = "";
    private String xm_id = "";
    /**
     * mjy_one, mjy_two and mjy_three hold the chosen name at each level. They go to the adapters
     * as the row to highlight and are passed back through onGridviewOnclick.
     */
    private String mjy_one = "";//记录上一次点击在一级的类的名字
    private String mjy_two = "";//记录上一次点击在二级的类的名字
    private String mjy_three = "";//记录上一次点击在三级的类的名字

    private project_cl_popview_adapter mAdapter1;
    private project_cl_popview_adapter2 mAdapter2;
    private project_cl_popview_adapter3 mAdapter3;
    private LinearLayoutManager lin;

    private ArrayList<String> arrayList = new ArrayList<>();
    private String title;//弹框标题
    /**
     * Rebuilt on each level-two or level-three click. It ends up as either "" or a comma-joined
     * list of en_res_type_id values, such as "5,6,7".
     */
    private String qb_one = "";//选择全部分类时候的value
    private PopupWindow popupWindow;

    /**
     * These hold the rows shown by the three adapters. Click handlers index them by adapter
     * position, so each list must match what its adapter currently shows.
     */
    public static ArrayList<project_cl_bean> mDatas1;
    public static ArrayList<project_cl_bean> mDatas2;
    public static ArrayList<project_cl_bean> mDatas3;
    private OnclickListener mListener;


    public project_cl_PopViewUtil(Context context,View view,String eid, String xm_id, String mjy_one, String mjy_two, String mjy_three,String title) {
        this.context = context;
        this.view = view;
        this.xm_id = xm_id;
        this.mEid = eid;
        this.mjy_one = mjy_one;
        this.mjy_two = mjy_two;
        this.mjy_three = mjy_three;
        this.title = title;
        // init runs the network request straight away, so the parent lists are filled
        // asynchronously after construction.
        init();
    }

    private void init() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.project_cl_popviewutil, null);
        //绑定弹窗控件布局
        popupWindow = new PopupWindow(contentView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);//自适应
        //各控件初始化
        mRecycler1 = (RecyclerView)contentView.findViewById(R.id.project_cl_popviewutil_recycler1);
        mRecycler2 = (RecyclerView)contentView.findViewById(R.id.project_cl_popviewutil_recycler2);
        mRecycler3 = (RecyclerView)contentView.findViewById(R.id.project_cl_popviewutil_recycler3);

        mTitle_name = (TextView)contentView.findViewById(R.id.project_cl_popviewutil_title);
        mTitle_image = (ImageView)contentView.findViewById(R.id.project_cl_popviewutil_title_image);

        mTitle_name.setText(title);
        //配置各控件

        lin = new LinearLayoutManager(context);
        mRecycler1.setLayoutManager(lin);
        mAdapter1 = new project_cl_popview_adapter(context);
        // The adapters start with null lists and only the remembered selection name. Level one
        // receives real rows in Json_jiexi, and levels two and three are filled only after a
        // click.
        mAdapter1.updataList(null,mjy_one );
        mRecycler1.setAdapter(mAdapter1);

        lin = new LinearLayoutManager(context);
        mRecycler2.setLayoutManager(lin);
        mAdapter2 = new project_cl_popview_adapter2(context);
        mAdapter2.updataList(null,mjy_two);
        mRecycler2.setAdapter(mAdapter2);

        lin = new LinearLayoutManager(context);
        mRecycler3.setLayoutManager(lin);
        mAdapter3 = new project_cl_popview_adapter3(context);
        mAdapter3.updataList(null,mjy_three);
        mRecycler3.setAdapter(mAdapter3);


        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());//设置背景，点击外部时弹窗消失
        //监听popupwindow消失
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // mListener is only assigned by setMyOnDismissListener, so that call must come
                // before the popup can be dismissed.
                mListener.OnDismissListener();
            }
        });

        initdata();
        initViewOpter();
    }

    /**
     * 加载项目分类的信息
     */
    private void initdata(){
        ApiManager.getInstance().create(ApiService.class).postEnterprise_ProjectEarliest_GetProjectResTypeList("Enterprise.ProjectEarliest.GetProjectResTypeList",
                xm_id).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String data = responseCode.getBodyString(response);
                String resultCode = Utils_Json.getCode_result(data);
                // The "200" code fills level one. The "10101" code clears stored preferences,
                // finishes every tracked activity and opens the login screen. Any other code shows
                // the server's message, and transport failures are ignored, leaving the list
                // empty.
                if (resultCode.equals("200")){
                    //数据转化操作
                    Json_jiexi(data);
                }else if (resultCode.equals("10101")){
                    Utils_Sp.DeleteAll(context);
                    ActivityCollectorTJ.finishAll(context);
                    context.startActivity(new Intent(context, LoginActivity.class));
                }else {
                    Util.showToast(context,Utils_Json.getCode_msg(data));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * 数据转化操作
     */
    private void Json_jiexi(String data) {
        mDatas1 = new ArrayList<>();

        // A synthetic first row named "全部分类" always sits at index 0. The level-one click handler
        // matches that name to report "everything" with an empty value instead of opening level
        // two.
        project_cl_bean project_cl_bean = new project_cl_bean("{\n" +
                "                            \"id\": \"1040\",\n" +
                "                            \"project_id\": \"101\",\n" +
                "                            \"en_res_type_id\": \"733\",\n" +
                "                            \"pid\": \"732\",\n" +
                "                            \"type_code\": \"9101001\",\n" +
                "                            \"name\": \"全部分类\",\n" +
                "                            \"flag\": \"0\",\n" +
                "                            \"order\": \"0000-00-00 00:00:00\",\n" +
                "                            \"ctime\": \"2018-09-15 13:57:47\",\n" +
                "                            \"mtime\": \"2019-01-22 15:16:32\"\n" +
                "                        }",false);
        mDatas1.add(project_cl_bean);

        JSONObject jsonObject =null;
        try {
            jsonObject = new JSONObject(data);
            // If parsing fails partway through, the rows added so far stay in the list and are
            // still shown.
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            for (int i = 0;i<jsonArray.length();i++){
                project_cl_bean project_cl_bean1 = new project_cl_bean(jsonArray.get(i).toString(),false);
                mDatas1.add(project_cl_bean1);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        mAdapter1.updataList(mDatas1,mjy_one);
    }

    /**
     * 各控件点击方法
     */
    private void initViewOpter() {
        mAdapter1.setOnItemClickListener(new project_cl_popview_adapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position,String mtxt, int mtag) {
                mRecycler3.setVisibility(View.INVISIBLE);
                // Choosing "all categories" clears the lower selections and reports an empty value
                // straight away. Level two is not rebuilt.
                if (mtxt.equals("全部分类")){
                    mjy_one = mtxt;
                    mjy_two = "";
                    mjy_three = "";
                    onGridviewOnclick(view,mtxt,"",mjy_one,mjy_two,mjy_three);
                }else {
                    // When the adapter reports a tag of 1, this clears the tag on every other row,
                    // tags the clicked one, and refreshes with an empty name so the highlight
                    // follows the tags. The remembered level-one name changes and the lower ones
                    // reset. Level two is rebuilt whatever the tag is.
                    if (mtag==1){
                        for (int i=0;i<mDatas1.size();i++){
                            if (mDatas1.get(i).isTag()){
                                mDatas1.get(i).setTag(false);
                            }
                        }
                        mDatas1.get(position).setTag(true);
                        mAdapter1.updataList(mDatas1,"");
                        mjy_one = mtxt;
                        mjy_two = "";
                        mjy_three = "";
                    }

                    mDatas2 = new ArrayList<>();
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(mDatas1.get(position).getJson());
                        // Index 0 of level two is the clicked parent itself, added before the
                        // children are read. A parent without "children" therefore still gives a
                        // one-row list.
                        project_cl_bean project_cl_bean = new project_cl_bean(jsonObject.toString(),false);
                        mDatas2.add(project_cl_bean);
                        JSONArray jsonArray = jsonObject.getJSONArray("children");
                        for (int i =0;i<jsonArray.length();i++){
                            project_cl_bean project_cl_bean2 = new project_cl_bean(jsonArray.get(i).toString(),false);
                            mDatas2.add(project_cl_bean2);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mAdapter2.updataList(mDatas2,mjy_two);
                }
            }
        });

        mAdapter2.setOnItemClickListener(new project_cl_popview_adapter2.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String mtxt, int mtag) {
                // Position 0 is the level-one parent. Josn walks parent, then child, then
                // grandchild, and joins every grandchild's en_res_type_id. For children A with
                // leaves 5 and 6 and B with leaf 7, the value is "5,6,7". If a node has no
                // "children", only its own branch is cut short.
                if (position==0){
                    qb_one = "";
                    //点击了选择全部
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(mDatas2.get(position).getJson());
                        Josn(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mjy_two = mtxt;
                    mjy_three = "";
                    onGridviewOnclick(view,mtxt,qb_one,mjy_one,mjy_two,mjy_three);
                }else {

                    // Level three only becomes visible here. Every level-one click hides it again,
                    // so a stale third list never shows beside a new parent.
                    mRecycler3.setVisibility(View.VISIBLE);
                    //没有点击选择全部
                    if (mtag==1){
                        mjy_two = mtxt;
                        mjy_three = "";
                        for (int i=0;i<mDatas2.size();i++){
                            if (mDatas2.get(i).isTag()){
                                mDatas2.get(i).setTag(false);
                            }
                        }
                        mDatas2.get(position).setTag(true);
                        mAdapter2.updataList(mDatas2,"");
                    }
                    mDatas3 = new ArrayList<>();
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(mDatas2.get(position).getJson());
                        project_cl_bean project_cl_bean = new project_cl_bean(jsonObject.toString(),false);
                        mDatas3.add(project_cl_bean);
                        JSONArray jsonArray = jsonObject.getJSONArray("children");
                        for (int i =0;i<jsonArray.length();i++){
                            project_cl_bean project_cl_bean2 = new project_cl_bean(jsonArray.get(i).toString(),false);
                            mDatas3.add(project_cl_bean2);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mAdapter3.updataList(mDatas3,mjy_three);
                }
            }
        });

        mAdapter3.setOnItemClickListener(new project_cl_popview_adapter3.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String mtxt) {
                // Here position 0 is the level-two parent, so Josn_two joins the ids of its direct
                // children. Any other row gives only its own en_res_type_id.
                if (position == 0){
                    qb_one = "";
                    //点击了选择全部
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(mDatas3.get(position).getJson());
                        Josn_two(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mjy_three = mtxt;
                    onGridviewOnclick(view,mtxt,qb_one,mjy_one,mjy_two,mjy_three);
                }else {
                    qb_one = "";
                    //没有点击选择全部
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(mDatas3.get(position).getJson());
                        Josn_three(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mjy_three = mtxt;
                    onGridviewOnclick(view,mtxt,qb_one,mjy_one,mjy_two,mjy_three);
                }

            }
        });

        //点击标题上的关闭弹框
        mTitle_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * 数据转化方法
     * @param jsonObject
     */
    private void Josn(JSONObject jsonObject) {
        try {
            JSONArray jsonArray = jsonObject.getJSONArray("children");
            for (int i=0;i<jsonArray.length();i++){
                Josn_two(jsonArray.getJSONObject(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    private void Josn_two(JSONObject jsonObject) {
        try {
            JSONArray jsonArray = jsonObject.getJSONArray("children");
            for (int i=0;i<jsonArray.length();i++){
                Josn_three(jsonArray.getJSONObject(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    private void Josn_three(JSONObject jsonObject) {
        try {
            // The first id goes in with no leading comma. Because of this, callers reset qb_one to
            // "" before each walk.
            if (qb_one.equals("")){
                qb_one = jsonObject.getString("en_res_type_id");
            }else {
                qb_one = qb_one+","+jsonObject.getString("en_res_type_id");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 相关方法
     */
    //显示
    public void show(){
        // The popup is anchored below the view passed to the constructor.
        popupWindow.showAsDropDown(view);
    }
    //隐藏
    public void dismiss(){
        if (null != popupWindow && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
    // 设置弹窗消失监听的接口
    public void setMyOnDismissListener(OnclickListener listener) {
        this.mListener = listener;
    }

    public interface OnclickListener{
        void OnDismissListener();
    }

    /**
     * selectTxt is the clicked row's text and value is the comma list of ids, which is empty for
     * the top "all" row. The last three arguments are the current names at each level, with "" for
     * levels below the one chosen.
     */
    public abstract void onGridviewOnclick(View view, String selectTxt, String value, String one, String two, String three);
}
