/*
 * Fills the annotated view fields of the whole-order list holder from an inflated row, and later
 * clears them again. The holder's constructor triggers it through ButterKnife.bind, which locates
 * this class by the holder's name; unbind reverses the binding exactly once.
 */
package com.example.tjhd.project_details.material_tracking.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.tjhd.R;
import com.sming.mingflowlib.FlowLayout;

public class CustWholeAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; unbind sets this to null to mark the binding as used up.
   */
  private CustWholeAdapter.ViewHolder target;

  /**
   * Each lookup finds the view by id under source and casts it to the field's type;
   * findRequiredViewAsType throws IllegalStateException, naming the field given in the string
   * argument, when an id is absent, so the row layout must contain all seventeen ids.
   */
  public CustWholeAdapter$ViewHolder_ViewBinding(CustWholeAdapter.ViewHolder target, View source) {
    this.target = target;

    target.txMineWholeName = Utils.findRequiredViewAsType(source, R.id.tx_mine_whole_name, "field 'txMineWholeName'", TextView.class);
    target.tx_mine_whole_time = Utils.findRequiredViewAsType(source, R.id.tx_mine_whole_time, "field 'tx_mine_whole_time'", TextView.class);
    target.txWholeState = Utils.findRequiredViewAsType(source, R.id.tx_whole_state, "field 'txWholeState'", TextView.class);
    target.linWholePayMoney = Utils.findRequiredViewAsType(source, R.id.lin_whole_pay_money, "field 'linWholePayMoney'", LinearLayout.class);
    target.floWholeState = Utils.findRequiredViewAsType(source, R.id.flo_whole_state, "field 'floWholeState'", FlowLayout.class);
    target.imaOrderShopping = Utils.findRequiredViewAsType(source, R.id.ima_order_shopping, "field 'imaOrderShopping'", ImageView.class);
    target.imaCustomized = Utils.findRequiredViewAsType(source, R.id.ima_customized, "field 'imaCustomized'", ImageView.class);
    target.lin_buy_project = Utils.findRequiredViewAsType(source, R.id.lin_buy_project, "field 'lin_buy_project'", LinearLayout.class);
    target.txTrackingName = Utils.findRequiredViewAsType(source, R.id.tx_tracking_name, "field 'txTrackingName'", TextView.class);
    target.tx_cust_address = Utils.findRequiredViewAsType(source, R.id.tx_cust_address, "field 'tx_cust_address'", TextView.class);
    target.txOrderMoney = Utils.findRequiredViewAsType(source, R.id.tx_order_money, "field 'txOrderMoney'", TextView.class);
    target.txTrackingPrice = Utils.findRequiredViewAsType(source, R.id.tx_tracking_price, "field 'txTrackingPrice'", TextView.class);
    target.txOrderBuynum = Utils.findRequiredViewAsType(source, R.id.tx_order_buynum, "field 'txOrderBuynum'", TextView.class);
    target.txTrackingSupply = Utils.findRequiredViewAsType(source, R.id.tx_tracking_supply, "field 'txTrackingSupply'", TextView.class);
    target.tx_whole_pay_name = Utils.findRequiredViewAsType(source, R.id.tx_whole_pay_name, "field 'tx_whole_pay_name'", TextView.class);
    target.tx_whole_pay_price = Utils.findRequiredViewAsType(source, R.id.tx_whole_pay_price, "field 'tx_whole_pay_price'", TextView.class);
    target.tx_cust_addprice = Utils.findRequiredViewAsType(source, R.id.tx_cust_addprice, "field 'tx_cust_addprice'", TextView.class);
  }

  @Override
  public void unbind() {
    CustWholeAdapter.ViewHolder target = this.target;
    // A second unbind call fails fast here instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the holder's references to the row's views so it no longer keeps
    // them reachable.
    target.txMineWholeName = null;
    target.tx_mine_whole_time = null;
    target.txWholeState = null;
    target.linWholePayMoney = null;
    target.floWholeState = null;
    target.imaOrderShopping = null;
    target.imaCustomized = null;
    target.lin_buy_project = null;
    target.txTrackingName = null;
    target.tx_cust_address = null;
    target.txOrderMoney = null;
    target.txTrackingPrice = null;
    target.txOrderBuynum = null;
    target.txTrackingSupply = null;
    target.tx_whole_pay_name = null;
    target.tx_whole_pay_price = null;
    target.tx_cust_addprice = null;
  }
}
