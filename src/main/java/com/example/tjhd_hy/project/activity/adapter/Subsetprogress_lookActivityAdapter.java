/*
 * Shows a list of progress log entries, each held as a JSON string, in a RecyclerView followed by
 * one footer row. updataList supplies the list and the mode strings, and onBindViewHolder parses
 * each entry into weather, content and time text. It also splits the entry's file array into image
 * thumbnails and videos for a grid whose taps open an image pager or a video player. The delete
 * button checks mType and mAuth, asks for confirmation and calls the delete API; on success it
 * removes the entry from the shared list and reports the new size to the hosting VpHeadActivity.
 * The footer's loading indicator depends on mCount, and a few date-formatting and null-to-default
 * string helpers sit alongside.
 */
package com.example.tjhd_hy.project.activity.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.base.ActivityCollectorTJ;
import com.example.base.Util;
import com.example.image.ImagePagerActivity;
import com.example.image.NoScrollGridView;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd_hy.project.activity.LocalVideoActivity;
import com.example.tjhd_hy.project.activity.stickheadscrollview.VpHeadActivity;
import com.example.tjhd_hy.project.time.CustomDatePicker;
import com.example.tjhd_hy.project.voice.AudioPlayerUtil;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Subsetprogress_lookActivityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<String> mData;
    private Context context;
    private LayoutInflater inflater;
    private OnGridItemClickListener mListener;
    //获取数据总条数
    private int mCount;
    /**
     * getItemViewType returns only these two values, so the null return at the end of
     * onCreateViewHolder is not reached.
     */
    private static final int TYPE_ITEM = 0;  //普通Item View
    private static final int TYPE_FOOTER = 1;  //底部FootView
    private String mXmname;
    private String ddname;
    private String jdname;
    private String mXmid;
    private String mTaskid;
    private String gantt_id;
    /**
     * Compared with "查看进度" when binding: that value hides the delete area and makes a delete tap
     * show a toast instead of deleting.
     */
    private String mType;
    /**
     * Only the exact value "RW" allows deletion. Both this field and mType are read with equals,
     * so updataList must have set them to non-null values before any row is bound.
     */
    private String mAuth;

    private Activity mActivity;

    public Subsetprogress_lookActivityAdapter(Context context, Activity activity) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Stores the list reference itself, not a copy, so a successful delete also removes the entry
     * from the caller's list. mData starts null, so this must run before RecyclerView calls
     * getItemCount; a null list becomes an empty one, which shows no rows and no footer.
     */
    public void updataList(ArrayList<String> list, int count, String Xmname, String dd, String jd, String gantt_id, String Xmid, String taskid, String type, String auth) {
        if (list == null) {
            this.mData = new ArrayList<String>();
        } else {
            this.mData = list;
        }
        mCount=count;
        mXmname = Xmname;
        mXmid = Xmid;
        mTaskid = taskid;
        ddname = dd;
        jdname = jd;
        this.gantt_id = gantt_id;
        mType=type;
        mAuth=auth;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 进行判断显示类型，来创建返回不同的View
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.subsetprogress_lookactivityadapter_item, parent, false);
            ItemViewHolder holder = new ItemViewHolder(view);
            return holder;
        } else if (viewType == TYPE_FOOTER) {
            View footerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.subsetprogress_lookactivityadapter_item_foot, parent, false);
            FootViewHolder footViewHolder = new FootViewHolder(footerView);
            return footViewHolder;
        }
        return null;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {
            String weather = null;
            String time = "";
            String time_null = null;
            String detail = null;
            String file_null = null;
            String log_id = null;
            JSONObject json = null;
            //添加数据、展示数据
            try {
                // getString throws at the first missing key, leaving every later local null. The
                // gantt_id value is discarded, but if that key is missing, weather, detail and
                // file are still left unset.
                json = new JSONObject(mData.get(position));
                log_id = json.getString("id");
                json.getString("gantt_id");
                weather = json.getString("weather");
                time_null = json.getString("createtime");
                detail = json.getString("detail");
                file_null = json.getString("file");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                // Drops the last three characters, turning a trailing "HH:mm:ss" into "HH:mm". If
                // createtime was missing, time_null is null, the exception is swallowed and time
                // stays "".
                time = time_null.substring(0, time_null.length() - 3);
            } catch (Exception e) {

            }
            ((ItemViewHolder) holder).mWeather.setText(weather);
            ((ItemViewHolder) holder).mcontent.setText(detail);
            ((ItemViewHolder) holder).mtime.setText(time);

            JSONArray jsonArrayfile = null;
            try {
                // A file value that is not a JSON array leaves jsonArrayfile null, and the grid is
                // then hidden.
                jsonArrayfile = new JSONArray(file_null);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (jsonArrayfile != null) {
                // imageUrls holds one display URL per file and stays index-aligned with types.
                // imageUrl holds full-size URLs for images only, so it can be shorter.
                ArrayList<String> imageUrls = new ArrayList<>();
                ArrayList<String> imageUrl = new ArrayList<>();
                JSONObject jsonObject = null;
                final ArrayList<String> types = new ArrayList<>();
                for (int i = 0; i < jsonArrayfile.length(); i++) {
                    try {
                        // A file object that fails to parse, or lacks type or url, throws before
                        // anything is added. It is skipped without breaking the alignment of
                        // imageUrls and types.
                        jsonObject = new JSONObject(jsonArrayfile.get(i).toString());
                        String fileType = jsonObject.getString("type");
                        // The match is exact and case-sensitive: only the listed spellings count
                        // as images, so for example "image/PNG" falls through to the video branch.
                        if ((fileType).equals("image/jpg") || (fileType).equals("image/jpeg") || (fileType).equals("image/JPEG") || (fileType).equals("image/png") || (fileType).equals("image/gif") || (fileType).equals("jpg") || (fileType).equals("jpeg") || (fileType).equals("JPEG") || (fileType).equals("png") || (fileType).equals("gif")) {
                            if (http(jsonObject.getString("url"))) {
                                String imagepath = jsonObject.getString("url");
                                // The query suffix asks the storage service for a fixed 100 by 100
                                // resized copy for the grid cell. The unsuffixed URL goes into
                                // imageUrl for the full-screen viewer.
                                String str = "?x-oss-process=image/resize,m_fixed,h_100,w_100";
                                imageUrls.add(imagepath + str);
                                imageUrl.add(jsonObject.getString("url"));
                                types.add("jpg");
                            } else {
                                // URLs that do not start with "http" are treated as paths relative
                                // to a fixed storage host and get that host prefixed.
                                String imagepath = "https://onlineoss.interhouse.cn/" + jsonObject.getString("url");
                                String str = "?x-oss-process=image/resize,m_fixed,h_100,w_100";
                                imageUrls.add(imagepath + str);
                                imageUrl.add("https://onlineoss.interhouse.cn/" + jsonObject.getString("url"));
                                types.add("jpg");
                            }
                        } else {
                            // Every non-image type is treated as a video. It is stored without a
                            // resize suffix and gets no entry in imageUrl.
                            if (http(jsonObject.getString("url"))) {
                                imageUrls.add(jsonObject.getString("url"));
                                types.add("mp4");

                            } else {
                                imageUrls.add("https://onlineoss.interhouse.cn/" + jsonObject.getString("url"));
                                types.add("mp4");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (imageUrls.size() == 0) {
                    ((ItemViewHolder) holder).gridview.setVisibility(View.GONE);
                } else {
                    // The first URL equals the bare host prefix only when the first file is a
                    // non-image with an empty url; the grid is then hidden even if later files
                    // exist.
                    if ("https://onlineoss.interhouse.cn/".equals(imageUrls.get(0))) {
                        ((ItemViewHolder) holder).gridview.setVisibility(View.GONE);
                    } else {
                        ((ItemViewHolder) holder).gridview.setVisibility(View.VISIBLE);
                    }
                    //禁用gridview边框
                    ((ItemViewHolder) holder).gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
                    ((ItemViewHolder) holder).gridview.setAdapter(new NoScrollGridAdapter_two(context, imageUrls, types,mActivity));
                }
                ((ItemViewHolder) holder).gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView< ?> parent, View view, int position, long id) {
                        if (types.get(position).equals("jpg")) {
                            // Maps a grid position to an index in the image-only list by counting
                            // earlier images. For example, with types [jpg, mp4, jpg], tapping
                            // position 2 counts one "jpg" in [jpg, mp4] and opens imageUrl index
                            // 1.
                            imageBrower(Collections.frequency(types.subList(0, position), "jpg"), imageUrl);
                        } else {
                            Intent intent = new Intent(context, LocalVideoActivity.class);
                            // Videos open the player with the URL as shown in the grid, which is
                            // already absolute after prefixing.
                            intent.putExtra("path", imageUrls.get(position));
                            context.startActivity(intent);
                        }
                    }
                });

            } else {
                ((ItemViewHolder) holder).gridview.setVisibility(View.GONE);
            }

            // Copied into a final local so the anonymous listener can capture it.
            final String finalLog_id = log_id;
            ((ItemViewHolder) holder).mLinearLayout_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Blocks deletion in view-progress mode or when auth is anything other than
                    // "RW", even though the delete area is still shown in the second case.
                    if (mType.equals("查看进度") || (!mAuth.equals("RW"))){
                        Util.showToast(context, "您无删除权限");
                    } else {
                        // The button labels are swapped relative to their roles: the negative
                        // button reads "是" and performs the delete, while the positive "否" only
                        // closes the dialog. The dialog cannot be dismissed by tapping outside or
                        // pressing back.
                        AlertDialog ad = new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                                .setTitle("")
                                .setMessage("是否删除此条描述？")
                                .setNegativeButton("是",
                                        new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog,
                                                                int which) {
                                                //删除进度日志
                                                ApiManager.getInstance()
                                                        .create(ApiService.class)
                                                        .postV3En_TaskGantt_DelGanttDetail("V3En.TaskGantt.DelGanttDetail", finalLog_id)
                                                        .enqueue(new Callback< ResponseBody>() {
                                                            @Override
                                                            public void onResponse(Call< ResponseBody> call, Response< ResponseBody> response) {
                                                                String json = responseCode.getBodyString(response);
                                                                String code = Utils_Json.getCode_result(json);
                                                                if (code.equals("200")) {
                                                                    // Removes by the position captured when this row was
                                                                    // bound, then passes the new size as a string to the
                                                                    // host. The context must be a VpHeadActivity or the
                                                                    // cast throws.
                                                                    mData.remove(position);
                                                                    ((VpHeadActivity) context).refresh_progress(mData.size() + "");
                                                                    notifyDataSetChanged();
                                                                } else if (code.equals("10101")) {
                                                                    // Code "10101" clears all stored preferences,
                                                                    // finishes the tracked activities and opens the
                                                                    // login screen.
                                                                    Utils_Sp.DeleteAll(context);
                                                                    ActivityCollectorTJ.finishAll(context);
                                                                    Intent intent = new Intent(context, LoginActivity.class);
                                                                    context.startActivity(intent);
                                                                } else {
                                                                    Util.showToast(context, Utils_Json.getCode_msg(json));
                                                                }
                                                            }

                                                            // Network failure is ignored, so the entry stays in
                                                            // the list with no message to the user.
                                                            @Override
                                                            public void onFailure(Call< ResponseBody> call, Throwable t) {

                                                            }
                                                        });
                                            }
                                        })
                                .setPositiveButton("否",
                                        new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog,
                                                                int which) {
                                            }
                                        }).setCancelable(false).show();
                        // getButton returns null until the dialog is shown, so the recolouring has
                        // to come after show().
                        ad.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#409dfe"));
                        ad.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#409dfe"));
                    }
                }
            });

            // Hides the whole delete container in view-progress mode; otherwise the click handler
            // above enforces the auth check.
            if (mType.equals("查看进度")) {
                ((ItemViewHolder) holder).mLinearLayout_delete_bj.setVisibility(View.GONE);
            } else {
                ((ItemViewHolder) holder).mLinearLayout_delete_bj.setVisibility(View.VISIBLE);
            }
        } else if (holder instanceof FootViewHolder) {
            // With mCount 28 the footer is blank and hidden; from 29 upward it shows "正在加载中..."
            // with a spinner. The mCount == 0 test is already covered by mCount < 29.
            if (mCount == 0 || mCount < 29) {
                ((FootViewHolder) holder).mTv.setText("");
                ((FootViewHolder) holder).mProgressBar.setVisibility(View.GONE);
                ((FootViewHolder) holder).mLinear1.setVisibility(View.GONE);
            } else {
                ((FootViewHolder) holder).mLinear1.setVisibility(View.VISIBLE);
                ((FootViewHolder) holder).mTv.setText("正在加载中...");
                ((FootViewHolder) holder).mProgressBar.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * A path shorter than four characters counts as relative. Any path starting
     * with "http", including "https", counts as absolute.
     */
    private boolean http(String path) {
        if (path.startsWith("http")) {
            return true;
        } else {
            return false;
        }
    }

    //yyyy-MM-dd 转“yyyy年MM月dd日”
    private String nYr(String time, String h_m) {
        // Every branch pads both the month and the day to two digits. Month 3 and day 7 give
        // "03月07日", and month 12 with day 5 gives "12月05日". h_m is appended as given, and input
        // that does not parse returns "".
        String inpuString = time;
        String format = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        try {
            Date d = sdf.parse(inpuString);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(d);
            int year = calendar.get(Calendar.YEAR);
            int monty = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            if (monty <= 9 && day <= 9) {
                return year + "年" + hour(monty) + "月" + hour(day) + "日" + h_m;
            } else if (day <= 9) {
                return year + "年" + monty + "月" + hour(day) + "日" + h_m;
            } else {
                return year + "年" + hour(monty) + "月" + day + "日" + h_m;
            }
        } catch (ParseException e) {
            return "";
        }
    }

    //yyyy-MM-dd HH:mm 转“yyyy年MM月dd日 HH:mm”
    private String nYr_HH(String time_null) {
        // Parses to a Date and rebuilds the text with every field zero-padded, so a time of 9:05
        // comes out as "09:05". Input that does not match the pattern returns "".
        String inpuString = time_null;
        String format = "yyyy-MM-dd HH:mm";
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        try {
            Date d = sdf.parse(inpuString);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(d);
            int year = calendar.get(Calendar.YEAR);
            int monty = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            int mHour = calendar.get(Calendar.HOUR_OF_DAY);//时
            int mMinute = calendar.get(Calendar.MINUTE);//分
            return year + "年" + hour(monty) + "月" + hour(day) + "日" + " " + hour(mHour) + ":" + hour(mMinute);
        } catch (ParseException e) {
            return "";
        }
    }

    /**
     * Pads values 0 to 9 with a leading zero, e.g. 7 becomes "07", and leaves 10 and above
     * unchanged.
     */
    private String hour(int hour_min) {
        if (hour_min <= 9) {
            return "0" + hour_min;
        } else {
            return "" + hour_min;
        }
    }

    /**
     * Turns the literal text "null", as org.json's getString returns for a JSON null, into an
     * empty string. A null reference throws instead.
     */
    private String null_(String s) {
        if (s.equals("null")) {
            return "";
        }
        return s;
    }

    /**
     * Same as null_, but with "0" as the default so the result can be read as a number.
     */
    private String null_int(String i) {
        if (i.equals("null")) {
            return "0";
        }
        return i;
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the footer when there is data. An empty list yields 0, so neither rows
        // nor footer appear.
        return mData.size() == 0 ? 0 : mData.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is always the footer, so data rows occupy positions 0 to mData.size()
        // - 1 and line up with mData indexes.
        if (position + 1 == getItemCount()) {
            //设置最后一个item的类型为FootView
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    //创建ItemView、适配数据
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView mcontent;
        TextView mWeather;
        TextView mtime;
        private NoScrollGridView gridview;
        LinearLayout mLinearLayout_bj;
        LinearLayout mLinearLayout_delete;
        LinearLayout mLinearLayout_delete_bj;

        /**
         * Looks up all views once per holder so binding only sets values and listeners.
         */
        public ItemViewHolder(View itemView) {
            super(itemView);
            mWeather = itemView.findViewById(R.id.subsetprogress_lookactivityadapter_item_weather);
            mtime = itemView.findViewById(R.id.subsetprogress_lookactivityadapter_item_time);
            mcontent = itemView.findViewById(R.id.subsetprogress_lookactivityadapter_item_log_content);
            gridview = itemView.findViewById(R.id.subsetprogress_lookactivityadapter_item_gridview);
            mLinearLayout_bj = itemView.findViewById(R.id.subsetprogress_lookactivityadapter_item_bianji_linear);
            mLinearLayout_delete = itemView.findViewById(R.id.subsetprogress_lookactivityadapter_item_delete_linear);
            mLinearLayout_delete_bj = itemView.findViewById(R.id.subsetprogress_lookactivityadapter_item_bianji_delete_linear);
        }
    }

    //创建FootView、适配数据
    public class FootViewHolder extends RecyclerView.ViewHolder {
        ProgressBar mProgressBar;
        TextView mTv;
        LinearLayout mLinear1;

        public FootViewHolder(View itemView) {
            super(itemView);
            mProgressBar = itemView.findViewById(R.id.subsetprogress_lookactivityadapter_item_foot_progressBar);
            mTv = itemView.findViewById(R.id.subsetprogress_lookactivityadapter_item_foot_tv);
            mLinear1 = itemView.findViewById(R.id.subsetprogress_lookactivityadapter_item_foot_linear1);
        }
    }

    /**
     * Holds a single listener; a later call replaces the earlier one.
     */
    public void setOnGridItemClickListener(OnGridItemClickListener mListener) {
        this.mListener = mListener;
    }

    //回调接口多参数传递
    public interface OnGridItemClickListener {
        void onGridItemClick(int position, String ptype);
    }

    /**
     * 打开图片查看器
     */
    protected void imageBrower(int position, ArrayList< String> urls) {
        // Receives the full-size image list and an index into that list, not a grid position.
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        context.startActivity(intent);
    }

    private AudioPlayerUtil player;
    private String audioFilePath1 = "", audioFilePath2 = "", audioFilePath3 = "";
    private boolean audioRecorder = false;
    private AnimationDrawable animationDrawable;
    private int Tag = 1;

    /**
     * Linear mapping from i to a value: for example i = 2 gives 2 * 15 + 140 = 170.
     */
    private int linerder(int i) {
        return i * 15 + 140;
    }

    private CustomDatePicker mCustomDatePicker;
    private int totalProgress = 70;
    private int currentProgress;

}
