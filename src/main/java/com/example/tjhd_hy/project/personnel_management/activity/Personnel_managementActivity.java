/*
 * Shows the members of one project, fetched by project id, with keyword search, pull-to-refresh, a
 * screen for adding members, removal of selected members and a work-handover entry per member.
 * init() posts to the GetRoleUser endpoint with mXmid and an optional keyword, then rebuilds
 * mDatas as a header row followed by one raw JSON string per member and hands it to the adapter
 * together with mbl_delete and the selection list mDatas_delete. A load without a keyword also
 * counts members per position into the static mMapDuty. Removal joins the ids in mDatas_delete
 * with commas, posts them with global_id to SetRoleUser, and on success resets the mode and calls
 * init() again. The static helpers sort strings by the pinyin initial of a leading Chinese
 * character and put digit-led strings last.
 */
package com.example.tjhd_hy.project.personnel_management.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.base.Util;
import com.example.statistics.StatisticsBase;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.multiple_projects.project_candidates.Project_candidates_Activity;
import com.example.tjhd.multiple_projects.project_candidates.Work_handover_Activity;
import com.example.tjhd_hy.project.personnel_management.adapter.Personnel_managementActivityAdapter;
import com.example.tjhd_hy.project.personnel_management.bean.RecycleViewDivider;
import com.example.tjhd_hy.project.utils.BaseEditText;
import com.example.tjhd_hy.project.utils.ToastUi;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 人员管理
 */
public class Personnel_managementActivity extends BaseActivity implements BaseInterface {
    private ImageView mFinish;
    private TextView mTitle_tv;
    private RelativeLayout mTitle_RelativeLayout;
    private BaseEditText mEdittext;
    private ImageView mSo;
    private Button mCancel;
    private RecyclerView mRecycler;
    private SwipeRefreshLayout swipeRefreshView;
    private Button mButton;
    private Button mButton_cancel_xz;
    private LinearLayout mButton_linear;

