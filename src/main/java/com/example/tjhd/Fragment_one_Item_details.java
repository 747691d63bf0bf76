/*
 * Shows the detail screen for one project update whose text, time, attribute, image lists and
 * counts arrive as Intent extras, and lets the stored user praise it or comment on it. onCreate
 * binds views first, then initData reads the extras and fires two asynchronous requests whose
 * callbacks refill the comment list, the praise names and both counts, recording the counts in
 * refresh_comments and refresh_praise. The praise button sends an add or remove request and then
 * refetches the praise list. The comment button opens a dialog whose callback refetches comments.
 * On back, result code 2 is set when either recorded count differs from the one passed in.
 */
package com.example.tjhd;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.base.BaseListview;
import com.example.base.Util;
import com.example.image.ImagePagerActivity;
import com.example.image.NoScrollGridAdapter;
import com.example.image.NoScrollGridView;
import com.example.loading_dialog.Plan_comments_Dialog;
import com.example.tjhd.adapter.ListItemAdapter_comments_Adapter;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Fragment_one_Item_details extends BaseActivity implements	BaseInterface {
	private NoScrollGridView gridView;
	private TextView tv_Detailed;
	private TextView tv_name;
	private TextView tv_Time;
	private ImageView fanhui;
	private BaseListview mListview;
	private TextView tv_Attribute;
	private TextView tv_comments;
	private TextView tv_praise;
	private ArrayList<String> ImgData;
	private ArrayList<String> ImgDatu;
	private String str_Detailed;
	private String str_Time;
	private String str_Attribute;
	private String str_name;
	private String str_comments;
	private String str_praise;
	private String str_mId;
	private ImageButton but_comments;
	private ImageButton but_praise;
	private TextView tv_praise_list;
	private ListItemAdapter_comments_Adapter adapter_comments;
	private ArrayList<String> mArray;
	private Plan_comments_Dialog comments_dialog;
	private String uName;
	private String uId;
	private String str_isPraise;
	private String str_prjid;
	private boolean isPraise=false;
	/**
	 * Both start empty and are set only after a successful parse, so a failed or unparsed request
	 * leaves them "" and the back check then sees a difference from the passed count, for example
	 * "3" versus "".
	 */
	private String refresh_comments="";
	private String refresh_praise="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_one_item_details);
		// initView must come first because the request callbacks started in initData write to the
		// views and the comment adapter it creates.
		initView();
		initData();
		initViewOper();
	}

	@Override
	public void initView() {
		gridView=(NoScrollGridView) findViewById(R.id.fragment_one_item_details_gridview);
		tv_Detailed=tvById(R.id.fragment_one_item_details_detailed);
		tv_name=tvById(R.id.fragment_one_item_details_name);
		tv_Time=tvById(R.id.fragment_one_item_details_time);
		fanhui=imgById(R.id.fragment_one_item_details_img);
		mListview=(BaseListview) findViewById(R.id.fragment_one_item_details_listview);
		tv_Attribute=tvById(R.id.fragment_one_item_details_attribute);
		tv_comments=tvById(R.id.fragment_one_item_details_comments);
		tv_praise=tvById(R.id.fragment_one_item_details_praise);
		but_comments=(ImageButton) findViewById(R.id.fragment_one_item_details_comments_but);
		but_praise=(ImageButton) findViewById(R.id.fragment_one_item_details_praise_but);
		tv_praise_list=tvById(R.id.fragment_one_item_details_praise_tv);
		
		adapter_comments=new ListItemAdapter_comments_Adapter(act);
		// The adapter starts with a null list; jsonComment later replaces it with the fetched
		// items.
		adapter_comments.updataList(null);
		mListview.setAdapter(adapter_comments);
	}

	@Override
	public void initData() {
		
		SharedPreferences sp = act.getSharedPreferences("userInfo", MODE_PRIVATE);
		uName = sp.getString("username", "");
		uId = sp.getString("uid", "");
		
		ImgData=new ArrayList<String>();
		ImgDatu=new ArrayList<String>();
		
		// These replace the lists created just above, and each is null when the extra is absent,
		// which the grid check in initViewOper handles.
		ImgData=getIntent().getStringArrayListExtra("img");
		ImgDatu=getIntent().getStringArrayListExtra("datu");
		
		str_Detailed=getIntent().getStringExtra("shuoming");
		str_Time=getIntent().getStringExtra("shijian");
		str_name=getIntent().getStringExtra("name");
		str_mId=getIntent().getStringExtra("mid");
		str_Attribute=getIntent().getStringExtra("mAttribute");
		str_comments=getIntent().getStringExtra("mcomments");
		str_praise=getIntent().getStringExtra("mpraise");
		str_prjid=getIntent().getStringExtra("prjid");
		str_isPraise=getIntent().getStringExtra("ispraise");
		// "1" means the current user has already praised this update.
		isPraise="1".equals(str_isPraise);
		
		
		// Both requests are enqueued before initViewOper fills the count views from the extras, so
		// counts from callbacks that arrive later overwrite those values.
		initComment(str_mId);
		initPraise();
	}

	//赞
	private void initPraise() {
		final ApiService apiService = ApiManager.getInstance().create(ApiService.class);
		final Call<ResponseBody> call = apiService.postPraiseItems("Enterprise.ProjectPraise.PraiseItems", str_mId);
		call.enqueue(new Callback<ResponseBody>() {
			
			@Override
			public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
				String bs=responseCode.getBodyString(response);
				String code = Utils_Json.getCode_result(bs);
				// Every request callback here handles "10101" the same way: it clears stored
				// preferences, finishes all activities and opens the login screen. "200" parses
				// the body, and any other code shows the server's message.
				if (code.equals("10101")) {
					Utils_Sp.DeleteAll(act);
    				ActivityCollectorTJ.finishAll(act);
    				startActivity(new Intent(act, LoginActivity.class));
    			}else if(code.equals("200")){
					//请求数据成功
					jsonPraise(bs);
    				
    			}else {
					Util.showToast(act, Utils_Json.getCode_msg(bs));
				}
			}
			
			@Override
			public void onFailure(Call<ResponseBody> call, Throwable t) {
				
			}
		});
	}

	/**
	 * Reads data.praise_count and data.praise_list, and shows the count and the names joined with
	 * "、"; for example, ["Li","Wang"] builds "Li、Wang、", which is trimmed to "Li、Wang".
	 */
	private void jsonPraise(String bodyString) {
		String praise_count = null;
		JSONArray praise_list = null;
		try {
            JSONObject json = new JSONObject(bodyString);
            // If parsing fails, nothing on screen is changed.
            JSONObject json_data = json.getJSONObject("data");
            praise_list = json_data.getJSONArray("praise_list");
            praise_count = json_data.getString("praise_count");
		} catch (JSONException e) {
            e.printStackTrace();
            return;
		}

        StringBuilder names = new StringBuilder();
        for (int i = 0; i < praise_list.length(); i++) {
            try {
                // An entry that cannot be read is skipped, so the joined names may have fewer
                // entries than the count.
                names.append(praise_list.get(i).toString()).append("、");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
		tv_praise.setText(praise_count);
		// Recorded for the back-button comparison against the count passed in.
		refresh_praise=praise_count;
		String str_praise;
        try {
            // With an empty list, lastIndexOf returns -1 and substring throws, so the catch turns
            // this into an empty string.
            str_praise = names.substring(0, names.lastIndexOf("、")).toString();
        } catch (Exception e) {
            str_praise = "";
        }
		// Needed so taps reach the ClickableSpans that addClickablePart attaches to each name.
		tv_praise_list.setMovementMethod(LinkMovementMethod.getInstance());
		tv_praise_list.setText(addClickablePart(str_praise), TextView.BufferType.SPANNABLE);
	}

	//获取评论列表
	private void initComment(String id) {
		final ApiService apiService = ApiManager.getInstance().create(ApiService.class);
		final Call<ResponseBody> call = apiService.postCommentItems("Enterprise.ProjectComment.CommentItems", id);
		call.enqueue(new Callback<ResponseBody>() {
			
			@Override
			public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
				String bs=responseCode.getBodyString(response);
				String code = Utils_Json.getCode_result(bs);
				if (code.equals("10101")) {
					Utils_Sp.DeleteAll(act);
    				ActivityCollectorTJ.finishAll(act);
    				startActivity(new Intent(act, LoginActivity.class));
    			}else if(code.equals("200")){
					//请求数据成功
    				jsonComment(bs);
    			}else {
					Util.showToast(act, Utils_Json.getCode_msg(bs));
				}
			}
			
			@Override
			public void onFailure(Call<ResponseBody> call, Throwable t) {
				
			}
		});
	}

	/**
	 * The comment count shown is the length of data.items, not a count field from the server, and
	 * each item is handed to the adapter as its JSON text.
	 */
	private void jsonComment(String bodyString) {
		
		JSONArray comments_list = null;
		String comments_count = null;
		try {
			JSONObject json = new JSONObject(bodyString);
			JSONObject json_data = json.getJSONObject("data");
			comments_list = json_data.getJSONArray("items");
			comments_count = comments_list.length()+"";
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		
		mArray=new ArrayList<String>();
		for (int i = 0; i < comments_list.length(); i++) {
			try {
				mArray.add(comments_list.get(i).toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		adapter_comments.updataList(mArray);
		tv_comments.setText(comments_count);
		// Recorded for the back-button comparison against the count passed in.
		refresh_comments=comments_count;
		
	}

	// 图片浏览
	protected void imageBrower(int position, ArrayList<String> urls) {
		Intent intent = new Intent(act, ImagePagerActivity.class);
		intent.putExtra("image_urls", urls);
		intent.putExtra("image_index", position);
		act.startActivity(intent);
	}
	
	@Override
	public void initViewOper() {

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				imageBrower(position,ImgDatu);
			}
		});
		
		tv_Detailed.setText(str_Detailed);
		tv_Time.setText(str_Time);
		tv_name.setText(str_name);
		// The literal text "null" is shown as blank.
		if (str_Attribute.equals("null")) {
			tv_Attribute.setText("");
		}else {
			tv_Attribute.setText(str_Attribute);
		}
		tv_comments.setText(str_comments);
		tv_praise.setText(str_praise);
		// The icon reflects the praise state passed in; the add and remove callbacks switch it
		// afterwards.
		but_praise.setBackgroundResource(isPraise ? R.drawable.item_list_praise_img_is : R.drawable.item_list_praise_img);
		// The grid is hidden when there are no thumbnails, so ImgDatu is only read through a tap
		// on a visible grid.
		if (ImgData==null) {
			gridView.setVisibility(View.GONE);
		}else if(ImgData.size()==0){
			gridView.setVisibility(View.GONE);
		}else {
			// The transparent selector removes the default highlight on a pressed cell.
			gridView.setSelector(new ColorDrawable(android.graphics.Color.TRANSPARENT));
			gridView.setAdapter(new NoScrollGridAdapter(act, ImgData));//九宫格
		}

		but_praise.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// isPraise starts from the passed "ispraise" and changes only after a successful add
				// or remove. Each tap therefore sends the opposite of the last confirmed state.
				if (isPraise) {
					//赞-1
					initPraisedele();
				}else {
					//赞+1
					initPraiseadd();
				}
			}

			private void initPraiseadd() {
				final ApiService apiService = ApiManager.getInstance().create(ApiService.class);
				// Adding sends both the project id and the item id, while removing sends only the
				// item id.
				final Call<ResponseBody> call = apiService.postAddPraise("Enterprise.ProjectPraise.AddPraise", str_prjid,str_mId);
				call.enqueue(new Callback<ResponseBody>() {
					
					@Override
					public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
						String bs=responseCode.getBodyString(response);
						String code = Utils_Json.getCode_result(bs);
						if (code.equals("10101")) {
							Utils_Sp.DeleteAll(act);
		    				ActivityCollectorTJ.finishAll(act);
		    				startActivity(new Intent(act, LoginActivity.class));
		    			}else if(code.equals("200")){
							//请求数据成功
		    				isPraise=true;
		    				but_praise.setBackgroundResource(R.drawable.item_list_praise_img_is);
		    				// Refetching updates the count, the name list and refresh_praise.
		    				initPraise();//重新获取赞列表的状态
		    			}else {
							Util.showToast(act, Utils_Json.getCode_msg(bs));
						}
					}
					
					@Override
					public void onFailure(Call<ResponseBody> call, Throwable t) {
						
					}
				});
			}

			private void initPraisedele() {
				final ApiService apiService = ApiManager.getInstance().create(ApiService.class);
				final Call<ResponseBody> call = apiService.postEliPraise("Enterprise.ProjectPraise.EliPraise", str_mId);
				call.enqueue(new Callback<ResponseBody>() {
					
					@Override
					public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
						String bs=responseCode.getBodyString(response);
						String code = Utils_Json.getCode_result(bs);
						if (code.equals("10101")) {
							Utils_Sp.DeleteAll(act);
		    				ActivityCollectorTJ.finishAll(act);
		    				startActivity(new Intent(act, LoginActivity.class));
		    			}else if(code.equals("200")){
							//请求数据成功
		    				isPraise=false;
		    				but_praise.setBackgroundResource(R.drawable.item_list_praise_img);
		    				initPraise();//重新获取赞列表的状态
		    			}else {
							Util.showToast(act, Utils_Json.getCode_msg(bs));
						}
					}
					
					@Override
					public void onFailure(Call<ResponseBody> call, Throwable t) {
						
					}
				});
			}
		});
		
		but_comments.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Commenting needs both the stored username and uid to be non-empty.
				if (uId.equals("")||uName.equals("")) {
					Util.showToast(act, "请先登录...");
					return;
				}
				comments_dialog = new Plan_comments_Dialog(act,
						R.layout.plan_comments_dialog,str_mId,uName,str_prjid);
				// Back presses and outside touches cannot close the dialog, so it must close
				// itself.
				comments_dialog.setCancelable(false);
				comments_dialog.setCanceledOnTouchOutside(false);
				comments_dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
				comments_dialog.show();
				comments_dialog.setOnMyClickListener(new Plan_comments_Dialog.OnMyClickListener() {
					
					@Override
					public void onMyClick(String order_id) {
						// Reloads comments for the id the dialog reports, which updates the list,
						// the count and refresh_comments.
						initComment(order_id);
					}
				});
			}
		});

		
		fanhui.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The counts are compared as strings, so "5" and "05" count as different.
				if(!str_praise.equals(refresh_praise)||!str_comments.equals(refresh_comments)){
					Intent intent = new Intent();
					intent.putExtra("zh", "change");
					// Result code 2 with "zh"="change" is set only when a count changed; otherwise
					// the activity finishes without setting a result.
					setResult(2, intent);
				}
				finish();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The lists come from the Intent and may be null, hence the checks.
		if (ImgData != null) {
			ImgData.clear();
		}
		if (ImgDatu != null) {
			ImgDatu.clear();
		}
	}

	/**
	 * Builds a spannable that starts with an empty-text ImageSpan, appends the names and marks
	 * each name with a ClickableSpan drawn in #333333 without underline. The onClick of that span
	 * is empty, so taps do nothing.
	 */
	private SpannableStringBuilder addClickablePart(String str_praise) {
		ImageSpan span = new ImageSpan(act, R.drawable.kongbai);
		SpannableString spanString = new SpannableString("");
        spanString.setSpan(span, 0, 0, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(spanString);
        stringBuilder.append(str_praise); 
        String[] split = str_praise.split("、");
        if (split.length>0) {
			for (int i = 0; i < split.length; i++) {
				String name = split[i];
				// spanString is empty, so its length adds 0 and offsets equal positions in
				// str_praise. For example, "Li、Wang" gives Li 0–2 and Wang 3–7, and since indexOf
				// finds the first match, a repeated name reuses the first range.
				int start = str_praise.indexOf(name)+spanString.length();
		        int end = name.length()+start;
		        stringBuilder.setSpan(new ClickableSpan() {
		            public void updateDrawState(TextPaint ds) {// 修改文字颜色和去掉下划线
		                super.updateDrawState(ds);
		                ds.setColor(Color.parseColor("#333333"));
		                ds.setUnderlineText(false);
		            }
		            @Override
		            public void onClick(View widget) {
		            }
		        }, start, end, 0);
			}
		}
        stringBuilder.append("");
        
        return stringBuilder;
	}
}
