/*
 * Shows the phone's contacts sorted by name and lets the user add any of them as a user through
 * the Enterprise.User.Insert request. onCreate wires the views and reads the launching intent,
 * then check() asks for the contacts permission before initViews() loads anything. initViews()
 * reads the contacts for the current search text, orders them with main(), and pairs each one with
 * a flag telling the adapter whether its number matches an entry in the adapter's static
 * mEnterprise_customers list. Every change in the search box reloads the list, and a successful
 * add marks that row and sets result 100.
 */
package com.example.tjhd_hy.project.personnel_management.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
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
import com.example.tjhd_hy.project.personnel_management.adapter.Add_addressBookAdapter;
import com.example.tjhd_hy.project.personnel_management.bean.RecycleViewDivider;
import com.example.tjhd_hy.project.personnel_management.entity.PhoneDto;
import com.example.tjhd_hy.project.personnel_management.entity.PhoneUtil;
import com.example.tjhd_hy.project.utils.BaseEditText;
import com.example.tjhd_hy.project.utils.ToastUi;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Add_addressBookActivity extends BaseActivity implements BaseInterface {

    private ImageView mFinish;
    private RecyclerView mRecycler;
    private Add_addressBookAdapter mAdapter;
    /**
     * Contacts as returned by PhoneUtil for the current search, before sorting.
     */
    private List<PhoneDto> mDatas;
    private LinearLayoutManager lin;
    private Button mButton;
    private TextView mTitle_tv;
    private RelativeLayout mTitle_RelativeLayout;
    private ImageView mSo;
    private BaseEditText mEdittext;
    private Button mCancel;
    private InputMethodManager mInputMethodManager;
    /**
     * Search text passed to PhoneUtil.getPhone; it starts empty and is replaced on every edit of
     * the search box.
     */
    private String mSearch="";
    private String mFrame_id;
    private String partner_eid;
    /**
     * Decides, in initData and in the row click handler, whether mFrame_id or partner_eid is sent.
     */
    private String mType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address_book);
        initView();
        initData();
        initViewOper();
        // check() runs last because initViews() needs the adapter created in initView().
        check();

    }
    //权限判断
    private void check() {
        // Without the permission, a request with code 201 is made and loading waits for
        // onRequestPermissionsResult; with it, the list loads at once.
        if (ContextCompat.checkSelfPermission(act, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {//没有权限
            ActivityCompat.requestPermissions(act, new String[]{Manifest.permission.READ_CONTACTS}, 201);
        } else {
            initViews();
        }
    }
    //授权结果监听
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any reply to request 201 reloads the list; grantResults is not checked.
        if (requestCode == 201) {
            initViews();
        }
    }
    /**
     * Rebuilds the whole list: reads the contacts, sorts their names with main(), puts the
     * contacts in that order, then computes one "true"/"false" flag per contact. Example: contacts
     * named 张三 and Amy come back from main() as Amy, 张三, so listphone holds Amy's contact first.
     */
    private void initViews() {
        PhoneUtil phoneUtil = new PhoneUtil(this);
//得到手机通讯录联系人信息
         mDatas = phoneUtil.getPhone(mSearch);
//此处还应检查是否获得了权限
        ArrayList<String> strings = new ArrayList<>();
        // Names are collected in contact order so that main() can sort them.
        for (int i = 0; i <mDatas.size() ; i++) {
            strings.add(mDatas.get(i).getName());
        }
        //排序
        ArrayList resultStr = main(strings);
         // Contacts rebuilt in sorted-name order; when several contacts share a name, they follow
         // one another in their original order.
         List<PhoneDto> listphone= new ArrayList<>();
        if (resultStr!=null){
            for (int i = 0; i <resultStr.size() ; i++) {
                // Each distinct sorted name is matched against every contact once; later copies of
                // a name are skipped, so contacts that share a name are each added once.
                if (resultStr.indexOf(resultStr.get(i)) < i) {
                    continue;
                }
                // Every contact is scanned once for each distinct name, so the work grows with
                // names times contacts.
                for (int j = 0; j <mDatas.size() ; j++) {
                    PhoneDto phoneDto = mDatas.get(j);
                    if (resultStr.get(i).equals(phoneDto.getName())){
                        listphone.add(phoneDto);
                    }
                }
            }
        }
        // Flags are strings kept index-aligned with listphone: "true" when the contact's number
        // equals the phone of any entry in Add_addressBookAdapter.mEnterprise_customers, otherwise
        // "false".
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < listphone.size(); i++) {
            list.add("false");
            for (int j = 0; j < Add_addressBookAdapter.mEnterprise_customers.size(); j++) {
                // The comparison is exact, so a number stored with spaces matches only an entry
                // written with the same spaces.
                if (listphone.get(i).getTelPhone().equals(Add_addressBookAdapter.mEnterprise_customers.get(j).getPhone())) {
                    list.set(i, "true");
                }
            }
        }
//设置适配器
        mAdapter.updataList(listphone,list);
    }
    /**
     * Sorts names for display. A name starting with a Chinese character gets its first pinyin
     * letter and & put in front, so the China-locale collator places it among Latin names by that
     * letter. The prefix is then cut off, and names starting with a digit are moved after all the
     * others. Example: [张三, 123, Amy] becomes [z&张三, 123, Amy], sorts with Amy before z&张三, and
     * returns [Amy, 张三, 123].
     */
    public static ArrayList main(ArrayList<String> resultStr) {
        ArrayList<String> resultList = new ArrayList<String>();
        ArrayList<String> resultLis = new ArrayList<String>();
        // Works on an array copy, so the caller's list is not reordered.
        String[] strs = resultStr.toArray(new String[resultStr.size()]);

        for (int i = 0; i < strs.length; i++) {
            String str = strs[i];
            // An empty name is kept as it is and sorted with the rest.
            if (str.length() == 0)
                continue;
            String zimu = str.substring(0, 1);

            // Only the first character is tested, against the basic CJK ideograph range.
            if (zimu.matches("[\\u4e00-\\u9fa5]+")) {
                strs[i] = getAlphabet(str)+"&"+str;
            }
        }
        Arrays.sort(strs, Collator.getInstance(Locale.CHINA));
        for (int i = 0; i < strs.length; i++) {
            String str = strs[i];

            // The prefix is always one letter, so an & at index 1 marks a prefixed name; the split
            // keeps the original name after it.
            if (str.contains("&")&&str.indexOf("&")==1){
                strs[i] = str.split("&")[1];
            }
            // Names whose first character is a digit are held back in resultLis and appended after
            // all the others, keeping their sorted order.
            if(strs[i].length() > 0 && isNumeric(strs[i].substring(0,1))){
                resultLis.add(strs[i]);
            }else {
                resultList.add(strs[i]);}
        }
        for (int i = 0; i <resultLis.size() ; i++) {
            String s = resultLis.get(i);
            resultList.add(s);
        }
        return resultList;
    }

    public static boolean isNumeric(String str){
        // The pattern allows zero or more digits and is applied to a single character, so it
        // passes only for 0 to 9.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if( !isNum.matches() ){
            return false;
        }
        return true;
    }
    //获取首字母
    public static String getAlphabet(String str) {
        String convert = null;
        char word = str.charAt(0);
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        try {
            String[] strs = PinyinHelper.toHanyuPinyinStringArray(word, format);
            convert = strs[0];
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            e.printStackTrace();
        }
        return convert.substring(0, 1);
    }


    @Override
    public void initView() {
        mButton = findViewById(R.id.activity_add_address_book_button);
        mFinish = findViewById(R.id.activity_add_address_book_fanhui_img);
        mTitle_tv = findViewById(R.id.activity_add_address_book_title_tv);
        mTitle_RelativeLayout = findViewById(R.id.activity_add_address_book_title_RelativeLayout);
        mEdittext = findViewById(R.id.activity_add_address_book_edit);
        mSo = findViewById(R.id.activity_add_address_book_so);
        mCancel = findViewById(R.id.activity_add_address_book_cancel);
        mRecycler = findViewById(R.id.activity_add_address_book_recycler);
        lin = new LinearLayoutManager(act);
        mRecycler.setLayoutManager(lin);
        mAdapter = new Add_addressBookAdapter(act);
        // The adapter is attached empty at first; rows arrive when initViews() calls updataList
        // after the permission check.
        mAdapter.updataList(null,null);
        mRecycler.setAdapter(mAdapter);
        mRecycler.addItemDecoration(new RecycleViewDivider(act, LinearLayoutManager.VERTICAL, 2, getResources().getColor(R.color.color_gray_eaeaea)));
        mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        mType = intent.getStringExtra("mType");
        if (mType.equals("甲方")){
            mFrame_id = intent.getStringExtra("mFrame_id");
        }else {
            partner_eid = intent.getStringExtra("partner_eid");
        }
    }
 @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 123 for request 123 reloads the list; all other results are ignored.
        if (requestCode==123&&resultCode==123){
            initViews();
        }
    }
    @Override
    public void initViewOper() {
        mAdapter.setOnItemClickListener(new Add_addressBookAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String telPhone, String name, final Button button, final TextView mTextView) {
                // The same frame_ids or partner_eid field as in the manual account form goes with
                // each insert.
                Map<String, String> stringMap = new HashMap<>();
                if (mType.equals("甲方")){
                    stringMap.put("frame_ids", mFrame_id);
                }else {
                    stringMap.put("partner_eid", partner_eid);
                }
                // Spaces are stripped from the contact's number before it is sent.
                final String replace = telPhone.replaceAll(" ", "");
                ApiService apiService = ApiManager.getInstance().create(ApiService.class);
                Call<ResponseBody> call = apiService.postEnterprise_User_Insert("Enterprise.User.Insert", replace, name, stringMap);
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String bodyString = responseCode.getBodyString(response);
                        String code_result = Utils_Json.getCode_result(bodyString);
                        // On success only the tapped row changes: its add button is hidden and its
                        // text view shown, and result 100 tells the caller that someone was added.
                        if (code_result.equals("200")) {
                            button.setVisibility(View.GONE);
                            mTextView.setVisibility(View.VISIBLE);
                            ToastUi.getToastEmail().ToastShow_textview(act, null, "添加成功");
                            setResult(100);
                        }else if(code_result.equals("10101")){//用户token过期
                            // Session expiry: stored preferences are cleared, tracked activities
                            // are closed and the login screen opens.
                            Utils_Sp.DeleteAll(act);
                            ActivityCollectorTJ.finishAll(act);
                            startActivity(new Intent(act, LoginActivity.class));
                        }else {
                            Util.showToast(act, Utils_Json.getCode_msg(bodyString));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        ToastUi.getToastEmail().ToastShow_textview(act, null, "添加失败");
                     }
                });
            }
        });
        mFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mSo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps the title for the search bar; the cancel button reverses this.
                mTitle_tv.setVisibility(View.GONE);
                mTitle_RelativeLayout.setVisibility(View.VISIBLE);
                mCancel.setVisibility(View.VISIBLE);
                mSo.setVisibility(View.GONE);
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
                // Each edit reruns initViews(), so the contacts are read and sorted again on every
                // keystroke.
                mSearch=s.toString();
                initViews();
            }
        });
        mEdittext.setOnMyFocusChangeListenerr(new BaseEditText.OnMyClickListener() {

            @Override
            public void onMyClick() {
                // Gaining focus brings back the cancel button, which an earlier cancel may have
                // hidden.
                mCancel.setVisibility(View.VISIBLE);
            }
        });
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged, so the list reloads with an empty
                // search.
                mEdittext.setText("");
                mCancel.setVisibility(View.GONE);
                // Focus is dropped so the field stops taking input; the click listener below makes
                // it focusable again.
                mEdittext.setFocusable(false);
                mSo.setVisibility(View.VISIBLE);
                mTitle_tv.setVisibility(View.VISIBLE);
                mTitle_RelativeLayout.setVisibility(View.GONE);
                // The keyboard is hidden only when the input method reports itself active.
                if (mInputMethodManager.isActive()) {
                    mInputMethodManager.hideSoftInputFromWindow(mEdittext.getWindowToken(), 0);
                }
            }
        });
        mEdittext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //接触到EditText时显示软键盘
                mEdittext.setFocusable(true);
                // Focusability must be restored here because cancel turned it off.
                mEdittext.setFocusableInTouchMode(true);
                mEdittext.requestFocus();
                mEdittext.findFocus();

                // SHOW_FORCED asks the keyboard to open even though focus was set from code.
                mInputMethodManager.showSoftInput(mEdittext, InputMethodManager.SHOW_FORCED);
            }
        });
    }
}