    /**
     * Index 0 is always the "项目名称：" header and the rest are member JSON strings. Each successful
     * load replaces it with a new list rather than clearing it.
     */
    private ArrayList<String> mDatas =new ArrayList<>();
    /**
     * Ids chosen for removal. The same list object is passed to the adapter on every update. It is
     * joined with commas for the removal request and is emptied only after a removal succeeds.
     */
    private ArrayList<String> mDatas_delete;
    private Personnel_managementActivityAdapter mAdapter;
    private InputMethodManager mInputMethodManager;
    /**
     * Sent with the removal request and forwarded to both child screens, while loading uses mXmid
     * instead.
     */
    private String global_id = "";
    private String mXmid;
    private String mXmname;
    /**
     * Tells the adapter which mode to render and tells the search cancel button which title
     * controls to restore. Both this code and the removal callback only ever set it to false.
     */
    private boolean mbl_delete = false;
    /**
     * Empty means a full load that also recounts positions. Any other value is sent as "keyword"
     * and leaves mMapDuty untouched.
     */
    private String mSearch = "";
    //权限
    private String mAuth="";
    //<职位，数量>
    public static Map<String,Integer> mMapDuty = new HashMap<String,Integer>();
    //接口返回值(获取人员)
    private String mGetRoleUser="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before initData, because initData writes to mTitle_tv and its init()
        // callback feeds mAdapter. initViewOper then attaches listeners to views and the adapter
        // that must already exist.
        setContentView(R.layout.activity_personnel_management);
        initView();
        initData();
        initViewOper();
        initSwipeRefreshLayout();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // getIntent() is not replaced here, so the reload uses the ids read from the first intent.
        init();
    }

    @Override
    public void initView() {
        mFinish = findViewById(R.id.activity_personnel_management_fanhui_img);
        mTitle_tv = findViewById(R.id.activity_personnel_management_title_tv);
        mTitle_RelativeLayout = findViewById(R.id.activity_personnel_management_title_RelativeLayout);
        mEdittext = findViewById(R.id.activity_personnel_management_edit);
        mSo = findViewById(R.id.activity_personnel_management_so);
        mCancel = findViewById(R.id.activity_personnel_management_cancel);
        mRecycler = findViewById(R.id.activity_personnel_management_recycler);
        swipeRefreshView =  findViewById(R.id.activity_personnel_management_SwipeRefreshLayout);
        mButton = findViewById(R.id.activity_personnel_management_button);
        mButton_linear = findViewById(R.id.activity_personnel_management_liner);
        mButton_cancel_xz = findViewById(R.id.activity_personnel_management_cancel_xz);

        mRecycler.setLayoutManager(new LinearLayoutManager(act));
        mAdapter = new Personnel_managementActivityAdapter(act);
        // The adapter starts with null lists so it can be attached before any data arrives.
        mAdapter.updataList(null,mbl_delete,null);
        mRecycler.setAdapter(mAdapter);
        mRecycler.addItemDecoration(new RecycleViewDivider(
                act, LinearLayoutManager.VERTICAL, 2, getResources().getColor(R.color.color_gray_eaeaea)));
        mInputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);


    }

    /**
     * 为SwipeRefreshLayout设置颜色主题
     */
    private void initSwipeRefreshLayout() {
        // 设置下拉刷新按钮的背景颜色
        swipeRefreshView.setProgressBackgroundColorSchemeResource(android.R.color.white);
        //设置下拉刷新按钮的主题颜色
        swipeRefreshView.setColorSchemeResources(R.color.shape_gradient_409DFE);
        swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh waits 1200 ms, starts the request and hides the spinner at once. The
                // spinner does not wait for the response; the loading dialog shown by init()
                // covers the request instead.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        init();
                        swipeRefreshView.setRefreshing(false);
                    }
                }, 1200);//1.2秒后刷新并使旋转按钮消失
            }
        });
    }

    @Override
    public void initData() {
        // This must be created before init() is called below, because the response callback passes
        // this list to the adapter.
        mDatas_delete = new ArrayList<String>();
        Intent intent = getIntent();
        mXmid = intent.getStringExtra("xmid");
        mXmname = intent.getStringExtra("xmname");
        global_id = intent.getStringExtra("global_id");
        mAuth = intent.getStringExtra("auth");
        String titleName = intent.getStringExtra("titleName");
        mTitle_tv.setText(titleName==null?"人员管理":titleName);
        init();
        // When auth is null, the button row keeps its layout visibility. "RW" shows it and any
        // other value hides it.
        if(mAuth != null){
            if(mAuth.equals("RW")){
                mButton_linear.setVisibility(View.VISIBLE);
            }else{
                mButton_linear.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 初始化人员数据
     */
    private void init() {
        // Every branch of both callbacks dismisses this dialog, except the removal path, which
        // never shows one.
        Util.showdialog(act, "");

        Map<String, String> map = new HashMap<>();
        // For example, an empty mSearch sends an empty map and zeroes the counts before the
        // request; typing "王" sends keyword=王 and keeps the counts.
        if (!mSearch.equals("")) {
            map.put("keyword", mSearch);
        }else{
            mMapDuty.clear();
        }

        ApiManager.getInstance().create(ApiService.class).postV3En_ProjectAuth_GetRoleUser("V3En.ProjectAuth.GetRoleUser", mXmid, map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String bodyString = responseCode.getBodyString(response);
                String code_result = Utils_Json.getCode_result(bodyString);
                // "200" is success. "10101" wipes saved preferences, closes every collected
                // activity and opens login. Any other code toasts the server message.
                if (code_result.equals("200")) {
                    mDatas = new ArrayList<>();
                    try {
                        JSONArray jsonArray = new JSONObject(bodyString).getJSONArray("data");
                        // If data holds two members, mDatas ends with three entries: this header
                        // and the two JSON strings.
                        mDatas.add("项目名称：" + mXmname);
                        if(mSearch.equals("")){
                            // The counts are cleared again when the response arrives, so after
                            // several full loads they reflect only the latest response.
                            mMapDuty.clear();
                        }
                        for (int i = 0; i < jsonArray.length(); i++) {
                            mDatas.add(jsonArray.get(i).toString());

                            //非搜索时统计人员职位
                            if(mSearch.equals("")){
                                //获取人员职位
                                mGetRoleUser = bodyString;
                                // Each member must carry a "position" array. For example,
                                // positions ["A","B"] and ["A"] give A=2 and B=1. If the array is
                                // missing, the catch below is reached and the adapter update is
                                // skipped. The dialog is still dismissed.
                                JSONArray mGetRoleUserArrayJSONObject = jsonArray.getJSONObject(i).getJSONArray("position");
                                for(int j = 0;j < mGetRoleUserArrayJSONObject.length(); j++){
                                    String key = mGetRoleUserArrayJSONObject.getString(j);
                                    int i_map = mMapDuty.get(key)==null?1:1+mMapDuty.get(key);
                                    mMapDuty.put(key,i_map);
                                }
                            }
                        }
                        mAdapter.updataList(mDatas,mbl_delete, mDatas_delete);
                    } catch (JSONException e) {

                    }
                    Util.dialog_dismiss();

                } else if (code_result.equals("10101")) {
                    Util.dialog_dismiss();
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                } else {
                    Util.dialog_dismiss();
                    Util.showToast(act, Utils_Json.getCode_msg(bodyString));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On network failure the list and counts keep their previous contents, and no
                // message is shown.
                Util.dialog_dismiss();
            }
        });
    }


    @Override
    public void initViewOper() {
        mAdapter.setOnItemClickListener((position, perName, perMoble, perText, role, company, nickname, uid, isSelect) -> {
            // Only the "工作交接" item reacts. It opens the handover screen with request code 1, so a
            // result code of 1 reloads the list, and isSelect travels as "isBrand".
            if (perName.equals("工作交接")) {
                StatisticsBase.insertData("工作交接");
                Intent intent = new Intent(act, Work_handover_Activity.class);
                intent.putExtra("xmid", mXmid);
                intent.putExtra("global_id", global_id);
                intent.putExtra("nickname", nickname);
                intent.putExtra("uid", uid);
                intent.putExtra("isBrand", isSelect);
                startActivityForResult(intent, 1);
            }
        });

        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button label doubles as the mode flag. "添加人员" opens the candidate screen
                // with request code 1, and any other label means removal.
                if (mButton.getText().toString().equals("添加人员")) {
                    StatisticsBase.insertData("添加人员");
                    Intent intent = new Intent(act, Project_candidates_Activity.class);
                    intent.putExtra("xmid", mXmid);
                    intent.putExtra("global_id", global_id);
                    startActivityForResult(intent, 1);
                } else {

                    //判断是否选中要删除的人员
                    if (mDatas_delete.size() == 0) {
                        // Nothing is sent when no one is selected.
                        ToastUi.getToastEmail().ToastShow_textview(act, null, "请选择移除的人员");
                    } else {
                        // The negative button carries the confirm label and does the removal. The
                        // positive button carries the cancel label and only closes the dialog.
                        AlertDialog dialog = new AlertDialog.Builder(act, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).setTitle("")
                                .setMessage("是否移除选中人员？").setNegativeButton("确认", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                        Map<String, String> map = new HashMap<>();
                                        String ids = "";
                                        // For example, a selection of ["12","34"] builds "12,34".
                                        // A single id is sent with no comma.
                                        for (int i = 0; i < mDatas_delete.size(); i++) {
                                            if (ids.equals("")) {
                                                ids = mDatas_delete.get(i);
                                            } else {
                                                ids = ids + "," + mDatas_delete.get(i);
                                            }
                                        }
                                        map.put("delete", ids);

                                        ApiManager.getInstance().create(ApiService.class).postV3En_ProjectAuth_SetRoleUser("V3En.ProjectAuth.SetRoleUser", global_id, map).enqueue(new Callback<ResponseBody>() {
                                            @Override
                                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                                String bodyString = responseCode.getBodyString(response);
                                                String code_result = Utils_Json.getCode_result(bodyString);
                                                // Success leaves selection mode and reloads.
                                                // Clearing after init() still works, because the
                                                // reload reads the list only later, in its callback
                                                // on the main thread.
                                                if (code_result.equals("200")) {
                                                    mbl_delete = false;
                                                    mButton_cancel_xz.setVisibility(View.INVISIBLE);
                                                    mButton.setText("添加人员");
                                                    mFinish.setVisibility(View.VISIBLE);
                                                    init();
                                                    mDatas_delete.clear();
                                                } else if (code_result.equals("10101")) {
                                                    Utils_Sp.DeleteAll(act);
                                                    ActivityCollectorTJ.finishAll(act);
                                                    startActivity(new Intent(act, LoginActivity.class));
                                                } else {
                                                    Util.showToast(act, Utils_Json.getCode_msg(bodyString));
                                                }
                                            }

                                            @Override
                                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                            }
                                        });

                                    }
                                }).setPositiveButton("取消", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichw) {
                                    }
                                }).setCancelable(false).show();
                        // 此处要放到show方法之后，才能生效
                        dialog.getButton(DialogInterface.BUTTON1).setTextColor(Color.parseColor("#409dfe"));
                        // BUTTON1 and BUTTON2 are the legacy aliases for the positive and negative
                        // buttons, so both labels get the same color.
                        dialog.getButton(DialogInterface.BUTTON2).setTextColor(Color.parseColor("#409dfe"));
                    }
                }
            }
        });

        mButton_cancel_xz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving selection mode keeps mDatas_delete as it is and only re-renders the
                // current list in normal mode.
                mbl_delete = false;
                mButton_cancel_xz.setVisibility(View.INVISIBLE);
                mButton.setText("添加人员");
                mFinish.setVisibility(View.VISIBLE);
                mAdapter.updataList(mDatas,mbl_delete, mDatas_delete);
            }
        });

        // 退出
        mFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //搜索
        mSo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsBase.insertData("搜索");
                // The title bar gives way to the search bar, and the back and cancel-selection
                // controls are hidden until search is cancelled.
                mTitle_tv.setVisibility(View.GONE);
                mButton_cancel_xz.setVisibility(View.GONE);
                mFinish.setVisibility(View.GONE);
                mTitle_RelativeLayout.setVisibility(View.VISIBLE);
                mCancel.setVisibility(View.VISIBLE);
                mSo.setVisibility(View.GONE);
                Util.showSoftInputFromWindow(act, mEdittext);
            }
        });

        mEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, including the clear done by the search cancel button, starts a new
                // request with the current text.
                mSearch = s.toString();
                init();
            }
        });
        mEdittext.setOnMyFocusChangeListenerr(new BaseEditText.OnMyClickListener() {
            @Override
            public void onMyClick() {
                // Focusing the field brings back the cancel button, even if it was hidden.
                mCancel.setVisibility(View.VISIBLE);
            }
        });

        // 退出搜索
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The restored controls follow the current mode: selection mode shows the
                // cancel-selection button in place of back.
                if(mbl_delete){
                    mFinish.setVisibility(View.GONE);
                    mButton_cancel_xz.setVisibility(View.VISIBLE);
                }else{
                    mFinish.setVisibility(View.VISIBLE);
                    mButton_cancel_xz.setVisibility(View.INVISIBLE);
                }
                // Clearing the text already calls init() through the watcher, so cancelling a
                // search sends two full-load requests.
                mEdittext.setText("");
                mCancel.setVisibility(View.GONE);
                // The field stays unfocusable until it is tapped again, where focus is re-enabled
                // before the keyboard is forced open.
                mEdittext.setFocusable(false);
                mSo.setVisibility(View.VISIBLE);
                mTitle_tv.setVisibility(View.VISIBLE);
                mTitle_RelativeLayout.setVisibility(View.GONE);
                if (mInputMethodManager.isActive()) {
                    mInputMethodManager.hideSoftInputFromWindow(mEdittext.getWindowToken(), 0);
                }
                init();
            }
        });
        mEdittext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                mEdittext.setFocusable(true);
                mEdittext.setFocusableInTouchMode(true);
                mEdittext.requestFocus();
                mEdittext.findFocus();
                mInputMethodManager.showSoftInput(mEdittext,
                        InputMethodManager.SHOW_FORCED);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both child screens use request code 1. A reload happens only when the result code equals
        // the request code.
        switch (requestCode) {
            case 100:
                if (resultCode == 100) {
                    init();
                }
                break;
            case 1:
                if (resultCode == 1) {
                    init();
                }
                break;
        }
    }


    /**
     * 字母分类
     */
    public static ArrayList main(ArrayList<String> data) {
        // An empty string anywhere makes the method return null before sorting. Only the first
        // character is checked for a Chinese prefix.
        int num = 0;
        ArrayList StringArraylist = new ArrayList();
        ArrayList StringArraylist09 = new ArrayList();
        String[] strAge = data.toArray(new String[data.size()]);
        for (int i = 0; i < strAge.length; i++) {
            String str = strAge[i];
            if (str.length() == 0) {
                return null;
            }
            String name1 = str.substring(0, 1);
            String name2 = "";
            if (name1.matches("[\\u4e00-\\u9fa5]+")) {
                name2 = getAlphabet(str);
                // For example, "张三" becomes "z&张三", so the collator places it among the Latin
                // entries under z.
                str = name2 + "&" + str;
            }
            strAge[i] = str;
        }
        Arrays.sort(strAge,Collator.getInstance(Locale.CHINA));

        for (int i = 0; i < strAge.length; i++) {
            String str = strAge[i];
            if (str.contains("&")) {
                // The prefix is removed only when "&" sits at index 1. Any such string keeps only
                // the text between its first and second "&", whether or not it was prefixed.
                if (str.indexOf("&") == 1) {
                    String[] a = str.split("&");
                    strAge[i] = a[1];
                }
            }
            String substring = strAge[i].substring(0, 1);
            // For example, ["张三","Bob","3号"] sorts and strips to letter entries Bob and 张三, and 3号
            // is appended after them: ["Bob","张三","3号"].
            if (isNumeric(substring)) {
                StringArraylist09.add(strAge[i]);
            } else {
                StringArraylist.add(strAge[i]);
            }
        }
        //合并0-9到字母后面
        for (int i = 0; i < StringArraylist09.size(); i++) {
            StringArraylist.add(StringArraylist09.get(i));
        }
        return StringArraylist;
    }

    /**
     * 判断是否数字
     */
    public static boolean isNumeric(String str) {
        // "[0-9]*" also matches the empty string, so "" counts as numeric. "12" is numeric and
        // "1a" is not.
        Pattern pattern = Pattern.compile("[0-9]*");
        java.util.regex.Matcher match = pattern.matcher(str);
        if (match.matches() == false) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 返回 中文字母
     */
    public static String getAlphabet(String chineseStr) {
        // Only the first character is converted: lowercase, without tone, using its first listed
        // reading. For example, "张" gives "zhang" and returns "z".
        char[] charArray = new char[1];
        charArray[0] = chineseStr.charAt(0);
        String[] HanyuPinyinStringArray = null;
        String pyn = null;
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        try {

            HanyuPinyinStringArray = PinyinHelper.toHanyuPinyinStringArray(charArray[0], format);
            pyn = HanyuPinyinStringArray[0]; //取出该汉字的第一种读音
        } catch (BadHanyuPinyinOutputFormatCombination badHanyuPinyinOutputFormatCombination) {
            badHanyuPinyinOutputFormatCombination.printStackTrace();
        }
        // If the format exception is caught, or the character has no reading, pyn is null and this
        // line throws NullPointerException.
        return pyn.substring(0, 1);
    }
}
