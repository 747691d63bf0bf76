package com.example.tjhd.project_details.construction_process.progress;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.base.Util;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.enterprise_registration.adapter.professional_scope_Qt_adapter;
import com.example.tjhd.enterprise_registration.adapter.professional_scope_adapter;
import com.example.tjhd_hy.project.personnel_management.bean.RecycleViewDivider;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;

import java.util.ArrayList;
import java.util.LinkedHashSet;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen for choosing work types for a project. One selectable list merges the types the server
 * returns with the types the caller passed in. The user can also type free-form "other" types. The
 * combined choice goes back to the caller with result code 6.
 */
public class Add_ofwork_Activity extends BaseActivity implements BaseInterface{
    private ImageView mFinish;
    private ScrollView mScrollView;
    private RecyclerView mRecycler,mRecycler_qt;
    private professional_scope_adapter mAdapter;
    private professional_scope_Qt_adapter mAdapter_qt;
    private EditText mEdittext;
    private LinearLayout mLinear;
    private Button mButton;
    private String mEid = "",project_id = "";
    private ArrayList<String> mDatas,mDatas_qt,mDatas_existing;
    private ArrayList<String> mDatas_true = new ArrayList<> ();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);
        setContentView (R.layout.activity_add_ofwork);
        initView ();
        initData ();
        initViewOper ();
    }

    @Override
    public void initView() {
        mFinish = (ImageView) findViewById (R.id.activity_add_ofwork_finish);
        mScrollView = (ScrollView) findViewById (R.id.activity_add_ofwork_scrollview);
        mRecycler = (RecyclerView) findViewById (R.id.activity_add_ofwork_recycler);
        mRecycler_qt = (RecyclerView) findViewById (R.id.activity_add_ofwork_recycler_qt);
        mEdittext = (EditText) findViewById (R.id.activity_add_ofwork_edittext);
        mLinear = (LinearLayout) findViewById (R.id.activity_add_ofwork_linear);
        mButton = (Button) findViewById (R.id.activity_add_ofwork_button);

        //可选工种
        mRecycler.setLayoutManager (new LinearLayoutManager (act) {
            // Vertical scrolling is turned off so the list lays out at full height and scrolls
            // with the outer ScrollView instead of inside it.
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mAdapter = new professional_scope_adapter (act,true);
        // The adapter starts with null lists. The real data is set once the GetOtherWorker
        // response arrives.
        mAdapter.updataList (null,null);
        mRecycler.setAdapter (mAdapter);
        mRecycler.addItemDecoration (new RecycleViewDivider (act,LinearLayoutManager.VERTICAL,2,getResources ().getColor (R.color.color_gray_eaeaea)));

        //其他工种
        mRecycler_qt.setLayoutManager (new LinearLayoutManager (act) {
            @Override
            public boolean canScrollVertically() {
                // Same as the list above: this list scrolls with the outer ScrollView.
                return false;
            }
        });
        mAdapter_qt = new professional_scope_Qt_adapter (act);
        mAdapter_qt.updataList (null);
        mRecycler_qt.setAdapter (mAdapter_qt);
    }

    @Override
    public void initData() {
        Intent intent = act.getIntent ();
        // These extras are read with no default. Both the response handler and getRepeat_data
        // iterate mDatas_existing, so callers are expected to pass the "datas" extra.
        mEid = intent.getStringExtra ("mEid");
        project_id = intent.getStringExtra ("project_id");
        mDatas_existing = intent.getStringArrayListExtra ("datas");
        mDatas = new ArrayList<> ();
        mDatas_qt = new ArrayList<> ();
        // The request is sent only once. Until it answers, the list stays empty, and on network
        // failure it stays empty with no message.
        GetOtherWorkerByProjectId();
    }

    /**
     * 获取其他工种（已有的工种列表）
     */
    private void GetOtherWorkerByProjectId(){
        ApiService mApiService = ApiManager.getInstance().create (ApiService.class);
        mApiService.postV3En_Construction_GetOtherWorker ("V3En.Construction.GetOtherWorker",project_id)
                .enqueue (new Callback<ResponseBody> () {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String mString_json = responseCode.getBodyString (response);
                        String code = Utils_Json.getCode_result (mString_json);
                        // Only code "200" fills the list. Code "10101" ends the session, and any
                        // other code shows the server's message.
                        if (code.equals ("200")){
                            JSONArray datas = null;
                            try {
                                JSONObject mJSONObject = new JSONObject (mString_json);
                                datas = mJSONObject.getJSONArray ("data");
                                for (int i = 0;i<datas.length (); i++){
                                    // If a JSON error happens part way, the items parsed before it
                                    // stay in mDatas and the existing types are still merged
                                    // below.
                                    mDatas.add (datas.getString (i));
                                }
                            } catch (JSONException e) {
                            }

                            // Types passed in by the caller are appended after the server's types.
                            for (int k = 0;k<mDatas_existing.size (); k++){
                                mDatas.add (mDatas_existing.get (k));
                            }

                            //去重复
                            LinkedHashSet set = new LinkedHashSet<String> (mDatas);
                            // LinkedHashSet keeps the order in which items were first seen. For
                            // example, [A,B] plus [B,C] becomes [A,B,C].
                            mDatas =new ArrayList<String> (set);

                            // The current selection is passed along so the adapter can show which
                            // rows are checked.
                            mAdapter.updataList (mDatas,mDatas_true);

                        }else if (code.equals ("10101")){
                            // Code 10101 means the session is no longer valid. This clears stored
                            // preferences, closes every activity and opens the login screen.
                            Utils_Sp.DeleteAll (act);
                            ActivityCollectorTJ.finishAll (act);
                            act.startActivity (new Intent (act,LoginActivity.class));
                        }else{
                            Util.showToast (act,Utils_Json.getCode_msg (mString_json));
                        }
                    }
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                    }
                });
    }

    @Override
    public void initViewOper() {
        mEdittext.addTextChangedListener (new TextWatcher () {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Input is capped at 10 characters. The setText call re-enters this watcher, but
                // at length 10 nothing more is cut. For example, pasting 12 characters keeps the
                // first 10 with the cursor at the end.
                if (charSequence.length ()>10){
                    mEdittext.setText (charSequence.toString ().substring (0,10));
                    mEdittext.setSelection (10);
                    Toast.makeText (act,"输入字数已达上限",Toast.LENGTH_SHORT).show ();
                }
            }
            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        mEdittext.setOnFocusChangeListener (new View.OnFocusChangeListener (){
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus commits whatever is typed as a new "other" type. add_ofwork ignores
                // blank text.
                if (!hasFocus){
                    add_ofwork ();
                }
            }
        });
        mEdittext.setOnEditorActionListener (new TextView.OnEditorActionListener () {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The IME "next" action also commits the text. Returning true consumes the action,
                // so focus does not move to another view.
                if (actionId == EditorInfo.IME_ACTION_NEXT){
                    if (mEdittext.getText ().toString ().trim ().equals ("")){
                        Util.showToast (act,"请输入工种");
                    }else{
                        add_ofwork ();
                    }
                    return true;
                }
                return false;
            }
        });
        mLinear.getViewTreeObserver ().addOnGlobalLayoutListener (new ViewTreeObserver.OnGlobalLayoutListener () {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect ();
                mLinear.getWindowVisibleDisplayFrame (rect);
                // heightDiff is the part of the root view hidden by the soft keyboard. More than
                // 200 px counts as the keyboard being shown. When the keyboard is hidden, focus is
                // cleared, which triggers the focus listener and commits the pending text.
                int heightDiff = mLinear.getRootView ().getHeight () - rect.bottom;
                if (heightDiff > 200) {
                    mEdittext.requestFocus ();
                }else{
                    mEdittext.clearFocus ();
                }
            }
        });
        mFinish.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                finish ();
            }
        });
        mAdapter.setOnItemClickListener (new professional_scope_adapter.OnItemClickListener () {
            @Override
            public void onItemClick(int position, String Data) {
                // Tapping a row toggles it in or out of the selection, then the list is redrawn to
                // show the new state.
                if (mDatas_true.contains (Data)){
                    mDatas_true.remove (Data);
                }else{
                    mDatas_true.add (Data);
                }
                mAdapter.notifyDataSetChanged ();
            }
        });
        mButton.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                ArrayList<String> data = new ArrayList<> ();
                // Selected list items come first, then the typed "other" types, each in the order
                // they were entered.
                for (int i = 0;i<mDatas_true.size (); i++){
                    data.add (mDatas_true.get (i));
                }
                for (int q = 0;q<mDatas_qt.size (); q++){
                    data.add (mDatas_qt.get (q));
                }
                if (data.size ()==0){
                    Util.showToast (act,"添加工种不能为空");
                }else {
                    // An empty string means no duplicates were found. Otherwise the value is a
                    // comma-separated list of the repeated names.
                    String REPAET = getRepeat_data (data);
                    if (REPAET.equals ("")){
                        Intent i = new Intent ();
                        i.putStringArrayListExtra ("datas",data);
                        // The caller receives result code 6, with the chosen names under "datas".
                        setResult (6,i);
                        finish ();
                    }else {
                        Util.showToast (act,REPAET+"工种重复，请修改");
                    }
                }
            }
        });
    }

    protected void hideInput() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService (Context.INPUT_METHOD_SERVICE);
        View v = getWindow ().peekDecorView ();
        // peekDecorView returns null until the window decor exists. In that case there is no
        // keyboard to hide.
        if (null != v) {
            inputMethodManager.hideSoftInputFromWindow (v.getWindowToken (), 0);
        }
    }

    /**
     * 新增（其他工种）
     */
    private void add_ofwork(){
        // The text is trimmed, so input made only of spaces is ignored.
        String Data = mEdittext.getText ().toString ().trim ();
        if (!Data.equals ("")){
            // Nothing is checked for duplicates here. Duplicates are reported only when the button
            // is pressed.
            mDatas_qt.add (Data);
            mAdapter_qt.updataList (mDatas_qt);
            mEdittext.setText ("");
            // The 100 ms delay lets the new row lay out before the view scrolls to the bottom and
            // focus returns to the input.
            Handler mHandler = new Handler ();
            mHandler.postDelayed (new Runnable () {
                @Override
                public void run() {
                    runOnUiThread (new Runnable () {
                        @Override
                        public void run() {
                            //指定位置
            mScrollView.fullScroll (View.FOCUS_DOWN);
                            //输入框获取焦点
            mEdittext.setFocusable (true);
            mEdittext.setFocusableInTouchMode (true);
            mEdittext.requestFocus ();
                        }
                    });
                }
            }, 100);
        }
    }

    /**
     * 校验重复
     * @param list
     * @return
     */
    private String getRepeat_data(ArrayList<String> list){
        // Collects the names in list that also appear in mDatas_existing. Each existing name is
        // reported at most once because of the break.
        String REPARE = "";
        for (int q = 0;q<mDatas_existing.size (); q++){
            String Id_existing = mDatas_existing.get (q);
            for (int p = 0;p<list.size (); p++){
                String Id = list.get (p);
                if (Id_existing.equals (Id)){
                    if (REPARE.equals ("")){
                        REPARE = Id;
                    }else{
                        REPARE = REPARE+","+Id;
                    }
                    break;
                }
            }
        }
        StringBuilder Duplicate = new StringBuilder ();
        for (String Data : list) {
            if (Duplicate.indexOf("\u0001" + Data + "\u0001") > -1) {
                REPARE = REPARE.equals ("") ? Data : REPARE + "," + Data;
            }
            Duplicate.append ("\u0001").append (Data).append ("\u0001");
        }
        return REPARE;
    }

    @Override
    protected void onPause() {
        // Hides the keyboard before the screen leaves the foreground.
        hideInput ();
        super.onPause ();
    }
}
