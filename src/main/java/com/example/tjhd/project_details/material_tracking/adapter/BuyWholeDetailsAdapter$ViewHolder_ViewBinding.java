/*
 * Fills the eleven view fields of a BuyWholeDetailsAdapter.ViewHolder from one goods row by
 * resource id and clears them again on unbind. Each lookup needs its id to exist in the row layout
 * with the stated view type, or building the holder fails with an error naming the field. unbind
 * releases every reference and works only once per binding object.
 */
package com.example.tjhd.project_details.material_tracking.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.tjhd.R;

public class BuyWholeDetailsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BuyWholeDetailsAdapter.ViewHolder target;

  /**
   * If a lookup throws, the fields assigned before it stay set and the holder is never returned to
   * the adapter.
   */
  public BuyWholeDetailsAdapter$ViewHolder_ViewBinding(BuyWholeDetailsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.imaOrderShopping = Utils.findRequiredViewAsType(source, R.id.ima_order_shopping, "field 'imaOrderShopping'", ImageView.class);
    target.imaCustomized = Utils.findRequiredViewAsType(source, R.id.ima_customized, "field 'imaCustomized'", ImageView.class);
    target.txTrackingName = Utils.findRequiredViewAsType(source, R.id.tx_tracking_name, "field 'txTrackingName'", TextView.class);
    target.linTrackingName = Utils.findRequiredViewAsType(source, R.id.lin_tracking_name, "field 'linTrackingName'", LinearLayout.class);
    target.txOrderMoney = Utils.findRequiredViewAsType(source, R.id.tx_order_money, "field 'txOrderMoney'", TextView.class);
    target.txTrackingPrice = Utils.findRequiredViewAsType(source, R.id.tx_tracking_price, "field 'txTrackingPrice'", TextView.class);
    target.linTrackingPrice = Utils.findRequiredViewAsType(source, R.id.lin_tracking_price, "field 'linTrackingPrice'", LinearLayout.class);
    target.txOrderBuynum = Utils.findRequiredViewAsType(source, R.id.tx_order_buynum, "field 'txOrderBuynum'", TextView.class);
    target.txOrderShopType = Utils.findRequiredViewAsType(source, R.id.tx_order_shop_type, "field 'txOrderShopType'", TextView.class);
    target.txTrackingSupply = Utils.findRequiredViewAsType(source, R.id.tx_tracking_supply, "field 'txTrackingSupply'", TextView.class);
    target.txProjectPrice = Utils.findRequiredViewAsType(source, R.id.tx_project_price, "field 'txProjectPrice'", TextView.class);
  }

  @Override
  public void unbind() {
    BuyWholeDetailsAdapter.ViewHolder target = this.target;
    // The target is dropped before its fields are cleared, so a repeated unbind finds null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field lets this goods row's views be freed independently of the holder
    // object.
    target.imaOrderShopping = null;
    target.imaCustomized = null;
    target.txTrackingName = null;
    target.linTrackingName = null;
    target.txOrderMoney = null;
    target.txTrackingPrice = null;
    target.linTrackingPrice = null;
    target.txOrderBuynum = null;
    target.txOrderShopType = null;
    target.txTrackingSupply = null;
    target.txProjectPrice = null;
  }
}
