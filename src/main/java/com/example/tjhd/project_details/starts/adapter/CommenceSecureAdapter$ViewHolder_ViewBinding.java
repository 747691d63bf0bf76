/*
 * Wires the three views of a CommenceSecureAdapter row holder to their layout ids and clears them
 * again: the constructor looks up each id in the source view and casts it to the field's type, and
 * unbind nulls the fields.
 */
package com.example.tjhd.project_details.starts.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.tjhd.R;

import org.raphets.roundimageview.RoundImageView;

public class CommenceSecureAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CommenceSecureAdapter.ViewHolder target;

  public CommenceSecureAdapter$ViewHolder_ViewBinding(CommenceSecureAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.imaOrderFileType = Utils.findRequiredViewAsType(source, R.id.ima_order_file_type, "field 'imaOrderFileType'", RoundImageView.class);
    target.lin_shop_evaluat_photonum = Utils.findRequiredViewAsType(source, R.id.lin_shop_evaluat_photonum, "field 'lin_shop_evaluat_photonum'", LinearLayout.class);
    target.tx_shop_evaluat_photonum = Utils.findRequiredViewAsType(source, R.id.tx_shop_evaluat_photonum, "field 'tx_shop_evaluat_photonum'", TextView.class);
  }

  @Override
  public void unbind() {
    CommenceSecureAdapter.ViewHolder target = this.target;
    // A second unbind call finds target already null and throws, so bindings can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imaOrderFileType = null;
    target.lin_shop_evaluat_photonum = null;
    target.tx_shop_evaluat_photonum = null;
  }
}
