/*
 * Shows the user's project favorite folders in one of two modes, chosen by the "type" extra. In
 * "choose" mode it loads the folders for one project (global_id) with a selected flag on each, and
 * the bottom button sends the selected folder ids to the server before closing. In any other mode
 * it loads the plain folder list, supports drag reordering, and offers create, edit, delete and
 * home-display actions through a dialog and a bottom menu. Every request goes through ApiService
 * and branches on the result code the same way: "200" handles success, "10101" clears stored
 * preferences, finishes all activities and opens login, and anything else toasts the server
 * message. mData is the list shared by the adapter, the touch helper, the title counter and the
 * submit button, and each successful load replaces it.
 */
package com.example.tjhd.project_favorites;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.base.Util;
import com.example.copy_ios_popup_wd.BottomMenuFragment;
import com.example.copy_ios_popup_wd.MenuItem;
import com.example.copy_ios_popup_wd.MenuItemOnClickListener;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.my_activity.activity.data_dialog.mydata_dialog;
import com.example.tjhd.my_activity.activity.event.refreshProjectList;
import com.example.tjhd.project_favorites.adapter.MyItemTouchHelper;
import com.example.tjhd.project_favorites.adapter.ProjectFavor;
import com.example.tjhd.project_favorites.adapter.ProjectFavoritesAdapter;
import com.example.tjhd_hy.project.utils.ToastUi;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// 项目收藏



public class ProjectFavoritesActivity extends BaseActivity implements BaseInterface {

    private RecyclerView mRecycler;
    /**
     * Null until the first successful load. Each parse builds a new list instead of changing the
     * old one, so anything holding the old reference keeps the old contents.
     */
    private ArrayList<ProjectFavor> mData;
    /**
     * "choose" selects the per-project selection mode, and any other value selects the management
     * mode. It is read from the intent in initData, so it is still empty when initView first
     * configures the adapter.
     */
    private String mType="";
    private ProjectFavoritesAdapter mAdapter;
    private TextView mTvTitle;
    private MyItemTouchHelper myItemTouchHelper;//Item加长监听类
    /**
     * Wraps myItemTouchHelper. It is rebuilt and reattached on every successful GetFavorList, and
     * the adapter's drag-handle callback uses it to start a drag.
     */
    private ItemTouchHelper mItemTouchHelper;
    /**
     * Project id sent by CollectList and SetCollect; it is only set in choose mode.
     */
    private String global_id="";
    /**
     * Submit button for the folder choice, visible only in choose mode.
     */
    private Button mButton;
    /**
     * Entry for creating a new folder, visible only outside choose mode and only when auth is
     * "RW".
     */
    private LinearLayout mLinear_favor;
    /**
     * Permission string from the intent. It is passed to the adapter together with mType on every
     * list update.
     */
    private String auth="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_favorites);
        // Order matters: initView creates the views and the adapter, and initData and initViewOper
        // then use them. initData starts the network loads, whose callbacks write into those
        // views.
        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        mButton=findViewById(R.id.activity_project_favorites_button);
        mLinear_favor=findViewById(R.id.activity_project_favorites_new_favorites);
        findViewById(R.id.activity_project_favorites_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mTvTitle=findViewById(R.id.activity_project_favorites_title);
        mRecycler=findViewById(R.id.activity_project_favorites_recycler);
        mRecycler.setLayoutManager(new LinearLayoutManager(act));
        mAdapter=new ProjectFavoritesAdapter(act);
        // At this point mType and auth still hold their empty defaults and the list is null. The
        // real values reach the adapter when a load completes and calls upDataList again.
        mAdapter.upDataList(null,mType,auth);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        Intent intent=act.getIntent();
        // Callers must supply "type". In choose mode they must also supply "global_id", and
        // otherwise "auth", because these values are compared with equals directly.
        mType=intent.getStringExtra("type");
        if(mType.equals("choose")){
            global_id=intent.getStringExtra("global_id");
            CollectList();
        }else{
            GetFavorList();
            // auth is assigned right after the request is queued. The response handler reads this
            // field when it passes auth to the adapter.
            auth=intent.getStringExtra("auth");
            if(auth.equals("RW")){
                mLinear_favor.setVisibility(View.VISIBLE);
            }else{
                mLinear_favor.setVisibility(View.GONE);
            }

        }
        mButton.setVisibility(mType.equals("choose")?View.VISIBLE:View.GONE);
    }
    //获取收藏夹列表
    private void GetFavorList(){
        // Loads every folder for management mode. On success, parsing_List rebuilds mData, the
        // adapter contents and the drag support.
        ApiManager.getInstance().create(ApiService.class).
                postV3En_Favorite_GetList("V3En.Favorite.GetList")
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String string = responseCode.getBodyString(response);
                        String code_result= Utils_Json.getCode_result(string);
                        if(code_result.equals("200")) {
                            parsing_List(string);
                        }else if(code_result.equals("10101")){
                            Utils_Sp.DeleteAll(act);
                            ActivityCollectorTJ.finishAll(act);
                            ProjectFavoritesActivity.this.startActivity(new Intent(act, LoginActivity.class));
                        }else {
                            Util.showToast(act,Utils_Json.getCode_msg(string));
                        }

                    }

