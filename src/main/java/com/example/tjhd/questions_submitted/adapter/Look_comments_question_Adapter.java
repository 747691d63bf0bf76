/*
 * Turns a list of comment and reply records, each held as a JSON string, into RecyclerView rows.
 * updataList sets the records, a mode string, the count shown in the header and whether reply
 * buttons show, and onBindViewHolder parses each record into one row. In mode "1" a record's
 * "children" array feeds a nested instance of this same adapter in mode "2", so each top-level
 * comment shows its replies inline. Reply clicks from nested adapters are forwarded to this
 * adapter's listener, so the caller registers a single listener. Each field is read through a
 * chain of alternative keys because records arrive in several shapes.
 */
package com.example.tjhd.questions_submitted.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.image.ImagePagerActivity;
import com.example.image.NoScrollGridView;
import com.example.tjhd.R;
import com.example.tjhd.progress_fill.adapter.Image_File_GridAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Look_comments_question_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The only view type: getItemViewType returns it for every position, and onCreateViewHolder
     * inflates the row layout only for it.
     */
    private static final int TYPE_jdtb = 1; // 进度填报
    /**
     * getItemCount and onBindViewHolder read this directly, so updataList is expected to run
     * before the list is first laid out.
     */
    private ArrayList<String> mData;
    private Context context;

    private OnItemTypeClickListener mListener;
    public void setOnItemTypeClickListener(OnItemTypeClickListener listener) {
        mListener = listener;
    }
    /**
     * Passed on to every nested reply adapter, so replies follow the same setting as their parent
     * comment.
     */
    private boolean show_reply;//是否显示回复按钮  true 可以回复  false  不能回复
    /**
     * Only the two-argument constructor changes this; nested adapters use the one-argument
     * constructor, so it stays true for them.
     */
    private boolean showBottomView = true;

    /**
     * "1" means top-level comments: white background, a header on the first row and nested
     * replies. Any other value, such as the "2" given to nested adapters, means grey replies whose
     * name reads "A回复B".
     */
    private String mType = "";
    /**
     * Shown only in the header of position 0 in mode "1", e.g. "5" gives 评论及回复（5）.
     */
    private String mStr_pl_number = "";
    public Look_comments_question_Adapter(Context context) {
        this.context=context;
    }

    public Look_comments_question_Adapter(Context context, boolean show) {
        this.context=context;
        showBottomView = show;
    }

    /**
     * A null list becomes empty; otherwise the caller's list is kept as given, not copied.
     */
    public void updataList(ArrayList<String> data, String type, String number, boolean reply) {
        if (data == null) {
            mData = new ArrayList<>();
        } else {
            mData = data;
        }
        mType = type;
        mStr_pl_number = number;
        this.show_reply = reply;
        notifyDataSetChanged();
    }

    // 在这个方法中，我们需要根据不同的viewType加载不同的layout,并创建不同的Holder
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_jdtb) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.look_comments_question_adapter, parent, false);
            return new jdtbViewHolder(view);
        }
        return null;
    }

    // 在这个方法中将给定的数据绑定到指定的View中，它有两个参数，holder是上面的ViewHolder对象，position是数据在集合中的位置，需要根据不同的类型绑定不同的holder
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof jdtbViewHolder) {
            // The first row hides the separator view; every later row shows it between records.
            if (position == 0) {
                ((jdtbViewHolder) holder).mTitle_view.setVisibility(View.GONE);
            } else {
                ((jdtbViewHolder) holder).mTitle_view.setVisibility(View.VISIBLE);
            }
            // The bottom view appears only under the last row, and only in mode "1" with
            // showBottomView set.
            if (position == mData.size() - 1 && mType.equals("1") && showBottomView) {
                ((jdtbViewHolder) holder).mView.setVisibility(View.VISIBLE);
            } else {
                ((jdtbViewHolder) holder).mView.setVisibility(View.GONE);
            }
            if (mType.equals("1") && position == 0) {
                ((jdtbViewHolder) holder).mLinear.setVisibility(View.VISIBLE);
                ((jdtbViewHolder) holder).mLinear_tv.setText("评论及回复（" + mStr_pl_number + "）");
            } else {
                ((jdtbViewHolder) holder).mLinear.setVisibility(View.GONE);
            }

            if (mType.equals("1")) {
                ((jdtbViewHolder) holder).mLinearLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
            } else {
                ((jdtbViewHolder) holder).mLinearLayout.setBackgroundColor(Color.parseColor("#F4F4F4"));
            }
            // These defaults remain when a key is missing from every fallback; later steps treat
            // "" as nothing to show.
            String created_at = "", comment = "", files = "", at_user = "", person_name = "", id = "", ancestor_id = "";
            // 回复的数据
            String replyData = mData.get(position);
            JSONObject object = null;
            try {
                object = new JSONObject(replyData);
                try {
                    // The timestamp is tried under created_at, then create_time, then atime; if
                    // the last lookup also fails, control jumps to the outer catch and every later
                    // field keeps its default.
                    created_at = object.getString("created_at");
                } catch (JSONException e) {
                    try {
                        created_at = object.getString("create_time");
                    } catch (JSONException e1) {
                        created_at = object.getString("atime");
                    }
                }
                try {
                    // comment falls back to content, and files to wpsdata; a failed fallback also
                    // skips everything after it.
                    comment = object.getString("comment");
                } catch (JSONException e) {
                    comment = object.getString("content");
                }
                try {
                    files = object.getString("files");
                } catch (JSONException e) {
                    files = object.getString("wpsdata");
                }
                try {
                    // extdata is taken as a string; otherwise the at_user array is written back to
                    // text, so both cases end as JSON text parsed further down.
                    at_user = object.getString("extdata");
                } catch (JSONException e) {
                    at_user = object.getJSONArray("at_user").toString();
                }
                id = object.getString("id");
                // ancestor_id is optional; when it is missing, "" is what the reply click reports
                // as the type.
                try {
                    ancestor_id = object.getString("ancestor_id");
                } catch (JSONException e) {
                }
                // 回复人名字
                try {
                    // The name comes from author.nickname, else created_name, else name. In mode
                    // "2" the replied-to user from reply_user or reply_name is appended, e.g. "张三"
                    // and "李四" give "张三回复李四".
                    person_name = object.getJSONObject("author").getString("nickname");
                    if (mType.equals("2")) {
                        person_name = person_name + "回复" + object.getString("reply_user");
                    }
                } catch (JSONException e) {
                    try {
                        person_name = object.getString("created_name");
                    } catch (JSONException e1) {
                        person_name = object.getString("name");
                    }
                    if (mType.equals("2")) {
                        try {
                            person_name = person_name + "回复" + object.getString("reply_user");
                        } catch (JSONException e1) {
                            person_name = person_name + "回复" + object.getString("reply_name");
                        }
                    }
                }
            } catch (JSONException e) {
            }
            // A missing "children" key yields an empty array, which hides the nested list.
            JSONArray array = null;
            try {
                array = object.getJSONArray("children");
            } catch (JSONException e) {
                array = new JSONArray();
            }
            if (mType.equals("1") && array.length() != 0) {
                ((jdtbViewHolder) holder).mRecycler.setVisibility(View.VISIBLE);
                // Vertical scrolling is disabled so that the nested list sizes to its content and
                // scrolls with the outer list.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context) {
                    @Override
                    public boolean canScrollVertically() { //禁止滑动
                        return false;
                    }
                };
                ((jdtbViewHolder) holder).mRecycler.setLayoutManager(linearLayoutManager);
                // A new nested adapter is built on every bind. Children are turned back into
                // strings so that they go through this same parsing in mode "2", with an empty
                // count.
                Look_comments_question_Adapter look_comments_question_adapter = new Look_comments_question_Adapter(context);
                ArrayList<String> list = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    try {
                        list.add(array.get(i).toString());
                    } catch (JSONException e) {
                    }
                }
                look_comments_question_adapter.updataList(list, "2", "", show_reply);
                ((jdtbViewHolder) holder).mRecycler.setAdapter(look_comments_question_adapter);
                // Forwards nested clicks upward; mListener is read at click time, so a listener
                // set after binding still receives them.
                look_comments_question_adapter.setOnItemTypeClickListener(new OnItemTypeClickListener() {
                    @Override
                    public void onItemTypeClick(int pos, String type, String huifuid) {
                        if (mListener != null) {
                            mListener.onItemTypeClick(pos, type, huifuid);
                        }
                    }
                });
            } else {
                ((jdtbViewHolder) holder).mRecycler.setVisibility(View.GONE);
            }
            if (show_reply) {
                ((jdtbViewHolder) holder).mLinear_hf.setVisibility(View.VISIBLE);
            } else {
                ((jdtbViewHolder) holder).mLinear_hf.setVisibility(View.GONE);
            }
            // Copies that are effectively final, so the anonymous click listener can capture them.
            String finalAncestor_id = ancestor_id;
            String finalId = id;
            ((jdtbViewHolder) holder).mLinear_hf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // Reports the position within the adapter that bound the row (the nested
                        // position for replies), ancestor_id as the type and the record's own id.
                        mListener.onItemTypeClick(position, finalAncestor_id, finalId);
                    }

                }
            });
            // "", the literal "null" and "[]" all mean no mentions. Otherwise each entry's at_name
            // or nickname is joined, e.g. A and B give " @ A, @ B". Any parse error hides the
            // mention line.
            if (!at_user.equals("") && !at_user.equals("null") && !at_user.equals("[]")) {
                try {
                    JSONArray jsonArray = new JSONArray(at_user);
                    String persons = "";
                    for (int j = 0; j < jsonArray.length(); j++) {
                        JSONObject object1 = jsonArray.getJSONObject(j);
                        String name = "";
                        try {
                            name = object1.getString("at_name");
                        } catch (JSONException e) {
                            name = object1.getString("nickname");
                        }
                        if (persons.equals("")) {
                            persons = " @ " + name;
                        } else {
                            persons = persons + ", @ " + name;
                        }
                    }
                    ((jdtbViewHolder) holder).mPerson.setVisibility(View.VISIBLE);
                    ((jdtbViewHolder) holder).mPerson.setText(persons);
                } catch (JSONException e) {
                    ((jdtbViewHolder) holder).mPerson.setVisibility(View.GONE);
                }
            } else {
                ((jdtbViewHolder) holder).mPerson.setVisibility(View.GONE);
            }
            if (!created_at.equals("")) {
                // Cuts the last three characters, e.g. a time ending "12:30:45" ends "12:30",
                // which drops the seconds.
                created_at = created_at.substring(0, created_at.length() - 3);
            }
            // 回复时间
            ((jdtbViewHolder) holder).mTime.setText(created_at);
            // 回复人名字
            ((jdtbViewHolder) holder).mName_tjr.setText(person_name);
            // 回复内容
            ((jdtbViewHolder) holder).mXq.setText(comment);
            // Parallel lists: index i in img_url and index i in img_name describe the same file.
            ArrayList<String> img_url = new ArrayList<>();
            ArrayList<String> img_name = new ArrayList<>();
            // An entry without url or name ends the loop there; entries already read are kept and
            // shown.
            if (!files.equals("") && !files.equals("null")) {
                try {
                    JSONArray array1 = new JSONArray(files);
                    for (int i = 0; i < array1.length(); i++) {
                        JSONObject object1 = array1.getJSONObject(i);
                        img_url.add(object1.getString("url"));
                        img_name.add(object1.getString("name"));
                    }
                } catch (JSONException e) {
                }
            }
            // The grid adapter receives the context cast to Activity, so rows with files need this
            // adapter built with an Activity context.
            if (img_url.size() == 0) {
                ((jdtbViewHolder) holder).gridview_wj.setVisibility(View.GONE);
            } else {
                ((jdtbViewHolder) holder).gridview_wj.setVisibility(View.VISIBLE);
                ((jdtbViewHolder) holder).gridview_wj.setSelector(new ColorDrawable(0));
                // Modes other than "1" pass "灰色" so the file grid matches the grey reply
                // background; mode "1" passes "".
                String type = "";
                if (!mType.equals("1")) {
                    type = "灰色";
                }
                ((jdtbViewHolder) holder).gridview_wj.setAdapter(new Image_File_GridAdapter(context, img_url, img_name, (Activity) context, type));
            }
        }
    }

    /**
     * Opens ImagePagerActivity with the URL list under "image_urls" and the starting index under
     * "image_index".
     */
    protected void imageBrower(int position, ArrayList<String> urls) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        context.startActivity(intent);
    }
    /**
     * Receives the clicked position, the record's ancestor_id passed as type, and its id.
     */
    public interface OnItemTypeClickListener {
        void onItemTypeClick(int position, String type, String id);
    }

    @Override
    public int getItemCount() {
        // Both branches give mData.size().
        return mData.size() == 0 ? 0 : mData.size();
    }

    /**
     * Looks up the row's views once when the holder is created, so that binding does not search
     * for them again.
     */
    public class jdtbViewHolder extends RecyclerView.ViewHolder {
        NoScrollGridView gridview_wj;
        TextView mTime, mName_tjr, mXq, mLinear_tv, mPerson;
        LinearLayout mLinear, mLinear_hf;
        View mView, mTitle_view;
        LinearLayout mLinearLayout;
        RecyclerView mRecycler;

        public jdtbViewHolder(View view) {
            super(view);
            gridview_wj = view.findViewById(R.id.look_comments_question_adapter_gridview_wj);
            mTime = view.findViewById(R.id.look_comments_question_adapter_time);
            mName_tjr = view.findViewById(R.id.look_comments_question_adapter_name);
            mXq = view.findViewById(R.id.look_comments_question_adapter_xq);
            mPerson = view.findViewById(R.id.look_comments_question_adapter_person);
            mLinear = view.findViewById(R.id.look_comments_question_adapter_linear);
            mLinear_tv = view.findViewById(R.id.look_comments_question_adapter_linear_tv);
            mView = view.findViewById(R.id.look_comments_question_adapter_view);
            mLinear_hf = view.findViewById(R.id.look_comments_question_adapter_hf);
            mLinearLayout = view.findViewById(R.id.look_comments_question_adapter_Linearlayout);
            mRecycler = view.findViewById(R.id.look_comments_question_adapter_recycler);
            mTitle_view = view.findViewById(R.id.look_comments_question_adapter_title_view);
        }

    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_jdtb;
    }
}
