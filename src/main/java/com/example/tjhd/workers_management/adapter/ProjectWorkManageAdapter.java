/*
 * Binds project worker rows from the JSON strings in projectWorkManage items, showing each
 * worker's name, phone and trade, with the project name above the first row only. In delete mode
 * each row shows a tick icon. Tapping it flips the item's selected flag and adds or removes the
 * worker's uid in the list the caller passed to updataList, so the caller reads the current
 * selection from that same list.
 */
package com.example.tjhd.workers_management.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.example.tjhd.workers_management.data.projectWorkManage;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ProjectWorkManageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	/**
	 * The only view type. getItemViewType returns it for every position, so onCreateViewHolder
	 * never reaches its null return.
	 */
	private final static int TYPE_TITLE = 0;
	private Context mContext;

	private ArrayList<projectWorkManage> items;
	private ArrayList<String> mDataUid;
	private boolean mBlDelete;
	private String project_name;

	public ProjectWorkManageAdapter(Context context) {
		this.mContext = context;
	}

	/**
	 * Keeps references to the caller's list and uid list rather than copies; a null list becomes
	 * empty.
	 */
	public void updataList(ArrayList<projectWorkManage> list, boolean blDelete, ArrayList<String> dataUid, String prj_name) {
		items = list == null ? new ArrayList<>() : list;
		mBlDelete = blDelete;
		mDataUid = dataUid;
		project_name = prj_name;
		notifyDataSetChanged();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (viewType == TYPE_TITLE) {
			View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_project_work_manage_item, parent, false);
			return new ItemViewHolder(v);
		}
		return null;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (holder instanceof ItemViewHolder) {
			// Only the first row carries the project name header.
			if (position == 0) {
				((ItemViewHolder) holder).mTv_prjName.setVisibility(View.VISIBLE);
				((ItemViewHolder) holder).mTv_prjName.setText("项目名称：" + project_name);
			} else {
				((ItemViewHolder) holder).mTv_prjName.setVisibility(View.GONE);
			}
			// The tick icon is visible only in delete mode, but its image still tracks the
			// selected flag either way.
			if (mBlDelete) {
				((ItemViewHolder) holder).mImage.setVisibility(View.VISIBLE);
			} else {
				((ItemViewHolder) holder).mImage.setVisibility(View.GONE);
			}
			if (items.get(position).isSelected()) {
				((ItemViewHolder) holder).mImage.setImageResource(R.drawable.activity_create_enterprise_xz);
			} else {
				((ItemViewHolder) holder).mImage.setImageResource(R.drawable.adapter_add_inspection_results_title_noxz);
			}
			String json = items.get(position).getJson();
			String name = "";
			String phone = "";
			String type = "";
			String uid = "";
			// A missing key ends parsing in the empty catch. Fields read before it keep their
			// values, and the rest stay empty.
			try {
				JSONObject object = new JSONObject(json);
				name = object.getString("nickname");
				phone = object.getString("phone");
				type = object.getString("worker_type");
				uid = object.getString("uid");
			} catch (JSONException e) {
			}
			String finalUid = uid;
			((ItemViewHolder) holder).mImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Toggles the flag and the uid together, so mDataUid keeps matching the
					// selected rows as long as it started in step with the flags.
					if (items.get(position).isSelected()) {
						mDataUid.remove(finalUid);
						((ItemViewHolder) holder).mImage.setImageResource(R.drawable.adapter_add_inspection_results_title_noxz);
						items.get(position).setSelected(false);
					} else {
						mDataUid.add(finalUid);
						items.get(position).setSelected(true);
						((ItemViewHolder) holder).mImage.setImageResource(R.drawable.activity_create_enterprise_xz);
					}
				}
			});
			// Shows the name in darker grey followed by an em space, then the phone in smaller,
			// lighter text, rendered through Html.fromHtml.
			String html_name = "<font color='#333333'>" + name + "&emsp;</font>";
			String html_phone = "<font color='#666666'><small>" + phone + "</small></font>";
			((ItemViewHolder) holder).mTv_name.setText(Html.fromHtml(html_name + html_phone));
			((ItemViewHolder) holder).mTv_type.setText(type);
		}
	}

	private ProjectWorkManageAdapter.OnItemClickListener mListener;

	public interface OnItemClickListener {
		void onItemClick(String title);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.mListener = listener;
	}

	@Override
	public int getItemCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public int getItemViewType(int position) {
		return TYPE_TITLE;
	}

	public class ItemViewHolder extends RecyclerView.ViewHolder {
		TextView mTv_prjName;
		ImageView mImage;
		TextView mTv_name;
		TextView mTv_type;

		public ItemViewHolder(View v) {
			super(v);
			mTv_prjName = v.findViewById(R.id.adapter_project_work_manage_item_prjName);
			mImage = v.findViewById(R.id.adapter_project_work_manage_item_image);
			mTv_name = v.findViewById(R.id.adapter_project_work_manage_item_name);
			mTv_type = v.findViewById(R.id.adapter_project_work_manage_item_type);
		}
	}
}
