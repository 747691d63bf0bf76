/*
 * Lists the answer options of one exam question and styles each one by question type and answer
 * state. updataList takes the option texts, a per-option selection list, an optional JSON string
 * of graded options and the question title, then rebinds every row. With no graded JSON, a row
 * looks selected when its selection entry is non-empty. With graded JSON, rows start neutral and
 * matching options switch to success or fail styles. The title picks the icon set and whether
 * options get a letter prefix, and a tap reports the row position to the listener.
 */
package com.example.tjhd.examination.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.example.utils.Utils_Json;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExaminationAdapter extends RecyclerView.Adapter<ExaminationAdapter.ViewHolder> {
    private List<String> mData;
    private List<String> selectlist;
    private Context context;
    private onItemClickListener itemClickListener;
    /**
     * JSON array text of graded options; null switches binding to the selection-list mode.
     */
    private String isselect;
    /**
     * Question title, compared with "判断题" and "多选题" to choose the label format and the icon set.
     */
    private String title;

    public void setOnItenClickListener(onItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public ExaminationAdapter(Context context) {
        this.context = context;
    }

    public void updataList(List<String> list, List<String> selectlist, String isselect, String title){
        this.mData = list==null?new ArrayList<>():list;
        // Stored as given, without the empty-list fallback that mData gets. When isselect is null,
        // binding indexes it by the same position as mData.
        this.selectlist = selectlist;
        this.isselect = isselect;
        this.title = title;
        notifyDataSetChanged();
    }

    public interface onItemClickListener {
        void onItemClick(int position);
    }

    @Override
    public ExaminationAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_exam, parent, false);
        return new ExaminationAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ExaminationAdapter.ViewHolder holder, int position) {
        if (title.equals("判断题")) {
            holder.tx_examination.setText(mData.get(position));
        }else{
            // Other titles get a letter prefix built from the position: 0 + 65 is 'A', so position
            // 2 shows "C." before the option text.
            holder.tx_examination.setText((char) (position+65) + "." + mData.get(position));
        }

        if(isselect==null){

            // An empty string marks an unselected option; any other value shows the selected
            // style.
            if(selectlist.get(position).equals("")){
                if(title.equals("多选题")){
                    holder.ima_examination.setBackgroundResource(R.drawable.examination_more);
                }else {
                    holder.ima_examination.setBackgroundResource(R.drawable.examination);
                }
                holder.rela_examination.setBackgroundResource(R.drawable.examination_btn);
            }else {
                if(title.equals("多选题")){
                    holder.ima_examination.setBackgroundResource(R.drawable.examination_more_successful);
                }else {
                    holder.ima_examination.setBackgroundResource(R.drawable.examination_success);
                }
                holder.rela_examination.setBackgroundResource(R.drawable.examination_success_btn);
            }
        }else {

            // Resets to the neutral style first. A recycled holder may still carry an earlier
            // row's success or fail background, and options absent from the array must look
            // neutral.
            if(title.equals("多选题")){
                holder.ima_examination.setBackgroundResource(R.drawable.examination_more);
            }else {
                holder.ima_examination.setBackgroundResource(R.drawable.examination);
            }
            holder.rela_examination.setBackgroundResource(R.drawable.examination_btn);

            try {
                JSONArray array = new JSONArray(isselect);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item_jo = new JSONObject(array.get(i).toString());
                    // Matches by exact option text against the element's "value" field; if several
                    // elements match, the last one in the array decides the style.
                    if(mData.get(position).equals(Utils_Json.getStrVal(item_jo,"value"))){
                        // "打勾" in option_result gives the success style; every other result gives
                        // the fail style.
                        if(Utils_Json.getStrVal(item_jo,"option_result").equals("打勾")){
                            if(title.equals("多选题")){
                                holder.ima_examination.setBackgroundResource(R.drawable.examination_more_successful);
                            }else {
                                holder.ima_examination.setBackgroundResource(R.drawable.examination_success);
                            }
                            holder.rela_examination.setBackgroundResource(R.drawable.examination_success_btn);
                        }else {
                            if(title.equals("多选题")){
                                holder.ima_examination.setBackgroundResource(R.drawable.examination_more_fail);
                            }else {
                                holder.ima_examination.setBackgroundResource(R.drawable.examination_fail);
                            }
                            holder.rela_examination.setBackgroundResource(R.drawable.examination_fail_btn);
                        }

                    }
                }

            } catch (JSONException e) {
                // Malformed JSON is rethrown as a RuntimeException, so binding ends with that
                // exception instead of leaving the row partly styled.
                throw new RuntimeException(e);
            }



        }
        holder.rela_examination.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the position captured when this row was bound.
                itemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rela_examination;
        ImageView ima_examination;
        TextView tx_examination;

        public ViewHolder(View itemv) {
            super(itemv);
            rela_examination = itemv.findViewById(R.id.rela_examination);
            ima_examination = itemv.findViewById(R.id.ima_examination);
            tx_examination = itemv.findViewById(R.id.tx_examination);
        }
    }
}
