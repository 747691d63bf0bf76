/*
 * Lists project files, both drawings of type "code" and other uploaded files, each with a name,
 * author and trimmed time, plus a check image for selecting it. The selected file paths and names
 * live in the static lists mjson_arr and mjson_name on project_file_fragment_one. This adapter
 * reads them to restore check marks and changes them when a check is toggled. It then reports the
 * lists through OnItemClickListener and posts file_qx_act events. A "code" row's click passes its
 * dwg_address to OnItemClickListener2. An untyped row's click opens the file from the files host.
 */
package com.example.tjhd.my_activity.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.file.PictureVideoFilesLoadingUtil;
import com.example.tjhd.R;
import com.example.tjhd.my_activity.bean.file_qx_act;
import com.example.tjhd.my_activity.fragment.project_file_fragment_one;
import com.example.tjhd_hy.project.activity.adapter.Construction_look;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class project_file_fragment_one_adapter extends RecyclerView.Adapter<project_file_fragment_one_adapter.Viewholder> {

    private LayoutInflater inflater;
    private Context context;
    private ArrayList<Construction_look> mData;
    private OnItemClickListener mListener;
    private OnItemClickListener2 mListener2;
    /**
     * wj_number is the total that counts as fully selected, and number is the running selected
     * count. Both are set by updataList and number is then changed by check toggles.
     */
    private int wj_number = 0, number = 0;

    public project_file_fragment_one_adapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Resetting number here lets the caller sync the counter with the shared selection lists after
     * they change.
     */
    public void updataList(ArrayList<Construction_look> list, int wj_number, int number) {
        mData = list == null ? new ArrayList<>() : list;
        this.wj_number = wj_number;
        this.number = number;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        mListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, ArrayList<String> mjson_arr, ArrayList<String> mjson_name);
    }

    public void setOnItemClickListener2(OnItemClickListener2 itemClickListener) {
        mListener2 = itemClickListener;
    }

    public interface OnItemClickListener2 {
        void onItemClick2(int position, String sceen_id);
    }

    @Override
    public project_file_fragment_one_adapter.Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_project_file_fragment_one, parent, false);
        return new project_file_fragment_one_adapter.Viewholder(view);
    }

    public class Viewholder extends RecyclerView.ViewHolder {
        TextView mName, mTime, mMz;
        ImageView mImage_gd, mView;

        public Viewholder(View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.adapter_project_file_fragment_one_name);
            mTime = itemView.findViewById(R.id.adapter_project_file_fragment_one_shijian);
            mMz = itemView.findViewById(R.id.adapter_project_file_fragment_one_zuozhe);
            mView = itemView.findViewById(R.id.adapter_project_file_fragment_one_view);
            mImage_gd = itemView.findViewById(R.id.adapter_project_file_fragment_one_gd);
        }
    }

    @Override
    public void onBindViewHolder(final project_file_fragment_one_adapter.Viewholder holder, final int position) {

        // The marker view is visible only on the first row.
        if (position == 0) {
            holder.mView.setVisibility(View.VISIBLE);
        } else holder.mView.setVisibility(View.GONE);

        String filepath = "", draw_name = "";
        final Construction_look construction_look = mData.get(position);
        // Rows of type "code" read designer and dwg_address. Every other type reads uploader and
        // address, and that address also serves as the row's selection key.
        if (construction_look.getType().equals("code")) {
            String create_time = "", designer = "", dwg_address = "";
            try {
                // A missing key makes getString throw, so fields after it keep their empty
                // defaults.
                JSONObject jsonObject = new JSONObject(construction_look.getJosn());
                draw_name = jsonObject.getString("draw_name");
                jsonObject.getString("code");
                create_time = jsonObject.getString("create_time");
                designer = jsonObject.getString("designer");
                dwg_address = jsonObject.getString("dwg_address");
            } catch (JSONException e) {
            }
            holder.mMz.setText(designer);
            holder.mName.setText(draw_name);
            String time = "";
            // The last three characters are dropped, so a 16-character value becomes 13. An empty
            // or very short value makes substring throw, and the time stays empty.
            try {
                time = create_time.substring(0, create_time.length() - 3);
            } catch (Exception e) {

            }
            holder.mTime.setText(time);

            final String finalFilepath1 = dwg_address;
            // The click handler is attached only if the second listener was registered before
            // binding. Registering it later has no effect until the row is bound again.
            if (mListener2 != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (construction_look.getType().equals("code")) {
                            mListener2.onItemClick2(position, finalFilepath1);
                        }
                    }
                });
            }
            filepath = dwg_address;

        } else {
            String create_time = "", uploader = "", address = "";
            try {
                JSONObject jsonObject = new JSONObject(construction_look.getJosn());
                draw_name = jsonObject.getString("draw_name");
                uploader = jsonObject.getString("uploader");
                create_time = jsonObject.getString("create_time");
                address = jsonObject.getString("address");
                jsonObject.getString("id");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            final String finalDraw_name1 = draw_name;
            final String finalFilepath1 = address;
            holder.mMz.setText(uploader);
            holder.mName.setText(draw_name);
            String time = "";
            try {
                time = create_time.substring(0, create_time.length() - 3);
            } catch (Exception e) {

            }
            holder.mTime.setText(time);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only rows whose type is exactly empty open the file. Other non-code types
                    // bind a click that does nothing.
                    if (construction_look.getType().equals("")) {
                        // The context passed to the constructor must be an Activity here, or this
                        // cast throws.
                        PictureVideoFilesLoadingUtil.FileLoading((Activity) context, "https://files.example/" + finalFilepath1, finalDraw_name1);
                    }
                }
            });
            filepath = address;
        }

        String finalFilepath = filepath;
        String finalDraw_name = draw_name;
        // With no selections every row is unchecked. Otherwise the two passes together check a row
        // only when its path appears in the shared list.
        if (project_file_fragment_one.mjson_arr.size() == 0) {
            holder.mImage_gd.setImageResource(R.drawable.checked_false);
        } else {
            // Any non-matching entry resets the image to unchecked, which clears a check left on a
            // recycled holder.
            for (int i = 0; i < project_file_fragment_one.mjson_arr.size(); i++) {
                if (filepath.equals(project_file_fragment_one.mjson_arr.get(i))) {

                } else holder.mImage_gd.setImageResource(R.drawable.checked_false);
            }

            // A match then sets the checked image, overriding the reset from the pass above.
            for (int i = 0; i < project_file_fragment_one.mjson_arr.size(); i++) {
                if (filepath.equals(project_file_fragment_one.mjson_arr.get(i))) {
                    holder.mImage_gd.setImageResource(R.drawable.adapter_upload_data_fragment_two_true);
                }
            }
        }

        holder.mImage_gd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current check state is read back from the displayed drawable by comparing
                // its constant state with that of the checked resource.
                Drawable drawable = holder.mImage_gd.getDrawable();
                Drawable.ConstantState checkedState = context.getResources().getDrawable(R.drawable.adapter_upload_data_fragment_two_true).getConstantState();
                if (drawable.getConstantState().equals(checkedState)) {
                    holder.mImage_gd.setImageResource(R.drawable.checked_false);
                    // Path and name are removed by value from their parallel lists, so each call
                    // drops the first equal entry.
                    project_file_fragment_one.mjson_arr.remove(finalFilepath);
                    project_file_fragment_one.mjson_name.remove(finalDraw_name);

                    // Unchecking lowers the counter and posts a cancel event whether or not the
                    // count had matched wj_number.
                    number--;

                    EventBus.getDefault().post(new file_qx_act("取消"));
                } else {
                    project_file_fragment_one.mjson_arr.add(finalFilepath);
                    project_file_fragment_one.mjson_name.add(finalDraw_name);

                    holder.mImage_gd.setImageResource(R.drawable.adapter_upload_data_fragment_two_true);
                    number++;

                    // The select event fires only when the counter lands exactly on wj_number. For
                    // example, with wj_number 5, the fifth check posts it.
                    if (number == wj_number) {
                        EventBus.getDefault().post(new file_qx_act("选中"));
                    }
                }
                // The listener receives the shared lists themselves after every toggle, so it sees
                // the updated selection.
                mListener.onItemClick(position, project_file_fragment_one.mjson_arr, project_file_fragment_one.mjson_name);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

}
