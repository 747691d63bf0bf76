/*
 * A ButterKnife binder for OrderDeliverAdapter.ViewHolder. The constructor finds the file-type
 * image and the file-name text in the row view and assigns them to the holder. unbind sets both
 * fields back to null.
 */
package com.example.tjhd.project_details.material_tracking.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.tjhd.R;

public class OrderDeliverAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OrderDeliverAdapter.ViewHolder target;

  public OrderDeliverAdapter$ViewHolder_ViewBinding(OrderDeliverAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.imaOrderFileType = Utils.findRequiredViewAsType(source, R.id.ima_order_file_type, "field 'imaOrderFileType'", ImageView.class);
    target.txOrderFilename = Utils.findRequiredViewAsType(source, R.id.tx_order_filename, "field 'txOrderFilename'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderDeliverAdapter.ViewHolder target = this.target;
    // unbind works once per binder: the first call sets target to null, so a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imaOrderFileType = null;
    target.txOrderFilename = null;
  }
}
