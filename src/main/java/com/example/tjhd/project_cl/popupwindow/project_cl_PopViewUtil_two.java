/*
 * Shows a drop-down panel of three linked lists for picking a project's resource category, three
 * levels deep. Construction inflates the panel, requests level one from the server asynchronously,
 * and wires the click handlers. Picking a level-one entry fills list two with that entry plus its
 * children, and picking a later row of list two fills list three the same way. The fixed "全部分类"
 * entry, the leading row of list two, or any row of list three ends the choice by calling the
 * abstract onGridviewOnclick. Callers subclass it, register a dismiss listener, then call show().
 */
package com.example.tjhd.project_cl.popupwindow;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * 弹出界面
 */
public abstract class project_cl_PopViewUtil_two {

    /**
     * Each list has its own adapter and layout manager, because a RecyclerView rejects a layout
     * manager that is already attached to another one.
     */
    private RecyclerView mRecycler1;//分类
    private RecyclerView mRecycler2;
    private RecyclerView mRecycler3;
    private LinearLayoutManager lin;
    private OnclickListener mListener;
    private PopupWindow popupWindow;
    private Context context;
    private View view;

    private project_cl_popview_adapter mAdapter1;//分类
    private project_cl_popview_adapter2 mAdapter2;
    private project_cl_popview_adapter3 mAdapter3;

    private TextView mTitle_name;
    private ImageView mTitle_image;

    /**
     * These lists are static, so every instance of this class shares them. Each holds the rows
     * shown in one list, and every row keeps its raw JSON so that later clicks can reach its
     * "children".
     */
    public static ArrayList<project_cl_bean> mDatas1;
    public static ArrayList<project_cl_bean> mDatas2;
    public static ArrayList<project_cl_bean> mDatas3;

    private String title;
    private String mEid;
    private String xm_id;//项目id
    /**
     * These three names are the selection remembered for each level. Clicks overwrite them, and
     * they are handed back through onGridviewOnclick.
     */
    private String mjy_one;//选中项目进来的类别1
    private String mjy_two;//选中项目进来的类别2
    private String mjy_three;//选中项目进来的类别3
    private ArrayList<String> arrayList = new ArrayList<>();

    /**
     * Comma-joined en_res_type_id values for the current choice. It is cleared before each
     * collection and filled by Josn, Josn_two and Josn_three.
     */
    private String qb_one="";

    /**
     * The view passed in is the anchor: show() drops the window below it, and it is the view
     * handed to onGridviewOnclick. Construction already starts the network request.
     */
    public project_cl_PopViewUtil_two(Context context, View view, String mEid, String xm_id, String mjy_one,String mjy_two,String mjy_three, String title) {
        this.context = context;
        this.view = view;
        this.xm_id = xm_id;
        this.mEid = mEid;
        this.mjy_one = mjy_one;
        this.mjy_two = mjy_two;
        this.mjy_three = mjy_three;
        this.title = title;
        init();

    }

