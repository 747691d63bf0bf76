/*
 * Assigns one role to a list of picked users. initData takes the adapter's shared static list as
 * mDatas. Row taps remove a member, open the role picker or open project selection, and
 * onActivityResult stores the picked role. The button sends one ChangeUserRole request per member,
 * and mPending counts the answers still due. Each success removes its member and the last success
 * closes the screen, while a failure or an error code other than 10101 ends the batch and shows
 * who is left.
 */
package com.example.tjhd_hy.project.personnel_management.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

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
import com.example.tjhd_hy.project.personnel_management.adapter.Assign_permissionsAdapter;
import com.example.tjhd_hy.project.personnel_management.adapter.Enterprise_customersAdapter;
import com.example.tjhd_hy.project.personnel_management.entity.Enterprise_customers;
import com.example.tjhd_hy.project.the_user_management.Select_projectActivity;
import com.example.tjhd_hy.project.utils.ToastUi;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;

import java.util.ArrayList;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 指定权限: gives one enterprise role to the users picked on the enterprise customers list (the
 * adapter's shared static list). A member can be taken off the list here; the caller gets result
 * 123 whenever the list changed, so it can untick those users.
 */
public class Assign_permissionsActivity extends BaseActivity implements BaseInterface {
    private RecyclerView mRecycler;
    private Button mButton;
    private Assign_permissionsAdapter mAdapter;
    /**
     * The same list object as Enterprise_customersAdapter.enterprise_customerses, so every removal
     * here also changes that shared list.
     */
    private ArrayList<Enterprise_customers> mDatas;
    private String mXmid, mXmname, mType;
    /**
     * An empty mRole_id means no role is picked yet; until one is, mRole_name is the label the
     * adapter shows.
     */
    private String mRole_id = "", mRole_name = "请选择权限";
    /**
     * Requests still waiting for an answer. Above 0 the button ignores taps, and the error paths
     * set it back to 0.
     */
    private int mPending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assign_permissions);
        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        finishAct(findViewById(R.id.activity_assign_permissions_finish));
        mRecycler = findViewById(R.id.activity_assign_permissions_recycler);
        mButton = findViewById(R.id.activity_assign_permissions_button);
        mRecycler.setLayoutManager(new LinearLayoutManager(act));
        mAdapter = new Assign_permissionsAdapter(act);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        mXmid = intent.getStringExtra("xmid");
        mXmname = intent.getStringExtra("xmname");
        mType = intent.getStringExtra("type");
        mDatas = Enterprise_customersAdapter.enterprise_customerses;
        mAdapter.updataList(mDatas, mXmname, mRole_name, mType);
    }

    @Override
    public void initViewOper() {
        mAdapter.setOnItemClickListener((position, type) -> {
            // Type 1 removes the tapped member, 2 opens the role list for a result, and 3 opens
            // project selection without waiting for a result.
            if (type.equals("1")) {
                // Takes the member off the shared list; with nobody left there is nothing to assign.
                mDatas.remove(position);
                // Result 123 is set before the screen may close, so the caller sees the change
                // even when the list ran empty.
                setResult(123);
                if (mDatas.size() == 0) {
                    finish();
                } else {
                    mAdapter.updataList(mDatas, mXmname, mRole_name, mType);
                }
            } else if (type.equals("2")) {
                startActivityForResult(new Intent(act, Permissions_ListActivity.class), 100);
            } else if (type.equals("3")) {
                startActivity(new Intent(act, Select_projectActivity.class));
            }
        });
        mButton.setOnClickListener(v -> {
            if (mRole_id.equals("")) {
                ToastUi.getToastEmail().ToastShow_textview(act, null, "请选择权限");
                return;
            }
            // A batch that is already running is left alone, so repeated taps don't send the
            // requests twice.
            if (mPending > 0) {
                return;
            }
            mPending = mDatas.size();
            // Walks a copy because each successful answer removes its member from mDatas.
            for (Enterprise_customers customer : new ArrayList<>(mDatas)) {
                changeRole(customer);
            }
        });
    }

    /**
     * Gives the chosen role to one member; once every member's answer is back with success the
     * picked list is emptied and the screen closes with result 123.
     */
    private void changeRole(final Enterprise_customers customer) {
        ApiManager.getInstance().create(ApiService.class)
                .postEnterprise_Role_ChangeUserRole("Enterprise.Role.ChangeUserRole", customer.getId(), mRole_id)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String body = responseCode.getBodyString(response);
                        String code = Utils_Json.getCode_result(body);
                        if (code.equals("200")) {
                            // Removing each finished member means that a later error leaves only
                            // those still without the role on the list.
                            mDatas.remove(customer);
                            // For example, three members give mPending 3, and the third success
                            // brings it to 0 and closes the screen.
                            if (--mPending == 0) {
                                ToastUi.getToastEmail().ToastShow_textview(act, null, "设置成功");
                                setResult(123);
                                finish();
                            }
                        } else if (code.equals("10101")) {
                            Utils_Sp.DeleteAll(act);
                            ActivityCollectorTJ.finishAll(act);
                            startActivity(new Intent(act, LoginActivity.class));
                        } else {
                            // Stops counting so the button works again; the redraw shows whoever
                            // is still on the list, and result 123 tells the caller that members
                            // may have left it.
                            mPending = 0;
                            setResult(123);
                            mAdapter.updataList(mDatas, mXmname, mRole_name, mType);
                            Util.showToast(act, Utils_Json.getCode_msg(body));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // A network failure ends the batch the same way as an error code, with a
                        // fixed network message.
                        mPending = 0;
                        setResult(123);
                        mAdapter.updataList(mDatas, mXmname, mRole_name, mType);
                        Util.showToast(act, "网络异常，请稍后重试");
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 100 with data from the role list counts; it carries the role's "id" and
        // "Name".
        if (requestCode == 100 && resultCode == 100 && data != null) {
            mRole_id = data.getStringExtra("id");
            mRole_name = data.getStringExtra("Name");
            // Redraws so the new role name shows.
            mAdapter.updataList(mDatas, mXmname, mRole_name, mType);
        }
    }
}
