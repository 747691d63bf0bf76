/*
 * Shows the confirmation screen after a report is accepted. Back presses are ignored, so the
 * button, which finishes the activity, is the way out.
 */
package com.example.tjhd.fragment.mine;

import android.os.Bundle;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.base.BaseActivity;
import com.example.tjhd.R;

public class reportSucceedActivity extends BaseActivity {
	@BindView(R.id.activity_report_succeed_button)
	Button mButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_report_succeed);
		ButterKnife.bind(this);

		mButton.setOnClickListener(view -> finish());
	}

	// 屏蔽返回键
	@Override
	public void onBackPressed() {

	}
}
