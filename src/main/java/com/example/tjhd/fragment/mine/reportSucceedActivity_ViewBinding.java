/*
 * Binds reportSucceedActivity's single button by id and sets it back to null on unbind.
 */
package com.example.tjhd.fragment.mine;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.tjhd.R;

public class reportSucceedActivity_ViewBinding implements Unbinder {
	private reportSucceedActivity target;

	public reportSucceedActivity_ViewBinding(reportSucceedActivity target) {
		// Without an explicit root, the window's decor view is searched for the button.
		this(target, target.getWindow().getDecorView());
	}

	public reportSucceedActivity_ViewBinding(reportSucceedActivity target, View source) {
		this.target = target;

		target.mButton = Utils.findRequiredViewAsType(source, R.id.activity_report_succeed_button, "field 'mButton'", Button.class);
	}

	@Override
	public void unbind() {
		reportSucceedActivity target = this.target;
		// Once bindings are cleared, another unbind throws rather than touching the activity
		// again.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mButton = null;
	}
}
