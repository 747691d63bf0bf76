/*
 * Shows a project's feature modules as a five-column grid of tiles and sends each tap to the
 * screen, or first to the server check, that the module needs. setUpView builds the tiles from one
 * of two module lists held by Project_details_Activity, picked by the page argument. setUpData
 * then reads the project's identifiers from the host activity's intent and installs the click
 * handler, so it depends on the adapter that setUpView created. A tap stores the module id in
 * ActivityCollectorTJ.useModuleId, then either starts an activity directly or sends one Retrofit
 * request and decides from the reply. Each request handler treats result code 200 as success; on
 * 10101 it calls Utils_Sp.DeleteAll and ActivityCollectorTJ.finishAll, then opens LoginActivity.
 */
package com.example.tjhd.project_details.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.base.ActivityCollectorTJ;
import com.example.base.Util;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.multiple_projects.dialog.set_shut_date_Dialog;
import com.example.tjhd.multiple_projects.evaluation.project_evaluation_list_Activity;
import com.example.tjhd.panorama.PanoramaActivity;
import com.example.tjhd.project_details.Project_details_Activity;
import com.example.tjhd.project_details.adapter.Prj_details_title_Adapter;
import com.example.tjhd.project_details.attendance.AttendanceManagementActivity;
import com.example.tjhd.project_details.completion_acceptance.CompletionAcceptanceActivity;
import com.example.tjhd.project_details.completion_acceptance.ReceiptSubmitActivity;
import com.example.tjhd.project_details.construction_process.fragment.LazyFragment;
import com.example.tjhd.project_details.gantt.new_Gantt_chartActivity;
import com.example.tjhd.project_details.information.project_information_Activity;
import com.example.tjhd.project_details.material_control.dailyRecord.materialDailyRecordActivity;
import com.example.tjhd.project_details.material_control.material_control_Activity;
import com.example.tjhd.project_details.material_tracking.material_tracking_Activity;
import com.example.tjhd.project_details.module.module_project_Activity;
import com.example.tjhd.project_details.please_pay.Please_pay_list_Activity;
import com.example.tjhd.project_details.procurement.Commodity_list_Activity;
import com.example.tjhd.project_details.project_reconnaissance.SurveyManagementActivity;
import com.example.tjhd.project_details.project_reconnaissance.reconnaissance_report_list_Activity;
import com.example.tjhd.project_details.quality_acceptance.Quality_acceptance_Act;
import com.example.tjhd.project_details.settlementManagement.settlementManagementActivity;
import com.example.tjhd.project_details.starts.Prj_starts_Activity;
import com.example.tjhd.workers_management.InviteWorkersCodeActivity;
import com.example.tjhd.workers_management.ProjectWorkManageActivity;
import com.example.tjhd_hy.project.model.WebGL_Activity;
import com.example.tjhd_hy.project.model.no_Model_Activity;
import com.example.tjhd_hy.project.personnel_management.activity.Personnel_managementActivity;
import com.example.tokenutils.Token_Utils;
import com.example.utils.TopWindowUtils;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.wz.caldroid.MonthView;
import com.wz.caldroid.date_bean;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the setUpView, setUpData and setHidden hooks of LazyFragment. Apart from page, every
 * per-project field is filled from the host activity's intent, not from this fragment's own
 * arguments.
 */
public class fragment_project_details  extends LazyFragment {
    private View rootView;
    private RecyclerView mRecycler;
    private Prj_details_title_Adapter mAdapter;
    /**
     * 1 selects Project_details_Activity.getModule_one. Any other value, for example 0 or 2,
     * selects getModule_two.
     */
    private int page;
    /**
     * Project id sent with the survey and stop-date requests, placed in the model URL, and
     * forwarded to several screens under varying extra names.
     */
    private String project_id = "";
    /**
     * The other project identifier, used by most requests here and passed to most target screens
     * as "global_id".
     */
    private String global_id = "";
    private String project_name = "";
    private String address = "";
    /**
     * Compared against "P1" and "P3" before the start screen can open.
     */
    private String stage = "";
    /**
     * Text of a JSON array of duty names. ComplectedVerify parses it; other screens receive it as
     * raw text.
     */
    private String duty = "";

