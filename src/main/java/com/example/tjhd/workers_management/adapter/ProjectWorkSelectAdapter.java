/*
 * Binds a worker picker list that mixes a select-all header row with worker rows; each row's kind
 * comes from selectWork.getType. Worker rows parse their JSON for the exist flag, name, trade and
 * uid. Workers whose exist is "true" show a separate icon and cannot be toggled. The header and
 * the rows keep mSelectAll in step: toggling a row can switch it off or on, and toggling the
 * header sets every toggleable row. Each change is reported to the listener, with an empty uid
 * meaning the header was used.
 */
package com.example.tjhd.workers_management.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.statistics.StatisticsBase;
import com.example.tjhd.R;
import com.example.tjhd.workers_management.data.selectWork;
import com.example.utils.Utils_Json;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

//项目工人选择适配器
public class ProjectWorkSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private final static int TYPE_TITLE = 1;
	private final static int TYPE_ITEM = 2;
	private Context mContext;
	/**
	 * Whether the header shows as ticked; set by updataList and changed by clicks on either row
	 * kind.
	 */
	private boolean mSelectAll;
	/**
	 * Position of the one worker row whose extra view is shown; all other rows hide it.
	 */
	private int mVisibility;

	private ArrayList<selectWork> items;


	public ProjectWorkSelectAdapter(Context context, int visibility) {
		this.mContext = context;
		this.mVisibility = visibility;
	}

	public void updataList(ArrayList<selectWork> list, boolean selectAll) {
		// Stores the caller's list reference; a null list becomes empty.
		items = list == null ? new ArrayList<>() : list;
		this.mSelectAll = selectAll;
		notifyDataSetChanged();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (viewType == TYPE_TITLE) {
			View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.project_candidates_person_title, parent, false);
			return new VH_TITLE(v);
		} else if (viewType == TYPE_ITEM) {
			View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_project_work_manage_item, parent, false);
			return new ItemViewHolder(v);
		}
		return null;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (holder instanceof ItemViewHolder) {
			if (position == mVisibility) {
				((ItemViewHolder) holder).mView.setVisibility(View.VISIBLE);
			} else {
				((ItemViewHolder) holder).mView.setVisibility(View.GONE);
			}
			((ItemViewHolder) holder).mImage.setVisibility(View.VISIBLE);
			String json = items.get(position).getJson();
			String exist = "";
			String name = "";
			String type = "";
			String uid = "";
			try {
				JSONObject object = new JSONObject(json);
				exist = Utils_Json.getStrVal(object, "exist");
				name = object.getString("nickname");
				type = object.getString("worker_type");
				uid = object.getString("uid");
			} catch (JSONException e) {
			}
			String finalUid = uid;
			if (items.get(position).isSelected()) {
				((ItemViewHolder) holder).mImage.setImageResource(R.drawable.activity_create_enterprise_xz);
			} else {
				((ItemViewHolder) holder).mImage.setImageResource(exist.equals("true") ? R.drawable.adapter_managementactivity_personnel_bkx : R.drawable.adapter_add_inspection_results_title_noxz);
			}
			((ItemViewHolder) holder).mTv_name.setText(name);
			((ItemViewHolder) holder).mTv_type.setText(type);
			String finalExist = exist;
			((ItemViewHolder) holder).mImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// workers already in the project cannot be toggled
					if (finalExist.equals("true")) {

					} else {
						if (items.get(position).isSelected()) {
							((ItemViewHolder) holder).mImage.setImageResource(R.drawable.adapter_add_inspection_results_title_noxz);
							items.get(position).setSelected(false);
							// Unticking any row clears a ticked header; notifyDataSetChanged
							// rebinds the header so its icon updates.
							if (mSelectAll) {
								mSelectAll = false;
								notifyDataSetChanged();
							}
						} else {
							items.get(position).setSelected(true);
							((ItemViewHolder) holder).mImage.setImageResource(R.drawable.activity_create_enterprise_xz);
							int selectNum = 0;
							for (int i = 0; i < items.size(); i++) {
								if (items.get(i).getType() == TYPE_ITEM) {
									if (items.get(i).isSelected()) {
										selectNum++;
									}
								}
							}
							// Full selection is counted as all rows but one, which matches a list
							// with one header row. With a header and four workers, size is 5, so
							// the fourth tick gives 4 and turns the header on. Rows marked exist
							// count only if they are already flagged selected in the data.
							if (selectNum == items.size() - 1) {
								mSelectAll = true;
								notifyDataSetChanged();
							}
						}
						// Reports the uid and the row's new state; a listener must be set before
						// the first tap.
						mListener.onItemClick(finalUid, items.get(position).isSelected());
					}
				}
			});
		} else if (holder instanceof VH_TITLE) {
			if (mSelectAll) {
				((VH_TITLE) holder).mImage.setImageResource(R.drawable.activity_create_enterprise_xz);
			} else {
				((VH_TITLE) holder).mImage.setImageResource(R.drawable.adapter_add_inspection_results_title_noxz);
			}
			((VH_TITLE) holder).mImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					StatisticsBase.insertDataNoDuration("全选");
					if (mSelectAll) {
						mSelectAll = false;
						((VH_TITLE) holder).mImage.setImageResource(R.drawable.adapter_add_inspection_results_title_noxz);
						for (int i = 0; i < items.size(); i++) {
							if (items.get(i).getType() == TYPE_ITEM) {
								// If the JSON fails to parse, the catch falls through, so that row
								// is treated as not existing and is changed.
								try {
									JSONObject object = new JSONObject(items.get(i).getJson());
									String exist = Utils_Json.getStrVal(object, "exist");
									if (exist.equals("true")) {
										continue;
									}
								} catch (JSONException e) {
								}
								items.get(i).setSelected(false);
							}
						}
					} else {
						mSelectAll = true;
						((VH_TITLE) holder).mImage.setImageResource(R.drawable.activity_create_enterprise_xz);
						for (int i = 0; i < items.size(); i++) {
							if (items.get(i).getType() == TYPE_ITEM) {
								try {
									JSONObject object = new JSONObject(items.get(i).getJson());

									String exist = Utils_Json.getStrVal(object, "exist");
									if (exist.equals("true")) {
										continue;
									}
								} catch (JSONException e) {
								}
								items.get(i).setSelected(true);
							}
						}
					}
					// Rebinds every row so the icons match the new flags, then reports an empty
					// uid to mean the whole list changed.
					notifyDataSetChanged();
					mListener.onItemClick("", mSelectAll);
				}
			});
		}
	}

	private OnItemClickListener mListener;

	public interface OnItemClickListener {
		void onItemClick(String uid, boolean select);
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
		// Row kind comes from the data, so the header must carry type 1 and workers type 2; any
		// other value leaves onCreateViewHolder returning null.
		return items.get(position).getType();
	}

	public class VH_TITLE extends RecyclerView.ViewHolder {
		ImageView mImage;

		public VH_TITLE(View itemView) {
			super(itemView);
			mImage = itemView.findViewById(R.id.project_candidates_person_title_image);
		}
	}

	public class ItemViewHolder extends RecyclerView.ViewHolder {
		ImageView mImage;
		TextView mTv_name;
		TextView mTv_type;
		View mView;

		public ItemViewHolder(View v) {
			super(v);
			// This adapter never shows the shared layout's project name, so it is hidden once when
			// the holder is created.
			TextView mTv_prjName = v.findViewById(R.id.adapter_project_work_manage_item_prjName);
			mTv_prjName.setVisibility(View.GONE);
			mImage = v.findViewById(R.id.adapter_project_work_manage_item_image);
			mTv_name = v.findViewById(R.id.adapter_project_work_manage_item_name);
			mTv_type = v.findViewById(R.id.adapter_project_work_manage_item_type);
			mView = v.findViewById(R.id.adapter_project_work_manage_item_view);
		}
	}
}
