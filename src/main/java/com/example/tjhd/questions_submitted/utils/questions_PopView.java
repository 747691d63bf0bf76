/*
 * Builds a drop-down popup that offers three fixed type labels and highlights the label that
 * equals the string passed in. When a row is tapped, it calls the subclass's onGridviewOnclick
 * with that row's label and then closes. The constructor inflates and wires everything, so show
 * can be called straight after construction, and it anchors the popup below the given view. Every
 * close, whether from a tap inside or a touch outside, calls the listener set through
 * setMyOnDismissListener, so that listener has to be set before the popup can close.
 */
package com.example.tjhd.questions_submitted.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.tjhd.R;

//整改问题，标准模板，列表分类类型弹窗
public abstract class questions_PopView {
    private Context context;
    private OnclickListener mListener;
    private View view;
    private PopupWindow popupWindow;
    private LinearLayout mLinear1,mLinear2,mLinear3;
    private TextView mLinear1_tv,mLinear2_tv,mLinear3_tv;
    private ImageView mLinear1_Iv,mLinear2_Iv,mLinear3_Iv;
    private String mData;

    /**
     * data must be non-null, since init compares it with equals; a value matching none of the
     * three labels leaves every row unhighlighted.
     */
    public questions_PopView(Context context, View view, String data){
        this.context=context;
        this.view=view;
        this.mData=data;
        init();
    }
    private void init(){
        //自定义布局文件
        View popu_view = LayoutInflater.from(context).inflate(R.layout.questions_popview_qqq, null);
        // The popup takes the full width, and its height fits the inflated content.
        popupWindow = new PopupWindow(popu_view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        mLinear1=(LinearLayout) popu_view.findViewById(R.id.questions_popview_linear1);
        mLinear2=(LinearLayout)popu_view.findViewById(R.id.questions_popview_linear2);
        mLinear3=(LinearLayout)popu_view.findViewById(R.id.questions_popview_linear3);
        mLinear1_tv=(TextView)popu_view.findViewById(R.id.questions_popview_linear1_tv);
        mLinear2_tv=(TextView)popu_view.findViewById(R.id.questions_popview_linear2_tv);
        mLinear3_tv=(TextView)popu_view.findViewById(R.id.questions_popview_linear3_tv);
        mLinear1_Iv=(ImageView)popu_view.findViewById(R.id.questions_popview_linear1_img);
        mLinear2_Iv=(ImageView)popu_view.findViewById(R.id.questions_popview_linear2_img);
        mLinear3_Iv=(ImageView)popu_view.findViewById(R.id.questions_popview_linear3_img);
        //是否具有获取焦点的能力，设置为true时，在整个弹出框存在的时候会导致屏幕上其他按钮无法响应
        popupWindow.setFocusable(false);
        // 设置点击外部可取消
        popupWindow.setOutsideTouchable(true);
        // 设置一个透明的背景，不然无法实现点击弹窗外部,关闭弹出框
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Only the row whose label equals mData gets its image shown and its text recolored; the
        // other rows keep whatever the layout sets.
        if (mData.equals("全部类型")){
            mLinear1_Iv.setVisibility(View.VISIBLE);
            mLinear1_tv.setTextColor(Color.parseColor("#FF409DFE"));
        }else if (mData.equals("提醒/催办")){
            mLinear2_Iv.setVisibility(View.VISIBLE);
            mLinear2_tv.setTextColor(Color.parseColor("#FF409DFE"));
        }else if (mData.equals("质量整改")){
            mLinear3_Iv.setVisibility(View.VISIBLE);
            mLinear3_tv.setTextColor(Color.parseColor("#FF409DFE"));
        }

        mLinear1.setOnClickListener(new View.OnClickListener() {//全部类型
            @Override
            public void onClick(View v) {
                // The subclass callback runs before dismiss, so it sees the popup still showing;
                // dismiss then fires the dismiss listener below.
                onGridviewOnclick(v,"全部类型");
                dismiss();
            }
        });
        mLinear2.setOnClickListener(new View.OnClickListener() {//提醒/催办
            @Override
            public void onClick(View v) {
                onGridviewOnclick(v,"提醒/催办");
                dismiss();
            }
        });
        mLinear3.setOnClickListener(new View.OnClickListener() {//质量整改
            @Override
            public void onClick(View v) {
                onGridviewOnclick(v,"质量整改");
                dismiss();
            }
        });
        // This also runs for outside touches, which the outside-touchable flag and background
        // drawable above enable; mListener is called directly, so it has to be set by then.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mListener.OnDismissListener();
            }
        });
    }

    public void show(){//弹窗显示位置
        popupWindow.showAsDropDown(view);
    }
    /**
     * Receives the tapped row view and its label string exactly as written in init.
     */
    public abstract void onGridviewOnclick(View v, String it_key);
    /**
     * The isShowing guard makes a second call, or a call after an outside dismissal, do nothing.
     */
    public void dismiss(){
        if ((popupWindow != null) && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
    public void setMyOnDismissListener(OnclickListener mListener){
        this.mListener=mListener;
    }
    //弹出框消失触发接口
    public interface OnclickListener{
        void OnDismissListener();
    }

}
