/*
 * Lets the user confirm a project's opening date, with a note and attached files, and sends them
 * as V3Tj.CompletedBills.StartBusiness. onCreate wires the views first and then reads the project
 * id from the Intent. The date row opens a date picker, and the button checks that a date was
 * picked before handing the request to AcceptanceFiles. AcceptanceFiles owns the file grid; its
 * submit call supplies the files value that goes into the request. Results from the file picker
 * are passed back to it through onActivityResult.
 */
package com.example.tjhd.project_details.completion_acceptance;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.base.Util;
import com.example.image.NoScrollGridView;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.services.ApiService;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;


/**
 * Confirms the opening of the project "global_id": the opening date, a note and files, sent to
 * V3Tj.CompletedBills.StartBusiness. RESULT_OK once the server has taken it.
 */
public class ConfirmOpeningActivity extends BaseActivity implements BaseInterface {
    /**
     * Request code given to AcceptanceFiles. Every activity result is forwarded to it whatever its
     * code.
     */
    private static final int REQUEST_FILES = 1;

    private TextView mTvDate;
    private EditText mEditContent;
    private Button mButton;
    private AcceptanceFiles mFiles;
    /**
     * Replaced in initData by the "global_id" extra, which is null when the Intent lacks it.
     */
    private String global_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_opening);
        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        finishAct(findViewById(R.id.activity_confirm_opening_finish));
        mTvDate = findViewById(R.id.activity_confirm_opening_date);
        mEditContent = findViewById(R.id.activity_confirm_opening_content);
        mButton = findViewById(R.id.activity_confirm_opening_button);
        NoScrollGridView grid = findViewById(R.id.activity_confirm_opening_gridView);
        mFiles = new AcceptanceFiles(act, grid, REQUEST_FILES);
    }

    @Override
    public void initData() {
        global_id = getIntent().getStringExtra("global_id");
    }

    @Override
    public void initViewOper() {
        mTvDate.setOnClickListener(v -> {
            Calendar c = Calendar.getInstance();
            // DatePicker months start at 0, so month + 1 is used and the date is shown zero-padded
            // as yyyy-MM-dd. For example, month 0 and day 5 become "-01-05". The picker opens on
            // today's date.
            new DatePickerDialog(act, (view, year, month, day) ->
                    mTvDate.setText(String.format(Locale.CHINA, "%04d-%02d-%02d", year, month + 1, day)),
                    c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
        });
        mButton.setOnClickListener(v -> {
            String date = mTvDate.getText().toString().trim();
            // The date row stays empty until a date is picked, so this stops any submit without
            // one. The note may be empty.
            if (date.equals("")) {
                Util.showToast(act, "请选择开业日期");
                return;
            }
            String content = mEditContent.getText().toString().trim();
            // The lambda receives the files value from AcceptanceFiles and returns the request to
            // send. The note travels in the extra map under "content", next to the id, the date
            // and the files.
            mFiles.submit(files -> {
                Map<String, String> map = new HashMap<>();
                map.put("content", content);
                return ApiManager.getInstance().create(ApiService.class).postV3Tj_CompletedBills_StartBusiness("V3Tj.CompletedBills.StartBusiness", global_id, date, files, map);
            });
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding, AcceptanceFiles would never receive the files the user picked.
        mFiles.onActivityResult(requestCode, resultCode, data);
    }
}
