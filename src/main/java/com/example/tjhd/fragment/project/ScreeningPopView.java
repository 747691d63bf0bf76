/*
 * Wraps a full-width PopupWindow that drops down below an anchor view and lists TabItemData
 * options through ScreeningPopViewAdapter. Subclasses receive the picked option through
 * onItemClickListener. Picking an option or tapping the layout's extra view closes the popup. Each
 * close calls the registered OnDismissListener, so setOnDismissListener must be called before the
 * popup can close.
 */
package com.example.tjhd.fragment.project;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.example.tjhd.fragment.project.adapter.ScreeningPopViewAdapter;

import java.util.ArrayList;

public abstract class ScreeningPopView {
    private Context context;
    private View view;
    private ArrayList<TabItemData> items;
    private PopupWindow popupWindow;

    public ScreeningPopView(Context context, View view, ArrayList<TabItemData> items) {
        this.context = context;
        this.view = view;
        this.items = items;
        // init runs inside the constructor, so the window and its list exist before show or
        // dismiss can be called.
        init();
    }

    private void init() {
        View inflate = LayoutInflater.from(context).inflate(R.layout.project_screening_pop_view, null);
        popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RecyclerView recyclerView = inflate.findViewById(R.id.project_screening_pop_view_recycler);
        View viewD = inflate.findViewById(R.id.project_screening_pop_view_view);
        // The popup does not take focus. Being outside-touchable with a background drawable set
        // lets a tap outside the window close it.
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mListener.onDismissClick();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        ScreeningPopViewAdapter adapter = new ScreeningPopViewAdapter(context);
        adapter.upDataList(items);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ScreeningPopViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int i, TabItemData item) {
                // The subclass callback runs before dismiss, so it handles the choice before
                // onDismissClick is called.
                onItemClickListener(i, item);
                dismiss();
            }
        });

        viewD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void show() {
        popupWindow.showAsDropDown(view);
    }

    public void dismiss() {
        // The isShowing check turns extra dismiss calls into no-ops, so the dismiss listener fires
        // once for each showing.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    //OnItemClick  回调 功能
    public abstract void onItemClickListener(int i, TabItemData item);

    //OnDismissListener  回调
    public interface OnDismissListener {
        void onDismissClick();
    }

    private ScreeningPopView.OnDismissListener mListener;

    public void setOnDismissListener(ScreeningPopView.OnDismissListener listener) {
        this.mListener = listener;
    }

}
