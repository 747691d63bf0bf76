/*
 * Shows a drop-down under an anchor view with three toggleable status rows ("待整改", "待验收", "已完成")
 * and two buttons. The constructor inflates the layout and pre-checks the rows whose labels appear
 * in mDatas. arrayList holds the checked labels and is updated alongside each row's image
 * visibility and text colour. Subclasses get the selection through onGridviewOnclick, which runs
 * when the second button is pressed and again whenever the popup is dismissed.
 * setMyOnDismissListener must be called before any dismissal, because the dismiss handler calls
 * mListener without a null check.
 */
package com.example.tjhd_hy.project.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.tjhd.R;
import com.example.tjhd_hy.project.quality.activity.Quality_HomeActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class ListviewPopViewUtil {
    private PopupWindow popupWindow;
    private Context context;
    private View view;
    private List<String> mDatas;
    private LinearLayout mLinear1, mLinear2, mLinear3;
    private Button mBut1, mBut2;
    private OnclickListener mListener;
    private TextView mLinear1_tv, mLinear2_tv, mLinear3_tv;
    private ImageView mLinear1_Iv, mLinear2_Iv, mLinear3_Iv;
    /**
     * Checked labels in the order they were toggled on. Each row's image visibility decides its
     * state, and this list follows it. A label repeated in mDatas is added twice, and one untick
     * removes only one copy.
     */
    private ArrayList<String> arrayList = new ArrayList<String>();

    /**
     * view is both the anchor for show() and the View passed to onGridviewOnclick on dismiss.
     * mDatas is read only once, during init.
     */
    public ListviewPopViewUtil(Context context, View view, List<String> mDatas) {
        this.context = context;
        this.view = view;
        this.mDatas = mDatas;
        init();
    }

    private void init() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.listview_pop_layout, null);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mBut1 = (Button) contentView.findViewById(R.id.listview_pop_layout_but1);
        mBut2 = (Button) contentView.findViewById(R.id.listview_pop_layout_but2);
        mLinear1 = (LinearLayout) contentView.findViewById(R.id.listview_pop_layout_linear1);
        mLinear2 = (LinearLayout) contentView.findViewById(R.id.listview_pop_layout_linear2);
        mLinear3 = (LinearLayout) contentView.findViewById(R.id.listview_pop_layout_linear3);
        mLinear1_tv = (TextView) contentView.findViewById(R.id.listview_pop_layout_linear1_tv);
        mLinear2_tv = (TextView) contentView.findViewById(R.id.listview_pop_layout_linear2_tv);
        mLinear3_tv = (TextView) contentView.findViewById(R.id.listview_pop_layout_linear3_tv);
        mLinear1_Iv = (ImageView) contentView.findViewById(R.id.listview_pop_layout_linear1_img);
        mLinear2_Iv = (ImageView) contentView.findViewById(R.id.listview_pop_layout_linear2_img);
        mLinear3_Iv = (ImageView) contentView.findViewById(R.id.listview_pop_layout_linear3_img);
        // Non-focusable and outside-touchable with a background drawable: a touch outside the
        // popup dismisses it, and the background drawable is what lets that work on older Android
        // versions.
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Pre-selection from mDatas; labels other than the three are ignored. E.g. ["已完成", "x"]
        // gives arrayList ["已完成"] with only row 3 checked.
        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i).equals("待整改")) {
                arrayList.add("待整改");
                mLinear1_Iv.setVisibility(View.VISIBLE);
                mLinear1_tv.setTextColor(Color.parseColor("#409dfe"));
            } else if (mDatas.get(i).equals("待验收")) {
                arrayList.add("待验收");
                mLinear2_Iv.setVisibility(View.VISIBLE);
                mLinear2_tv.setTextColor(Color.parseColor("#409dfe"));
            } else if (mDatas.get(i).equals("已完成")) {
                arrayList.add("已完成");
                mLinear3_Iv.setVisibility(View.VISIBLE);
                mLinear3_tv.setTextColor(Color.parseColor("#409dfe"));
            }
        }
        // Toggles row 1. Checked means image VISIBLE with text #409dfe; unchecked means image GONE
        // with text #666666. Rows 2 and 3 follow the same pattern with their own labels.
        mLinear1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mLinear1_Iv.getVisibility() == View.VISIBLE) {
                    mLinear1_Iv.setVisibility(View.GONE);
                    mLinear1_tv.setTextColor(Color.parseColor("#666666"));
                    arrayList.remove("待整改");
                } else {
                    arrayList.add("待整改");
                    mLinear1_Iv.setVisibility(View.VISIBLE);
                    mLinear1_tv.setTextColor(Color.parseColor("#409dfe"));

                }
            }
        });
        mLinear2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mLinear2_Iv.getVisibility() == View.VISIBLE) {
                    mLinear2_Iv.setVisibility(View.GONE);
                    mLinear2_tv.setTextColor(Color.parseColor("#666666"));
                    arrayList.remove("待验收");
                } else {
                    arrayList.add("待验收");
                    mLinear2_Iv.setVisibility(View.VISIBLE);
                    mLinear2_tv.setTextColor(Color.parseColor("#409dfe"));
                }
            }
        });
        mLinear3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mLinear3_Iv.getVisibility() == View.VISIBLE) {
                    mLinear3_Iv.setVisibility(View.GONE);
                    mLinear3_tv.setTextColor(Color.parseColor("#666666"));
                    arrayList.remove("已完成");
                } else {
                    arrayList.add("已完成");
                    mLinear3_Iv.setVisibility(View.VISIBLE);
                    mLinear3_tv.setTextColor(Color.parseColor("#409dfe"));
                }
            }
        });
        // Every dismissal, whether by an outside touch or by dismiss(), first delivers the current
        // selection with the anchor view and then notifies mListener.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                onGridviewOnclick(view, arrayList);
                mListener.OnDismissListener();
            }
        });
        // Clears the selection and unticks all rows but delivers nothing. The cleared list reaches
        // the subclass only on confirm or on dismissal.
        mBut1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                arrayList.clear();
                if (mLinear1_Iv.getVisibility() == View.VISIBLE) {
                    mLinear1_Iv.setVisibility(View.GONE);
                    mLinear1_tv.setTextColor(Color.parseColor("#666666"));
                }
                if (mLinear2_Iv.getVisibility() == View.VISIBLE) {
                    mLinear2_Iv.setVisibility(View.GONE);
                    mLinear2_tv.setTextColor(Color.parseColor("#666666"));
                }
                if (mLinear3_Iv.getVisibility() == View.VISIBLE) {
                    mLinear3_Iv.setVisibility(View.GONE);
                    mLinear3_tv.setTextColor(Color.parseColor("#666666"));
                }
            }
        });
        // Sets the static Quality_HomeActivity.mZhou to 1 before delivering. Here v is the clicked
        // button, not the anchor, and the popup stays open.
        mBut2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Quality_HomeActivity.mZhou = 1;
                onGridviewOnclick(view, arrayList);
            }
        });

    }

    /**
     * Showing again after a dismissal reuses the same rows and arrayList, so earlier choices
     * persist.
     */
    public void show() {
        popupWindow.showAsDropDown(view);
    }

    public void dismiss() {
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    }

    public void setMyOnDismissListener(OnclickListener listener) {
        this.mListener = listener;
    }

    public interface OnclickListener {
        void OnDismissListener();
    }

    /**
     * Receives the live arrayList, not a copy, so later toggles change the list a caller may still
     * hold.
     */
    public abstract void onGridviewOnclick(View v, ArrayList<String> arrayList);
}
