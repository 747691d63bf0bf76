/*
 * Lists the files found directly in a fixed folder under external storage as JSON strings, newest
 * first, in a RecyclerView, and shows a text view instead when the folder is missing or yields no
 * entries. onActivityCreated runs initView, initData and initViewOper in that order. initData
 * picks one of three filters from the activity's "Upload" intent extra, and in the last case it
 * also fills the static Upload_data_fragmenttwo.mjson_arr. An upload_data_empty event from
 * EventBus clears that shared list and re-sorts the entries, and tapping an item posts an
 * upload_data_event carrying the list the adapter hands back.
 */
package com.example.tjhd.my_activity.fragment;

import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.base.BaseInterface;
import com.example.base.Util;
import com.example.tjhd.R;
import com.example.tjhd.multiple_projects.adapter.wj_progress_fill_Adapter;
import com.example.tjhd.multiple_projects.constructor.wj_progress_fill_constructor;
import com.example.tjhd.my_activity.activity.event.upload_data_empty;
import com.example.tjhd.my_activity.activity.event.upload_data_event;
import com.example.tjhd.my_activity.adapter.Upload_data_fragment_two_adapter;

import java.io.File;
import java.text.DecimalFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Upload_data_fragmentthree extends Fragment implements BaseInterface {

    /**
     * JSON strings of the scanned files, one per file; it stays null until initData finds the
     * folder, and onEvent relies on that.
     */
    private ArrayList<String> mDatas;
    private RecyclerView mRecycler;
    /**
     * The same adapter class Upload_data_fragmenttwo uses; it is given mDatas again after every
     * sort.
     */
    private Upload_data_fragment_two_adapter mAdapter;
    private LinearLayoutManager lin;
    private TextView mTv;
    private View v;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so onEvent can arrive at any point in
        // between, including before onActivityCreated has built the views.
        EventBus.getDefault().register(this);
    }

    //接收消息：清空已选数据并重新显示
    @Subscribe
    public void onEvent(upload_data_empty message) {
        message.getMdatas();
        // Both fragments subscribe to this event and clear this same static list, so the shared
        // selection is emptied once the event is posted.
        Upload_data_fragmenttwo.mjson_arr.clear();
        //开启时间排序显示
        if (mDatas != null) {
            invertOrderList(mDatas);
            mAdapter.updataList(mDatas);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //解绑EventBus
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent through the activity's inflater; the view is kept in v
        // because initView looks up its children there.
        v = getActivity().getLayoutInflater().inflate(R.layout.upload_data_fragment_three, null);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run first, because initData writes to mRecycler, mTv and mAdapter and
        // initViewOper sets the click listener on mAdapter.
        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        //实例化控件
        mRecycler = v.findViewById(R.id.upload_data_fragment_three_recycler);
        mTv = v.findViewById(R.id.upload_data_fragment_three_tv);
        //设置线性显示
        lin = new LinearLayoutManager(getActivity());
        mRecycler.setLayoutManager(lin);
        //实例化适配器
        mAdapter = new Upload_data_fragment_two_adapter((getActivity()));
        mAdapter.updataList(null);
        //设置适配器
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        //获取Intent值
        String upload = getActivity().getIntent().getStringExtra("Upload");
        //判断
        if (upload.equals("")) {
            //获取外部存储下的文件夹
            JSONArray jsonArray = getAllFiles(Environment.getExternalStorageDirectory() + "/tencent/QQfile_recv/");
            // getAllFiles returns null when the folder does not exist or cannot be listed; that
            // case shows the same empty text as a folder with no files.
            if (jsonArray != null) {
                //实例化集合
                mDatas = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    try {
                        //添加所有值
                        mDatas.add(jsonArray.get(i).toString());
                    } catch (JSONException e) {
                    }
                }
                if (mDatas.size() == 0) {
                    mRecycler.setVisibility(View.GONE);
                    mTv.setVisibility(View.VISIBLE);
                } else {
                    mTv.setVisibility(View.GONE);
                    mRecycler.setVisibility(View.VISIBLE);
                    //开启时间排序显示
                    invertOrderList(mDatas);
                    mAdapter.updataList(mDatas);
                }

            } else {
                mRecycler.setVisibility(View.GONE);
                mTv.setVisibility(View.VISIBLE);
            }

        } else if (upload.equals("dwg")) {
            //获取外部存储下的文件夹
            JSONArray jsonArray = getAllFiles(Environment.getExternalStorageDirectory() + "/tencent/QQfile_recv/");
            if (jsonArray != null) {
                //实例化集合
                mDatas = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    try {
                        //获取文件名
                        String path = jsonArray.getJSONObject(i).getString("name");
                        //判断
                        if (Util.Dwg_dwg(path) || Util.Pdf(path)) {
                            //添加所有值
                            mDatas.add(jsonArray.get(i).toString());
                        }
                    } catch (JSONException e) {
                    }
                }
                if (mDatas.size() == 0) {
                    mRecycler.setVisibility(View.GONE);
                    mTv.setVisibility(View.VISIBLE);
                } else {
                    mTv.setVisibility(View.GONE);
                    mRecycler.setVisibility(View.VISIBLE);
                    //开启时间排序显示
                    invertOrderList(mDatas);
                    mAdapter.updataList(mDatas);
                }

            } else {
                mRecycler.setVisibility(View.GONE);
                mTv.setVisibility(View.VISIBLE);
            }
        } else {
            //获取外部存储下的文件夹
            JSONArray jsonArray = getAllFiles(Environment.getExternalStorageDirectory() + "/tencent/QQfile_recv/");
            if (jsonArray != null) {
                //实例化集合
                mDatas = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    try {
                        //实例化JSONOBject
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        //添加所有值
                        mDatas.add(jsonArray.get(i).toString());
                        // A scanned file counts as already chosen when its absolute path equals
                        // the url of an entry in wj_progress_fill_Adapter.mDatas; it is added to
                        // mjson_arr once for each matching entry.
                        for (int j = 0; j < wj_progress_fill_Adapter.mDatas.size(); j++) {
                            if (wj_progress_fill_Adapter.mDatas.get(j).getUrl().equals(jsonObject.getString("path"))) {
                                Upload_data_fragmenttwo.mjson_arr.add(jsonArray.get(i).toString());
                            }
                        }
                    } catch (JSONException e) {
                    }
                }
                // Entries whose url starts with "http" have no local file here, so each gets a
                // JSON item with the same keys getAllFiles writes, with leng, time and long left
                // empty, put straight into mjson_arr.
                for (int i = 0; i < wj_progress_fill_Adapter.mDatas.size(); i++) {
                    wj_progress_fill_constructor construction = wj_progress_fill_Adapter.mDatas.get(i);
                    String url = construction.getUrl();
                    String str = url.substring(0, 4);
                    if (str.equals("http")) {
                        JSONObject item = new JSONObject();
                        try {
                            item.put("name", construction.getName());
                            item.put("path", url);
                            item.put("leng", "");
                            item.put("time", "");
                            item.put("long", "");
                            Upload_data_fragmenttwo.mjson_arr.add(item.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Only scanned files decide whether the list shows; the http entries above go into
                // mjson_arr, not mDatas.
                if (mDatas.size() == 0) {
                    mRecycler.setVisibility(View.GONE);
                    mTv.setVisibility(View.VISIBLE);
                } else {
                    mTv.setVisibility(View.GONE);
                    mRecycler.setVisibility(View.VISIBLE);
                    //开启时间排序显示
                    invertOrderList(mDatas);
                    mAdapter.updataList(mDatas);
                }

            } else {
                mRecycler.setVisibility(View.GONE);
                mTv.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void initViewOper() {
        mAdapter.setOnItemClickListener(new Upload_data_fragment_two_adapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, ArrayList<String> mArreylist) {
                // Passes on the list the adapter gives with the click; the position is not sent.
                EventBus.getDefault().post(new upload_data_event(mArreylist));
            }
        });
    }

    /*时间排序*/
    private List<String> invertOrderList(List<String> recieveData) {
        //设置格式
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // Sorts in place, newest first: slot i is compared with every later slot j and the two
        // swap when slot i's time is earlier, so each outer pass leaves the latest remaining time
        // at i. With 09:30 then 10:05 on the same day, date_0 is before date_1 and they swap.
        // Equal minutes are not swapped; the same list is returned.
        for (int i = 0; i < recieveData.size() - 1; i++) {
            for (int j = i + 1; j < recieveData.size(); j++) {
                // New ParsePosition objects on each comparison, because parse moves the index it
                // is given forward.
                ParsePosition pos_i = new ParsePosition(0);
                ParsePosition pos_j = new ParsePosition(0);
                String time_i = "";
                try {
                    time_i = new JSONObject(recieveData.get(i)).getString("time");
                } catch (JSONException e) {
                }
                String time_j = "";
                try {
                    time_j = new JSONObject(recieveData.get(j)).getString("time");
                } catch (JSONException e) {
                }
                Date date_i = format.parse(time_i, pos_i);
                Date date_j = format.parse(time_j, pos_j);
                if (date_i.before(date_j)) {
                    String temp = recieveData.get(i);
                    recieveData.set(i, recieveData.get(j));
                    recieveData.set(j, temp);
                }
            }
        }
        return recieveData;
    }

    /*
     获取指定文件夹下的所有文件
    */
    public static JSONArray getAllFiles(String root) {
        //实例化文件
        File root_file = new File(root);
        //判断
        if (!root_file.exists()) {
            return null;
        }
        //实例化Files
        File files[] = root_file.listFiles();
        //判断
        if (files == null) {
            // listFiles gives null when the path is not a directory or cannot be read, which is
            // also reported as null.
            return null;
        }
        //实例化JSONArray
        JSONArray jsonArray = new JSONArray();
        //遍历
        for (File file : files) {
            //跳过文件夹
            if (!file.isDirectory()) {
                //获取文件名字
                String fileName = file.getName();
                //获取文件大小
                long fileLength = file.length();
                //获取文件路径
                String path = file.getAbsolutePath();
                //获取文件最后修改时间
                long lastTime = file.lastModified();
                // Only non-directory entries reach here; subfolders are skipped and not searched,
                // so the listing is one level deep and follows listFiles order.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                // Same pattern as the sort's parser, so these times can be read back there;
                // seconds are dropped.
                String last_time = format.format(lastTime);
                // A failure while building one object drops that file and the loop goes on.
                try {
                    //实例化JSONObjcet
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("name", fileName);
                    jsonObject.put("path", path);
                    jsonObject.put("leng", FormetFileSize(fileLength));
                    jsonObject.put("time", last_time);
                    jsonObject.put("long", fileLength );
                    //添加到JSONarray
                    jsonArray.put(jsonObject);
                } catch (Exception e) {
                }
            }
        }
        //返回JSONarray
        return jsonArray;
    }

    /**
     * 转换文件大小
     */
    public static String FormetFileSize(long fileS) {
        // Picks the largest unit the size reaches and prints two decimals: 500 gives "500.00B",
        // 1536 gives 1536/1024 = "1.50K", and exactly 1048576 gives "1.00M".
        DecimalFormat df = new DecimalFormat("#0.00");
        String fileSizeString = null;
        if (fileS < 1024) {
            fileSizeString = df.format((double) fileS) + "B";
        } else if (fileS < 1048576) {
            fileSizeString = df.format((double) fileS / 1024) + "K";
        } else if (fileS < 1073741824) {
            fileSizeString = df.format((double) fileS / 1048576) + "M";
        } else {
            fileSizeString = df.format((double) fileS / 1073741824) + "G";
        }
        return fileSizeString;
    }
}
