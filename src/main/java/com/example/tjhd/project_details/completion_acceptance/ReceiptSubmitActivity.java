package com.example.tjhd.project_details.completion_acceptance;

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

import java.util.HashMap;
import java.util.Map;


/**
 * The receipt (回执) of a passed acceptance: once the acceptance of bill "code" has passed, the
 * project manager or the brand-side lead answers it with a note and, if any, files; they are
 * kept on the bill as content2 and files2 (the second set of files, is_files2 on the bill).
 * "tag" names the acceptance (竣工验收).
 */
public class ReceiptSubmitActivity extends BaseActivity implements BaseInterface {
    /**
     * Request code for the file grid. onActivityResult forwards every result to it.
     */
    private static final int REQUEST_FILES = 1;

    private TextView mTvTitle;
    private EditText mEditContent;
    private Button mButton;
    private AcceptanceFiles mFiles;
    private String code = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receipt_submit);
        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        finishAct(findViewById(R.id.activity_receipt_submit_finish));
        mTvTitle = findViewById(R.id.activity_receipt_submit_title);
        mEditContent = findViewById(R.id.activity_receipt_submit_content);
        mButton = findViewById(R.id.activity_receipt_submit_button);
        NoScrollGridView grid = findViewById(R.id.activity_receipt_submit_gridView);
        mFiles = new AcceptanceFiles(act, grid, REQUEST_FILES);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // This is null when the intent has no "code" extra.
        code = intent.getStringExtra("code");
        mTvTitle.setText(intent.getStringExtra("tag") + "回执");
    }

    @Override
    public void initViewOper() {
        mButton.setOnClickListener(v -> {
            String content = mEditContent.getText().toString().trim();
            // Here the note is required, while the files may be empty.
            if (content.equals("")) {
                Util.showToast(act, "请输入回执说明");
                return;
            }
            mFiles.submit(files -> {
                Map<String, String> map = new HashMap<>();
                // Only content2 and files2 are sent, so the update names only the receipt fields
                // of the bill.
                map.put("content2", content);
                map.put("files2", files);
                return ApiManager.getInstance().create(ApiService.class).postV3Tj_CompletedBills_Update("V3Tj.CompletedBills.Update", code, map);
            });
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mFiles.onActivityResult(requestCode, resultCode, data);
    }
}
