/*
 * Fills a ListView with comments, each given as a JSON string holding username, content and
 * createtime. Each row shows the name followed by a colon, then the text, then the time. getView
 * reuses row views through a ViewHolder kept in the view's tag, and
 * setListViewHeightBasedOnChildren sizes a ListView so that every row fits.
 */
package com.example.tjhd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.tjhd.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ListItemAdapter_comments_Adapter extends BaseAdapter {

	private Context context;
	private ArrayList<String> beans;
	private LayoutInflater inflater;

	public void updataList(ArrayList<String> mylist) {
		// A null argument becomes an empty list. getCount reads beans directly, so this must run
		// before the list asks for rows.
		beans = mylist == null ? new ArrayList<String>() : mylist;
		notifyDataSetChanged();
	}


	public ListItemAdapter_comments_Adapter(Context context) {
		this.context = context;
		inflater= LayoutInflater.from(context);
	}


	public int getCount() {

		return beans.size();
	}


	public Object getItem(int position) {
		return beans.get(position);
	}


	public long getItemId(int position) {
		return position;
	}


	public View getView(int position, View convertView, ViewGroup parent) {
		String title=null;
		String content=null;
		String time=null;
		ViewHolder viewHolder=null;
	
		// A new row is inflated and its text views are cached in the tag; a recycled row takes
		// them back from the tag.
		if (convertView==null) {
			convertView=inflater.inflate(R.layout.list_itemadapter_comments_adapter_item, null);
			viewHolder=new ViewHolder();
			viewHolder.name=(TextView) convertView.findViewById(R.id.list_itemadapter_comments_adapter_item_tv);
			viewHolder.content= (TextView) convertView.findViewById(R.id.list_itemadapter_comments_adapter_item_content);
			viewHolder.mTime= (TextView) convertView.findViewById(R.id.list_itemadapter_comments_adapter_item_time);
			convertView.setTag(viewHolder);
		}
		else {
			viewHolder=(ViewHolder) convertView.getTag();
		}

		final String s = beans.get(position);
		// A parse failure is logged and stops at the first missing key, so only the fields read
		// before it are filled.
		try {
			JSONObject object =new JSONObject(s);
			title=object.getString("username");
			content=object.getString("content");
			time=object.getString("createtime");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		viewHolder.name.setText(title+":");
		viewHolder.content.setText(content);
		viewHolder.mTime.setText(time);

		// Setting any click listener also makes the content view clickable; this one does nothing
		// on tap.
		viewHolder.content.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

			}
		});

		return convertView;
	}



	 class ViewHolder{
		 TextView name;
		 TextView content;
		 TextView mTime;
	}
	 
	 /**
	  * Measures each row with unspecified size limits, sums the heights, adds one divider between
	  * each pair of rows and sets the total as the list height. For example, three 100-pixel rows
	  * with 2-pixel dividers give 304. It does nothing when the list has no adapter, and should be
	  * called after the data is set.
	  */
	 public void setListViewHeightBasedOnChildren(ListView listView) {
	 	ListAdapter listAdapter = listView.getAdapter();
	 	if (listAdapter == null) {
	 	return;
	 	}
	    int totalHeight = 0;
	 	for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
	 	View listItem = listAdapter.getView(i, listView.getChildAt(i), listView);
	 	listItem.measure(0, 0);
	    totalHeight += listItem.getMeasuredHeight();
	    }
	 	ViewGroup.LayoutParams params = listView.getLayoutParams();
	 	params.height = totalHeight+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
	 	listView.setLayoutParams(params);
	    }

}
