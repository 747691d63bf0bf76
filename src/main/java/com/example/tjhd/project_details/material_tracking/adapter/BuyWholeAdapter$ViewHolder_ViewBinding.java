/*
 * Binds the ten view fields of a BuyWholeAdapter.ViewHolder to the child views of one order row,
 * then clears them again. The constructor looks up each field by resource id in the row's root
 * view, so the row layout must hold every one of these ids with a matching view type. unbind drops
 * the references and can succeed only once per binding object.
 */
package com.example.tjhd.project_details.material_tracking.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.tjhd.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class BuyWholeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BuyWholeAdapter.ViewHolder target;

  /**
   * Each lookup throws an IllegalStateException naming the field when the id is absent or the view
   * has another type, so removing or retyping one of these views in the layout makes row creation
   * fail.
   */
  public BuyWholeAdapter$ViewHolder_ViewBinding(BuyWholeAdapter.ViewHolder target, View source) {
    this.target = target;

    target.txMineWholeName = Utils.findRequiredViewAsType(source, R.id.tx_mine_whole_name, "field 'txMineWholeName'", TextView.class);
    target.txWholeState = Utils.findRequiredViewAsType(source, R.id.tx_whole_state, "field 'txWholeState'", TextView.class);
    target.recyMineWhole = Utils.findRequiredViewAsType(source, R.id.recy_mine_whole, "field 'recyMineWhole'", RecyclerView.class);
    target.linWholePayMoney = Utils.findRequiredViewAsType(source, R.id.lin_whole_pay_money, "field 'linWholePayMoney'", LinearLayout.class);
    target.floWholeState = Utils.findRequiredViewAsType(source, R.id.flo_whole_state, "field 'floWholeState'", TagFlowLayout.class);
    target.relaOrderInfo = Utils.findRequiredViewAsType(source, R.id.rela_order_info, "field 'relaOrderInfo'", RelativeLayout.class);
    target.lin_buy_project = Utils.findRequiredViewAsType(source, R.id.lin_buy_project, "field 'lin_buy_project'", LinearLayout.class);
    target.tx_buy_project = Utils.findRequiredViewAsType(source, R.id.tx_buy_project, "field 'tx_buy_project'", TextView.class);
    target.tx_whole_pay_name = Utils.findRequiredViewAsType(source, R.id.tx_whole_pay_name, "field 'tx_whole_pay_name'", TextView.class);
    target.tx_whole_pay_price = Utils.findRequiredViewAsType(source, R.id.tx_whole_pay_price, "field 'tx_whole_pay_price'", TextView.class);
  }

  @Override
  public void unbind() {
    BuyWholeAdapter.ViewHolder target = this.target;
    // The target is cleared before its fields, so a second unbind finds null and throws rather
    // than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the row's views be freed even while the holder object itself stays
    // reachable.
    target.txMineWholeName = null;
    target.txWholeState = null;
    target.recyMineWhole = null;
    target.linWholePayMoney = null;
    target.floWholeState = null;
    target.relaOrderInfo = null;
    target.lin_buy_project = null;
    target.tx_buy_project = null;
    target.tx_whole_pay_name = null;
    target.tx_whole_pay_price = null;
  }
}
