/*
 * Offers two ways to add a user: typing one in by hand in Add_accountActivity (request 100) or
 * picking from contacts in Add_addressBookActivity (request 10). Each launch forwards the xmid and
 * xmname extras, and the type extra under the key mType. After a successful hand-entered add, or
 * when a new intent arrives, the back arrow is hidden and a close button is shown instead. From
 * then on onBackPressed ignores the back key, so only the close button leaves the screen; for the
 * the_user_managementActivity type it also sets result 100.
 */
package com.example.tjhd_hy.project.personnel_management.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.tjhd.R;

public class Add_newUserActivity extends BaseActivity implements BaseInterface {

    private ImageView mFinish;
    private LinearLayout mLinearLayout1;
    private LinearLayout mLinearLayout2;
    private String mXmid;
    private String mXmname;
    private String mType;
    /**
     * Close button, shown only after an add, in place of mFinish.
     */
    private Button mButton_finish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_user);
        initView();
        initData();
        initViewOper();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent switches to the close-button state, just as a successful add does.
        mFinish.setVisibility(View.GONE);
        mButton_finish.setVisibility(View.VISIBLE);
        onBackPressed();
    }

    @Override
    public void initView() {
        mFinish = findViewById(R.id.activity_add_new_user_finish);
        mButton_finish = findViewById(R.id.activity_add_new_user_finish_guanbi);
        mLinearLayout1 = findViewById(R.id.activity_add_new_user_phone);
        mLinearLayout2 = findViewById(R.id.activity_add_new_user_phone_person);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        mXmid = intent.getStringExtra("xmid");
        mXmname = intent.getStringExtra("xmname");
        mType = intent.getStringExtra("type");
    }

    @Override
    public void initViewOper() {
        mFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mLinearLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(act, Add_accountActivity.class);
                intent.putExtra("xmid", mXmid);
                intent.putExtra("xmname", mXmname);
                intent.putExtra("mType", mType);
                // Request 100 pairs with onActivityResult; that screen returns 100 after each
                // successful add.
                startActivityForResult(intent, 100);
            }
        });
        mLinearLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(act, Add_addressBookActivity.class);
                intent.putExtra("xmid", mXmid);
                intent.putExtra("xmname", mXmname);
                intent.putExtra("mType", mType);
                // onActivityResult does not check request 10, so results from the contacts screen
                // change nothing here.
                startActivityForResult(intent, 10);
            }
        });
        mButton_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button always finishes; it reports result 100 only when type is
                // "the_user_managementActivity".
                if ("the_user_managementActivity".equals(mType)){
                    setResult(100);
                }
                finish();
            }
        });

    }
 @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 100 for request 100 switches the screen; leaving the form without an add
        // keeps the back arrow.
        if (requestCode==100&&resultCode==100){
            mFinish.setVisibility(View.GONE);
            mButton_finish.setVisibility(View.VISIBLE);
            onBackPressed();
        }
    }
    @Override
    public void onBackPressed() {
        // The back arrow's visibility serves as the flag: once it is hidden, back does nothing and
        // the user must tap the close button.
        if (mFinish.getVisibility()== View.VISIBLE){
            super.onBackPressed();
        }
    }
}
