/*
 * Connects the three fields of CommenceProAdapter.ViewHolder to the views with matching ids inside
 * the row. The constructor fills the fields, and unbind sets them back to null. While the target
 * field is non-null, the binding is live; after unbind it is null.
 */
package com.example.tjhd.project_details.starts.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.tjhd.R;

import org.raphets.roundimageview.RoundImageView;

public class CommenceProAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CommenceProAdapter.ViewHolder target;

  @UiThread
  public CommenceProAdapter$ViewHolder_ViewBinding(CommenceProAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup requires the id to exist in the source view and the view to have the requested
    // class. Otherwise it throws with the quoted field name in the message.
    target.imaOrderFileType = Utils.findRequiredViewAsType(source, R.id.ima_order_file_type, "field 'imaOrderFileType'", RoundImageView.class);
    target.lin_shop_evaluat_photonum = Utils.findRequiredViewAsType(source, R.id.lin_shop_evaluat_photonum, "field 'lin_shop_evaluat_photonum'", LinearLayout.class);
    target.tx_shop_evaluat_photonum = Utils.findRequiredViewAsType(source, R.id.tx_shop_evaluat_photonum, "field 'tx_shop_evaluat_photonum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommenceProAdapter.ViewHolder target = this.target;
    // Calling unbind twice throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imaOrderFileType = null;
    target.lin_shop_evaluat_photonum = null;
    target.tx_shop_evaluat_photonum = null;
  }
}