    private void init() {
        // This local view is the inflated panel. It shadows the anchor field only inside init.
        View view = LayoutInflater.from(context).inflate(R.layout.project_cl_popviewutil_two, null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        mRecycler1 = (RecyclerView) view.findViewById(R.id.project_cl_popviewutil_recycler1);
        mRecycler2 = (RecyclerView) view.findViewById(R.id.project_cl_popviewutil_recycler2);
        mRecycler3 = (RecyclerView) view.findViewById(R.id.project_cl_popviewutil_recycler3);

        mTitle_name = view.findViewById(R.id.project_cl_popviewutil_title);
        mTitle_image = view.findViewById(R.id.project_cl_popviewutil_title_image);

        mTitle_name.setText(title);


        lin = new LinearLayoutManager(context);
        mRecycler1.setLayoutManager(lin);
        //此处设置适配器
        mAdapter1 = new project_cl_popview_adapter(context);
        // The lists start empty, and only the remembered name for each level is passed in. The
        // server response later fills list one.
        mAdapter1.updataList(null,mjy_one);
        mRecycler1.setAdapter(mAdapter1);

        lin = new LinearLayoutManager(context);
        mRecycler2.setLayoutManager(lin);
        //此处设置适配器
        mAdapter2 = new project_cl_popview_adapter2(context);
        mAdapter2.updataList(null,mjy_two);
        mRecycler2.setAdapter(mAdapter2);

        lin = new LinearLayoutManager(context);
        mRecycler3.setLayoutManager(lin);
        //此处设置适配器
        mAdapter3 = new project_cl_popview_adapter3(context);
        mAdapter3.updataList(null,mjy_three);
        mRecycler3.setAdapter(mAdapter3);

        popupWindow.setFocusable(false);
        // Not focusable, so key input stays with the activity behind it. The background drawable
        // that follows lets an outside touch close the window.
        popupWindow.setOutsideTouchable(true);
        // 设置弹出窗体的背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        // The dismiss listener is called without a null check, so setMyOnDismissListener must run
        // before the window can close.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mListener.OnDismissListener();
            }
        });

        // The request is sent before the click handlers are wired, but its callback arrives later
        // on the main thread, so both are in place before any row can be clicked.
        initdata();

        initViewOpter();

    }

    private void initdata() {

        // Asks the server for the project's resource type tree, using xm_id.
        Call<ResponseBody> Call = ApiManager.getInstance().create(ApiService.class).postEnterprise_ProjectEarliest_GetProjectResTypeList("Enterprise.ProjectEarliest.GetProjectResTypeList",xm_id);
        Call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(retrofit2.Call<ResponseBody> call, Response<ResponseBody> response) {

                String string = responseCode.getBodyString(response);

                String code_result = Utils_Json.getCode_result(string);//通过接口返回的Json字符串获取code的值

                // "200" means success and the body is parsed. "10101" means the login is no longer
                // valid: stored preferences are cleared, every activity is finished and the login
                // screen opens. Any other code shows the server's message as a toast. A network
                // failure does nothing.
                if (code_result.equals("200")) {
                    Json_jiexi(string);
                } else if (code_result.equals("10101")) {//登录信息变更，请重新登录
                    Utils_Sp.DeleteAll(context);
                    ActivityCollectorTJ.finishAll(context);
                    context.startActivity(new Intent(context, LoginActivity.class));
                } else {
                    Util.showToast(context, Utils_Json.getCode_msg(string));
                }

            }

            @Override
            public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * Rebuilds list one from the response's "data" array.
     */
    private void Json_jiexi(String s) {
        mDatas1 = new ArrayList<>();
        // A fixed leading entry named "全部分类". The level-one click handler matches this name to
        // treat the row as "all categories".
        project_cl_bean bean = new project_cl_bean("{\n" +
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
                "                        }", false);
        mDatas1.add(bean);
        JSONObject object;
        try {
            object = new JSONObject(s);
            JSONArray array = object.getJSONArray("data");
            // If parsing stops partway, the rows read so far stay, and the adapter is still
            // refreshed below.
            for (int i = 0; i < array.length(); i++) {
                project_cl_bean bean1 = new project_cl_bean(array.get(i).toString(), false);
                mDatas1.add(bean1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mAdapter1.updataList(mDatas1,mjy_one);
    }


    /**
     * Wires the three lists into a cascade: each level's click either fills the next list or
     * reports a final choice.
     */
    private void initViewOpter() {
        mAdapter1.setOnItemClickListener(new project_cl_popview_adapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String name, int taga) {

                // List three is hidden on every level-one click. It shows again only when a later
                // row of list two is picked.
                mRecycler3.setVisibility(View.INVISIBLE);

                // Picking the fixed entry reports at once, with an empty id string and the two
                // lower levels cleared.
                if (name.equals("全部分类")){

                    mjy_one = name;
                    mjy_two = "";
                    mjy_three = "";

                    onGridviewOnclick(view,name,"", mjy_one,mjy_two,mjy_three);

                }else{

                    // taga == 1 moves the highlight: every row's tag is cleared, then the clicked
                    // row is marked. The two lower selections reset because they belonged to the
                    // previous parent.
                    if (taga == 1) {
                        for (int j = 0; j < mDatas1.size(); j++) {
                            if (mDatas1.get(j).isTag()) {
                                mDatas1.get(j).setTag(false);
                            }
                        }
                        mDatas1.get(position).setTag(true);
                        mAdapter1.updataList(mDatas1,"");

                        mjy_one = name;
                        mjy_two = "";
                        mjy_three = "";
                    }

                    // List two gets the clicked level-one item itself as row 0, then its children.
                    // For example, a parent with children A and B gives three rows: parent, A, B.
                    mDatas2 = new ArrayList<>();
                    JSONObject item;
                    try {
                        item = new JSONObject(mDatas1.get(position).getJson());
                        project_cl_bean bean1 = new project_cl_bean(item.toString(), false);
                        mDatas2.add(bean1);
                        JSONArray array = item.getJSONArray("children");
                        for (int j = 0; j < array.length(); j++) {
                            project_cl_bean bean = new project_cl_bean(array.get(j).toString(), false);
                            mDatas2.add(bean);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // If the item has no "children" array, the exception is caught and list two
                    // holds only the parent row.
                    mAdapter2.updataList(mDatas2,mjy_two);
                }
            }
        });
        mAdapter2.setOnItemClickListener(new project_cl_popview_adapter2.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String name, int taga) {
                // Row 0 is the level-one parent itself, so it means "all of this category". It
                // reports at once and leaves list three hidden.
                if (position == 0) {

                    qb_one = "";

                    JSONObject item = null;
                    try {
                        item = new JSONObject(mDatas2.get(position).getJson());
                        // Josn walks two levels down from the parent and collects the ids of its
                        // grandchildren. For example, children A with [5, 6] and B with [7] give
                        // "5,6,7".
                        Josn(item);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    mjy_two = name;
                    mjy_three = "";

                    onGridviewOnclick(view, name,qb_one,mjy_one,mjy_two,mjy_three);

                } else {

                    mRecycler3.setVisibility(View.VISIBLE);

                    // Same highlight and reset rule as list one, one level lower.
                    if (taga == 1) {

                        mjy_two = name;
                        mjy_three = "";

                        for (int j = 0; j < mDatas2.size(); j++) {
                            if (mDatas2.get(j).isTag()) {
                                mDatas2.get(j).setTag(false);
                            }
                        }

                        mDatas2.get(position).setTag(true);

                        mAdapter2.updataList(mDatas2,"");
                    }

                    // List three is built like list two: the clicked item as row 0, then its
                    // children.
                    mDatas3 = new ArrayList<>();
                    JSONObject item;
                    try {
                        item = new JSONObject(mDatas2.get(position).getJson());
                        project_cl_bean bean1 = new project_cl_bean(item.toString(), false);
                        mDatas3.add(bean1);
                        JSONArray array = item.getJSONArray("children");
                        for (int j = 0; j < array.length(); j++) {
                            project_cl_bean bean = new project_cl_bean(array.get(j).toString(), false);
                            mDatas3.add(bean);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mAdapter3.updataList(mDatas3,mjy_three);
                }
            }
        });
        // Every click in list three ends the choice, so qb_one is rebuilt before each report.
        mAdapter3.setOnItemClickListener(new project_cl_popview_adapter3.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String name) {
                // Row 0 is the level-two parent, so Josn_two joins the ids of all its children.
                // Any other row contributes only its own id, through Josn_three.
                if (position == 0) {
                    qb_one = "";
                    JSONObject item = null;
                    try {
                        item = new JSONObject(mDatas3.get(position).getJson());
                        Josn_two(item);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    mjy_three = name;
                    onGridviewOnclick(view, name,qb_one,mjy_one,mjy_two,mjy_three);

                } else {
                    qb_one = "";
                    JSONObject item = null;
                    try {
                        item = new JSONObject(mDatas3.get(position).getJson());
                        Josn_three(item);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    mjy_three = name;
                    onGridviewOnclick(view, name,qb_one,mjy_one,mjy_two,mjy_three);
                }

            }
        });

        mTitle_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

    }

    /**
     * Goes one level deeper per child, so the ids come from the grandchildren of s. A child
     * without "children" throws, which stops the loop, and the ids collected so far are kept.
     */
    private void Josn(JSONObject s) {
        try {
            JSONArray array = s.getJSONArray("children");
            for (int i = 0; i < array.length(); i++) {

                JSONObject child = array.getJSONObject(i);
                Josn_two(child);


            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends the en_res_type_id of each direct child of s, in array order.
     */
    private void Josn_two(JSONObject s) {
        try {
            JSONArray array = s.getJSONArray("children");
            for (int i = 0; i < array.length(); i++) {

                JSONObject child = array.getJSONObject(i);

                Josn_three(child);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds one id to qb_one, with a comma only when something is already there. For example, ""
     * then 5 then 6 gives "5,6".
     */
    private void Josn_three(JSONObject s) {
        try {

            // 拼接 en_res_type_id，逗号分隔
            if (qb_one.equals("")){
                qb_one = s.getString("en_res_type_id");
            }else{
                qb_one = qb_one + "," + s.getString("en_res_type_id");
            }



        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示弹出窗口
     */
    public void show() {
        // Places the panel directly below the anchor view given at construction.
        popupWindow.showAsDropDown(view);
    }

    //关闭PopupWindow
    public void dismiss() {
        // Does nothing if the window is already closed, so calling it twice is harmless.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**gridview 监听的方法*/
    public abstract void onGridviewOnclick(View v, String title,String qb_one,String mjy_one,String mjy_two,String mjy_three);

    /**popwindown 关闭的监听*/
    public interface OnclickListener{
        /**
         * Called from the window's own dismiss listener, whether the close button or an outside
         * touch closed it.
         */
        void OnDismissListener();
    };
    /**
     * Only one listener is kept. A later call replaces the earlier one.
     */
    public void setMyOnDismissListener(OnclickListener listener){
        this.mListener = listener;
    }
}
