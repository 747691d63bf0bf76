/*
 * A dialog with a single button that opens SetUpPasswordActivity with the phone number as an
 * extra. It starts that activity through the caller's ActivityResultLauncher, so the result goes
 * to the code that registered the launcher.
 */
package com.example.loading_dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Button;

import androidx.activity.result.ActivityResultLauncher;

import com.example.tjhd.R;
import com.example.tjhd.SetUpPasswordActivity;

public class Password_security_low_Dialog extends AlertDialog {

	private Activity act;
	private Button mButton;
	private String phone;
	private ActivityResultLauncher<Intent> registerPasswordLevelResult;

	public Password_security_low_Dialog(Activity activity,ActivityResultLauncher<Intent> result, String phone) {
		super(activity);
		this.act = activity;
		this.registerPasswordLevelResult =result;
		this.phone =phone;
		
	}

	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.password_security_low_dialog);

		mButton =  findViewById(R.id.password_security_low_dialog_button);

		// AlertDialog sets FLAG_ALT_FOCUSABLE_IM by default; clearing it allows the soft keyboard
		// for this window.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

		mButton.setOnClickListener(view -> {
			Intent  intent = new Intent(act, SetUpPasswordActivity.class);
			intent.putExtra("phone", phone);
			// The dialog is not dismissed here; it stays open while SetUpPasswordActivity runs.
			registerPasswordLevelResult.launch(intent);
		});


	}
}
