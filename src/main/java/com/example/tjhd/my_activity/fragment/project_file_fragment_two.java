/*
 * Lets the user browse a project's material folders fetched from the server, and keeps a shared
 * selection of file paths in step with project_file_fragment_one's static lists. Each reload goes
 * through Jz_List, which builds request parameters from the folder id, show_type, search text and
 * the multiple-select flag, then passes a successful response to init_recycler_Json. That parser
 * rebuilds the breadcrumb list and the folder-then-file list. It applies any pending select-all or
 * unselect-all to mjson_arr, mjson_name and mjson_size, and counts the selected files in this
 * folder. It then posts EventBus events with the select-all state and the current path list.
 * Breadcrumb and folder clicks, search typing, pull-to-refresh and the cancel button all reset
 * mType and call Jz_List again.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.example.application.MyApplication;
import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseInterface;
import com.example.base.Util;
import com.example.file.PictureVideoFilesLoadingUtil;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.my_activity.activity.ShowImageActivity;
import com.example.tjhd.my_activity.activity.event.upload_data_empty;
import com.example.tjhd.my_activity.activity.event.upload_data_event;
import com.example.tjhd.my_activity.adapter.data_h_adapter;
import com.example.tjhd.my_activity.adapter.project_file_fragment_two_adapter;
import com.example.tjhd.my_activity.bean.data_bean;
import com.example.tjhd.my_activity.bean.file_qx;
import com.example.tjhd.my_activity.bean.file_qx_act;
import com.example.tjhd_hy.project.activity.LocalVideoActivity;
import com.example.tjhd_hy.project.utils.BaseEditText;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class project_file_fragment_two extends Fragment implements BaseInterface {

    /**
     * Root view inflated in onCreateView; initView looks up every child in it, so it must be set
     * before onViewCreated runs.
     */
    private View v;
    //无数据
    private LinearLayout mLinearLayout;
    //刷新
    private SwipeRefreshLayout swipeRefreshView;
    // 列表
    private RecyclerView mRecycler, mRecycler_horizontal;
    //列表
    private ArrayList<data_bean> mDatas;
    private ArrayList<String> mDatas_s; //导航数据(横向列表)
    private project_file_fragment_two_adapter mAdapter;
    private data_h_adapter mAdapter_h;
    private LinearLayoutManager lin, lin_h;
    //取消按钮
    private Button mButton;
    //编辑框
    private BaseEditText mEdittext;
    /**
     * An empty value means no "search" parameter is sent; any other text is sent as is.
     */
    private String mSearch = "";
    /**
     * Sent as the second argument of postGetMaterialList; "0" is the start folder, restored when
     * the search text changes.
     */
    private String mfolder_id = "0";  //项目文件夹id
    /**
     * Read by the next parse only. "" leaves the shared selection untouched, and every navigation
     * resets it to "", so a select-all acts only on the folder being reloaded.
     */
    private String mType = "";  // "选中" 选中状态  "取消" 非选中状态
    /**
     * Set to items.length(), so it counts every file element, including one whose fields later
     * fail to parse.
     */
    private int wj_number = 0;  //一级文件数量(文件夹除外)
    private int number = 0;  //一级文件中已选择的数量(文件夹除外)
    /**
     * An empty value leaves show_type out of the request. It is "1" on start, after a search edit
     * and on the first breadcrumb. It is "2" after opening the folder named 标准资料.
     */
    private String show_type = "";
    /**
     * Read from the intent with a default of true; false makes the request use global_project_id
     * with client=im.
     */
    private boolean isMultiple;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so both event handlers stay subscribed for the
        // whole fragment lifetime.
        EventBus.getDefault().register(this);
    }

    //清空已选数据
    @Subscribe
    public void onEvent(upload_data_empty messages) {
        messages.getMdatas();
        // The three shared lists are parallel by index, so they are cleared together before the
        // list is redrawn from the current mDatas without a new request.
        project_file_fragment_one.mjson_arr.clear();
        project_file_fragment_one.mjson_size.clear();
        project_file_fragment_one.mjson_name.clear();
        mAdapter.updataList(mDatas, mType, wj_number, number, isMultiple);
    }

    //全选接收
    @Subscribe
    public void onEvent(file_qx messages) {
        // The value is "选中" or "取消"; Jz_List refetches the current folder so the parse can apply
        // it to each file there.
        mType = messages.getString();
        Jz_List();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the container passed in is not used for layout parameters.
        this.v = getActivity().getLayoutInflater().inflate(R.layout.project_file_fragment_two, null);
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
        initViewOper();
        initSwipeRefreshLayout();

    }

    private void initSwipeRefreshLayout() {
        swipeRefreshView.setProgressBackgroundColorSchemeResource(android.R.color.white);
        //设置小圆圈的颜色
        swipeRefreshView.setColorSchemeResources(R.color.c409dfe);
        //设置下拉监听事件
        swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //停留1.2秒
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mSearch = "";
                        mType = "";
                        Jz_List();
                        swipeRefreshView.setRefreshing(false);//停止刷新
                    }
                }, 1200);
            }
        });


    }

    @Override
    public void initView() {
        mLinearLayout = v.findViewById(R.id.project_file_fragment_two_nodata_linear);
        swipeRefreshView = v.findViewById(R.id.project_file_fragment_two_SwipeRefreshLayout);
        mRecycler = v.findViewById(R.id.project_file_fragment_two_recycler);
        mRecycler_horizontal = v.findViewById(R.id.project_file_fragment_two_recycler_heng);
        mButton = v.findViewById(R.id.project_file_fragment_two_cancel);
        mEdittext = v.findViewById(R.id.project_file_fragment_two_edit);
        lin = new LinearLayoutManager(getActivity());
        mRecycler.setLayoutManager(lin);
        mAdapter = new project_file_fragment_two_adapter(getActivity());
        // The adapter starts with a null list until the first response replaces it.
        mAdapter.updataList(null, mType, wj_number, number, isMultiple);
        mRecycler.setAdapter(mAdapter);
        lin_h = new LinearLayoutManager(getActivity());
        // This horizontal list shows the breadcrumb path returned as "navigation".
        lin_h.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecycler_horizontal.setLayoutManager(lin_h);
        mAdapter_h = new data_h_adapter(getActivity());
        mAdapter_h.updataList(null);
        mRecycler_horizontal.setAdapter(mAdapter_h);
    }

    @Override
    public void initData() {
        Intent intent = getActivity().getIntent();
        // Sent as prjId or global_project_id, depending on isMultiple and the application-wide id.
        project_id = intent.getStringExtra("project_id");
        // 是否多选 true-多选 false-单选
        isMultiple = intent.getBooleanExtra("isMultiple",true);
        // initData runs after initView in onViewCreated, so both adapters exist before any
        // response is parsed.
        show_type = "1";
        Jz_List();
    }

    private String project_id;

    private void Jz_List() {
        // The loading dialog opened here is dismissed on every outcome: at the end of
        // init_recycler_Json for code "200", and directly for other codes and for failures.
        Util.showdialog(getActivity(), "");
        Map<String, String> map = new HashMap<String, String>();
        if (!show_type.equals("")) {
            map.put("show_type", show_type);
        }
        // Single select sends this fragment's project_id as global_project_id. Multiple select
        // sends prjId when MyApplication.DataManagementGlobal_project_id is empty, and otherwise
        // sends that global id.
        if (!isMultiple) {
            map.put("global_project_id", project_id);
            map.put("client", "im");
        } else if (MyApplication.DataManagementGlobal_project_id.equals("")) {
            map.put("prjId", project_id);
        } else {
            map.put("global_project_id", MyApplication.DataManagementGlobal_project_id);
        }
        if (!mSearch.isEmpty()) {
            map.put("search", mSearch);
        }
        ApiService service = ApiManager.getInstance().create(ApiService.class);
        // The API method name, the current folder id and the optional parameters make up the whole
        // request.
        Call<ResponseBody> call3 = service.postGetMaterialList("Enterprise.ProjectMaterial.GetMaterialList", mfolder_id, map);
        call3.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String result = responseCode.getBodyString(response);
                String re = Utils_Json.getCode_result(result);
                // "200" is parsed. "10101" clears stored preferences, finishes the tracked
                // activities and opens LoginActivity. Any other code shows the server message as a
                // toast.
                if (re.equals("200")) {
                    init_recycler_Json(result);
                } else if (re.equals("10101")) {
                    Util.dialog_dismiss();
                    Utils_Sp.DeleteAll(getContext());
                    ActivityCollectorTJ.finishAll(getActivity());
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    Util.dialog_dismiss();
                    String msg = Utils_Json.getCode_msg(result);
                    Util.showToast(getActivity(), msg);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure only closes the dialog; the list shown before stays as it was.
                Util.dialog_dismiss();
            }
        });
    }

    private void init_recycler_Json(String information) {
        //横向滚动列表
        mDatas_s = new ArrayList<>();
        mDatas = new ArrayList<>();
        JSONArray navigation;  //导航
        JSONArray folders;    //文件夹
        JSONArray items;
        try {
            // If "data" or any one of the three arrays is missing, all three fall back to empty.
            // The screen then shows the no-data layout and select-all is reported as "取消".
            JSONObject jsonData = new JSONObject(information).getJSONObject("data");
            navigation = jsonData.getJSONArray("navigation");
            folders = jsonData.getJSONArray("folders");
            items = jsonData.getJSONArray("items");
        } catch (JSONException e) {
            navigation = new JSONArray();
            folders = new JSONArray();
            items = new JSONArray();
        }
        //处理导航信息
        for (int i = 0; i < navigation.length(); i++) {
            try {
                // Each breadcrumb element is kept as its JSON text for the adapter to read; an
                // element that cannot be read is skipped.
                mDatas_s.add(navigation.get(i).toString());
            } catch (JSONException e) {
            }
        }
        //处理文件夹
        for (int i = 0; i < folders.length(); i++) {
            try {
                // Type 1 marks folders and type 2 marks files, so folders are always listed ahead
                // of files.
                mDatas.add(new data_bean(1, folders.get(i).toString()));
            } catch (JSONException e) {
            }
        }
        //处理文件
        wj_number = items.length();
        number = 0;
        for (int i = 0; i < items.length(); i++) {
            try {
                mDatas.add(new data_bean(2, items.get(i).toString()));
                if (mType.equals("选中")) {
                    JSONObject json = items.getJSONObject(i);
                    String name = json.getString("name");
                    String filepath = json.getString("filepath");
                    String size = json.getString("file_size");
                    String size_id = json.getString("id");
                    // Stays true unless the path is already in mjson_arr, so a repeated select-all
                    // adds no duplicates. Name, path and "file_size,id" are then appended together
                    // to keep the three lists aligned.
                    boolean mqs = true;
                    for (int j = 0; j < project_file_fragment_one.mjson_arr.size(); j++) {
                        if (filepath.equals(project_file_fragment_one.mjson_arr.get(j))) {
                            mqs = false;
                        }
                    }
                    if (mqs) {
                        project_file_fragment_one.mjson_arr.add(filepath);
                        project_file_fragment_one.mjson_name.add(name);
                        project_file_fragment_one.mjson_size.add(size + "," + size_id);
                    }
                } else if (mType.equals("取消")) {
                    JSONObject json = items.getJSONObject(i);
                    String name = json.getString("name");
                    String filepath = json.getString("filepath");
                    String size = json.getString("file_size");
                    String size_id = json.getString("id");
                    // Unselect by path. Each parallel list is removed from at the same index, so
                    // the name and "size,id" entries go with the matching path.
                    for (int j = 0; j < project_file_fragment_one.mjson_arr.size(); j++) {
                        if (filepath.equals(project_file_fragment_one.mjson_arr.get(j))) {
                            project_file_fragment_one.mjson_arr.remove(j);
                            project_file_fragment_one.mjson_name.remove(j);
                            project_file_fragment_one.mjson_size.remove(j);
                            j--;
                        }
                    }
                }
                String file_path;
                // After any select or unselect, this counts how often the file's path appears in
                // mjson_arr. Example: 4 files with 2 picked earlier; select-all adds the other 2,
                // so number becomes 4.
                JSONObject json = items.getJSONObject(i);
                file_path = json.getString("filepath");
                for (int j = 0; j < project_file_fragment_one.mjson_arr.size(); j++) {
                    if (file_path.equals(project_file_fragment_one.mjson_arr.get(j))) {
                        number++;
                    }
                }
            } catch (JSONException e) {
            }
        }
        // mDatas holds folders and files, so a folder with only subfolders still shows the list.
        if (mDatas.size() == 0) {
            //无数据
            mRecycler.setVisibility(View.GONE);
            mLinearLayout.setVisibility(View.VISIBLE);
        } else {//有数据
            mRecycler.setVisibility(View.VISIBLE);
            mLinearLayout.setVisibility(View.GONE);
            mAdapter.updataList(mDatas, mType, wj_number, number, isMultiple);
        }
        //刷新横向滚动列表
        mAdapter_h.updataList(mDatas_s);
        //全选状态 (选中/取消)
        if (items.length() == 0) {
            // A folder with no files reports select-all as off, even if it has subfolders.
            EventBus.getDefault().post(new file_qx_act("取消"));
        } else {
            // Select-all shows as on only when the count equals the file total. With 4 files and 4
            // matches it posts "选中"; with 3 matches it posts "取消".
            if (number == wj_number) {
                EventBus.getDefault().post(new file_qx_act("选中"));
            } else {
                EventBus.getDefault().post(new file_qx_act("取消"));
            }
        }
        // All three branches post the same event, so listeners receive the shared path list after
        // every load, whatever mType was.
        if (mType.equals("选中")) {
            EventBus.getDefault().post(new upload_data_event(project_file_fragment_one.mjson_arr));
        } else if (mType.equals("取消")) {
            EventBus.getDefault().post(new upload_data_event(project_file_fragment_one.mjson_arr));
        } else {
            EventBus.getDefault().post(new upload_data_event(project_file_fragment_one.mjson_arr));
        }
        // Closes the dialog opened in Jz_List once both lists and both events are done.
        Util.dialog_dismiss();
    }

    @Override
    public void initViewOper() {
        //横向滚动列表点击进入文件夹
        mAdapter_h.setOnItemClickListener(new data_h_adapter.OnItemClickListener() {
            @Override
            public void onItemClick(int postion, String id) {
                // Position 0 returns show_type to "1"; other breadcrumb positions keep the current
                // show_type and change only the folder id.
                if (postion == 0) {
                    show_type = "1";//1-项目文件 2-标准资料
                }
                mfolder_id = id;
                mType = "";
                Jz_List();
            }
        });
        //列表点击进入文件夹 或者 打开文件
        mAdapter.setOnItemClickListener2(new project_file_fragment_two_adapter.OnItemClickListener2() {
            @Override
            public void onItemClickFolder(int postion, String id, String name) {     //文件夹点击事件
                mfolder_id = id;
                mType = "";
                // The order matters. From show_type "1", opening 标准资料 sets "2", while opening any
                // other folder clears it to "". Inside "2" it stays "2".
                if (name.equals("标准资料")) {
                    show_type = "2";//1-项目文件 2-标准资料
                }
                if (show_type.equals("1")) {
                    show_type = "";//1-项目文件 2-标准资料
                }
                Jz_List();
            }

            @Override
            public void onItemClickFile(int postion, String path, String name) {    //文件点击事件
                // Images open in ShowImageActivity under "url" and MP4 files in LocalVideoActivity
                // under "path"; every other file goes to PictureVideoFilesLoadingUtil with its
                // name.
                if (Util.Image(path)) {
                    Intent intent = new Intent(getActivity(), ShowImageActivity.class);
                    intent.putExtra("url", path);
                    startActivity(intent);
                } else if (Util.MP4(path)) {
                    Intent intent = new Intent(getActivity(), LocalVideoActivity.class);
                    intent.putExtra("path", path);
                    startActivity(intent);
                } else {
                    PictureVideoFilesLoadingUtil.FileLoading(getActivity(), path,name);
                }
            }
        });
        //单独选择文件事件
        mAdapter.setOnItemClickListener(new project_file_fragment_two_adapter.OnItemClickListener() {
            @Override
            public void onItemClick(int postion, ArrayList<String> json_arr) {
                // A single-file toggle forwards the adapter's path list as is, without reloading
                // or recounting the folder.
                EventBus.getDefault().post(new upload_data_event(json_arr));
            }
        });

        //当前编辑框按钮
        mEdittext.setOnMyFocusChangeListenerr(new BaseEditText.OnMyClickListener() {
            @Override
            public void onMyClick() {
            }
        });

        // 编辑框内容改变事件监听
        mEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every text change restarts at folder "0" with show_type "1" and sends one
                // request per edit.
                show_type = "1";//1-项目文件 2-标准资料
                mfolder_id = "0";
                mSearch = s.toString();
                mType = "";
                Jz_List();
                // The breadcrumb bar is hidden while search text is present. The no-data layout is
                // set here before the reply, then set again by init_recycler_Json from the
                // results.
                if (mSearch.equals("")) {
                    mRecycler_horizontal.setVisibility(View.VISIBLE);
                    mLinearLayout.setVisibility(View.GONE);
                } else {
                    mRecycler_horizontal.setVisibility(View.GONE);
                    mLinearLayout.setVisibility(View.VISIBLE);
                }
            }
        });


        // 取消按钮
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the cancel button and dismisses the keyboard using the button's window
                // token.
                mButton.setVisibility(View.GONE);
                // 点击取消，软键盘关闭
                InputMethodManager imm = (InputMethodManager) getActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                // Reloads without a search filter, keeping the current folder id and show_type;
                // the edit box text is not cleared.
                mSearch = "";
                mType = "";
                Jz_List();
            }
        });
    }
}
