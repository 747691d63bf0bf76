/*
 * Binds the rows of a settlement list. Each entry in mData is a JSON object string, and it is
 * parsed again on every bind. The mode string passed to the constructor picks one of two ways to
 * fill the same item layout. In "竣工结算" mode, each approval step in check_user is drawn as a tag in
 * a TagFlowLayout. In "劳务结算" mode, all reviewers are joined into one confirmer line, with an
 * optional task label. Callers fill the list through updataList and register an
 * OnItemClickListener; a tap passes the row position and the item's code to one of its two
 * callbacks, chosen by the item's type.
 */
package com.example.tjhd.project_details.settlementManagement.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.example.utils.Utils_Json;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CompletionSettlementAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The only value getItemViewType returns, so onCreateViewHolder always takes its inflating
     * branch.
     */
    private static final int TYPE_ITEM = 1;//正常的item
    /**
     * Raw JSON strings, one per row. The field stays null until updataList is first called, and
     * getItemCount reports 0 in that case.
     */
    private ArrayList<String> mData;
    private OnItemClickListener mListener;
    /**
     * Compared with "竣工结算" and "劳务结算" in onBindViewHolder. Any other value leaves the row's views
     * as they were inflated or recycled.
     */
    private String mType;//显示类型
    private Activity act;//传递过来的上下文
    /**
     * Built once from the activity and used only to inflate the tag views inside each row's
     * TagFlowLayout.
     */
    private LayoutInflater inflater;//倒入视图
    public CompletionSettlementAdapter(Activity act, String mType) {  //构造器需要传递的参数：activity上下文,显示类型
        this.mType=mType;
        this.act=act;
        inflater=LayoutInflater.from(act);
    }
    /**
     * 刷新数据
     * @param list
     */
    public void updataList( ArrayList<String> list){
        // A null list becomes an empty one, so getItemCount and onBindViewHolder never see a null
        // list after this call.
        mData = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_completion_settlement_item, parent, false);
            return new ItemViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Always true in practice, because onCreateViewHolder creates only ItemViewHolder.
        if (holder instanceof ItemViewHolder) {
            if(mType.equals("竣工结算")){
                // Collects the check_user step objects, which later feed the TagAdapter.
                ArrayList<JSONObject> list=new ArrayList<>();
                String nameVal="";//获取到的名字对应的数值
                String statusVal="";//状态值
                String typeVal="";//进入流程类型
                String codeVal="";//code
                try {
                    // If parsing throws partway through, the values already read are kept and the
                    // rest stay "" (or the list stays short), so the row still binds.
                    JSONObject jsonObject = new JSONObject(mData.get(position));
                    nameVal = Utils_Json.getStrVal(jsonObject, "name");
                    statusVal = Utils_Json.getStrVal(jsonObject, "status");
                    codeVal = Utils_Json.getStrVal(jsonObject, "code");
                    typeVal = Utils_Json.getStrVal(jsonObject, "type");
                    JSONArray check_user = jsonObject.getJSONArray("check_user");
                    for (int i = 0; i < check_user.length(); i++) {
                        list.add(check_user.getJSONObject(i));
                    }
                } catch (JSONException e) {

                }
                // typeVal and codeVal are reassigned inside the try block, so they cannot be
                // captured by the click listener below; these copies are never reassigned.
                String finalType = typeVal; //字符串必须是finnal的才能用。设置静态值
                String finalCode = codeVal; //字符串必须是finnal的才能用。设置静态值
                ItemViewHolder h=(ItemViewHolder)holder;
                h.mTv_name.setText(nameVal);
                // The status text is shown only for "JGJS" items; other types get an empty label.
                h.mTv_type.setText(typeVal.equals("JGJS")?statusVal:"");//JGJS 为竣工结算

                h.mTv_type.setTextColor(Color.parseColor(statusVal.equals("审批通过") ?"#4DE8C8":"#FCB625"));//状态为审批通过时绿色展示
                // For "JGJS" items the tag and person views are GONE and take no space; for other
                // types they are INVISIBLE and still reserve their space.
                h.mTv_tag.setVisibility(typeVal.equals("JGJS")?View.GONE:View.INVISIBLE);//JGJS 为竣工结算
                h.mTv_person.setVisibility(typeVal.equals("JGJS")?View.GONE:View.INVISIBLE);//JGJS 为竣工结算
                // The new TagAdapter replaces the one from the previous bind, because recycled
                // holders reuse the same TagFlowLayout.
                h.mTagFlowLayout.setClickable(false);
                h.mTagFlowLayout.setAdapter(new TagAdapter<JSONObject>(list) {
                    @Override
                    public View getView(FlowLayout parent, int position1, JSONObject jsonObject) {
                        // One tag view per approval step, inflated into the row's own flow layout
                        // without being attached to it.
                        LinearLayout chenge_ll=(LinearLayout) inflater.inflate(
                                R.layout.owner_so_act_tv_chenge,
                                h.mTagFlowLayout, false);
                        @SuppressLint("WrongConstant") TextView ChengeTv =  chenge_ll .findViewById(R.id.owner_so_act_tv_chenge_tv);
                        ImageView lab_image =  chenge_ll .findViewById(R.id.owner_so_act_tv_chenge_image);
                        // The arrow is hidden before the first step. Example: three steps give
                        // tags like "A", "→B", "→C".
                        lab_image.setVisibility(position1==0?View.GONE:View.VISIBLE); //第一个标签前不显示箭头
                        ChengeTv.setTextSize(11);
                        // Only the text "true" highlights the step; a missing or other value uses
                        // the grey style.
                        String is_selected=Utils_Json.getStrVal(jsonObject,"is_selected");
                        if(is_selected.equals("true")){ //如果固定选中则改变颜色
                            ChengeTv.setTextColor(Color.parseColor("#FF409DFE"));
                            lab_image.setBackgroundResource(R.drawable.owner_so_act_tv_chenge_lan);
                        }else {
                            ChengeTv.setTextColor(Color.parseColor("#999999"));
                            lab_image.setBackgroundResource(R.drawable.owner_so_act_tv_chenge_image);
                        }
                        // Joins every username of this step with a full-width comma. Example:
                        // users A and B give "A，B". A parse error keeps the names joined so far.
                        String userName="";
                        try {
                            JSONArray user = jsonObject.getJSONArray("user");
                            for (int i = 0; i < user.length(); i++) {
                                JSONObject jsonObject1 = user.getJSONObject(i);
                                String username = jsonObject1.getString("username");
                                if(userName.equals("")){
                                    userName=username;
                                }else {
                                    userName=userName+"，"+username;
                                }
                            }
                        } catch (JSONException e) {

                        }
                        ChengeTv.setText(userName);
                        return  chenge_ll ;
                    }
                });

                // Rebound on every bind, so the listener always carries this bind's position and
                // code. setOnItemClickListener must have been called before a tap.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // "JGJS" items go to onItemClick; every other type goes to
                        // onContactLetterClick.
                        if(finalType.equals("JGJS")){ //竣工结算
                            mListener.onItemClick(position,finalCode);
                        }else {
                            mListener.onContactLetterClick(position,finalCode);
                        }
                    }
                });
            }else  if(mType.equals("劳务结算")){
                // Unlike the branch above, this mode draws no tags. It flattens every reviewer of
                // every check_user step into the single userVal string.
                String nameVal="";//获取到的名字对应的数值
                String typeVal="";//进入流程类型
                String statusVal="";//状态值
                String taskVal="";
                String isselectedVal="";
                String userVal="";//确认人
                String codeVal="";//code
                try {
                    JSONObject jsonObject = new JSONObject(mData.get(position));
                    nameVal = Utils_Json.getStrVal(jsonObject, "name");
                    typeVal = Utils_Json.getStrVal(jsonObject, "type");
                    codeVal = Utils_Json.getStrVal(jsonObject, "code");
                    statusVal=Utils_Json.getStrVal(jsonObject, "status");
                    taskVal=Utils_Json.getStrVal(jsonObject, "task");
                    JSONArray check_user = jsonObject.getJSONArray("check_user");
                    for (int i = 0; i < check_user.length(); i++) {
                        JSONObject chenckUser = check_user.getJSONObject(i);
                        // Overwritten on each step, so only the last step's is_selected value
                        // decides the colour at the end.
                        isselectedVal=chenckUser.getString("is_selected");
                        JSONArray users = chenckUser.getJSONArray("user");
                        // Example: steps [{user:[A,B]}, {user:[C]}] give userVal "A,B,C", joined
                        // with an ASCII comma.
                        for (int j = 0; j < users.length(); j++) {
                            if(userVal.equals("")) {
                                userVal=users.getJSONObject(j).getString("username");
                            }else{
                                userVal = userVal+","+users.getJSONObject(j).getString("username");
                            }
                        }
                    }
                } catch (JSONException e) {

                }
                String finalType = typeVal; //字符串必须是finnal的才能用。设置静态值
                String finalCode = codeVal; //字符串必须是finnal的才能用。设置静态值
                ItemViewHolder h=(ItemViewHolder)holder;
                h.mTv_name.setText(nameVal);
                // The status text is shown only for "LWJS" items.
                h.mTv_type.setText(typeVal.equals("LWJS")?statusVal:"");

                h.mTv_type.setTextColor(Color.parseColor(statusVal.equals("已生效") ?"#4DE9C9":"#FFA200"));//状态为已生效时绿色展示
                // An empty task hides the tag label but keeps its space (INVISIBLE).
                if(taskVal.equals("")){
                    h.mTv_tag.setVisibility(View.INVISIBLE);
                }else {
                    h.mTv_tag.setVisibility(View.VISIBLE);
                    h.mTv_tag.setText(taskVal);
                }
                if(userVal.equals("")){
                    h.mTv_person.setVisibility(View.INVISIBLE);
                }else {
                    h.mTv_person.setVisibility(View.VISIBLE);
                    h.mTv_person.setText("确认人："+userVal);
                    // Uses the last step's is_selected value, as noted where isselectedVal is set.
                    h.mTv_person.setTextColor(Color.parseColor(isselectedVal.equals("true") ?"#409DFE":"#666666"));//is_selected 为true时字体蓝色
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // In this mode the routing is reversed: only "JSLXH" goes to
                        // onContactLetterClick, and every other type goes to onItemClick.
                        if(finalType.equals("JSLXH")){
                            mListener.onContactLetterClick(position,finalCode);
                        }else {
                            mListener.onItemClick(position,finalCode);
                        }
                    }
                });

            }
        }
    }
    /**
     * Holds the five views that both modes write into. The TagFlowLayout is filled only in "竣工结算"
     * mode.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView mTv_name;
        TextView mTv_type;
        TagFlowLayout mTagFlowLayout;
        TextView mTv_tag;
        TextView mTv_person;

        public ItemViewHolder(View view) {
            super(view);
            mTv_name = view.findViewById(R.id.adapter_completion_settlement_item_name);
            mTv_type = view.findViewById(R.id.adapter_completion_settlement_item_type);
            mTagFlowLayout = view.findViewById(R.id.adapter_completion_settlement_item_TagFlowLayout);
            mTv_tag = view.findViewById(R.id.adapter_completion_settlement_item_tag);
            mTv_person = view.findViewById(R.id.adapter_completion_settlement_item_person);
        }
    }
    public void setOnItemClickListener(OnItemClickListener lis) {
        this.mListener = lis;
    }
    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }

    /**
     * Both callbacks receive the adapter position and the item's "code" string. The type check in
     * each mode decides which one is called.
     */
    public interface OnItemClickListener {
        void onItemClick(int position,String code);
        void onContactLetterClick(int position,String code);
    }
}