    /**
     * Public no-argument constructor, which Android requires so it can recreate the fragment; page
     * then comes only from the saved arguments.
     */
    public fragment_project_details() {
    }

    /**
     * Puts page_num into the arguments Bundle rather than straight into the field, so the value
     * outlives recreation through the no-argument constructor.
     */
    public fragment_project_details(int page_num) {
        Bundle args = new Bundle();
        args.putInt("page", page_num);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // From the arguments, which the system keeps when it recreates the fragment.
        page = bundle.getInt("page");
        // Inflating without a parent ignores layout_ attributes on the layout's root. The view is
        // kept in rootView so setUpView can search it.
        rootView= getActivity().getLayoutInflater().inflate(R.layout.fragment_project_details,null);
        return rootView;
    }

    @Override
    public void setUpView(View view) {
        // setUpView reads from rootView, so onCreateView must already have run.
        mRecycler = rootView.findViewById(R.id.fragment_project_details_recycler);
        // Five tiles per row. For example, twelve modules fill two full rows and put two tiles in
        // a third.
        mRecycler.setLayoutManager(new GridLayoutManager(getActivity(),5));
        mAdapter = new Prj_details_title_Adapter(getActivity());
        // One project_auth per valid module entry, in the same order as the module list.
        ArrayList<project_auth> project_auth_list=new ArrayList<>();
        ArrayList<String> module_data;
        // Only the exact value 1 gets the first list.
        if (page==1){
            module_data=Project_details_Activity.getModule_one();
        }else {
            module_data=Project_details_Activity.getModule_two();
        }
        // Each entry is a JSON object string. If name, auth or id is missing, the outer catch
        // drops only that entry and the loop goes on.
        for (int i=0;i< module_data.size();i++){
            try {
                JSONObject jsonObject=new JSONObject(module_data.get(i));
                String str="";
                // children is optional. {"id":"87","name":"A","auth":"R"} gives children "", while
                // an entry with "children":[1,2] gives "[1,2]".
                try {
                    JSONArray jsonArray=jsonObject.getJSONArray("children");
                    str=jsonArray.toString();
                }catch (JSONException e){}
                project_auth_list.add(new project_auth(jsonObject.getString("name"),jsonObject.getString("auth"),jsonObject.getString("id"),str));
            }catch (JSONException e){}
        }
        // The full list is handed over once, before the adapter is attached; the click listener is
        // set later, in init_title.
        mAdapter.updataList(project_auth_list);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void setUpData() {
        // The values come from the hosting activity's intent, so every page of this fragment in
        // the same activity shares them. A missing extra comes back as null.
        Intent intent=getActivity().getIntent();
        project_id = intent.getStringExtra("project_id");
        project_name =  intent.getStringExtra("project_name");
        global_id = intent.getStringExtra("global_id");
        address=intent.getStringExtra("address");
        stage = intent.getStringExtra("stage");
        duty = intent.getStringExtra("duty");
        // init_title calls mAdapter.setOnItemClickListener, so setUpView must have created the
        // adapter before this runs.
        init_title();
    }

    /**
     * Hiding stops nothing. Requests already sent still finish, and their handlers may start
     * activities.
     */
    @Override
    public void setHidden() {

    }
    /**
     * Installs one listener that compares the tile's module id, as a string, against an if/else
     * chain. An id that matches no branch only updates ActivityCollectorTJ.useModuleId.
     */
    private void init_title(){
        mAdapter.setOnItemClickListener(new Prj_details_title_Adapter.OnItemClickListener() {
            @Override
            public void onItemClick(String title,String auth,String useModuleId,String children) {
                // Stored in a static field before any branch runs, so every tap overwrites it,
                // including taps on modules that open nothing.
                ActivityCollectorTJ.useModuleId=useModuleId;
               // Only the global id, passed as "global_project_id", and the tile title are sent.
               if(useModuleId.equals("87")) {
                    Intent intent = new Intent(getActivity(), project_information_Activity.class);
                    intent.putExtra("global_project_id", global_id);
                    intent.putExtra("titleName",title);
                    startActivity(intent);
                }else if (useModuleId.equals("84")){
                    Intent intent=new Intent(getActivity(),Personnel_managementActivity.class);
                    // The same project id goes out under different keys: "xmid" here, "xm_id" for
                    // the Gantt and survey screens, "project_id" elsewhere. Keep each key matched
                    // to the screen that reads it.
                    intent.putExtra("xmid",project_id);
                    intent.putExtra("xmname",project_name);
                    intent.putExtra("global_id",global_id);
                    intent.putExtra("auth", auth);
                    intent.putExtra("titleName",title);
                    startActivity(intent);

                }else if (useModuleId.equals("88")){
                    // The target screen depends on the server's answer, so the choice happens in
                    // onGetHasOldSurvey's callback.
                    onGetHasOldSurvey(auth, title);

                }else if (useModuleId.equals("89")){
                    Intent intent = new Intent(getActivity(), Please_pay_list_Activity.class);
                    intent.putExtra("global_id", global_id);
                    intent.putExtra("titleName",title);
                    startActivity(intent);
                }else if (useModuleId.equals("90")){
                    // Only stages P1 and P3 open the start screen. Any other stage, for example
                    // "", shows the toast instead.
                    if (stage.equals("P1") || stage.equals("P3")){
                        Intent intent = new Intent(getActivity(), Prj_starts_Activity.class);
                        intent.putExtra("global_id", global_id);
                        intent.putExtra("auth",auth);
                        intent.putExtra("titleName",title);
                        startActivity(intent);
                    }else {

                        Util.showToast(getActivity(),"项目暂未开工");
                    }
                }else if (useModuleId.equals("91")){
                    // Opens no activity; GetInvalidDate fetches dates and then shows a dialog.
                    GetInvalidDate(title);
                }else if (useModuleId.equals("92")) {
                    // No titleName or auth is sent to the Gantt screen.
                    Intent intent= new Intent(getActivity(), new_Gantt_chartActivity.class);
                    intent.putExtra("xm_id", project_id);
                    intent.putExtra("global_id", global_id);
                    intent.putExtra("project_name", project_name);
                    intent.putExtra("address", address);
                    startActivity(intent);
                }else if (useModuleId.equals("93")||useModuleId.equals("94")||useModuleId.equals("97")
                        ||useModuleId.equals("98") ||useModuleId.equals("99") || useModuleId.equals("102")){
                        Intent intent= new Intent(getActivity(), module_project_Activity.class);
                        intent.putExtra("project_id", project_id);
                        intent.putExtra("project_name", project_name);
                        intent.putExtra("global_id", global_id);
                        intent.putExtra("address", address);
                        intent.putExtra("type", useModuleId);
                        intent.putExtra("auth", auth);
                        intent.putExtra("titleName",title);
                        intent.putExtra("duty",duty);
                        startActivity(intent);
                } else if (useModuleId.equals("95")){
                    // No titleName is sent here, unlike most branches.
                    Intent intent = new Intent(getActivity(), Commodity_list_Activity.class);
                    intent.putExtra("global_id", global_id);
                    intent.putExtra("auth", auth);
                    intent.putExtra("project_id", project_id);
                    startActivity(intent);
                } else if (useModuleId.equals("96")){
                    Intent intent = new Intent(getActivity(), material_tracking_Activity.class);
                    intent.putExtra("global_id", global_id);
                    // order_state is passed as an empty string.
                    intent.putExtra("order_state", "");
                    intent.putExtra("titleName",title);
                    startActivity(intent);
                } else if (useModuleId.equals("100")){
                    Intent intent=new Intent(getActivity(), Quality_acceptance_Act.class);
                    intent.putExtra("global_id",global_id);
                    intent.putExtra("project_name",project_name);
                    intent.putExtra("titleName",title);
                    // type is passed as an empty string.
                    intent.putExtra("type","");
                    startActivity(intent);
                }else if (useModuleId.equals("101")){
                    //BIM模型
                    GetProjectById(auth, title);
                }else if (useModuleId.equals("103")) {
                    //施工全景
                    Intent intent=new Intent(getActivity(),PanoramaActivity.class);
                    // Only the project id and name are sent; the tile's auth and title are not.
                    intent.putExtra("project_id",project_id);
                    intent.putExtra("project_name",project_name);
                    startActivity(intent);
                }else if (useModuleId.equals("104")){
                    //评价
                    Intent intent = new Intent(getActivity(), project_evaluation_list_Activity.class);
                    // Passes a fixed type string together with the tile's auth.
                    intent.putExtra("type", "施工方");
                    intent.putExtra("global_id", global_id);
                    intent.putExtra("auth", auth);
                    startActivity(intent);
                } else if (useModuleId.equals("86")){
                    //我的工人
                    checkWorkerMyWorker(auth, title);

                } else if (useModuleId.equals("387")){
                    //项目 材料看板
                    Intent intent = new Intent(getActivity(), material_control_Activity.class);
                    intent.putExtra("global_id", global_id);
                    intent.putExtra("project_name", project_name);
                    // children carries the JSON array text built in setUpView, or "" when the
                    // module had none.
                    intent.putExtra("children", children);
                    intent.putExtra("address", address);
                    intent.putExtra("duty", duty);
                    intent.putExtra("titleName", title);
                    startActivity(intent);
                } else if (useModuleId.equals("388")){
                    //项目 材料日报
                    Intent intent = new Intent(getActivity(), materialDailyRecordActivity.class);
                    intent.putExtra("global_id", global_id);
                    intent.putExtra("project_name", project_name);
                    intent.putExtra("address", address);
                    intent.putExtra("duty", duty);
                    // auth is always "R" here, whatever the tile's own auth is.
                    intent.putExtra("auth", "R");
                    intent.putExtra("titleName", title);
                    startActivity(intent);
                } else if (useModuleId.equals("393")){
                    //项目签到
                    checkVersion(title);

                } else if (useModuleId.equals("407")){
                    //竣工验收
                    ComplectedVerify(title, children);

                }else if (useModuleId.equals("428")){
                    //结算管理
                    Intent intent = new Intent(getActivity(), settlementManagementActivity.class);
                    // Gets both identifiers, the duty text and the children text.
                    intent.putExtra("global_id", global_id);
                    intent.putExtra("project_name", project_name);
                    intent.putExtra("titleName", title);
                    intent.putExtra("children", children);
                    intent.putExtra("project_id", project_id);
                    intent.putExtra("duty", duty);
                    startActivity(intent);
                }
            }
        });
    }
    /**
     * Asks the server about completion for global_id. On 200 the user's duties pick between
     * ReceiptSubmitActivity and CompletionAcceptanceActivity. Any other code except 10101 also
     * falls back to CompletionAcceptanceActivity.
     */
    private void ComplectedVerify(String title,String children){
        ApiManager.getInstance().create(ApiService.class)
                .postV3Tj_CompletedBills_ComplectedVerify("V3Tj.CompletedBills.ComplectedVerify",global_id)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String json= responseCode.getBodyString(response);
                        String code= Utils_Json.getCode_result(json);
                        if (code.equals("200")){
                            //判断职务duty是什么
                            ArrayList<String> arrayList=new ArrayList<>();
                            try {
                                // If duty is null or not a JSON array, the catch leaves the list
                                // empty and the fallback screen opens. For example, ["X","项目经理"]
                                // matches, but the bare text 项目经理 fails to parse and does not.
                                JSONArray jsonArray=new JSONArray(duty);
                                for (int i=0;i<jsonArray.length();i++){
                                    arrayList.add(jsonArray.getString(i));
                                }
                            }catch (JSONException e){}
                            // Either of the two duty names is enough to take the receipt path.
                            if (arrayList.contains("项目经理") || arrayList.contains("品牌方负责人")){
                                try {
                                    JSONObject jsonObject=new JSONObject(json);
                                    // data is read as a string and forwarded as "code". If data is
                                    // absent, the catch swallows the error and no screen opens.
                                    String code_str=jsonObject.getString("data");

                                    Intent intent = new Intent(getActivity(), ReceiptSubmitActivity.class);
                                    intent.putExtra("code", code_str);
                                    intent.putExtra("tag", "竣工验收");
                                    startActivity(intent);
                                }catch (JSONException e){}
                            }else {
                                startCompletionAcceptanceActivity();
                            }

                        }else if(code.equals("10101")){
                            Utils_Sp.DeleteAll(getActivity());
                            ActivityCollectorTJ.finishAll(getActivity());
                            getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                        }else{
                            // Any result code other than 200 or 10101 still opens the acceptance
                            // screen, so only 200 with a matching duty reaches
                            // ReceiptSubmitActivity.
                            startCompletionAcceptanceActivity();
                        }
                    }

                    // Declared inside the callback so it can use title and children, which are
                    // parameters of ComplectedVerify.
                    private void startCompletionAcceptanceActivity() {
                        Intent intent = new Intent(getActivity(), CompletionAcceptanceActivity.class);
                        intent.putExtra("global_id", global_id);
                        intent.putExtra("project_name", project_name);
                        intent.putExtra("titleName", title);
                        intent.putExtra("duty", duty);
                        intent.putExtra("children", children);
                        startActivity(intent);
                    }

                    // A network failure opens no screen and shows no message.
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                    }
                });
    }

    /**
     * Gets location permission, then hands the sign-in module to whetherPunch. Below API 23
     * permissions are granted at install, so whetherPunch is called directly.
     */
    private void checkVersion(String title){
        if (Build.VERSION.SDK_INT >= 23) {//判断是否为android6.0系统版本，如果是，需要动态添加权限
            // Shows an explanation banner while the system permission prompt is up; the subscriber
            // removes it whatever the answer.
            TopWindowUtils.show(getActivity(),"定位权限使用说明:","用于项目签到");
            RxPermissions rxPermission = new RxPermissions(getActivity());

            // RxPermissions.request emits one boolean, which is true only when both coarse and
            // fine location are granted.
            rxPermission
                    .request(Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION)
                    .subscribe(granted -> {
                        TopWindowUtils.dismiss();
                        if (granted) {
                            //判断是否允许打卡
                            whetherPunch(title);

                        } else {
                            // On refusal the user only gets a toast, and no request is sent.
                            Toast.makeText(getActivity(), "请手动开启定位权限", Toast.LENGTH_SHORT).show();
                        }
                    });
        } else {
            //判断是否允许打卡
            whetherPunch(title);

        }
    }
    /**
     * Fetches the project's clock configuration by global_id. The attendance screen opens only if
     * the configuration holds a qrcode.
     */
    private void whetherPunch(String title){
        ApiManager.getInstance().create(ApiService.class)
                .postV3Tj_Clock_ConfigDetail("V3Tj.Clock.ConfigDetail",global_id)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String json= responseCode.getBodyString(response);
                        String code=Utils_Json.getCode_result(json);
                        if(code.equals("200")){
                            // Stays "" when data or qrcode is missing, because the catch swallows
                            // the parse error.
                            String qrcode="";
                            try {
                                JSONObject jsonObject=new JSONObject(json);
                                JSONObject data=jsonObject.getJSONObject("data");
                                qrcode=data.getString("qrcode");
                            }catch (JSONException e){}
                            // "" comes from a missing field, and "null" is what org.json's
                            // getString returns for a JSON null. Either one shows a reminder
                            // dialog instead of the screen.
                            if (qrcode.equals("") || qrcode.equals("null")){
                                Util.show_remind_Dialog(getActivity(),"该项目未设置签到范围，无法打卡","","知道了");
                            }else {
                                Intent intent = new Intent(getActivity(), AttendanceManagementActivity.class);
                                // The whole response text, not only data, is forwarded under
                                // "response".
                                intent.putExtra("response", json);
                                intent.putExtra("titleName",title);
                                startActivity(intent);

                            }

                        }else if (code.equals("10101")){
                            Utils_Sp.DeleteAll(getActivity());
                            ActivityCollectorTJ.finishAll(getActivity());
                            getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                        }else {
                            // Other codes show the server's message from the reply.
                            Util.showToast(getActivity(), Utils_Json.getCode_msg(json));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                    }
                });
    }
    //勘察
    private void onGetHasOldSurvey(String auth,String title) {

        // Sent with project_id, not global_id, unlike most requests here.
        ApiManager.getInstance().create(ApiService.class)
                .postV3En_ProjectSurvey_GetHasOldSurvey("V3En.ProjectSurvey.GetHasOldSurvey", project_id)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String json = responseCode.getBodyString(response);

                        String code = Utils_Json.getCode_result(json);
                        if (code.equals("200")) {
                            try {
                                JSONObject jsonObject = new JSONObject(json);
                                Intent intent;
                                // true opens the report list, which also gets the project name and
                                // address; false opens SurveyManagementActivity.
                                if (jsonObject.getBoolean("data")) {
                                    intent = new Intent(getActivity(), reconnaissance_report_list_Activity.class);
                                    intent.putExtra("mproject_name", project_name);
                                    intent.putExtra("mPrj_address", address);
                                } else {
                                    intent = new Intent(getActivity(), SurveyManagementActivity.class);
                                }
                                // Both targets get the title, the tile's auth and the project id
                                // as "xm_id".
                                intent.putExtra("titleName",title);
                                intent.putExtra("auth", auth);
                                intent.putExtra("xm_id", project_id);
                                // If data is missing or not a boolean, getBoolean throws before
                                // this line and nothing opens.
                                startActivity(intent);
                            } catch (JSONException e) {
                            }
                        } else if (code.equals("10101")){
                            Utils_Sp.DeleteAll(getActivity());
                            ActivityCollectorTJ.finishAll(getActivity());
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                        }else {
                            Util.showToast(getActivity(), Utils_Json.getCode_msg(json));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                    }
                });
    }
    /**
     * 我的工人：
     *      若auth 为R  则跳转到项目组维护人员页面
     *      否则  在已有工人：跳转到项目组维护人员页面；
     *                                 无工人：弹框提示来添加工人，然后有分享功能
     * */
    private void checkWorkerMyWorker(String auth, String title) {
        // Read-only auth "R" skips the request and opens the worker screen directly.
        if (auth.equals("R")){
            Intent intent = new Intent(getActivity(), ProjectWorkManageActivity.class);
            intent.putExtra("global_id", global_id);
            intent.putExtra("auth", auth);
            intent.putExtra("project_name", project_name);
            intent.putExtra("titleName",title);
            startActivity(intent);
        }else {
            // The request carries no project identifier, only the fixed arguments "1" and "20".
            ApiManager.getInstance().create(ApiService.class)
                    .postV3Tj_Worker_MyWorker("V3Tj.Worker.MyWorker","1","20")
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            String json= responseCode.getBodyString(response);
                            String code=Utils_Json.getCode_result(json);
                            if(code.equals("200")){
                                // Starts as an empty array, so a reply without data.items is
                                // treated like a team with no members.
                                JSONArray jsonArray=new JSONArray();
                                try {
                                    JSONObject jsonObject=new JSONObject(json);
                                    JSONObject data=jsonObject.getJSONObject("data");
                                    jsonArray= data.getJSONArray("items");
                                }catch (JSONException e){}
                                if (jsonArray.length() == 0){
                                    // The button labels are passed here, and the callback compares
                                    // against them.
                                    Util.show_button_Dialog(getActivity(), "您的工队暂无成员，快分享工队二维码邀请成员加入吧！", "立即分享", "暂不分享", "");
                                    // The listener is registered through a static Util method
                                    // right after the dialog is shown. Only the 立即分享 label acts;
                                    // the other button does nothing.
                                    Util.setOnButtonClickListener(new Util.OnButtonClickListener() {
                                        @Override
                                        public void onButtonClick(String button_str) {
                                            // Name and phone come from the "userInfo" preferences,
                                            // defaulting to "" when absent.
                                            SharedPreferences sp=getActivity().getSharedPreferences("userInfo", getActivity().MODE_PRIVATE);
                                            String username = sp.getString("username","");
                                            String phone = sp.getString("phone","");
                                            if (button_str.equals("立即分享")){
                                                //开始分享
                                                Intent intent = new Intent(getActivity(), InviteWorkersCodeActivity.class);
                                                intent.putExtra("username", username);
                                                intent.putExtra("phone", phone);
                                                startActivity(intent);
                                            }
                                        }
                                    });
                                }else {
                                    // A non-empty list opens the same screen as the "R" path.
                                    Intent intent = new Intent(getActivity(), ProjectWorkManageActivity.class);
                                    intent.putExtra("global_id", global_id);
                                    intent.putExtra("auth", auth);
                                    intent.putExtra("project_name", project_name);
                                    intent.putExtra("titleName",title);
                                    startActivity(intent);
                                }

                            }else if (code.equals("10101")){
                                Utils_Sp.DeleteAll(getActivity());
                                ActivityCollectorTJ.finishAll(getActivity());
                                startActivity(new Intent(getActivity(), LoginActivity.class));
                            }else {
                                Util.showToast(getActivity(), Utils_Json.getCode_msg(json));
                            }
                        }

                        // A failed request leaves the tile with no feedback.
                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {

                        }
                    });
        }

    }
    /**
     * BIM 模型
     * */
    private void GetProjectById(String auth, String title) {
        // Looks up the project by global_id to decide between the model viewer and a no-model
        // screen.
        ApiManager.getInstance().create(ApiService.class)
                .postEnterprise_Project_GetProjectById("Enterprise.Project.GetProjectById",global_id)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String json= responseCode.getBodyString(response);
                        String code=Utils_Json.getCode_result(json);
                        if (code.equals("200")){
                            // Stays "" if data or last_upload_time is missing.
                            String last_upload_time="";
                            try {
                                JSONObject jsonObject=new JSONObject(json);
                                JSONObject data=jsonObject.getJSONObject("data");
                                last_upload_time=data.getString("last_upload_time");
                            }catch (JSONException e){}
                            // This is the only handler here that checks the activity is still
                            // alive before starting a screen.
                            if (!Util.isDestroy(getActivity())){
                                Intent mIntent;
                                // Any value other than "" or the text "null" means a model exists.
                                if (!last_upload_time.equals("") && !last_upload_time.equals("null")){
                                    mIntent = new Intent(getActivity(), WebGL_Activity.class);
                                    // The URL carries the project id, the stored uid, the current
                                    // access token, a fixed device_source and the tile's auth as
                                    // role.
                                    mIntent.putExtra("url",
                                            "https://modeling.example/main.html?proId="+project_id +
                                                    "&uid=" + Utils_Sp.get_uid(getActivity()) +
                                                    "&token=" + Token_Utils.get_access_token(getActivity()) +
                                                    "&device_source=app"+
                                                    "&role=" + auth);
                                }else {
                                    // The no-model screen gets only the title.
                                    mIntent = new Intent(getActivity(), no_Model_Activity.class);
                                    mIntent.putExtra("titleName",title);
                                }

                                startActivity(mIntent);
                            }

                        }else if (code.equals("10101")){
                            Utils_Sp.DeleteAll(getActivity());
                            ActivityCollectorTJ.finishAll(getActivity());
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                        }else {
                            Util.showToast(getActivity(), Utils_Json.getCode_msg(json));
                        }

                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                    }
                });
    }
    /**
     * 获取停工/报告日期并弹出停工日期设置框
     * */
    private void GetInvalidDate(String title){
        // Shows a progress dialog first. Each reply branch and onFailure call Util.dialog_dismiss
        // to hide it again.
        Util.showdialog(getActivity(),"隐藏");
        // The static set is emptied before the request, so report dates from an earlier open are
        // not kept.
        MonthView.set_shut_report_date.clear();
        ApiManager.getInstance().create(ApiService.class)
                .postV3En_Construction_GetInvalidDate("V3En.Construction.GetInvalidDate",project_id)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String json= responseCode.getBodyString(response);
                        String code=Utils_Json.getCode_result(json);
                        if (code.equals("200")){
                            ArrayList<date_bean> shut_date_items = new ArrayList<>();
                            try {
                                JSONObject jsonObject=new JSONObject(json);
                                JSONObject data=jsonObject.getJSONObject("data");
                                // This inner try lets a missing shut_date leave shut_date_items
                                // empty while report_date is still read.
                                try {
                                    JSONArray shut_date= data.getJSONArray("shut_date");

                                    for (int i=0;i<shut_date.length();i++){
                                        JSONObject object = shut_date.getJSONObject(i);
                                        // Each stop date becomes a date_bean built from its date
                                        // text, its reason, false and true.
                                        shut_date_items.add(new date_bean(Utils_Json.getStrVal(object,"shut_date"),
                                                Utils_Json.getStrVal(object,"reason"),false,true));
                                    }
                                }catch (JSONException e){}

                                // If report_date is missing, the outer catch ends parsing, but the
                                // stop dates already collected are kept.
                                JSONArray report_date=data.getJSONArray("report_date");
                                for (int i=0;i<report_date.length();i++){
                                    // A two-element report_date array, for example, adds two
                                    // strings to the set shared with MonthView.
                                    MonthView.set_shut_report_date.add(report_date.getString(i));
                                }
                            }catch (JSONException e){}
                            // The dialog is shown on 200 even when parsing failed, with whatever
                            // was collected.
                            set_shut_date_Dialog dialog = new set_shut_date_Dialog(getActivity(), shut_date_items,project_id,title);
                            // Neither the back key nor a touch outside can close it.
                            dialog.setCancelable(false);
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.show();
                            Window window = dialog.getWindow();
                            // Transparent window background, so only the dialog's own layout is
                            // drawn.
                            window.setBackgroundDrawableResource(R.color.transparent);
                            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                            // Stretched to the display's full width and to full height.
                            lp.width = getActivity().getWindowManager().getDefaultDisplay().getWidth();//宽度
                            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                            window.setAttributes(lp);
                            // The progress dialog is hidden only after the date dialog is on
                            // screen.
                            Util.dialog_dismiss();

                        }else if (code.equals("10101")){
                            Util.dialog_dismiss();
                            Utils_Sp.DeleteAll(getActivity());
                            ActivityCollectorTJ.finishAll(getActivity());
                            getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                        }else {
                            Util.dialog_dismiss();
                            Util.showToast(getActivity(), Utils_Json.getCode_msg(json));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // On failure only the progress dialog is hidden; no message is shown.
                        Util.dialog_dismiss();
                    }
                });
    }
}
