/*
 * A dropdown popup listing options for multiple choice, with reset and confirm buttons. The
 * constructor copies the preselected values into its own list, then init builds the window and an
 * adapter that shares that list, so taps edit it in place. Reset leaves only the first option
 * selected. Confirm refuses an empty selection; otherwise it passes the list to the subclass's
 * onGridviewOnclick and closes. Every close calls the listener given to setMyOnDismissListener.
 */
package com.example.tjhd.my_activity.activity.popuwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.base.Util;
import com.example.tjhd.R;

import java.util.ArrayList;

public abstract class sgf_gys_screening_PopView {
    private Context context;

    private View view;

    private PopupWindow popupWindow;

    private RecyclerView mRecycler;

    /**
     * Held by the adapter by reference and edited there on taps; confirm hands out this same list.
     */
    private ArrayList<String> mDatas_xz = new ArrayList<>();//选中的数据

    private ArrayList<String> mDatas;

    private sgf_gys_screening_pop_adapter mAdapter;

    private Button mButton1, mButton2;//重置按钮和确定按钮

    public sgf_gys_screening_PopView(Context context, View view, ArrayList<String> mDatas, ArrayList<String> mDatas_xz) {
        this.context = context;
        this.view = view;
        this.mDatas = mDatas;
        // Copying the values means taps inside the popup never change the caller's list.
        if (mDatas_xz != null) {//添加选中的数据
            for (int i = 0; i < mDatas_xz.size(); i++) {
                this.mDatas_xz.add(mDatas_xz.get(i));
            }
        }
        init();//然后加载xml布局和所有控件
    }

    private void init() {//加载xml布局和所有控件
        View layout = LayoutInflater.from(context).inflate(R.layout.sgf_gys_screening_popview_layout, null);
        popupWindow = new PopupWindow(layout,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mRecycler = layout.findViewById(R.id.sgf_gys_screening_popview_layout_recycler);
        mButton1 = layout.findViewById(R.id.sgf_gys_screening_popview_layout_button1);
        mButton2 = layout.findViewById(R.id.sgf_gys_screening_popview_layout_button2);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        mRecycler.setLayoutManager(manager);
        mAdapter = new sgf_gys_screening_pop_adapter(context);
        mAdapter.updataList(mDatas, mDatas_xz);
        mRecycler.setAdapter(mAdapter);
        //相关设置
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());//设置popwindow以外点击消失
        //button按钮的单击事件
        mButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Treats the first option as the exclusive one. For example, options ["A","x","y"]
                // become the selection ["A"].
                mDatas_xz.clear();
                if (mDatas != null) {
                    mDatas_xz.add(mDatas.get(0));
                }
                mAdapter.updataList(mDatas, mDatas_xz);
            }
        });
        mButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing selected, confirm only shows a toast and the popup stays open.
                if (mDatas_xz.size() == 0) {
                    Util.showToast(context, "请选择");
                    return;
                }
                onGridviewOnclick(v, mDatas_xz);//回调单击事件
                // Closing here also fires the dismiss listener, so callers get onGridviewOnclick
                // first and then OnDismissListener.
                dismiss();
            }
        });
        //设置消失监听事件
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every close, whether from confirm or an outside touch. It has no null
                // check, so setMyOnDismissListener must be called before the popup can close.
                mListener.OnDismissListener();
            }
        });
    }


    public void show() {
        // Anchors the window just below the view given to the constructor.
        popupWindow.showAsDropDown(view);
    }

    public void dismiss() {
        // The guard makes a second call, or a call before showing, do nothing.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    private OnclickListener mListener;

    public void setMyOnDismissListener(OnclickListener mListener) {
        this.mListener = mListener;
    }

    public interface OnclickListener {
        void OnDismissListener();
    }

    public abstract void onGridviewOnclick(View view, ArrayList<String> mDatas_xz);

}
