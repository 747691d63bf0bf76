/*
 * Builds an abstract dropdown list anchored below a given view. It fills a RecyclerView through
 * `my_project_popupwindows_adapter`, with `mData` naming the currently selected entry. Picking an
 * entry calls the subclass's `onGridviewOnclick` with the anchor view, name and eid, then closes
 * the popup. Tapping the mask image or the extra view only closes it. Every close, including an
 * outside touch, goes through the dismiss listener. `setMyOnDismissListener` must therefore be
 * called before the popup can close. The constructor runs `init`, so the window exists as soon as
 * the object does.
 */
package com.example.tjhd.my_activity.popupwindow;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.example.tjhd.my_activity.popupwindow.adapter.my_project_popupwindows_adapter;

import java.util.ArrayList;

public abstract class my_project_PopView {

    private Context context;
    private View view;
    private String mData;
    private String mType;
    private MyPopupWindow popupWindow;
    private ArrayList<String> mDatas;
    private my_project_popupwindows_adapter mAdapter;
    private OnclickListener mListener;

    /**
     * A null list is replaced by an empty one so the adapter always gets a list. `mData` is the
     * name to show as selected.
     */
    public my_project_PopView(Context context, View view,String mData,ArrayList<String> datas,String type) {
        if (datas == null){
            datas = new ArrayList<>();
        }
        this.context = context;
        this.view = view;
        this.mData = mData;
        this.mDatas = datas;
        this.mType = type;
        init();
    }


    private void init() {
        View contentview = LayoutInflater.from(context).inflate(R.layout.my_project_popview, null);
        // Full width, content height at first. On API 24 and above, `showAsDropDown` overrides the
        // height.
        popupWindow = new MyPopupWindow(contentview, ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.WRAP_CONTENT);

        final RecyclerView mRecyclerview = contentview.findViewById(R.id.my_project_popview_recycler);
        ImageView mZhezhao = contentview.findViewById(R.id.my_project_popview_zhezhao);
        View mview = contentview.findViewById(R.id.my_project_popview_view);


        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        mRecyclerview.setLayoutManager(layoutManager);
        mAdapter = new my_project_popupwindows_adapter(context);
        mAdapter.updataList(mDatas,mData);
        mRecyclerview.setAdapter(mAdapter);

        // Not focusable, so key input stays with the underlying window.
        popupWindow.setFocusable(false);// 设置焦点
        //设置点击外部区域消失
        popupWindow.setOutsideTouchable(true);
        // 如果不设置PopupWindow的背景，无论是点击外部区域还是Back键都无法dismiss弹框
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        mAdapter.setOnItemClickListener(new my_project_popupwindows_adapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos, String name,String id) {
                // The subclass callback runs while the popup is still showing; `dismiss` follows
                // it.
                onGridviewOnclick(view,name,id);
                dismiss();
            }
        });

        mZhezhao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Fires for every way the popup closes, so `mListener` must already be set.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mListener.OnDismissListener();
            }
        });

    }

    public void show() {
        popupWindow.showAsDropDown(view);
    }
    public void dismiss() {
        // Guarded, so calling `dismiss` when the popup is not showing does nothing.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void setMyOnDismissListener(OnclickListener mListener){
        this.mListener = mListener;
    }

    public interface OnclickListener{
        void OnDismissListener();
    }

    /**
     * A PopupWindow that sets its content and size in the constructor and stretches its height at
     * show time.
     */
    public class MyPopupWindow extends PopupWindow {
        Context mContext;
        private WindowManager mWindowManager;
        public MyPopupWindow(View contentView, int width,
                             int height) {
            // With a null content view, `mContext` and `mWindowManager` stay null, but content and
            // size are still set.
            if (null != contentView){
                mContext = contentView.getContext();
                mWindowManager = (WindowManager) mContext
                        .getSystemService(Context.WINDOW_SERVICE);
            }

            //设置视图
            this.setContentView(contentView);

            //设置宽度
            this.setWidth(width);

            //设置高度
            this.setHeight(height);
        }

        @Override
        public void showAsDropDown(View anchor) {
            // 高度铺满锚点下方的剩余屏幕
            if (Build.VERSION.SDK_INT >= 24) {
                Rect rect = new Rect();
                anchor.getGlobalVisibleRect(rect);
                // Height is the screen height minus the anchor's bottom edge. For example, a 2000
                // px display with the anchor ending at 400 gives 1600. Below API 24 the earlier
                // height is kept.
                int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
                setHeight(h);
            }
            super.showAsDropDown(anchor);
        }
    }

    /**
     * Implemented by the subclass to act on the chosen entry; `view` is the anchor given to the
     * constructor.
     */
    public abstract void onGridviewOnclick(View view, String name, String eid);
}
