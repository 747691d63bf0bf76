/*
 * Binds a list of ItemEntity_two records to rows of R.layout.item_list. Each row shows a title, a
 * description, a user name, an attribute, comment and praise counts, and a grid of image
 * thumbnails. Tapping a thumbnail opens ImagePagerActivity at that index. The praise button calls
 * the API to add or remove a praise, then updates both the entity and the row. The comments button
 * packs the entity into an Intent and hands it to the listener set with
 * setOnCommentsClickListener. Until updataList is called, the list reports zero rows.
 */
package com.example.image;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.example.base.ActivityCollectorTJ;
import com.example.base.Util;
import com.example.loading_dialog.Plan_comments_Dialog;
import com.example.tjhd.Fragment_one_Item_details;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.yunxin.ItemEntity_two;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ListItemAdapter extends BaseAdapter {
	
	/**
	 * Stored by reference, not copied, so later changes by the caller show up on the next redraw.
	 * getItem and getView assume it has been set.
	 */
	private ArrayList<ItemEntity_two> items;
	private Context mContext; 
	private LayoutInflater inflater;
	private Plan_comments_Dialog comments_dialog;
	private String mPinglunId;//评论id
	private Map<String, ArrayList<String>> mMap = new LinkedHashMap<String, ArrayList<String>>();
	
    private OnCommentsClickListener mListener;
	
	public ListItemAdapter(Context context){
		this.mContext = context;
		inflater = LayoutInflater.from(mContext);
	}	
	
	/**
	 * A null argument becomes an empty list, so getCount returns 0 and no row is bound.
	 * notifyDataSetChanged makes the ListView rebind its visible rows.
	 */
	public void updataList(ArrayList<ItemEntity_two> items) {
		if (items == null) {
			items = new ArrayList<ItemEntity_two>();
		}
		this.items = items;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow the current order and do not stay with an
		// item across updates.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder = null; 
		// A new row is inflated only when the ListView has no recycled view. Its child views are
		// cached in a ViewHolder stored as the view's tag, and the else branch reads that tag
		// back.
		if (view == null) {
			holder = new ViewHolder();
			view = View.inflate(mContext, R.layout.item_list, null);
			holder.tv_title = (TextView) view.findViewById(R.id.tv_title);
			holder.gridview = (NoScrollGridView) view.findViewById(R.id.gridview);
			holder.tv_shuoming = (TextView) view.findViewById(R.id.tv_shuoming);
			holder.tv_uname = (TextView) view.findViewById(R.id.tv_uname);
			holder.tv_attribute = (TextView) view.findViewById(R.id.item_list_attribute_tv);
			holder.tv_comments = (TextView) view.findViewById(R.id.item_list_comments_number);
			holder.tv_praise = (TextView) view.findViewById(R.id.item_list_praise_number);
			holder.but_comments = (ImageButton) view.findViewById(R.id.item_list_comments_img);
			holder.but_praise = (ImageButton) view.findViewById(R.id.item_list_praise_img);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		
		final ItemEntity_two itemEntity = items.get(position);
		
		// The title shows getUname. Both a null value and the literal text "null" are shown as
		// blank.
		if(itemEntity.getUname() == null || itemEntity.getUname().equals("null")){
			holder.tv_title.setText("");
		}else{
			holder.tv_title.setText(itemEntity.getUname());
		}
		
		// Only the exact value "1" selects the filled praise icon; any other value shows the plain
		// icon.
		if(itemEntity.getIspraise().equals("1")){
			holder.but_praise.setBackgroundResource(R.drawable.item_list_praise_img_is);
		}else{
			holder.but_praise.setBackgroundResource(R.drawable.item_list_praise_img);
		}
		
		holder.tv_shuoming.setText(itemEntity.getShuoming());
		holder.tv_uname.setText(itemEntity.getUsername());
		
		// Only the literal text "null" is blanked here; there is no null check as there is for the
		// title.
		if(itemEntity.getAttribute().equals("null")){
			holder.tv_attribute.setText("");
		}else{
			holder.tv_attribute.setText(itemEntity.getAttribute());
		}
		holder.tv_comments.setText(itemEntity.getComments_number());
		holder.tv_praise.setText(itemEntity.getPraise_number());
		
		// The two lists have different roles. imageUrls feeds the thumbnail grid, while imageUrl
		// goes to the pager. A tapped grid index is used directly into imageUrl, so the two lists
		// are expected to line up by position.
		final ArrayList<String> imageUrls = itemEntity.getImageUrls();
		final ArrayList<String> imageUrl = itemEntity.getImageUrl();
		// A new NoScrollGridAdapter is built on every bind, because the recycled grid may still
		// hold another item's images. With no thumbnails the grid is hidden.
		if (imageUrls != null && imageUrls.size() != 0) {
			holder.gridview.setVisibility(View.VISIBLE);
			// A transparent selector stops the grid from drawing the default highlight on a tapped
			// thumbnail.
			holder.gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
			NoScrollGridAdapter adapter = new NoScrollGridAdapter(mContext, imageUrls);
			holder.gridview.setAdapter(adapter);
		} else {
			holder.gridview.setVisibility(View.GONE);
		}
		holder.gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				imageBrower(position , imageUrl);
			}
		});

		// A final copy of the holder lets the click listener and its network callbacks reach this
		// row's views.
		final ViewHolder findholder = holder;
		//点赞
		findholder.but_praise.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The user counts as logged in only if both uid and username are non-empty in the
				// "userInfo" preferences. Otherwise a toast is shown and no request is sent.
				SharedPreferences sp = mContext.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
				String userName = sp.getString("username", "");
				String uid = sp.getString("uid", "");
				if(uid.equals("") || userName.equals("")){
					Util.showToast(mContext, "请登录..");
				}else{
					// The entity's current flag decides the action: "1" removes the praise,
					// anything else adds one.
					if(itemEntity.getIspraise().equals("1")){
						initPraisedelete();
					}else{
						initPraiseadd();
					}
				}
			}
			/*点赞 取消*/
			private void initPraisedelete() {
				ApiManager.getInstance().create(ApiService.class).postEliPraise("Enterprise.ProjectPraise.EliPraise", itemEntity.getMid()).enqueue(new Callback<ResponseBody>() {
					@Override
					public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
						String body = responseCode.getBodyString(response);
						String code = Utils_Json.getCode_result(body);
						// On "200", the flag becomes "0" and the icon is reset. The new count is
						// read from the response's "data" field and written to both the view and
						// the entity, so a later rebind shows the same number.
						if (code.equals("200")) {
							itemEntity.setIspraise("0");
							findholder.but_praise.setBackgroundResource(R.drawable.item_list_praise_img);
							try {
								JSONObject json_body = new JSONObject(body);
								//加载点赞数量
								findholder.tv_praise.setText(json_body.getString("data"));
								itemEntity.setPraise_number(json_body.getString("data"));
							} catch (JSONException e) {
								e.printStackTrace();
							}
			            } else if(code.equals("10101")){
		            		Utils_Sp.DeleteAll(mContext);
		            		ActivityCollectorTJ.finishAll(mContext);
		            		mContext.startActivity(new Intent(mContext, LoginActivity.class));
		            	}else{
		            		Util.showToast(mContext, Utils_Json.getCode_msg(body));
		            	}
					}
					@Override
					public void onFailure(Call<ResponseBody> call, Throwable t) {
					}
				});
			}

			/*点赞 赞*/
			private void initPraiseadd() {
				// Adding a praise sends the project id as well as the item's mid; removing one
				// sends only mid.
				ApiManager.getInstance().create(ApiService.class).postAddPraise("Enterprise.ProjectPraise.AddPraise", itemEntity.getPrjid(), itemEntity.getMid()).enqueue(new Callback<ResponseBody>() {
					@Override
					public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
						String body = responseCode.getBodyString(response);
						String code = Utils_Json.getCode_result(body);
						if (code.equals("200")) {
							// This mirrors the removal path: the flag becomes "1", the filled icon
							// is shown, and the count from "data" is stored in both the view and
							// the entity.
							itemEntity.setIspraise("1");
							findholder.but_praise.setBackgroundResource(R.drawable.item_list_praise_img_is);
							try {
								JSONObject json_body = new JSONObject(body);
								//加载点赞数量
								findholder.tv_praise.setText(json_body.getString("data"));
								itemEntity.setPraise_number(json_body.getString("data"));
							} catch (JSONException e) {
								e.printStackTrace();
							}
						} else if(code.equals("10101")){
							Utils_Sp.DeleteAll(mContext);
							ActivityCollectorTJ.finishAll(mContext);
							mContext.startActivity(new Intent(mContext, LoginActivity.class));
						}else{
							Util.showToast(mContext, Utils_Json.getCode_msg(body));
						}
					}
					@Override
					public void onFailure(Call<ResponseBody> call, Throwable t) {
					}
				});
			}
		});

		//评论
		holder.but_comments.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no listener registered, the comments button does nothing.
				if (mListener != null) {
					// The receiving screen reads these extras by key. Note that "shijian" carries
					// getUname, the same value shown as the row title.
					Intent intent=new Intent(mContext, Fragment_one_Item_details.class);
					intent.putExtra("img",imageUrls);
					intent.putExtra("datu",imageUrl);
					intent.putExtra("name",itemEntity.getUsername());
					intent.putExtra("shuoming",itemEntity.getShuoming());
					intent.putExtra("shijian",itemEntity.getUname());
					intent.putExtra("mid",itemEntity.getMid());
					intent.putExtra("mAttribute",itemEntity.getAttribute());
					intent.putExtra("mcomments",itemEntity.getComments_number());
					intent.putExtra("mpraise",itemEntity.getPraise_number());
					intent.putExtra("prjid",itemEntity.getPrjid());
					intent.putExtra("ispraise",itemEntity.getIspraise());
					// The adapter only builds the Intent; the listener decides whether and how to
					// launch it.
					mListener.onCommentsClick(intent);
				}
			}
		});

		return view;
	}
	class ViewHolder {
		private TextView tv_title;
		private NoScrollGridView gridview;
		private TextView tv_shuoming,tv_uname;

		private TextView tv_attribute;
		private TextView tv_comments,tv_praise;
		private ImageButton but_comments,but_praise;
	}
	
	/**
	 * Starts ImagePagerActivity with the URL list under "image_urls" and the start position under
	 * "image_index".
	 */
	protected void imageBrower(int position, ArrayList<String> urls) {
		Intent intent = new Intent(mContext, ImagePagerActivity.class);
		intent.putExtra("image_urls", urls);
		intent.putExtra("image_index", position);
		mContext.startActivity(intent);
	}
	/**
	 * Implemented by the host, which receives the ready-made details Intent for the tapped row.
	 */
	public interface OnCommentsClickListener{
		void onCommentsClick(Intent intent);
	}
	public void setOnCommentsClickListener(OnCommentsClickListener listener){
		this.mListener = listener;
	}
	
}
