/*
 * Shows the title screen of an assessment task: it reads task identifiers from the launching
 * intent, shows the exam name and the first study item, and forwards the identifiers to
 * AssessmentStudyActivity when the start button is tapped. onCreate calls initView, initData and
 * initViewOper in that order, because initData writes into views that initView looks up, and the
 * click listeners read fields that initData fills. The myintegral extra is passed on unchanged and
 * also decides whether the exit control is shown. The system back key is ignored.
 */
package com.example.tjhd.examination;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.base.Util;
import com.example.tjhd.R;

/***
 * 考核任务标题页
 */
public class AssessmentTitleActivity extends BaseActivity implements BaseInterface {
    private TextView tx_assess_title, tx_study_name;
    private RelativeLayout rela_assess_back, rela_study, rela_assess;
    private Button but_assess_start;
    /**
     * These are copied from the launching intent in initData. content_name and exam_name are only
     * displayed; the other six are passed on unchanged to the study screen.
     */
    private String type, exam_id, form_id, content_id, content_name, exam_name,eid, myintegral;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assessment);
        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        tx_assess_title = findViewById(R.id.tx_assess_title);
        rela_assess_back = findViewById(R.id.rela_assess_back);
        rela_study = findViewById(R.id.rela_study);
        rela_assess = findViewById(R.id.rela_assess);
        but_assess_start = findViewById(R.id.but_assess_start);
        tx_study_name = findViewById(R.id.tx_study_name);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        exam_id = intent.getStringExtra("exam_id");
        form_id = intent.getStringExtra("form_id");
        content_id = intent.getStringExtra("content_id");
        content_name = intent.getStringExtra("content_name");
        exam_name = intent.getStringExtra("exam_name");
        eid=intent.getStringExtra("eid");
        myintegral = intent.getStringExtra("myintegral");

        // When myintegral is "1" the exit control is hidden, so this screen offers no on-screen
        // way to abandon the task; any other value shows it.
        if (myintegral.equals("1")) {
            rela_assess_back.setVisibility(View.GONE);
        } else {
            rela_assess_back.setVisibility(View.VISIBLE);
        }
        tx_assess_title.setText(exam_name);
        // Only one study item is shown, always numbered "1." before its content name.
        tx_study_name.setText("1." + content_name);
    }

    @Override
    public void initViewOper() {
        rela_assess_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After showing the confirm dialog, the listener compares the string it is given
                // with the "同意" label, and only that match closes this screen; any other string
                // leaves it open.
                Util.show_button_Dialog(act, "是否退出当前任务", "同意", "取消", "");
                Util.setOnButtonClickListener(new Util.OnButtonClickListener() {
                    @Override
                    public void onButtonClick(String inputParam) {
                        if (inputParam.equals("同意")) {
                            finish();
                        }
                    }
                });

            }
        });

        but_assess_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This screen is not finished here, so it stays under the study screen in the back
                // stack.
                Intent intent = new Intent(AssessmentTitleActivity.this, AssessmentStudyActivity.class);
                intent.putExtra("type", type);
                intent.putExtra("exam_id", exam_id);
                intent.putExtra("form_id", form_id);
                intent.putExtra("content_id", content_id);
                intent.putExtra("eid", eid);
                intent.putExtra("myintegral", myintegral);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The back key is consumed without effect, so leaving this screen goes through the exit
        // dialog or the start button.
        return;
    }
}
