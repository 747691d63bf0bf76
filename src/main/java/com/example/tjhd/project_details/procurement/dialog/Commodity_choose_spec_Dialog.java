/*
 * Shows a spec-picker dialog over a JSON array of SKU objects. Each entry's deputy_name becomes a
 * tag in a TagFlowLayout, and the entry whose deputy_name equals the current selection fills the
 * image, price, note and lead-time views. onCreate inflates the layout and binds the views before
 * building the tags, so selected_deputy_name always runs against existing views. Tapping a
 * selectable tag updates mSelected_name, redraws the tags and rescans the array to refresh the
 * detail views. The confirm button hands the last matched object to the registered listener and
 * closes the dialog.
 */
package com.example.tjhd.project_details.procurement.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.example.base.Util;
import com.example.tjhd.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Commodity_choose_spec_Dialog extends AlertDialog {


    private Context mContext;
    private TagFlowLayout mTagFlowLayout;
    private String mSelected_name;
    private ImageView mImageview;
    private TextView mTv_price;
    private ImageView mImage_price;
    private TextView mTv_price_two;
    private TextView mTv_content;
    private TextView mTv_LeadTime;
    private Button mButton;
    private JSONArray sku_arr;
    /**
     * Last SKU object whose deputy_name matched mSelected_name. It stays null until a match is
     * found, and a later scan with no match does not clear it.
     */
    private JSONObject selected_obj=null;
    private OnMyClickListener mListener;

    /**
     * selected_name is the deputy_name to preselect. sku is stored as given and read again on
     * every scan.
     */
    public Commodity_choose_spec_Dialog(@NonNull Context context, String selected_name, JSONArray sku) {
        super(context);
        this.mContext = context;
        this.mSelected_name = selected_name;
        this.sku_arr = sku;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.commodity_choose_spec_dialog);
        // The order matters: initData reads views that initView looks up, and initViewOper needs
        // mButton.
        initView();
        initData();
        initViewOper();
    }

    public void initView() {
        findViewById(R.id.commodity_choose_spec_dialog_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDismiss();
            }
        });
        mTagFlowLayout = findViewById(R.id.commodity_choose_spec_dialog_flowLayout);
        mImageview = findViewById(R.id.commodity_choose_spec_dialog_img);
        mTv_price = findViewById(R.id.commodity_choose_spec_dialog_price);
        mImage_price = findViewById(R.id.commodity_choose_spec_dialog_price_image);
        mTv_price_two = findViewById(R.id.commodity_choose_spec_dialog_price_two);
        mTv_content = findViewById(R.id.commodity_choose_spec_dialog_content);
        mTv_LeadTime = findViewById(R.id.commodity_choose_spec_dialog_LeadTime);
        mButton = findViewById(R.id.commodity_choose_spec_dialog_button);
    }

    public void initData() {
        // Building the tag list also fills the detail views for the current selection as a side
        // effect.
        ArrayList<strings_tag_bean> Tags = selected_deputy_name();
        mTagFlowLayout.setAdapter(new TagAdapter<strings_tag_bean>(Tags) {
            @Override
            public View getView(FlowLayout parent, int position, strings_tag_bean strings) {
                LinearLayout mInflater = (LinearLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.commodity_choose_spec_dialog_flowlayout, mTagFlowLayout, false);
                TextView tv = mInflater.findViewById(R.id.commodity_choose_spec_dialog_flowlayout_tv);
                tv.setText(strings.getDeputy_name());
                // The highlight is recomputed from mSelected_name on every getView, so
                // notifyDataChanged is enough to move it to another tag.
                if (strings.getDeputy_name().equals(mSelected_name)) {
                    setTextBackground(true, tv,strings.getTo_select());
                } else {
                    setTextBackground(false, tv,strings.getTo_select());
                }
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the exact string "false" blocks taps; any other to_select value
                        // counts as selectable.
                        if(strings.getTo_select().equals("false")){
                            return;
                        }
                        mSelected_name = strings.getDeputy_name();
                        // notifyDataChanged redraws the tags with the new highlight. The list
                        // returned by the following call is discarded; it is made only to refresh
                        // the image, price, note and lead time.
                        notifyDataChanged();
                        selected_deputy_name();
                    }
                });

                return mInflater;
            }
        });

    }

    /**
     * Walks every SKU and collects (deputy_name, to_select) pairs in array order. If several
     * entries share the selected name, the last one wins. A missing key throws and the rest of
     * that entry is skipped. A missing deputy_name or to_select drops the entry from the list. A
     * missing img or later field leaves the entry listed and selected_obj set, but its remaining
     * fields are not copied.
     */
    private ArrayList<strings_tag_bean> selected_deputy_name() {

        ArrayList<strings_tag_bean> list = new ArrayList<>();

        String img="";
        String type="";
        String sale_price="";
        String batch_price="";
        String supply_cycle="";

        for (int i = 0; i < sku_arr.length(); i++) {
            try {
                JSONObject obj = sku_arr.getJSONObject(i);
                String deputy_name = obj.getString("deputy_name");
                String to_select_ = obj.getString("to_select");

                list.add(new strings_tag_bean(deputy_name,to_select_));

                if (deputy_name.equals(mSelected_name)) {
                    selected_obj=obj;
                    img=obj.getString("img");
                    type=obj.getString("type");
                    sale_price=obj.getString("sale_price");
                    batch_price=obj.getString("batch_price");
                    supply_cycle=obj.getString("supply_cycle");
                }

            } catch (JSONException e) {
            }
        }

        // img is appended to a fixed base path and loaded into the image view with the shared
        // request options from Util.
        String uri="https://images.example/"+img;
        Glide.with(mContext).load(uri).apply(Util.get_RequestOptions()).into(mImageview);

        // type picks the price display. Type 1 shows batch_price with the currency sign and clears
        // the note. Types 2 and 3 show a no-amount text with different notes. Any other value,
        // including an empty type when nothing matched, leaves the price and note views as they
        // were.
        if(type.equals("1")){
            mTv_content.setText("");
            set_text_price(mContext.getResources().getString(R.string.rmb),batch_price,mTv_price);
        }else if (type.equals("2")){
            mTv_price.setText("暂无金额");
            mTv_content.setText("定制品价格（总额）将在上门测量后确认");
        }else if (type.equals("3")){
            mTv_price.setText("暂无金额");
            mTv_content.setText("更多规格，请下单后备注说明");
        }
        // supply_cycle is shown as a count of days. When nothing matched it is empty, so the label
        // shows no number.
        mTv_LeadTime.setText("供货周期  "+supply_cycle+"天");

        return list;
    }

    /**
     * The first argument is wrapped in two nested small tags, and the second is bold; both use the
     * same color. Html.fromHtml turns the markup into styled text.
     */
    private void set_text_price(String firstText_color, String secondText, TextView mTv_price) {
        String secondText_color = "#FFA200";
        String cont =
                "<font color='" + secondText_color + "'><small><small>" + firstText_color + "</small></small></font>"
                        + "<strong><font color='" + secondText_color + "'>" + secondText + "</font></strong>";

        mTv_price.setText(Html.fromHtml(cont));
    }

    /**
     * Selected tags get the highlighted background and text color whatever their to_select value.
     * Unselected tags get a grey background, with darker text only when to_select is exactly
     * "true". A value that is neither "true" nor "false" is therefore tappable but drawn light.
     */
    private void setTextBackground(boolean selected, TextView tv, String to_select) {


        if (selected) {
            tv.setBackgroundResource(R.drawable.other_commodity_screening_selected_bg);
            tv.setTextColor(Color.parseColor("#409DFE"));
        } else {
            tv.setBackgroundResource(R.drawable.act_send_shape_two_hui);

            if(to_select.equals("true")){
                tv.setTextColor(Color.parseColor("#666666"));
            }else {
                tv.setTextColor(Color.parseColor("#cccccc"));
            }

        }
    }

    public void initViewOper() {
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selected_obj is passed as it stands, so it is null when no SKU has matched the
                // selection.
                mListener.onMyClick( selected_obj );
                mDismiss();
            }
        });

    }

    public void setOnMyClickListener(OnMyClickListener listener) {
        this.mListener = listener;

    }

    public interface OnMyClickListener {
        void onMyClick(JSONObject obj );
    }

    /**
     * Calls dismiss only while the dialog is showing, so the close and confirm paths can both call
     * this.
     */
    private void mDismiss() {
        if (isShowing()) {
            dismiss();
        }
    }

    /**
     * One tag's label plus its to_select flag, kept as the raw JSON string.
     */
    class strings_tag_bean {
        String deputy_name;
        String to_select;   //判断是否可点击

        public strings_tag_bean(String deputy_name, String to_select) {
            this.deputy_name = deputy_name;
            this.to_select = to_select;
        }

        public String getDeputy_name() {
            return deputy_name;
        }

        public void setDeputy_name(String deputy_name) {
            this.deputy_name = deputy_name;
        }

        public String getTo_select() {
            return to_select;
        }

        public void setTo_select(String to_select) {
            this.to_select = to_select;
        }
    }

}
