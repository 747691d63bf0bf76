/*
 * Shows a drop-down popup where the user picks one of four sort orders, one of four status filters
 * and an on/off toggle, then saves the choice and hands it back to the host. The constructor takes
 * the current selections and calls init, which inflates the layout, highlights the rows that match
 * those selections and wires every click listener. Row clicks change only the fields mData,
 * mData_status and mongoing and the highlighting. The two buttons post the settings to the server
 * as JSON, pass them to the abstract onGridviewOnclick and close the popup. Closing then calls the
 * listener registered through setMyOnDismissListener.
 */
package com.example.tjhd.multiple_projects.popuwindow;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.base.ActivityCollectorTJ;
import com.example.base.Util;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.google.gson.Gson;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*施工任务 排序与状态筛选的弹出框*/

public abstract class construction_task_PopView {
    private Context context;
    /**
     * The anchor view; show places the popup directly below it.
     */
    private View view;
    private PopupWindow popupWindow;

    private LinearLayout mLinear1;
    private TextView mLinear1_tv;
    private ImageView mLinear1_Iv;

    private LinearLayout mLinear2;
    private TextView mLinear2_tv;
    private ImageView mLinear2_Iv;

    private LinearLayout mLinear3;
    private TextView mLinear3_tv;
    private ImageView mLinear3_Iv;

    private LinearLayout mLinear4;
    private TextView mLinear4_tv;
    private ImageView mLinear4_Iv;

    private ImageView mLinear5_Iv;

    private Button mButton1;
    private Button mButton2;

    private LinearLayout mLinear1_status;
    private TextView mLinear1_tv_status;
    private ImageView mLinear1_Iv_status;

    private LinearLayout mLinear2_status;
    private TextView mLinear2_tv_status;
    private ImageView mLinear2_Iv_status;

    private LinearLayout mLinear3_status;
    private TextView mLinear3_tv_status;
    private ImageView mLinear3_Iv_status;

    private LinearLayout mLinear4_status;
    private TextView mLinear4_tv_status;
    private ImageView mLinear4_Iv_status;

    private LinearLayout mLinear1_title;
    private ImageView mLinear1_title_image;
    private TextView mLinear1_title_tv;
    private LinearLayout mLinear2_title;
    private ImageView mLinear2_title_image;
    private TextView mLinear2_title_tv;
    private LinearLayout mLinear_time;
    private LinearLayout mLinear_status;

    /**
     * The selected sort label. It starts as the value passed in, is replaced by the time-row
     * clicks, and is read by the confirm button.
     */
    private String mData;
    /**
     * The selected status label. It starts as the value passed in, is replaced by the status-row
     * clicks, and is read by the confirm button.
     */
    private String mData_status;
    /**
     * The on/off toggle state. It decides the toggle's first image, flips on each toggle click,
     * and is sent by the confirm button.
     */
    private boolean mongoing;

    /**
     * mData and mData_status must be non-null, because init calls equals on both. Every view and
     * listener is built here, so the object is ready for show as soon as it is constructed.
     */
    public construction_task_PopView(Context context, View view, String mData,String mData_status,boolean mongoing) {
        this.context = context;
        this.view = view;
        this.mData=mData;
        this.mData_status=mData_status;
        this.mongoing=mongoing;
        init();
    }

