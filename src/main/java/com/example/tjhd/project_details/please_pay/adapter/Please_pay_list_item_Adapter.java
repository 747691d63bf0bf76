/*
 * Renders one row's action buttons and decides whether the "请款" button looks active and what a tap
 * on each button does. It bases this on the row name, the project stage and the completion flags
 * given to updataList. The colour set while binding doubles as the enabled state: the click
 * handler reads the button's current text colour to tell a greyed "请款" from an active one. Taps
 * that pass the checks reach the listener with the button label. Blocked taps show a toast, or,
 * for payments other than "首付款" and "质保金", a dialog offering to open the details instead.
 */
package com.example.tjhd.project_details.please_pay.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.example.tjhd_hy.project.utils.ToastUi;

import java.util.ArrayList;

public class Please_pay_list_item_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public class ItemViewHolder extends RecyclerView.ViewHolder{

        Button mButton;

        public ItemViewHolder(View view) {
            super(view);
            mButton = view.findViewById(R.id.adapter_please_pay_list_item_button);
        }
    }

    private final static int TYPE_TITLE = 1;

    private LayoutInflater inflater;
    private ArrayList<String> items;
    private Context mContext;
    /**
     * Row-level values shared by every button in the grid. They are compared with equals, so
     * updataList must not receive null for them.
     */
    private String name = "";
    private String stage = "";
    private String has_passed = "";
    private String fill_finish = "";
    private String quality_finish = "";


    // 点击事件

    private OnItemClickListener mListener;
    public interface OnItemClickListener{
        /**
         * type is the label of the button that was tapped, and name is the row name given to
         * updataList.
         */
        void onItemClick(int position,String type,String name);
    }
    public void setOnItemClickListener(OnItemClickListener listener){
        this.mListener = listener;
    }




    public Please_pay_list_item_Adapter(Context mContext){

        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
    }

    public void updataList(ArrayList<String> items,String name,String stage,String has_passed,String fill_finish,String quality_finish){

        // A null list becomes empty, so the grid shows no buttons.
        if (items == null){
            items = new ArrayList<>();
        }
        this.items = items;
        this.name = name;
        this.stage = stage;
        this.has_passed = has_passed;
        this.fill_finish = fill_finish;
        this.quality_finish = quality_finish;

        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        if (viewType == TYPE_TITLE){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_please_pay_list_item, parent, false);
            viewHolder = new ItemViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof ItemViewHolder){

            final String text = items.get(position);
            ((ItemViewHolder)holder).mButton.setText(text);

            // The cast requires the button background in the layout to be a GradientDrawable. The
            // setStroke calls below draw a 1-pixel outline in the same colour as the text.
            GradientDrawable background = (GradientDrawable) ((ItemViewHolder)holder).mButton.getBackground();

            // Only a "请款" button can be greyed out. Every other label is always drawn in
            // "#409DFE".
            if(text.equals("请款")){
                if(name.equals("首付款")){
                    // "首付款" is active only in stage "P1" or "P3" and only when has_passed is the
                    // exact string "true". Any other stage, or a has_passed of "" or "false",
                    // draws it grey.
                    if((stage.equals("P1") || stage.equals("P3")) && has_passed.equals("true")){
                        ((ItemViewHolder)holder).mButton.setTextColor(Color.parseColor("#409DFE"));
                        background.setStroke(1,Color.parseColor("#409DFE"));
                    }else{
                        ((ItemViewHolder)holder).mButton.setTextColor(Color.parseColor("#CCCCCC"));
                        background.setStroke(1,Color.parseColor("#CCCCCC"));
                    }
                }else if(name.equals("质保金")){//质保金：需要全部完成项目后才能申请
                    // "质保金" is stricter and requires stage "P3" together with has_passed "true".
                    if(stage.equals("P3") && has_passed.equals("true")){
                        ((ItemViewHolder)holder).mButton.setTextColor(Color.parseColor("#409DFE"));
                        background.setStroke(1,Color.parseColor("#409DFE"));
                    }else{
                        ((ItemViewHolder)holder).mButton.setTextColor(Color.parseColor("#CCCCCC"));
                        background.setStroke(1,Color.parseColor("#CCCCCC"));
                    }
                }else{//付款：完工要全部

                    // Any other payment turns grey only when a flag is literally "false". A
                    // missing flag ("") counts as done, so fill_finish "true" with quality_finish
                    // "" leaves the button active.
                    if(fill_finish.equals("false") || quality_finish.equals("false")){
                        ((ItemViewHolder)holder).mButton.setTextColor(Color.parseColor("#CCCCCC"));
                        background.setStroke(1,Color.parseColor("#CCCCCC"));
                    }else{
                        ((ItemViewHolder)holder).mButton.setTextColor(Color.parseColor("#409DFE"));
                        background.setStroke(1,Color.parseColor("#409DFE"));
                    }
                }
            }else{
                ((ItemViewHolder)holder).mButton.setTextColor(Color.parseColor("#409DFE"));
                background.setStroke(1,Color.parseColor("#409DFE"));
            }

            ((ItemViewHolder)holder).mButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // On "详情", the stage checks run again at tap time for "首付款" and "质保金", and a
                    // failed check ends with a toast. Every other name falls through to the
                    // listener.
                    if(text.equals("详情")){
                        if(name.equals("首付款")){
                            if (!stage.equals("P1") && !stage.equals("P3")){
                                ToastUi.getToastEmail().ToastShow_textview(mContext,null,"项目暂未开工，无法申请首付款");
                                return;
                            }
                        }else if(name.equals("质保金")){
                            if(!stage.equals("P3")){
                                ToastUi.getToastEmail().ToastShow_textview(mContext,null,"项目暂未完工，无法申请质保金");
                                return;
                            }
                        }
                    }else if (text.equals("请款")){
                        // Compares with the grey set during binding. An active "请款" skips this
                        // whole block and reaches the listener at the end.
                        if (((ItemViewHolder)holder).mButton.getCurrentTextColor() == Color.parseColor("#CCCCCC")){
                            if (name.equals("首付款")){
                                // The message depends only on the stage. When the stage fits but
                                // has_passed is not "true", the first message is shown.
                                if (stage.equals("P1") || stage.equals("P3")){
                                    ToastUi.getToastEmail().ToastShow_textview(mContext,null,"项目未达到请款时间，不能请款");
                                }else{
                                    ToastUi.getToastEmail().ToastShow_textview(mContext,null,"项目未开工，不能请款");
                                }
                            }else if(name.equals("质保金")){
                                if(stage.equals("P3")){
                                    ToastUi.getToastEmail().ToastShow_textview(mContext,null,"项目未达到请款时间，不能请款");
                                }else{
                                    ToastUi.getToastEmail().ToastShow_textview(mContext,null,"项目未完工，不能请款");
                                }
                            }else{
                                // For other payments the dialog offers the details: the button
                                // labelled "是" is the negative button and sends "详情" for this
                                // position, while "否" only closes the dialog.
                                AlertDialog alertDialog = new AlertDialog.Builder(mContext, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                                        .setTitle("")
                                        .setMessage("有未完成的施工进度或验收项, 是否查看详情？")
                                        .setNegativeButton("是", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                mListener.onItemClick(position,"详情",name);
                                            }
                                        })
                                        .setPositiveButton("否", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                            }
                                        })
                                        .setCancelable(false)
                                        .show();
                                // getButton returns the dialog's buttons only after the dialog has
                                // been created, which is why the colours are set after show().
                                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#409dfe"));
                                alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#409dfe"));

                            }
                            // Every tap on a grey "请款" stops here, whether a toast or the dialog
                            // was shown.
                            return;
                        }
                    }

                    // The button text equals text, so the host receives the label of the tapped
                    // button along with the row name.
                    mListener.onItemClick(position,((ItemViewHolder)holder).mButton.getText().toString(),name);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // items is null until updataList first runs, and the count is 0 until then.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_TITLE;
    }
}
