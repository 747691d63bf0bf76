/*
 * Binds reportActivity's annotated view fields to their views by id and sets them back to null on
 * unbind. Each field is looked up once, in the constructor, against a given root view.
 */
package com.example.tjhd.fragment.mine;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.tjhd.R;
import com.example.tjhd_hy.project.utils.DragGridView;

public class reportActivity_ViewBinding implements Unbinder {
	private reportActivity target;

	public reportActivity_ViewBinding(reportActivity target) {
		// Without an explicit root, the window's decor view is searched.
		this(target, target.getWindow().getDecorView());
	}

	public reportActivity_ViewBinding(reportActivity target, View source) {
		this.target = target;

		// findRequiredViewAsType throws when the id is not found or the view is of another class,
		// and the quoted field name appears in that error.
		target.mFinish = Utils.findRequiredViewAsType(source, R.id.activity_report_finish, "field 'mFinish'", ImageView.class);
		target.mEditName = Utils.findRequiredViewAsType(source, R.id.activity_report_name, "field 'mEditName'", EditText.class);
		target.mEditPhone = Utils.findRequiredViewAsType(source, R.id.activity_report_phone, "field 'mEditPhone'", EditText.class);
		target.mEditEmail = Utils.findRequiredViewAsType(source, R.id.activity_report_email, "field 'mEditEmail'", EditText.class);
		target.mEditTitle = Utils.findRequiredViewAsType(source, R.id.activity_report_title, "field 'mEditTitle'", EditText.class);
		target.mEditContent = Utils.findRequiredViewAsType(source, R.id.activity_report_content, "field 'mEditContent'", EditText.class);
		target.mDragGridView = Utils.findRequiredViewAsType(source, R.id.activity_report_gridview, "field 'mDragGridView'", DragGridView.class);
		target.mButton = Utils.findRequiredViewAsType(source, R.id.activity_report_button, "field 'mButton'", Button.class);
	}

	@Override
	public void unbind() {
		reportActivity target = this.target;
		// target is cleared first, so a second unbind throws instead of nulling the fields again.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mFinish = null;
		target.mEditName = null;
		target.mEditPhone = null;
		target.mEditEmail = null;
		target.mEditTitle = null;
		target.mEditContent = null;
		target.mDragGridView = null;
		target.mButton = null;
	}
}
