/*
 * Shows a list of strings as single-choice rows, drawing the row whose position equals reasontype
 * with the selected image and all others with the unselected one. A row tap does not change the
 * selection here; it calls selProject(position) on the context cast to RegisterActivity, and
 * upDataList sets a new selected position and redraws all rows.
 */
package com.example.tjhd.project_details.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.example.tjhd.RegisterActivity;

import java.util.List;

public class RegisProjectAdapter extends RecyclerView.Adapter<RegisProjectAdapter.ViewHolder> {

    private List<String> realist;
    private Context context;
    private int reasontype;

    /**
     * The list is kept by reference and must be non-null, since getItemCount calls size on it; the
     * context must be a RegisterActivity for taps to work.
     */
    public RegisProjectAdapter(Context context, List<String> date,int reasonType) {
        this.context = context;
        this.reasontype = reasonType;
        this.realist = date;
    }

    public void upDataList(int type){
        reasontype = type;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_regis_project,parent,false);

        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        holder.tx_regis_project.setText(realist.get(position));
        // A reasonType outside 0 to size minus 1, such as -1, leaves every row unselected.
        if(position==reasontype){
            holder.ima_regis_select.setBackgroundResource(R.drawable.register_ture);
        }else {
            holder.ima_regis_select.setBackgroundResource(R.drawable.register_false);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击事件
                ((RegisterActivity)context).selProject(position);
            }
        });


    }



    @Override
    public int getItemCount() {
        return realist.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{

        private TextView tx_regis_project;
        private ImageView ima_regis_select;

        public ViewHolder(View itemView) {
            super(itemView);

            tx_regis_project = itemView.findViewById(R.id.tx_regis_project);
            ima_regis_select = itemView.findViewById(R.id.ima_regis_select);
        }
    }
}
