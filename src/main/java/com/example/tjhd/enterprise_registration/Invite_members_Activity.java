/*
 * Presents the ways to add people to an enterprise: adding an account, syncing a member list,
 * adding from the address book, and showing an enterprise QR code. initData reads the routing
 * values from the launching intent, and initViewOper passes them on to whichever screen the user
 * picks. For the account, sync and address-book routes, a child that returns result code 100 makes
 * this screen report result 11 to its own caller. The QR route reports 11 right away. A "finish"
 * message posted on the EventBus closes the screen.
 */
package com.example.tjhd.enterprise_registration;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.base.Util;
import com.example.tjhd.R;
import com.example.tjhd.workers_management.InviteWorkersCodeActivity;
import com.example.tjhd_hy.project.personnel_management.activity.Add_accountActivity;
import com.example.tjhd_hy.project.personnel_management.activity.Add_addressBookActivity;
import com.yzq.zxinglibrary.bean.code_my_event_callback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Invite_members_Activity extends BaseActivity implements BaseInterface {
    private ImageView mFinish;
    private LinearLayout mLinear1;
    private LinearLayout mLinear2;
    private LinearLayout mLinear3;
    private LinearLayout mLinear4;

    /**
     * Each of these starts empty and is overwritten in initData from the intent extra of the
     * matching name. mType and QrCode_Business_type decide whether mFrame_id or partner_eid is
     * sent on.
     */
    private String mType = "";
    private String mFrame_id = "";
    private String mEname = "";
    private String partner_eid = "";
    private String joined = "";
    private String mFrame_json = "";
    private String QrCode_Business_type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_members);
        // Registered here and unregistered in onDestroy; a scan flow's "finish" event closes this screen.
        EventBus.getDefault().register(this);
        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        // 只做findViewById
        mFinish = (ImageView) findViewById(R.id.activity_invite_members_finish);
        mLinear1 = (LinearLayout) findViewById(R.id.activity_invite_members_linaer1);
        mLinear2 = (LinearLayout) findViewById(R.id.activity_invite_members_linaer2);
        mLinear3 = (LinearLayout) findViewById(R.id.activity_invite_members_linaer3);
        mLinear4 = (LinearLayout) findViewById(R.id.activity_invite_members_linaer4);
    }

    @Override
    public void initData() {
        Intent intent = act.getIntent();
        QrCode_Business_type = intent.getStringExtra("QrCode_Business_type");
        mType = intent.getStringExtra("type");
        joined = intent.getStringExtra("joined");
        // mFrame_id is read only for the "甲方" type; for any other type it keeps its empty default.
        if (mType.equals("甲方")) {
            mFrame_id = intent.getStringExtra("mFrame_id");
        }
        mEname = intent.getStringExtra("mEname");
        mFrame_json = intent.getStringExtra("mFrame_json");
        // mLinear2, the sync-list entry, is made visible only when joined is "1" or "有层级";
        // otherwise it keeps the visibility set in the layout.
        if (joined.equals("1") || joined.equals("有层级")) {
            mLinear2.setVisibility(View.VISIBLE);
        }
        try {
            partner_eid = intent.getStringExtra("partner_eid");
        } catch (Exception e) {

        }
    }

    @Override
    public void initViewOper() {
        mLinear1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "甲方" sends the frame id and every other type sends the partner eid. Request code
                // 100 routes the child's result to the 100 branch of onActivityResult.
                Intent intent = new Intent(act, Add_accountActivity.class);
                intent.putExtra("mType", mType);
                if (mType.equals("甲方")) {
                    intent.putExtra("mFrame_id", mFrame_id);
                } else {
                    intent.putExtra("partner_eid", partner_eid);
                }
                startActivityForResult(intent, 100);
            }
        });

        mLinear2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(act, Synchronizes_person_list_Activity.class);
                intent.putExtra("partner_eid", partner_eid);
                intent.putExtra("joined", joined);
                // The frame id is added only in the "有层级" case; with joined "1" only partner_eid
                // and joined are sent.
                if (joined.equals("有层级")) {
                    intent.putExtra("mFrame_id", mFrame_id);
                }
                startActivityForResult(intent, 100);

            }
        });

        mLinear4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(act, Add_addressBookActivity.class);
                intent.putExtra("mType", mType);
                if (mType.equals("甲方")) {
                    intent.putExtra("mFrame_id", mFrame_id);
                } else {
                    intent.putExtra("partner_eid", partner_eid);
                }
                startActivityForResult(intent, 100);

            }
        });


        mLinear3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Business type "3" adds the frame id and "4" adds the partner eid; any other
                // value sends neither, only the JSON, the type and the fixed "企业二维码" label.
                Intent intent = new Intent(act, InviteWorkersCodeActivity.class);
                intent.putExtra("json", mFrame_json);
                intent.putExtra("QrCode_Business_type", QrCode_Business_type);
                if (QrCode_Business_type.equals("3")) {
                    intent.putExtra("mFrame_id", mFrame_id);
                } else if (QrCode_Business_type.equals("4")) {
                    intent.putExtra("partner_eid", partner_eid);
                }
                intent.putExtra("type", "企业二维码");
                startActivity(intent);
                // This is started without a request code and the screen stays open, so result 11
                // is set now and delivered when this screen later finishes.
                setResult(11);

            }
        });
        mFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 122 is not started anywhere in this class. If it arrives with RESULT_OK and
        // data, the scanned text under "codedContent" is shown in a toast.
        if (requestCode == 122) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    String content = data.getStringExtra("codedContent");
                    Util.showToast(act, "扫描结果为：" + content);
                }
            }
        }else if (requestCode==100){
            // Only a child result of exactly 100 is turned into 11 for the caller; any other code,
            // including a cancel, leaves the result unchanged.
            if (resultCode == 100){
                setResult(11);
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(code_my_event_callback event) {
        // Any other message text is ignored.
        if (event.getMsg().equals("finish")) finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
