/*
 * Connects each view field of BuyOrderDetailsActivity to its view in the layout, and later
 * releases them. The one-argument constructor searches the window's decor view, so the activity
 * must have set its content view first. The two-argument constructor looks up every field by id
 * and checks its class, and any lookup failure ends binding at that line. unbind nulls the same
 * fields and drops the target, and it works only once. A new view field needs both a lookup line
 * in the constructor and a null line in unbind.
 */
package com.example.tjhd.project_details.material_tracking;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.tjhd.R;

/**
 * ButterKnife binding of BuyOrderDetailsActivity: finds each @BindView field's view by its id.
 */
public class BuyOrderDetailsActivity_ViewBinding implements Unbinder {
	/**
	 * Kept until unbind. Once it is null, the binding is spent and a second unbind throws.
	 */
	private BuyOrderDetailsActivity target;

	/**
	 * The decor view is the root of the whole window, so an id anywhere in the activity's content
	 * is found. Before setContentView, the lookups below fail.
	 */
	public BuyOrderDetailsActivity_ViewBinding(BuyOrderDetailsActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	/**
	 * The source only needs to contain all the ids below. It can be any view that holds the
	 * activity's layout, not only the decor view.
	 */
	public BuyOrderDetailsActivity_ViewBinding(BuyOrderDetailsActivity target, View source) {
		// Stored before the lookups, so unbind knows which object's fields to clear.
		this.target = target;

		// Each call finds the view with this id under source and checks that it is an instance of
		// the given class. A missing id or a class that doesn't match throws, and the quoted field
		// name appears in the error. Fields after the failing line stay unset.
		target.nestOrderDetails = Utils.findRequiredViewAsType(source, R.id.nest_order_details, "field 'nestOrderDetails'", NestedScrollView.class);
		target.relaOrderDetailsBack = Utils.findRequiredViewAsType(source, R.id.rela_order_details_back, "field 'relaOrderDetailsBack'", RelativeLayout.class);
		target.relaOrderDetailsDeliver = Utils.findRequiredViewAsType(source, R.id.rela_order_details_deliver, "field 'relaOrderDetailsDeliver'", RelativeLayout.class);
		// Bound as a TextView despite the rela prefix. The class passed must match the view in the
		// layout, whatever the field is called.
		target.rela_order_details_one = Utils.findRequiredViewAsType(source, R.id.rela_order_details_one, "field 'rela_order_details_one'", TextView.class);
		target.recyDeliver = Utils.findRequiredViewAsType(source, R.id.recy_deliver, "field 'recyDeliver'", RecyclerView.class);
		target.txDeliverRemark = Utils.findRequiredViewAsType(source, R.id.tx_deliver_remark, "field 'txDeliverRemark'", TextView.class);
		target.tx_order_details_two = Utils.findRequiredViewAsType(source, R.id.tx_order_details_two, "field 'tx_order_details_two'", TextView.class);
		target.lin_order_details_info = Utils.findRequiredViewAsType(source, R.id.lin_order_details_info, "field 'lin_order_details_info'", LinearLayout.class);
		// The id ends in an underscore and must match the layout's id character for character.
		target.recyOrderDetails = Utils.findRequiredViewAsType(source, R.id.recy_order_details_, "field 'recyOrderDetails'", RecyclerView.class);
		target.rela_order_details_price = Utils.findRequiredViewAsType(source, R.id.rela_order_details_price, "field 'rela_order_details_price'", RelativeLayout.class);
		target.relaOrderState = Utils.findRequiredViewAsType(source, R.id.rela_order_state, "field 'relaOrderState'", RelativeLayout.class);
		target.imaOrderProcess = Utils.findRequiredViewAsType(source, R.id.ima_order_process, "field 'imaOrderProcess'", ImageView.class);
		target.txOrderDetailsProcess = Utils.findRequiredViewAsType(source, R.id.tx_order_details_process, "field 'txOrderDetailsProcess'", TextView.class);
		target.txOrderDetailsState = Utils.findRequiredViewAsType(source, R.id.tx_order_details_state, "field 'txOrderDetailsState'", TextView.class);
		// rela_order_bottom and relaOrderDetailsBottom are two separate views under two separate
		// ids. Each is looked up on its own.
		target.rela_order_bottom = Utils.findRequiredViewAsType(source, R.id.rela_order_bottom, "field 'rela_order_bottom'", RelativeLayout.class);
		target.relaOrderDetailsBottom = Utils.findRequiredViewAsType(source, R.id.rela_order_details_bottom, "field 'relaOrderDetailsBottom'", RelativeLayout.class);
		target.lin_buy_copy = Utils.findRequiredViewAsType(source, R.id.lin_buy_copy, "field 'lin_buy_copy'", LinearLayout.class);
		target.linOrderPayment = Utils.findRequiredViewAsType(source, R.id.lin_order_payment, "field 'linOrderPayment'", LinearLayout.class);
		target.linOrderCancel = Utils.findRequiredViewAsType(source, R.id.lin_order_cancel, "field 'linOrderCancel'", LinearLayout.class);
		target.linOrderReceipt = Utils.findRequiredViewAsType(source, R.id.lin_order_receipt, "field 'linOrderReceipt'", LinearLayout.class);
		target.linOrderPayMoney = Utils.findRequiredViewAsType(source, R.id.lin_order_pay_money, "field 'linOrderPayMoney'", LinearLayout.class);
		target.tx_order_pay_price = Utils.findRequiredViewAsType(source, R.id.tx_order_pay_price, "field 'tx_order_pay_price'", TextView.class);
		// rela_shoporder_bottom and the two price fields below are still required. Even if a
		// screen never shows them, their ids must be in the layout or binding throws.
		target.rela_shoporder_bottom = Utils.findRequiredViewAsType(source, R.id.rela_shoporder_bottom, "field 'rela_shoporder_bottom'", RelativeLayout.class);
		target.tx_shop_buyprice = Utils.findRequiredViewAsType(source, R.id.tx_shop_buyprice, "field 'tx_shop_buyprice'", TextView.class);
		target.tx_shop_buyyh = Utils.findRequiredViewAsType(source, R.id.tx_shop_buyyh, "field 'tx_shop_buyyh'", TextView.class);
		target.lin_order_details_pay_money = Utils.findRequiredViewAsType(source, R.id.lin_order_details_pay_money, "field 'lin_order_details_pay_money'", LinearLayout.class);
		target.txWholePayName = Utils.findRequiredViewAsType(source, R.id.tx_whole_pay_name, "field 'txWholePayName'", TextView.class);
		target.txWholePayPrice = Utils.findRequiredViewAsType(source, R.id.tx_whole_pay_price, "field 'txWholePayPrice'", TextView.class);
		target.lin_order_info = Utils.findRequiredViewAsType(source, R.id.lin_order_info, "field 'lin_order_info'", LinearLayout.class);
		// This address container and the three text fields after it are each looked up
		// independently. Having the container does not make its children optional.
		target.rela_order_details_adress = Utils.findRequiredViewAsType(source, R.id.rela_order_details_adress, "field 'rela_order_details_adress'", RelativeLayout.class);
		target.txOrderDetailsPeoname = Utils.findRequiredViewAsType(source, R.id.tx_order_details_peoname, "field 'txOrderDetailsPeoname'", TextView.class);
		target.txOrderDetailsPeophone = Utils.findRequiredViewAsType(source, R.id.tx_order_details_peophone, "field 'txOrderDetailsPeophone'", TextView.class);
		target.txOrderDetailsAdress = Utils.findRequiredViewAsType(source, R.id.tx_order_details_adress, "field 'txOrderDetailsAdress'", TextView.class);
		target.lin_buyorder_details_shop = Utils.findRequiredViewAsType(source, R.id.lin_buyorder_details_shop, "field 'lin_buyorder_details_shop'", LinearLayout.class);
		target.txOrderDetailsShopname = Utils.findRequiredViewAsType(source, R.id.tx_order_details_shopname, "field 'txOrderDetailsShopname'", TextView.class);
		// Same rule as every other lookup: this id must exist in the layout for the constructor to
		// finish.
		target.linNoContent = Utils.findRequiredViewAsType(source, R.id.lin_no_content, "field 'linNoContent'", LinearLayout.class);
		target.lin_order_change = Utils.findRequiredViewAsType(source, R.id.lin_order_change, "field 'lin_order_change'", LinearLayout.class);
		target.lin_change_money = Utils.findRequiredViewAsType(source, R.id.lin_change_money, "field 'lin_change_money'", LinearLayout.class);
		target.tx_change_price = Utils.findRequiredViewAsType(source, R.id.tx_change_price, "field 'tx_change_price'", TextView.class);
		target.rela_buyorder_cancletime = Utils.findRequiredViewAsType(source, R.id.rela_buyorder_cancletime, "field 'rela_buyorder_cancletime'", RelativeLayout.class);
		target.tx_buyorder_cancletime = Utils.findRequiredViewAsType(source, R.id.tx_buyorder_cancletime, "field 'tx_buyorder_cancletime'", TextView.class);
		target.rela_buy_remark = Utils.findRequiredViewAsType(source, R.id.rela_buy_remark, "field 'rela_buy_remark'", RelativeLayout.class);
		target.rela_tx_buyorder_project = Utils.findRequiredViewAsType(source, R.id.rela_tx_buyorder_project, "field 'rela_tx_buyorder_project'", RelativeLayout.class);
		target.tx_buyorder_project = Utils.findRequiredViewAsType(source, R.id.tx_buyorder_project, "field 'tx_buyorder_project'", TextView.class);
		// All text fields from here down are bound as TextView, so changing one in the layout to a
		// view that is not a TextView makes binding throw.
		target.tx_buy_type = Utils.findRequiredViewAsType(source, R.id.tx_buy_type, "field 'tx_buy_type'", TextView.class);
		target.tx_buy_code = Utils.findRequiredViewAsType(source, R.id.tx_buy_code, "field 'tx_buy_code'", TextView.class);
		target.tx_buy_ordertime = Utils.findRequiredViewAsType(source, R.id.tx_buy_ordertime, "field 'tx_buy_ordertime'", TextView.class);
		target.tx_buy_remark = Utils.findRequiredViewAsType(source, R.id.tx_buy_remark, "field 'tx_buy_remark'", TextView.class);
		target.tx_order_details_proname = Utils.findRequiredViewAsType(source, R.id.tx_order_details_proname, "field 'tx_order_details_proname'", TextView.class);
		target.rela_tx_buyorder_paytime = Utils.findRequiredViewAsType(source, R.id.rela_tx_buyorder_paytime, "field 'rela_tx_buyorder_paytime'", RelativeLayout.class);
		target.tx_buyorder_paytime = Utils.findRequiredViewAsType(source, R.id.tx_buyorder_paytime, "field 'tx_buyorder_paytime'", TextView.class);
		target.rela_tx_buyorder_sendtime = Utils.findRequiredViewAsType(source, R.id.rela_tx_buyorder_sendtime, "field 'rela_tx_buyorder_sendtime'", RelativeLayout.class);
		target.tx_buyorder_sendtime = Utils.findRequiredViewAsType(source, R.id.tx_buyorder_sendtime, "field 'tx_buyorder_sendtime'", TextView.class);
		target.rela_tx_buyorder_taketime = Utils.findRequiredViewAsType(source, R.id.rela_tx_buyorder_taketime, "field 'rela_tx_buyorder_taketime'", RelativeLayout.class);
		target.tx_buyorder_taketime = Utils.findRequiredViewAsType(source, R.id.tx_buyorder_taketime, "field 'tx_buyorder_taketime'", TextView.class);
	}

	/**
	 * Releases the views for the activity. After this, the activity must not touch these fields,
	 * since each one is null.
	 */
	@Override
	public void unbind() {
		// Copied to a local first, so the field can be cleared before the view fields are nulled
		// through the local.
		BuyOrderDetailsActivity target = this.target;
		// Calling unbind a second time finds target already null and throws instead of silently
		// doing nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Nulling each field lets the views be released even while the activity object is still
		// reachable.
		target.nestOrderDetails = null;
		target.relaOrderDetailsBack = null;
		target.relaOrderDetailsDeliver = null;
		target.rela_order_details_one = null;
		target.recyDeliver = null;
		target.txDeliverRemark = null;
		target.tx_order_details_two = null;
		target.lin_order_details_info = null;
		target.recyOrderDetails = null;
		target.rela_order_details_price = null;
		target.relaOrderState = null;
		target.imaOrderProcess = null;
		target.txOrderDetailsProcess = null;
		target.txOrderDetailsState = null;
		target.rela_order_bottom = null;
		target.relaOrderDetailsBottom = null;
		target.lin_buy_copy = null;
		target.linOrderPayment = null;
		target.linOrderCancel = null;
		target.linOrderReceipt = null;
		target.linOrderPayMoney = null;
		target.tx_order_pay_price = null;
		target.rela_shoporder_bottom = null;
		target.tx_shop_buyprice = null;
		target.tx_shop_buyyh = null;
		target.lin_order_details_pay_money = null;
		target.txWholePayName = null;
		target.txWholePayPrice = null;
		target.lin_order_info = null;
		target.rela_order_details_adress = null;
		target.txOrderDetailsPeoname = null;
		target.txOrderDetailsPeophone = null;
		target.txOrderDetailsAdress = null;
		target.lin_buyorder_details_shop = null;
		target.txOrderDetailsShopname = null;
		target.linNoContent = null;
		target.lin_order_change = null;
		target.lin_change_money = null;
		target.tx_change_price = null;
		target.rela_buyorder_cancletime = null;
		target.tx_buyorder_cancletime = null;
		target.rela_buy_remark = null;
		target.rela_tx_buyorder_project = null;
		target.tx_buyorder_project = null;
		target.tx_buy_type = null;
		target.tx_buy_code = null;
		target.tx_buy_ordertime = null;
		target.tx_buy_remark = null;
		target.tx_order_details_proname = null;
		target.rela_tx_buyorder_paytime = null;
		target.tx_buyorder_paytime = null;
		target.rela_tx_buyorder_sendtime = null;
		target.tx_buyorder_sendtime = null;
		target.rela_tx_buyorder_taketime = null;
		target.tx_buyorder_taketime = null;
	}
}
