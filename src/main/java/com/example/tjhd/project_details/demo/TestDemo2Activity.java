/*
 * Activity that inflates its layout and then runs the three BaseInterface hooks in order (views,
 * data, listeners); all three hooks are empty, so the screen shows only the static layout.
 */
package com.example.tjhd.project_details.demo;

import android.os.Bundle;

import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.tjhd.R;

public class TestDemo2Activity extends BaseActivity implements BaseInterface{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test_demo2);

		initView();
		initData();
		initViewOper();
	}

	@Override
	public void initView() {

	}

	@Override
	public void initData() {
		
	}

	@Override
	public void initViewOper() {
		
	}

}