                    // Network failures are dropped: no toast is shown and the current list stays
                    // on screen.
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable throwable) {

                    }

                    // Each element of "data" becomes a ProjectFavor built from its index and its
                    // raw JSON text. A JSONException ends the loop but keeps the items already
                    // added, and the adapter is still updated with that partial list.
                    private void parsing_List(String json){
                        mData=new ArrayList<>();
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                mData.add(new ProjectFavor(i, jsonArray.get(i).toString()));
                            }
                        } catch (JSONException e) {
                        }

                        mAdapter.upDataList(mData,mType,auth);
                        // A new helper is created on every load so that it holds the newly built
                        // mData. Each reorder it reports is sent to the server through DragSort.
                        myItemTouchHelper = new MyItemTouchHelper(mData, mAdapter);
                        mItemTouchHelper = new ItemTouchHelper(myItemTouchHelper);
                        // 绑定到Rv上
                        mItemTouchHelper.attachToRecyclerView(mRecycler);
                        //加长监听接口
                        myItemTouchHelper.setOnItemClickListener(new MyItemTouchHelper.OnItemRefreshListener() {
                            @Override
                            public void onRefresh(int fromPosition,int toPosition) {
                                // Positions are sent as strings; for example, a move from 2 to 0
                                // sends "2" and "0". Only the server is told, and the list is not
                                // reloaded afterwards.
                                DragSort(fromPosition+"",toPosition+"");
                            }
                        });
                        // The counter shows one less than the number of entries, against a limit
                        // of 10. For example, 4 entries display "项目收藏（3/10）". The new-folder click
                        // handler applies the same size minus one.
                        mTvTitle.setText("项目收藏（"+(mData.size()-1)+"/10）");
                    }
                });
    }
    //获取项目收藏夹列表
    private void CollectList(){
        // Loads the folders for the project in global_id, each carrying a selected flag from the
        // server.
        ApiManager.getInstance().create(ApiService.class).
                postV3En_Favorite_CollectList("V3En.Favorite.CollectList",global_id)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String string = responseCode.getBodyString(response);
                        String code_result= Utils_Json.getCode_result(string);
                        if(code_result.equals("200")) {
                            parsing_CollectList(string);
                        }else if(code_result.equals("10101")){
                            Utils_Sp.DeleteAll(act);
                            ActivityCollectorTJ.finishAll(act);
                            ProjectFavoritesActivity.this.startActivity(new Intent(act, LoginActivity.class));
                        }else {
                            Util.showToast(act,Utils_Json.getCode_msg(string));
                        }

                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable throwable) {

                    }

                    // Keeps the user's unsaved choices across reloads. An id already in mData
                    // keeps its current selected value, and the server's "selected" is used only
                    // for ids not seen before. For example, if folder "7" was unticked locally and
                    // the server still reports it selected, it stays unticked after a reload.
                    private void parsing_CollectList(String json){
                        // Built from the old list before mData is replaced. On the first load
                        // mData is still null, so the map stays empty and every flag comes from
                        // the server.
                        Map<String,Boolean> map = new HashMap<>();
                        if(mData!=null){
                            for(int i = 0; i < mData.size(); i++) {
                                map.put(mData.get(i).getId(), mData.get(i).isSelected());
                            }
                        }
                        mData=new ArrayList<>();
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                String id=jsonArray.getJSONObject(i).getString("id");
                                // The initial true is always overwritten by one of the two
                                // branches below.
                                boolean selected=true;
                                // map.get returns null for an id that was absent from the previous
                                // list, and that case uses the server's flag.
                                if(map.get(id)==null){
                                    selected=jsonArray.getJSONObject(i).getBoolean("selected");
                                }else{
                                    selected=map.get(id);
                                }

                                mData.add(new ProjectFavor(selected, jsonArray.get(i).toString(),id));
                            }
                        } catch (JSONException e) {
                        }

                        mAdapter.upDataList(mData,mType,auth);
                        // Same counter as the management list: the number of entries minus one,
                        // out of 10.
                        mTvTitle.setText("项目收藏（"+(mData.size()-1)+"/10）");
                    }
                });
    }

    @Override
    public void initViewOper() {
        mLinear_favor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Creation is refused once entries minus one reach 10, which happens at 11
                // entries. While mData is still null, the dialog opens without any check.
                if(mData!=null&&mData.size()-1>=10){
                    ToastUi.getToastEmail().ToastShow_textview(act,null,"最多建立10个收藏夹");
                }else{
                    // An empty id and remark open the dialog in create mode. An is_show of ""
                    // means no rename event is posted after it succeeds.
                    showDialog("新建收藏夹","","","");
                }
            }
        });
        mAdapter.setOnItemClickListener(new ProjectFavoritesAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String id, String name) {
                // Opens the folder's project list, passing its id and name.
                Intent intent=new Intent(act,FavorProjectListActivity.class);
                intent.putExtra("id",id);
                intent.putExtra("favorite",name);
                startActivity(intent);
            }

            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {
                    // Starts a drag from the adapter's handle. This relies on mItemTouchHelper,
                    // which only a successful GetFavorList creates.
                    mItemTouchHelper.startDrag(holder);
            }

            @Override
            public void onItemMoreClick(String id,String type,String is_show,String favorite) {
                // Shows the bottom menu for this folder, with its id, type, home-display flag and
                // name.
                initPopupWindows(id,type,is_show,favorite);
            }
        });
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Joins the ids of the selected entries with commas; for example, selected ids "3"
                // and "9" give "3,9". When nothing is selected, an empty string is still
                // submitted.
                String ids="";
                if(mData==null){
                    // Nothing is submitted before the first list has loaded.
                    return;
                }
                for (int i = 0; i < mData.size(); i++) {
                    if(mData.get(i).isSelected()){
                        if(ids.equals("")){
                            ids=mData.get(i).getId();
                        }else{
                            ids=ids+","+mData.get(i).getId();
                        }
                    }
                }
                SetCollect(ids);
            }
        });
    }
    // 保存收藏夹
    private void SetCollect(String ids){
        // Saves the chosen folders for global_id. The last argument is always "1" from this
        // screen.
        ApiManager.getInstance().create(ApiService.class).
                postV3En_Favorite_SetCollect("V3En.Favorite.SetCollect",global_id,ids,"1")
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String string = responseCode.getBodyString(response);
                        String code_result= Utils_Json.getCode_result(string);
                        // On success, a refreshProjectList event with an empty tag is posted and
                        // this screen closes.
                        if(code_result.equals("200")) {
                            ToastUi.getToastEmail().ToastShow_textview(act,null,"已收藏");
                            EventBus.getDefault().post(new refreshProjectList(""));
                            finish();
                        }else if(code_result.equals("10101")){
                            Utils_Sp.DeleteAll(act);
                            ActivityCollectorTJ.finishAll(act);
                            ProjectFavoritesActivity.this.startActivity(new Intent(act, LoginActivity.class));
                        }else {
                            Util.showToast(act,Utils_Json.getCode_msg(string));
                        }

                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable throwable) {

                    }


                });
    }

    //自定义dialog
    private void showDialog(String text,String id,String remark,String is_show){
        // When creating a folder, id and remark are empty; when editing, they carry the folder's
        // id and current name.
        mydata_dialog myDataDialog = new mydata_dialog(act,text,id,remark);
        myDataDialog.setCancelable(false);//dialog外触摸没反应
        myDataDialog.setCanceledOnTouchOutside(false);//点击外面不能取消
        myDataDialog.show();
        Util.setDialogWindow(act, myDataDialog, 0.8);
        // 设置点击确定按钮后的操作
        myDataDialog.setOndismissClickListener(new mydata_dialog.OndismissClickListener() {
            @Override
            public void onDismissClick(int result) {
                    // Only a result of 1 counts as success; any other value leaves the list
                    // untouched.
                    if(result==1){
                        // The "FavorSetName" event is posted only for a folder whose is_show is
                        // "1".
                        if(is_show.equals("1")){
                            EventBus.getDefault().post(new refreshProjectList("FavorSetName"));
                        }
                        ToastUi.getToastEmail().ToastShow_textview(act,null,"操作成功");
                        // Reloads with the request that matches the current mode. In choose mode,
                        // parsing_CollectList therefore keeps the current selections.
                        if(mType.equals("choose")){
                            CollectList();
                        }else{
                            GetFavorList();
                        }
                    }
            }
        });
    }
    //初始化底部菜单
    private void initPopupWindows(String id,String type,String is_show,String favorite) {
        // The menu always contains the home-display item, and edit and delete are added only when
        // type is "0".
        BottomMenuFragment bottomMenuFragment =new BottomMenuFragment();
        List<MenuItem> menuItems =new ArrayList<>();
        MenuItem menuItem;

        menuItem =new MenuItem();
        menuItem.setText("设置首页显示");
        menuItem.setMenuItemOnClickListener(new MenuItemOnClickListener(bottomMenuFragment,menuItem) {
            @Override
            public void onClickMenuItem(View v, MenuItem menuItem) {
                FavoriteEdit(id);
            }
        });
        menuItems.add(menuItem);
        if(type.equals("0")){
            menuItem =new MenuItem();
            menuItem.setText("编辑");
            menuItem.setMenuItemOnClickListener(new MenuItemOnClickListener(bottomMenuFragment,menuItem) {
                @Override
                public void onClickMenuItem(View v, MenuItem menuItem) {
                    showDialog("编辑收藏夹",id,favorite,is_show);
                }
            });
            menuItems.add(menuItem);
            menuItem =new MenuItem();
            menuItem.setText("删除");
            menuItem.setMenuItemOnClickListener(new MenuItemOnClickListener(bottomMenuFragment,menuItem) {
                @Override
                public void onClickMenuItem(View v, MenuItem menuItem) {
                    // Deletion asks for confirmation first. The answer arrives through the
                    // listener registered with Util, and only "确认" triggers FavoriteDelete.
                    String string="删除收藏夹，将会把收藏夹里的项目一并移除，是否继续？";
                    Util.show_button_Dialog(act,string,"确认","取消","");
                    Util.setOnButtonClickListener(new Util.OnButtonClickListener() {
                        @Override
                        public void onButtonClick(String result) {
                            if(result.equals("确认")){ FavoriteDelete(id,is_show);}
                        }
                    });
                }
            });
            menuItems.add(menuItem);
        }
        bottomMenuFragment.setMenuItems(menuItems);
        bottomMenuFragment.show(getFragmentManager(),"BottomMenuFragment");
    }

    // 编辑收藏夹home
    private void FavoriteEdit(String id){
        // The only field sent to the server is is_show="1" for the given folder id.
        Map<String ,String> params=new HashMap<>();
        params.put("is_show","1");
        ApiManager.getInstance().create(ApiService.class).
                postV3En_Favorite_Edit("V3En.Favorite.Edit",id,params)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String string = responseCode.getBodyString(response);
                        String code_result= Utils_Json.getCode_result(string);
                        if(code_result.equals("200")) {
                            // On success, listeners receive "FavorSetHome", and
                            // ActivityCollectorTJ.finishAll is called with an empty string before
                            // the toast.
                            EventBus.getDefault().post(new refreshProjectList("FavorSetHome"));
                            ActivityCollectorTJ.finishAll("");
                            ToastUi.getToastEmail().ToastShow_textview(act,null,"设置成功");
                        }else if(code_result.equals("10101")){
                            Utils_Sp.DeleteAll(act);
                            ActivityCollectorTJ.finishAll(act);
                            ProjectFavoritesActivity.this.startActivity(new Intent(act, LoginActivity.class));
                        }else {
                            Util.showToast(act,Utils_Json.getCode_msg(string));
                        }

                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable throwable) {

                    }


                });
    }
    // 删除收藏夹
    private void FavoriteDelete(String id,String is_show){
        ApiManager.getInstance().create(ApiService.class).
                postV3En_Favorite_Delete("V3En.Favorite.Delete",id)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String string = responseCode.getBodyString(response);
                        String code_result= Utils_Json.getCode_result(string);
                        if(code_result.equals("200")) {
                            // The "FavorDelete" event is posted only when the deleted folder had
                            // is_show "1". The list is reloaded in either case.
                            if(is_show.equals("1")){
                                EventBus.getDefault().post(new refreshProjectList("FavorDelete"));
                            }
                            // The reload always uses GetFavorList, which also rebuilds the drag
                            // helper around the new list.
                            GetFavorList();

                        }else if(code_result.equals("10101")){
                            Utils_Sp.DeleteAll(act);
                            ActivityCollectorTJ.finishAll(act);
                            ProjectFavoritesActivity.this.startActivity(new Intent(act, LoginActivity.class));
                        }else {
                            Util.showToast(act,Utils_Json.getCode_msg(string));
                        }

                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable throwable) {

                    }


                });
    }
    // 拖动收藏夹
    private void DragSort(String from,String to){
        // Sends the old and new positions of a dragged folder. Success triggers nothing, error
        // codes follow the shared handling, and network failures are dropped.
        ApiManager.getInstance().create(ApiService.class).
                postV3En_Favorite_DragSort("V3En.Favorite.DragSort",from,to)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String string = responseCode.getBodyString(response);
                        String code_result= Utils_Json.getCode_result(string);
                        if(code_result.equals("200")) {

                        }else if(code_result.equals("10101")){
                            Utils_Sp.DeleteAll(act);
                            ActivityCollectorTJ.finishAll(act);
                            ProjectFavoritesActivity.this.startActivity(new Intent(act, LoginActivity.class));
                        }else {
                            Util.showToast(act,Utils_Json.getCode_msg(string));
                        }

                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable throwable) {

                    }


                });
    }
}
