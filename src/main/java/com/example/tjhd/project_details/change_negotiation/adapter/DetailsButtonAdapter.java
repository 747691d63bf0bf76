/*
 * Turns a list of action codes into styled buttons. onBindViewHolder maps each known code to a
 * label, text colour and background, and reports taps with the row position and the shown label.
 * Data arrives through upDataList, which redraws every button.
 */
package com.example.tjhd.project_details.change_negotiation.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.application.MyApplication;
import com.example.tjhd.R;

import java.util.ArrayList;

public class DetailsButtonAdapter extends RecyclerView.Adapter<DetailsButtonAdapter.ViewHolder> {

    /**
     * Set only by upDataList, which swaps a null list for an empty one.
     */
    private ArrayList<String> items;

    public void upDataList(ArrayList<String> items) {
        this.items = items == null ? new ArrayList<>() : items;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        Button mButton;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mButton = itemView.findViewById(R.id.adapter_details_button_view);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_details_button, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String buttonText = items.get(position) ;
        // The defaults give the primary style. Only RECALL, DELETE and the two grey labels
        // override them, and codes not listed are shown as their raw text.
        int bg = R.drawable.button_on_bg;
        int colorText = R.color.white;
        if (buttonText.equals("AUDIT") || buttonText.equals("AUDIT_CONTINUE")){
            buttonText = "审核";
        }else if (buttonText.equals("EDIT")){
            buttonText = "编辑";
        }else if (buttonText.equals("RECALL")){
            buttonText = "撤回";
            colorText = R.color.cFFA800;
            bg = R.drawable.button_yellow;
        }else if (buttonText.equals("DELETE")){
            buttonText = "删除";
            colorText = R.color.cE42121;
            bg = R.drawable.button_red;
        }else if (buttonText.equals("ADJUST")){
            buttonText = "调整变更";
        }else if (buttonText.equals("CONFIRM")){
            buttonText = "确认变更";
        }else if (buttonText.equals("DECISION")){
            buttonText = "决策确认";
        }else if (buttonText.equals("评论") || buttonText.equals("导出Excel")){
            colorText = R.color.c1C1C1E;
            bg = R.drawable.button_grey;
        }else if (buttonText.equals("EXPORT")){
            buttonText = "导出Excel";
        }
        // Colour resources are resolved through the application context, since this adapter keeps
        // no activity.
        holder.mButton.setTextColor(MyApplication.getContext().getResources().getColor(colorText));
        holder.mButton.setBackgroundResource(bg);
        holder.mButton.setText(buttonText);
        // The listener gets the mapped label rather than the code, so AUDIT and AUDIT_CONTINUE
        // both report "审核". The position passed is the one captured at bind time.
        String text = buttonText;
        holder.mButton.setOnClickListener(v -> mListener.onItemClick(position,text));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position,String text);
    }

    private DetailsButtonAdapter.OnItemClickListener mListener;

    public void setOnItemClickListener(DetailsButtonAdapter.OnItemClickListener listener) {
        this.mListener = listener;
    }
}