    /**
     * The popup fills the screen width and wraps its content height. Each view reference is looked
     * up once here, and the listeners below reuse them.
     */
    private void init(){
        View popupWindowView = LayoutInflater.from(context).inflate(R.layout.construction_task_popview_layout, null);
        popupWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        mLinear1 = popupWindowView.findViewById(R.id.construction_task_popview_layout_linear1);
        mLinear1_tv = popupWindowView.findViewById(R.id.construction_task_popview_layout_linear1_name);
        mLinear1_Iv = popupWindowView.findViewById(R.id.construction_task_popview_layout_linear1_image);

        mLinear2 = popupWindowView.findViewById(R.id.construction_task_popview_layout_linear2);
        mLinear2_tv = popupWindowView.findViewById(R.id.construction_task_popview_layout_linear2_name);
        mLinear2_Iv = popupWindowView.findViewById(R.id.construction_task_popview_layout_linear2_image);

        mLinear3 = popupWindowView.findViewById(R.id.construction_task_popview_layout_linear3);
        mLinear3_tv = popupWindowView.findViewById(R.id.construction_task_popview_layout_linear3_name);
        mLinear3_Iv = popupWindowView.findViewById(R.id.construction_task_popview_layout_linear3_image);

        mLinear4 = popupWindowView.findViewById(R.id.construction_task_popview_layout_linear4);
        mLinear4_tv = popupWindowView.findViewById(R.id.construction_task_popview_layout_linear4_name);
        mLinear4_Iv = popupWindowView.findViewById(R.id.construction_task_popview_layout_linear4_image);

        mLinear5_Iv = popupWindowView.findViewById(R.id.construction_task_popview_layout_linear5_image);

        mButton1 = popupWindowView.findViewById(R.id.construction_task_popview_layout_button1);
        mButton2 = popupWindowView.findViewById(R.id.construction_task_popview_layout_button2);

        mLinear1_status = popupWindowView.findViewById(R.id.construction_task_popview_layout_status_linear1);
        mLinear1_tv_status = popupWindowView.findViewById(R.id.construction_task_popview_layout_status_linear1_name);
        mLinear1_Iv_status = popupWindowView.findViewById(R.id.construction_task_popview_layout_status_linear1_image);

        mLinear2_status = popupWindowView.findViewById(R.id.construction_task_popview_layout_status_linear2);
        mLinear2_tv_status = popupWindowView.findViewById(R.id.construction_task_popview_layout_status_linear2_name);
        mLinear2_Iv_status = popupWindowView.findViewById(R.id.construction_task_popview_layout_status_linear2_image);

        mLinear3_status = popupWindowView.findViewById(R.id.construction_task_popview_layout_status_linear3);
        mLinear3_tv_status = popupWindowView.findViewById(R.id.construction_task_popview_layout_status_linear3_name);
        mLinear3_Iv_status = popupWindowView.findViewById(R.id.construction_task_popview_layout_status_linear3_image);

        mLinear4_status = popupWindowView.findViewById(R.id.construction_task_popview_layout_status_linear4);
        mLinear4_tv_status = popupWindowView.findViewById(R.id.construction_task_popview_layout_status_linear4_name);
        mLinear4_Iv_status = popupWindowView.findViewById(R.id.construction_task_popview_layout_status_linear4_image);

        mLinear1_title = popupWindowView.findViewById(R.id.construction_task_popview_layout_title_linear1);
        mLinear1_title_image = popupWindowView.findViewById(R.id.construction_task_popview_layout_title_linear1_image);
        mLinear1_title_tv = popupWindowView.findViewById(R.id.construction_task_popview_layout_title_linear1_tv);
        mLinear2_title = popupWindowView.findViewById(R.id.construction_task_popview_layout_title_linear2);
        mLinear2_title_image = popupWindowView.findViewById(R.id.construction_task_popview_layout_title_linear2_image);
        mLinear2_title_tv = popupWindowView.findViewById(R.id.construction_task_popview_layout_title_linear2_tv);

        mLinear_status = popupWindowView.findViewById(R.id.construction_task_popview_layout_status);
        mLinear_time = popupWindowView.findViewById(R.id.construction_task_popview_layout_time);

        // Setting focusable, outside-touchable and a non-null background together lets a tap
        // outside the popup close it. That closing also fires the dismiss listener set at the end
        // of this method.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        // The toggle image stands for the mongoing state. The toggle click handler later reads
        // that state back by comparing drawables, so this first image must match mongoing.
        if (mongoing){
            mLinear5_Iv.setImageResource(R.drawable.construction_task_popview_layout_yes);
        }else {
            mLinear5_Iv.setImageResource(R.drawable.construction_task_popview_layout_no);
        }

        // Each branch passes the matching row first to setVisibility, which highlights it and
        // clears the other three. A label that matches none of the four strings leaves every row
        // as the layout defined it.
        if (mData.equals("按开始时间升序")){
            setVisibility(mLinear1_Iv,mLinear1_tv,mLinear2_Iv,mLinear2_tv,mLinear3_Iv,mLinear3_tv,mLinear4_Iv,mLinear4_tv);
        }else if (mData.equals("按开始时间降序")){
            setVisibility(mLinear2_Iv,mLinear2_tv,mLinear1_Iv,mLinear1_tv,mLinear3_Iv,mLinear3_tv,mLinear4_Iv,mLinear4_tv);
        }else if (mData.equals("按创建时间升序")){
            setVisibility(mLinear3_Iv,mLinear3_tv,mLinear2_Iv,mLinear2_tv,mLinear1_Iv,mLinear1_tv,mLinear4_Iv,mLinear4_tv);
        }else if (mData.equals("按创建时间降序")){
            setVisibility(mLinear4_Iv,mLinear4_tv,mLinear2_Iv,mLinear2_tv,mLinear3_Iv,mLinear3_tv,mLinear1_Iv,mLinear1_tv);
        }

        // Same mapping for the status rows, using the four status labels in row order 1 to 4.
        if (mData_status.equals("全部")){
            setVisibility(mLinear1_Iv_status,mLinear1_tv_status,mLinear2_Iv_status,mLinear2_tv_status,mLinear3_Iv_status,mLinear3_tv_status,mLinear4_Iv_status,mLinear4_tv_status);
        }else if (mData_status.equals("仅待开始")){
            setVisibility(mLinear2_Iv_status,mLinear2_tv_status,mLinear1_Iv_status,mLinear1_tv_status,mLinear3_Iv_status,mLinear3_tv_status,mLinear4_Iv_status,mLinear4_tv_status);
        }else if (mData_status.equals("仅进行中")){
            setVisibility(mLinear3_Iv_status,mLinear3_tv_status,mLinear2_Iv_status,mLinear2_tv_status,mLinear1_Iv_status,mLinear1_tv_status,mLinear4_Iv_status,mLinear4_tv_status);
        }else if (mData_status.equals("仅已完成")){
            setVisibility(mLinear4_Iv_status,mLinear4_tv_status,mLinear2_Iv_status,mLinear2_tv_status,mLinear3_Iv_status,mLinear3_tv_status,mLinear1_Iv_status,mLinear1_tv_status);
        }

        // The two tab titles show the current selections as text. A non-default choice is shown in
        // blue (see set_Textview).
        set_Textview(mData,mLinear1_title_tv);
        set_Textview(mData_status,mLinear2_title_tv);

        // The two titles work as tabs. The first shows the sort panel and hides the status panel,
        // and swaps the arrow images so the active tab's arrow points up.
        mLinear1_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLinear_time.setVisibility(View.VISIBLE);
                mLinear_status.setVisibility(View.GONE);
                mLinear1_title_image.setBackgroundResource(R.drawable.activity_change_order_list_up);
                mLinear2_title_image.setBackgroundResource(R.drawable.fragment_three_home_xia);
            }
        });

        // The second tab is the mirror of the first: it shows the status panel, hides the sort
        // panel and swaps the arrows the other way.
        mLinear2_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLinear_time.setVisibility(View.GONE);
                mLinear_status.setVisibility(View.VISIBLE);
                mLinear2_title_image.setBackgroundResource(R.drawable.activity_change_order_list_up);
                mLinear1_title_image.setBackgroundResource(R.drawable.fragment_three_home_xia);
            }
        });

        // Each status row stores its own label, moves the highlight to itself and updates the
        // second title. Nothing is saved or reported until a button is pressed.
        mLinear1_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mData_status="全部";
                setVisibility(mLinear1_Iv_status,mLinear1_tv_status,mLinear2_Iv_status,mLinear2_tv_status,mLinear3_Iv_status,mLinear3_tv_status,mLinear4_Iv_status,mLinear4_tv_status);
                set_Textview(mData_status,mLinear2_title_tv);
            }
        });

        mLinear2_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mData_status="仅待开始";
                setVisibility(mLinear2_Iv_status,mLinear2_tv_status,mLinear1_Iv_status,mLinear1_tv_status,mLinear3_Iv_status,mLinear3_tv_status,mLinear4_Iv_status,mLinear4_tv_status);
                set_Textview(mData_status,mLinear2_title_tv);
            }
        });

        mLinear3_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mData_status="仅进行中";
                setVisibility(mLinear3_Iv_status,mLinear3_tv_status,mLinear2_Iv_status,mLinear2_tv_status,mLinear1_Iv_status,mLinear1_tv_status,mLinear4_Iv_status,mLinear4_tv_status);
                set_Textview(mData_status,mLinear2_title_tv);
            }
        });

        mLinear4_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mData_status="仅已完成";
                setVisibility(mLinear4_Iv_status,mLinear4_tv_status,mLinear2_Iv_status,mLinear2_tv_status,mLinear3_Iv_status,mLinear3_tv_status,mLinear1_Iv_status,mLinear1_tv_status);
                set_Textview(mData_status,mLinear2_title_tv);
            }
        });

        // The four sort rows work the same way as the status rows. They set mData, move the
        // highlight and refresh the first title.
        mLinear1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mData="按开始时间升序";
                setVisibility(mLinear1_Iv,mLinear1_tv,mLinear2_Iv,mLinear2_tv,mLinear3_Iv,mLinear3_tv,mLinear4_Iv,mLinear4_tv);
                set_Textview(mData,mLinear1_title_tv);
            }
        });

        mLinear2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mData="按开始时间降序";
                setVisibility(mLinear2_Iv,mLinear2_tv,mLinear1_Iv,mLinear1_tv,mLinear3_Iv,mLinear3_tv,mLinear4_Iv,mLinear4_tv);
                set_Textview(mData,mLinear1_title_tv);
            }
        });

        mLinear3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mData="按创建时间升序";
                setVisibility(mLinear3_Iv,mLinear3_tv,mLinear2_Iv,mLinear2_tv,mLinear1_Iv,mLinear1_tv,mLinear4_Iv,mLinear4_tv);
                set_Textview(mData,mLinear1_title_tv);
            }
        });

        mLinear4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mData="按创建时间降序";
                setVisibility(mLinear4_Iv,mLinear4_tv,mLinear2_Iv,mLinear2_tv,mLinear3_Iv,mLinear3_tv,mLinear1_Iv,mLinear1_tv);
                set_Textview(mData,mLinear1_title_tv);
            }
        });

        // The toggle keeps no separate image state. It reads the current drawable to decide which
        // way to flip, and mongoing follows the image.
        mLinear5_Iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drawables loaded from the same resource share a ConstantState, so comparing with
                // a freshly loaded "no" drawable tells whether the "no" image is showing. Any
                // other image counts as "yes" and flips to "no".
                Drawable.ConstantState min = mLinear5_Iv.getDrawable().getConstantState();
                Drawable drawablemin = context.getResources().getDrawable(R.drawable.construction_task_popview_layout_no);
                Drawable.ConstantState max = drawablemin.getConstantState();
                if (min.equals(max)) {
                    mLinear5_Iv.setImageResource(R.drawable.construction_task_popview_layout_yes);
                    mongoing=true;
                } else {
                    mLinear5_Iv.setImageResource(R.drawable.construction_task_popview_layout_no);
                    mongoing=false;
                }
            }
        });

        // The reset button saves and reports the defaults: the first sort label, toggle on, first
        // status label. It does not change mData, mData_status or mongoing, and the popup closes
        // right after.
        mButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // priority carries the toggle as the text "true" or "false"; here it is always
                // "true".
                SetUserPrivateSettings setUserPrivateSettings=new SetUserPrivateSettings("按开始时间升序","true","全部");
                Gson gson=new Gson();
                SetUserPrivateSettings(gson.toJson(setUserPrivateSettings));
                onGridviewOnclick(v,"按开始时间升序",true,"全部");
                dismiss();
            }
        });

        // The confirm button saves and reports whatever the rows and toggle currently hold. The
        // save runs asynchronously, so onGridviewOnclick and dismiss happen before the server
        // answers.
        mButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetUserPrivateSettings setUserPrivateSettings=new SetUserPrivateSettings(mData,mongoing+"",mData_status);
                Gson gson=new Gson();
                SetUserPrivateSettings(gson.toJson(setUserPrivateSettings));
                onGridviewOnclick(v,mData,mongoing,mData_status);
                dismiss();
            }
        });

        // Every way the popup closes ends here, whether a button press, an outside tap or a
        // dismiss call. setMyOnDismissListener must therefore have been called before the popup
        // can close.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mListener.OnDismissListener();
            }
        });
    }

    /**
     * The default choices, the first sort label and the first status label, are drawn gray and any
     * other text blue. For example, selecting the third status row turns the second title blue
     * with that row's label. A label matching no row is also drawn blue.
     */
    private void set_Textview(String title,TextView textView){
        if (title.equals("按开始时间升序")||title.equals("全部")){
            textView.setTextColor(Color.parseColor("#666666"));
        }else {
            textView.setTextColor(Color.parseColor("#409DFE"));
        }
        textView.setText(title);
    }

    /*设置当前选择的状态*/
    private void setVisibility(ImageView image_1, TextView textView_1,ImageView image_2, TextView textView_2,ImageView image_3, TextView textView_3,ImageView image_4, TextView textView_4){
        // Callers pass the selected row's image and text first and the other three rows in any
        // order. For example, picking sort row 3 passes rows 3, 2, 1, 4: row 3 turns blue with its
        // check image shown, and rows 2, 1 and 4 turn gray with their images hidden.
        textView_1.setTextColor(Color.parseColor("#409DFE"));
        image_1.setVisibility(View.VISIBLE);

        textView_2.setTextColor(Color.parseColor("#666666"));
        image_2.setVisibility(View.GONE);

        textView_3.setTextColor(Color.parseColor("#666666"));
        image_3.setVisibility(View.GONE);

        textView_4.setTextColor(Color.parseColor("#666666"));
        image_4.setVisibility(View.GONE);
    }

    /**
     * Anchors the popup below view. init has already run in the constructor, so show can be called
     * at any time after construction.
     */
    public void show(){
        popupWindow.showAsDropDown(view);
    }

    /**
     * The host implements this to apply the chosen settings. It receives the toggle as a boolean,
     * while the saved JSON carries it as text.
     */
    public abstract void onGridviewOnclick(View v, String mData,boolean mongoing,String mData_status);

    /**
     * Safe to call repeatedly: a popup that is not showing is left alone, so the dismiss listener
     * fires only when the popup actually closes.
     */
    public void dismiss(){
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Receives the dismiss event; it is set only through setMyOnDismissListener.
     */
    private OnclickListener mListener;

    public interface OnclickListener{
        void OnDismissListener();
    }

    public void setMyOnDismissListener(OnclickListener listener){
        mListener=listener;
    }

    /**
     * The request body that SetUserPrivateSettings sends after Gson turns it into JSON. The JSON
     * keys come from the field names, so renaming a field changes what the server receives.
     */
    public class SetUserPrivateSettings{
        String name;
        /**
         * Holds the toggle as the string form of a boolean, built with mongoing+"".
         */
        String priority;
        String status_name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPriority() {
            return priority;
        }

        public void setPriority(String priority) {
            this.priority = priority;
        }

        public String getStatus_name() {
            return status_name;
        }

        public void setStatus_name(String status_name) {
            this.status_name = status_name;
        }

        public SetUserPrivateSettings(String name, String priority, String status_name) {
            this.name = name;
            this.priority = priority;
            this.status_name = status_name;
        }
    }
    /**
     * Posts the JSON under the fixed key "ConsSiftKey" and handles the reply asynchronously on the
     * given context. Code "200" needs no further action, and the other outcomes are handled below.
     */
    private void SetUserPrivateSettings(String name){
        final ApiService postHomeMessage = ApiManager.getInstance().create(ApiService.class);
        postHomeMessage.postV3Tj_Polymerized_Settings_SetUserPrivateSettings("V3Tj.Polymerized_Settings.SetUserPrivateSettings", "ConsSiftKey", name).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String result = responseCode.getBodyString(response);
                String code = Utils_Json.getCode_result(result);
                if (code.equals("200")) {

                } else if (code.equals("10101")){
                    // Code "10101" clears stored preferences, finishes every activity tracked by
                    // ActivityCollectorTJ and opens LoginActivity.
                    Util.dialog_dismiss();
                    Utils_Sp.DeleteAll(context);
                    ActivityCollectorTJ.finishAll(context);
                    context.startActivity(new Intent(context,LoginActivity.class));
                }else {
                    // Any other code closes the shared dialog and shows the server's message as a
                    // toast.
                    Util.dialog_dismiss();
                    String message = Utils_Json.getCode_msg(result);
                    Util.showToast(context,message);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure only closes the shared dialog; no message is shown and the
                // host has already received the settings.
                Util.dialog_dismiss();
            }
        });
    }
}
