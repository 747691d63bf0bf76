/*
 * Lists files found directly in another fixed folder under external storage, newest first, and
 * owns the static mjson_arr that it and Upload_data_fragmentthree fill and clear. initData chooses
 * among three filters from the activity's "Upload" intent extra, then sorts the entries on a
 * background thread while a non-cancelable loading dialog covers the screen, and hands the sorted
 * list to the adapter back on the UI thread. An upload_data_empty event from EventBus clears
 * mjson_arr and repeats that sort, and an item tap posts an upload_data_event. The dialog is
 * created in showLoadingDialog and closed by the sort's UI-thread callback or by onDestroy.
 */
package com.example.tjhd.my_activity.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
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

public class Upload_data_fragmenttwo extends Fragment implements BaseInterface {

    /**
     * Static, so it outlives any one fragment instance and is shared with
     * Upload_data_fragmentthree; it holds JSON strings in the format getAllFiles writes. Here it
     * is filled in the last branch of initData and emptied on upload_data_empty.
     */
    public static ArrayList<String> mjson_arr = new ArrayList<>();

    /**
     * Entries for the scanned folder; null until initData finds it, and reordered in place by the
     * background sort.
     */
    private ArrayList<String> mDatas;
    private RecyclerView mRecycler;
    private Upload_data_fragment_two_adapter mAdapter;
    private LinearLayoutManager lin;
    private TextView mTv;
    private View v;
    /**
     * The dialog from the latest showLoadingDialog call; dismissLoadingDialog closes only this
     * one.
     */
    private AlertDialog alertDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stays registered until onDestroy, so the event can arrive before the views exist.
        EventBus.getDefault().register(this);
    }

    //接收消息：清空已选数据并重新显示
    @Subscribe
    public void onEvent(upload_data_empty message) {
        message.getMdatas();
        mjson_arr.clear();
        // mDatas is only assigned in initData, after initView has created mAdapter, so returning
        // here also keeps the handler away from an adapter that does not exist yet.
        if (mDatas == null) {
            return;
        }
        //开启时间排序显示
        showLoadingDialog();
        new Thread() {
            @Override
            public void run() {
                time_sorting_List(mDatas);
                // getActivity() returns null if the fragment has been detached by the time the
                // sort ends; the result is then dropped.
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                // The adapter and dialog are touched only through runOnUiThread, since Android
                // views must be changed on the UI thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.updataList(mDatas);
                        dismissLoadingDialog();
                    }
                });
            }
        }.start();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes a loading dialog still showing if the fragment goes away before a sort finishes.
        dismissLoadingDialog();
        //解绑EventBus
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in v because initView finds its children through it.
        v = getActivity().getLayoutInflater().inflate(R.layout.upload_data_fragment_two, null);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must come first: initData uses mRecycler, mTv and mAdapter, and initViewOper
        // attaches the listener to mAdapter.
        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        //实例化控件
        mRecycler = v.findViewById(R.id.upload_data_fragment_two_recycler);
        mTv = v.findViewById(R.id.upload_data_fragment_two_tv);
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
            JSONArray jsonArray = getAllFiles(Environment.getExternalStorageDirectory() + "/tencent/MicroMsg/Download/");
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
                // A folder with no files, or none that pass the filter, shows the text view
                // instead of the list.
                if (mDatas.size() == 0) {
                    mRecycler.setVisibility(View.GONE);
                    mTv.setVisibility(View.VISIBLE);
                } else {
                    mTv.setVisibility(View.GONE);
                    mRecycler.setVisibility(View.VISIBLE);
                    //开启时间排序显示
                    showLoadingDialog();
                    new Thread() {
                        @Override
                        public void run() {
                            time_sorting_List(mDatas);
                            Activity activity = getActivity();
                            if (activity == null) {
                                return;
                            }
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mAdapter.updataList(mDatas);
                                    dismissLoadingDialog();
                                }
                            });
                        }
                    }.start();
                }

            } else {
                // getAllFiles gave null, meaning the folder is missing or could not be listed.
                mRecycler.setVisibility(View.GONE);
                mTv.setVisibility(View.VISIBLE);
            }

        } else if (upload.equals("dwg")) {
            //获取外部存储下的文件夹
            JSONArray jsonArray = getAllFiles(Environment.getExternalStorageDirectory() + "/tencent/MicroMsg/Download/");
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
                    showLoadingDialog();
                    new Thread() {
                        @Override
                        public void run() {
                            time_sorting_List(mDatas);
                            Activity activity = getActivity();
                            if (activity == null) {
                                return;
                            }
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mAdapter.updataList(mDatas);
                                    dismissLoadingDialog();
                                }
                            });
                        }
                    }.start();
                }

            } else {
                mRecycler.setVisibility(View.GONE);
                mTv.setVisibility(View.VISIBLE);
            }
        } else {
            //获取外部存储下的文件夹
            JSONArray jsonArray = getAllFiles(Environment.getExternalStorageDirectory() + "/tencent/MicroMsg/Download/");
            if (jsonArray != null) {
                //实例化集合
                mDatas = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    try {
                        //实例化JSONOBject
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        //添加所有值
                        mDatas.add(jsonArray.get(i).toString());
                        // A scanned file is added to mjson_arr when its absolute path equals the
                        // url of an entry in wj_progress_fill_Adapter.mDatas, once for each such
                        // entry.
                        for (int j = 0; j < wj_progress_fill_Adapter.mDatas.size(); j++) {
                            if (wj_progress_fill_Adapter.mDatas.get(j).getUrl().equals(jsonObject.getString("path"))) {
                                mjson_arr.add(jsonArray.get(i).toString());
                            }
                        }
                    } catch (JSONException e) {
                    }
                }
                // Entries whose url starts with "http" get a JSON item with the same keys as
                // scanned files, with leng, time and long empty, and go straight into mjson_arr.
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
                            mjson_arr.add(item.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Only scanned files decide between list and text; the http entries above were
                // added to mjson_arr, not mDatas.
                if (mDatas.size() == 0) {
                    mRecycler.setVisibility(View.GONE);
                    mTv.setVisibility(View.VISIBLE);
                } else {
                    mTv.setVisibility(View.GONE);
                    mRecycler.setVisibility(View.VISIBLE);
                    //开启时间排序显示
                    showLoadingDialog();
                    new Thread() {
                        @Override
                        public void run() {
                            time_sorting_List(mDatas);
                            Activity activity = getActivity();
                            if (activity == null) {
                                return;
                            }
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mAdapter.updataList(mDatas);
                                    dismissLoadingDialog();
                                }
                            });
                        }
                    }.start();
                }

            } else {
                mRecycler.setVisibility(View.GONE);
                mTv.setVisibility(View.VISIBLE);
            }
        }
    }

    //时间排序
    private List<String> time_sorting_List(List<String> recieveData) {
        //设置格式
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // Orders the list in place with the latest time first: position i is compared with every
        // later position j and they swap whenever i's time is earlier. For 08:00, 12:00, 10:00 the
        // first pass gives 12:00, 08:00, 10:00 and the second gives 12:00, 10:00, 08:00. The same
        // list is returned.
        for (int i = 0; i < recieveData.size() - 1; i++) {
            for (int j = i + 1; j < recieveData.size(); j++) {
                // Each string gets its own ParsePosition starting at 0, because parse moves the
                // index forward.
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
                // Only the minute-level pattern that getAllFiles writes is understood here.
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


    @Override
    public void initViewOper() {
        mAdapter.setOnItemClickListener(new Upload_data_fragment_two_adapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, ArrayList<String> mArreylist) {
                // Forwards the list the adapter passes with the click; the position is not sent.
                EventBus.getDefault().post(new upload_data_event(mArreylist));
            }
        });
    }

    /*
    获取指定文件夹下的所有文件
   */
    public static JSONArray getAllFiles(String root) {
        //实例化文件
        File root_file = new File(root);
        //判断
        if (!root_file.exists()) {
            // A folder that is not there gives null, which initData shows as the empty text.
            return null;
        }
        //实例化Files
        File files[] = root_file.listFiles();
        //判断
        if (files == null) {
            // listFiles returns null when the path is not a directory or cannot be read.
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
                // so the listing is one level deep.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                String last_time = format.format(lastTime);
                // A failure while building one object drops that file and the loop continues.
                try {
                    //实例化JSONObjcet
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("name", fileName);
                    jsonObject.put("path", path);
                    jsonObject.put("leng", FormetFileSize(fileLength));
                    jsonObject.put("time", last_time);
                    // long holds the raw byte count, while leng holds the text from
                    // FormetFileSize.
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
        // Each threshold is the next power of 1024: 1023 bytes prints "1023.00B", 2097152 bytes is
        // 2097152/1048576 = "2.00M", and anything from 1073741824 up is shown in G.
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

    //自定义加载对话框
    public void showLoadingDialog() {
        // A new dialog is built on each call and replaces the reference kept in alertDialog.
        alertDialog = new AlertDialog.Builder(getActivity()).create();
        // A ColorDrawable with no color set is transparent, so only the loading layout is seen.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        // Together with the key listener and setCanceledOnTouchOutside, the dialog can only be
        // closed by code.
        alertDialog.setCancelable(false);
        alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                // Back and search are consumed by returning true, so neither closes the dialog;
                // other keys pass on.
                if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        alertDialog.show();
        // Set after show, once the dialog has installed its own content, so the custom layout
        // takes that content's place.
        alertDialog.setContentView(R.layout.loading_alert);
        alertDialog.setCanceledOnTouchOutside(false);
    }

    //自定义背景加载对话框对话框关闭
    public void dismissLoadingDialog() {
        // Does nothing when no dialog was made or it is already closed, so onDestroy and the sort
        // callback can both call it.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }
}
