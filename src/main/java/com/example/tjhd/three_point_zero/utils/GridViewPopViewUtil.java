/*
 * Shows a drop-down popup of six status choices under an anchor view and reports the picked label
 * through the abstract onGridviewOnclick. The constructor builds the popup at once, highlights the
 * row whose label equals the passed data string, and wires each row to store its label in state
 * and then close the popup. Every dismissal, from a row tap or an outside touch, runs one dismiss
 * listener. It calls onGridviewOnclick with the anchor view and state, then calls the
 * OnclickListener, so setMyOnDismissListener must be called before the popup can close.
 */
package com.example.tjhd.three_point_zero.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.tjhd.R;

/**
 * 自定义一个PopupWindow 装饰GridView的触发按钮
 */
public abstract class GridViewPopViewUtil {

    /**
     * Must be set through setMyOnDismissListener before the first dismissal, because the dismiss
     * listener calls it directly.
     */
    private OnclickListener mListener;

    private Context context;
    private PopupWindow popupWindow;
    private View view;

    /**
     * Label of the currently active choice; init compares it with equals, so it must not be null.
     */
    private String mData;

    public GridViewPopViewUtil(Context context, View view, String data) {
        this.context = context;
        this.view = view;
        this.mData = data;
        init();
    }

    /**
     * Last picked label, shared by the row handlers and the dismiss listener. It is never reset,
     * so an outside-touch dismissal reports an empty string before any pick and the previous pick
     * after one.
     */
    private String state = "";

    private void init() {

        // Inflated with a null parent, so the popup's size comes from the MATCH_PARENT width and
        // WRAP_CONTENT height given to the PopupWindow.
        View localView = LayoutInflater.from(context).inflate(R.layout.pop_layout_gridview, null);
        popupWindow = new PopupWindow(localView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        LinearLayout qbLayout = localView.findViewById(R.id.pop_layout_gridview_linear_qb);
        TextView qbText = localView.findViewById(R.id.pop_layout_gridview_linear_qb_tv);
        LinearLayout dksLayout = localView.findViewById(R.id.pop_layout_gridview_linear_dks);
        TextView dksText = localView.findViewById(R.id.pop_layout_gridview_linear_dks_tv);
        LinearLayout jxzLayout = localView.findViewById(R.id.pop_layout_gridview_linear_jxz);
        TextView jxzText = localView.findViewById(R.id.pop_layout_gridview_linear_jxz_tv);
        LinearLayout dysLayout = localView.findViewById(R.id.pop_layout_gridview_linear_dys);
        TextView dysText = localView.findViewById(R.id.pop_layout_gridview_linear_dys_tv);

        LinearLayout ywcLayout = localView.findViewById(R.id.pop_layout_gridview_linear_ywc);
        TextView ywcText = localView.findViewById(R.id.pop_layout_gridview_linear_ywc_tv);
        LinearLayout ychLayout = localView.findViewById(R.id.pop_layout_gridview_linear_ych);
        TextView ychText = localView.findViewById(R.id.pop_layout_gridview_linear_ych_tv);

        // The popup is not focusable, so the window below keeps key input. Outside touches,
        // together with the non-null background drawable, close the popup and so trigger the
        // dismiss listener.
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        // Only an exact match colors a label; any other string leaves all six in their layout
        // color, and the row handlers behave the same either way.
        if (mData.equals("全部")) {
            qbText.setTextColor(Color.parseColor("#409dfe"));
        } else if (mData.equals("待开始")) {
            dksText.setTextColor(Color.parseColor("#409dfe"));
        } else if (mData.equals("进行中")) {
            jxzText.setTextColor(Color.parseColor("#409dfe"));
        } else if (mData.equals("待验收")) {
            dysText.setTextColor(Color.parseColor("#409dfe"));
        } else if (mData.equals("已完成")) {
            ywcText.setTextColor(Color.parseColor("#409dfe"));
        } else if (mData.equals("已撤回")) {
            ychText.setTextColor(Color.parseColor("#409dfe"));
        }

        qbLayout.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                // state is set before dismiss() so the dismiss listener already sees the new
                // label.
                state = "全部";
                dismiss();

            }
        });
        dksLayout.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                state = "待开始";
                dismiss();
            }
        });
        jxzLayout.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                state = "进行中";
                dismiss();
            }
        });
        dysLayout.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                state = "待验收";
                dismiss();
            }
        });
        ywcLayout.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                state = "已完成";
                dismiss();
            }
        });
        ychLayout.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                state = "已撤回";
                dismiss();
            }
        });

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            public void onDismiss() {

                onGridviewOnclick(view,state);
                mListener.OnDismissListener();
            }
        });
    }

    /**
     * 让popWindow显示在指定view的下面
     */
    public void show() {
        popupWindow.showAsDropDown(view);
    }

    public void dismiss() {
        // The isShowing check makes a repeated call, or a call before show, do nothing, so no
        // dismiss callback fires.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void setMyOnDismissListener(OnclickListener listener) {
        this.mListener = listener;
    }

    public abstract void onGridviewOnclick(View v,String state);

    public interface OnclickListener {
        void OnDismissListener();
    }
}
