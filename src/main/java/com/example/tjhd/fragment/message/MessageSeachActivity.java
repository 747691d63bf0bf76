/*
 * Runs a search screen for messages in one of two modes chosen by the "seachtype" intent extra. In
 * "project" mode the typed text is posted to the "User.Message.GetProject" service and the
 * matching items are listed, and tapping one returns that project to the caller. In any other mode
 * the typed text is handed straight back to the caller as a plain keyword. Each mode keeps its own
 * search-history list, stored as Gson JSON in the "tjhdmessagehis" preferences and shown as
 * tappable tags. onCreate must bind views first, then load the intent and history, then attach
 * listeners, since later steps use the fields set by earlier ones.
 */
package com.example.tjhd.fragment.message;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseActivity;
import com.example.base.Util;
import com.example.statistics.StatisticsBase;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.fragment.adapter.MessageSearchAdapter;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MessageSeachActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    private TextView tx_message_seach;
    private LinearLayout lin_message_seach_back, lin_prolist;
    private EditText edi_message_seach;
    private ImageView ima_message_seach_delete;
    /**
     * The "pro" panel holds project-mode history and the "seach" panel holds text-mode history;
     * only the one for the current mode is made visible, and each has its own clear-all button.
     */
    private RelativeLayout rela_hository_pro, rela_hository_seach, rela_hository_pro_delete, rela_hository_seach_delete;

    private TagFlowLayout flo_hository_pro, flo_hository_seach;
    /**
     * keyword starts as the "keyword" intent extra and is overwritten when a history tag is
     * tapped; seachtype is read once in initData and then picks the branch in every handler, so it
     * must be set before any listener can fire.
     */
    private String keyword, seachtype;

    private SmartRefreshLayout refresh_tx_message_search;
    private RecyclerView recy_message_seach;
    private MessageSearchAdapter messageSearchAdapter;
    /**
     * Both history lists are replaced in initData by whatever Gson parses from preferences, so
     * they can become null when nothing was stored; every later writer checks for null and
     * recreates them before use.
     */
    private ArrayList<String> historyprolist = new ArrayList<>();
    private ArrayList<String> historytextlist = new ArrayList<>();
    /**
     * Holds one JSON string per item from the latest project query, and it is passed as is to the
     * result adapter.
     */
    private ArrayList<String> mData = new ArrayList<>();
    private SharedPreferences tjhdmessagehis;
    /**
     * A single editor is kept for the life of the activity, and every history write goes through
     * it and then calls commit().
     */
    private SharedPreferences.Editor edit;
    /**
     * The list uses a vertical LinearLayoutManager with fixed size and nested scrolling turned
     * off.
     */
    private LinearLayoutManager managers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_seach);
        initView();
        initData();
        // initViewOper runs after initData so that the setText calls in initData happen before the
        // TextWatcher is attached and do not trigger its visibility changes.
        initViewOper();
    }

    private void initView() {
        lin_message_seach_back = (LinearLayout) findViewById(R.id.lin_message_seach_back);
        edi_message_seach = (EditText) findViewById(R.id.edi_message_seach);
        ima_message_seach_delete = (ImageView) findViewById(R.id.ima_message_seach_delete);
        tx_message_seach = (TextView) findViewById(R.id.tx_message_seach);
        rela_hository_pro = (RelativeLayout) findViewById(R.id.rela_hository_pro);
        rela_hository_pro_delete = (RelativeLayout) findViewById(R.id.rela_hository_pro_delete);
        flo_hository_pro = (TagFlowLayout) findViewById(R.id.flo_hository_pro);
        rela_hository_seach = (RelativeLayout) findViewById(R.id.rela_hository_seach);
        rela_hository_seach_delete = (RelativeLayout) findViewById(R.id.rela_hository_seach_delete);
        flo_hository_seach = (TagFlowLayout) findViewById(R.id.flo_hository_seach);
        refresh_tx_message_search = (SmartRefreshLayout) findViewById(R.id.refresh_tx_message_search);
        recy_message_seach = (RecyclerView) findViewById(R.id.recy_message_seach);
        lin_prolist = (LinearLayout) findViewById(R.id.lin_prolist);

        managers = new LinearLayoutManager(MessageSeachActivity.this);
        recy_message_seach.setLayoutManager(managers);
        recy_message_seach.setHasFixedSize(true);
        recy_message_seach.setNestedScrollingEnabled(false);
        messageSearchAdapter = new MessageSearchAdapter(MessageSeachActivity.this);
        // The adapter starts with a null list, so the result list is empty until the first
        // successful project query.
        messageSearchAdapter.updataList(null);
        recy_message_seach.setAdapter(messageSearchAdapter);

    }

    private void initData() {
        Intent intent = getIntent();
        seachtype = intent.getStringExtra("seachtype");
        keyword = intent.getStringExtra("keyword");
        // The clear icon is shown for a non-empty incoming keyword; in text mode setText(keyword)
        // runs before the watcher is attached, so only this check shows the icon.
        if (keyword != null && !keyword.equals("")){
            ima_message_seach_delete.setVisibility(View.VISIBLE);
        }
        //获取存储记录
        tjhdmessagehis = getSharedPreferences("tjhdmessagehis", Context.MODE_PRIVATE);
        // The history read is keyed by mode: "historypro" for project searches and "historytext"
        // for text searches, each a JSON array of strings.
        edit = tjhdmessagehis.edit();
        if (seachtype.equals("project")) {
            edi_message_seach.setText("");
            rela_hository_pro.setVisibility(View.VISIBLE);
            rela_hository_seach.setVisibility(View.GONE);
            String proj = tjhdmessagehis.getString("historypro", "");
            Gson gproj = new Gson();
            // Gson returns null for the empty default string, so historyprolist is null when no
            // project history has been saved yet.
            historyprolist = gproj.fromJson(proj, new TypeToken<List<String>>() {}.getType());

            flo_hository_pro.setAdapter(new TagAdapter<String>(historyprolist) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    LayoutInflater from = LayoutInflater.from(MessageSeachActivity.this);
                    View layout = from.inflate(R.layout.tenders_history, parent, false);
                    TextView textView = (TextView) layout.findViewById(R.id.tv_text);
                    textView.setText(s);
                    return layout; // 把 view 传递给 TagFlowLayout
                }
            });
            // In project mode, tapping a tag stays on this screen: it copies the tag into the box,
            // moves the cursor to the end and runs the project query again.
            flo_hository_pro.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    // The keyword field is updated here, so a project picked afterwards reports
                    // this tag text as its "keyword" extra.
                    keyword = historyprolist.get(position);
                    edi_message_seach.setText(keyword);
                    edi_message_seach.setSelection(edi_message_seach.getText().toString().length());
                    onGetProject();
                    return true; // 返回 true ，不然，不会有那个点击效果
                }
            });
        } else {
            if (keyword!=null) {
                edi_message_seach.setText(keyword);
            }
            rela_hository_pro.setVisibility(View.GONE);
            rela_hository_seach.setVisibility(View.VISIBLE);
            String work = tjhdmessagehis.getString("historytext", "");
            Gson gwork = new Gson();
            // historytextlist is null here when no text history has been saved yet, just as in the
            // project branch.
            historytextlist = gwork.fromJson(work, new TypeToken<List<String>>() {
            }.getType());
            flo_hository_seach.setAdapter(new TagAdapter<String>(historytextlist) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    LayoutInflater from = LayoutInflater.from(MessageSeachActivity.this);
                    View layout = from.inflate(R.layout.tenders_history, parent, false);
                    TextView textView = (TextView) layout.findViewById(R.id.tv_text);
                    textView.setText(s);
                    return layout; // 把 view 传递给 TagFlowLayout
                }
            });
            // In text mode, tapping a tag ends the search at once: the tag text goes back to the
            // caller as type "text", with no history write.
            flo_hository_seach.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    keyword = historytextlist.get(position);
                    edi_message_seach.setText(keyword);
                    edi_message_seach.setSelection(edi_message_seach.getText().toString().length());
                    hideInput();
                    Intent intent = new Intent();
                    intent.putExtra("keyword", keyword);
                    intent.putExtra("type", "text");
                    setResult(RESULT_OK, intent);
                    finish();
                    return true; // 返回 true ，不然，不会有那个点击效果
                }
            });
        }
    }

    private void initViewOper() {
        // Picking a result returns type "project" with the keyword field, the numeric project id
        // and the name; projectid must hold a decimal integer, or Integer.valueOf throws
        // NumberFormatException.
        messageSearchAdapter.setOnItemClickListener(new MessageSearchAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String projectid, String projectname) {
                hideInput();
                Intent intent = new Intent();
                intent.putExtra("keyword", keyword);
                intent.putExtra("global_project_id", Integer.valueOf(projectid));
                intent.putExtra("project_name", projectname);
                intent.putExtra("type", "project");
                setResult(RESULT_OK, intent);
                finish();
            }
        });


        lin_message_seach_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        edi_message_seach.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Any change, even clearing the text, makes the clear icon visible; in project mode it
            // also swaps the history panels for the result area, so typing hides the history.
            @Override
            public void afterTextChanged(Editable s) {
                ima_message_seach_delete.setVisibility(View.VISIBLE);
                if (seachtype.equals("project")) {
                    rela_hository_pro.setVisibility(View.GONE);
                    rela_hository_seach.setVisibility(View.GONE);
                    refresh_tx_message_search.setVisibility(View.VISIBLE);
                }
            }
        });
        ima_message_seach_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setText("") fires afterTextChanged first, which shows the icon, so hiding it
                // must come after this line for the icon to end up gone.
                edi_message_seach.setText("");
                ima_message_seach_delete.setVisibility(View.GONE);
            }
        });
        rela_hository_pro_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDePupo();
            }
        });
        rela_hository_seach_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDePupo();
            }
        });
        tx_message_seach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records a "search" statistics event before either branch runs.
                StatisticsBase.insertData("搜索");
                Gson gson = new Gson();
                if (seachtype.equals("project")) {
//                    进行项目查询

                    if (historyprolist == null) {
                        historyprolist = new ArrayList<>();
                    }
                    // Duplicates are skipped with an exact-string check, so new entries go on the
                    // end and repeats keep their first place; for example ["a","b"] plus "a" stays
                    // ["a","b"], while plus "c" becomes ["a","b","c"]. An empty box adds "".
                    if (!historyprolist.contains(edi_message_seach.getText().toString())) {
                        historyprolist.add(edi_message_seach.getText().toString());
                    }
                    // commit() writes the whole list to disk at once before the query starts, so
                    // the history survives even if the request fails.
                    edit.putString("historypro", gson.toJson(historyprolist)).commit();
                    rela_hository_pro.setVisibility(View.GONE);
                    rela_hository_seach.setVisibility(View.GONE);
                    refresh_tx_message_search.setVisibility(View.VISIBLE);
                    onGetProject();
                } else {
                    if (historytextlist == null) {
                        historytextlist = new ArrayList<>();
                    }
                    if (!historytextlist.contains(edi_message_seach.getText().toString())) {
                        historytextlist.add(edi_message_seach.getText().toString());
                    }
                    // The keyboard is hidden before finish() so it does not stay on screen over
                    // the caller.
                    hideInput();
                    edit.putString("historytext", gson.toJson(historytextlist)).commit();
                    Intent intent = new Intent();
                    intent.putExtra("keyword", edi_message_seach.getText().toString());
                    intent.putExtra("type", "text");
                    setResult(RESULT_OK, intent);
                    finish();
                }

            }
        });
    }

    /**
     * Sends the current box text, not the keyword field, as the "keyword" parameter; the result is
     * shown through the response callback.
     */
    private void onGetProject() {
        Map<String, Object> map = new HashMap<>();
        map.put("keyword", edi_message_seach.getText().toString());
        Call<ResponseBody> call = ApiManager.getInstance().create(ApiService.class).postUser_Message("User.Message.GetProject", map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Retrofit on Android runs this callback on the main thread, which is why views
                // can be changed here.
                String result = responseCode.getBodyString(response);
                String result_code = Utils_Json.getCode_result(result);
                // Code "200" is success, "10101" ends the session, and any other code shows the
                // server's message as a toast.
                if (result_code.equals("200")) {
                    // 每次查询只显示本次结果
                    mData.clear();
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        JSONObject jsonObject_data = jsonObject.getJSONObject("data");
                        JSONArray jsonArray = jsonObject_data.getJSONArray("items");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Each array entry is kept as its JSON text; for example data.items =
                            // [{...},{...}] gives two strings and the adapter gets mData with size
                            // 2.
                            mData.add(jsonArray.get(i).toString());
                        }
                    } catch (JSONException e) {

                    }
                    // A JSONException leaves whatever items were added before it; when none were
                    // added, the empty-state view lin_prolist is shown instead of the list.
                    if (mData.size() > 0) {
                        lin_prolist.setVisibility(View.GONE);
                        recy_message_seach.setVisibility(View.VISIBLE);
                        messageSearchAdapter.updataList(mData);
                    } else {
                        lin_prolist.setVisibility(View.VISIBLE);
                        recy_message_seach.setVisibility(View.GONE);
                    }
                } else if (result_code.equals("10101")) {
                    // Code "10101" clears all stored preferences through Utils_Sp, closes every
                    // activity tracked by ActivityCollectorTJ and opens the login screen.
                    Utils_Sp.DeleteAll(MessageSeachActivity.this);
                    ActivityCollectorTJ.finishAll(MessageSeachActivity.this);
                    startActivity(new Intent(MessageSeachActivity.this, LoginActivity.class));
                } else {
                    Util.showToast(MessageSeachActivity.this, Utils_Json.getCode_msg(result));
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * Shows a 270 by 140 dp confirmation popup for clearing the history of the current mode, and
     * dims this window while it is open.
     */
    private void onDePupo() {
        View layout = LayoutInflater.from(MessageSeachActivity.this).inflate(R.layout.popu_tender_delete, null, false);
        PopupWindow popupWindow = new PopupWindow(layout, Util.dip2px(this, 270), Util.dip2px(this, 140));
        popupWindow.setContentView(layout);

        // Touches outside the popup do not close it, so only its two buttons dismiss it.
        popupWindow.setOutsideTouchable(false);
        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Alpha 0.5 on the window makes the screen behind the popup look dimmed; the dismiss
        // listener sets it back to 1.0.
        lp.alpha = 0.5f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
        LinearLayout lin_shopcart_cancle = (LinearLayout) layout.findViewById(R.id.lin_shopcart_cancle);
        LinearLayout lin_shopcart_delete = (LinearLayout) layout.findViewById(R.id.lin_shopcart_delete);
        TextView tx_title = (TextView) layout.findViewById(R.id.tx_title);
        TextView tx_cancel = (TextView) layout.findViewById(R.id.tx_cancel);
        TextView tx_determine = (TextView) layout.findViewById(R.id.tx_determine);
        tx_title.setText("确认删除全部历史记录");
        tx_cancel.setText("取消");
        tx_determine.setText("确定");
        lin_shopcart_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        lin_shopcart_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first runs the dismiss listener, which restores full brightness
                // before the history is cleared.
                popupWindow.dismiss();
                Gson gson = new Gson();
                if (seachtype.equals("project")) {
                    // The null guard covers the case where no history was ever saved, so clear()
                    // and toJson always get a list, and "[]" is what gets stored.
                    if (historyprolist == null) {
                        historyprolist = new ArrayList<>();
                    }
                    historyprolist.clear();
                    edit.putString("historypro", gson.toJson(historyprolist)).commit();
                    // A new TagAdapter is set so the now-empty list is drawn and the old tags
                    // disappear from the screen.
                    flo_hository_pro.setAdapter(new TagAdapter<String>(historyprolist) {
                        @Override
                        public View getView(FlowLayout parent, int position, String s) {
                            LayoutInflater from = LayoutInflater.from(MessageSeachActivity.this);
                            View layout = from.inflate(R.layout.tenders_history, parent, false);
                            TextView textView = (TextView) layout.findViewById(R.id.tv_text);
                            textView.setText(s);
                            return layout; // 把 view 传递给 TagFlowLayout
                        }
                    });
                } else {
                    if (historytextlist == null) {
                        historytextlist = new ArrayList<>();
                    }
                    historytextlist.clear();
                    edit.putString("historytext", gson.toJson(historytextlist)).commit();
                    // Same refresh for the text-mode tags after the text history has been cleared
                    // and saved as "[]".
                    flo_hository_seach.setAdapter(new TagAdapter<String>(historytextlist) {
                        @Override
                        public View getView(FlowLayout parent, int position, String s) {
                            LayoutInflater from = LayoutInflater.from(MessageSeachActivity.this);
                            View layout = from.inflate(R.layout.tenders_history, parent, false);
                            TextView textView = (TextView) layout.findViewById(R.id.tv_text);
                            textView.setText(s);
                            return layout; // 把 view 传递给 TagFlowLayout
                        }
                    });
                }

            }
        });
        // Runs on every dismiss, whether from cancel or confirm, so the dimming never stays after
        // the popup closes.
        popupWindow.setOnDismissListener(() -> {
            final WindowManager.LayoutParams lp1 = getWindow().getAttributes();
            lp1.alpha = 1.0f;
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            getWindow().setAttributes(lp1);
        });
        //设置菜单显示的位置
        View rootView = LayoutInflater.from(MessageSeachActivity.this).inflate(R.layout.activity_message_seach, null);
        // Gravity.CENTER with zero offsets places the popup in the middle of the screen.
        popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
    }


    /**
     * The view is given focus first because the input method shows the keyboard only for the
     * focused view; SHOW_IMPLICIT asks for it as a non-forced request.
     */
    public void showSoftKeyboard(View view, Context context) {
        view.requestFocus();
        InputMethodManager imm = ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE));
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    //收起键盘
    protected void hideInput() {
        InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // peekDecorView returns null if the window has no decor view yet, and in that case there
        // is no token to hide the keyboard from, so nothing is done.
        View v = getWindow().peekDecorView();
        if (null != v) {
            inputmanger.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Load-more has no paging here, so both pull gestures just end their own animation.
        finishRefresh();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        finishRefresh();
    }

    /**
     * Checks the layout's current state so that only the running animation is stopped: Refreshing
     * ends the refresh and Loading ends the load-more, while any other state is left alone.
     */
    private void finishRefresh() {
        if (refresh_tx_message_search.getState() == RefreshState.Refreshing) {
            refresh_tx_message_search.finishRefresh();
        } else if (refresh_tx_message_search.getState() == RefreshState.Loading) {
            refresh_tx_message_search.finishLoadMore();
        }
    }

}
