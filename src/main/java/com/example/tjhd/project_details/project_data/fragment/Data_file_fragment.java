/*
 * Lists a project's folders and files one folder level at a time, folders first, and lets users
 * holding RW data-management auth add a folder or upload picked images into the level shown.
 * mFolders is a stack of entered folder ids: tapping a folder row pushes its id, tapping the path
 * text pops one, and each change reloads the list for the top id, or "0" at the root. Uploads
 * arrive as a project_data_event on the main thread; the files are uploaded, then each is recorded
 * in the current folder and the list reloads. The nested Answer class gives every request the same
 * code handling.
 */
package com.example.tjhd.project_details.project_data.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.application.MyApplication;
import com.example.base.ActivityCollectorTJ;
import com.example.base.Util;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.imagepicker.GlideLoader;
import com.example.tjhd.project_details.construction_process.progress.constructor.task_item;
import com.example.tjhd.project_details.project_data.dialog.Data_file_dialog;
import com.example.tjhd.project_details.project_data.event.project_data_event;
import com.example.tjhd.project_details.upload_file.Upload_file_Management;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.lcw.library.imagepicker.ImagePicker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Data management of a project (module 102): its folders and files (Enterprise.ProjectMaterial.
 * GetMaterialList), entered folder by folder. With RW data-management auth the add button makes a
 * folder or uploads picked files into the folder shown; module_project_Activity hands the picked
 * paths back as a project_data_event.
 */
public class Data_file_fragment extends Fragment {

    /**
     * Rows of the current level, folders (marked with is_folder) before items; refilled as a whole
     * on each successful load.
     */
    private final ArrayList<JSONObject> mRows = new ArrayList<>();
    /**
     * Folder ids from the root down; empty means the root, and the last entry is the folder whose
     * content is shown and where new folders and files go.
     */
    private final ArrayList<String> mFolders = new ArrayList<>();
    private RecyclerView.Adapter<RecyclerView.ViewHolder> mAdapter;
    private TextView mPathTv, mNoData;
    private String global_id;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_data_file, container, false);
        global_id = getActivity().getIntent().getStringExtra("global_id");
        mPathTv = v.findViewById(R.id.fragment_data_file_path);
        mNoData = v.findViewById(R.id.fragment_data_file_noData);
        View add = v.findViewById(R.id.fragment_data_file_add);
        // The add button only appears for RW auth; without it the add dialog cannot be opened from
        // this screen.
        add.setVisibility("RW".equals(MyApplication.DataManagementAuth) ? View.VISIBLE : View.GONE);
        add.setOnClickListener(view -> showAddDialog());
        mPathTv.setOnClickListener(view -> {
            // Goes back one level; at the root the tap does nothing, so the stack never shrinks
            // below empty.
            if (!mFolders.isEmpty()) {
                mFolders.remove(mFolders.size() - 1);
                loadList();
            }
        });
        RecyclerView recycler = v.findViewById(R.id.fragment_data_file_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_data_file_item, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                JSONObject row = mRows.get(position);
                // is_folder is only set by loadList on folder entries; file rows lack it,
                // optBoolean gives false, and tapping them does nothing.
                boolean folder = row.optBoolean("is_folder");
                ((TextView) holder.itemView.findViewById(R.id.adapter_data_file_item_name)).setText((folder ? "[文件夹] " : "") + Utils_Json.getStrVal(row, "name"));
                holder.itemView.setOnClickListener(view -> {
                    if (folder) {
                        // Pushing before the reload makes folderId return this id, so the request
                        // fetches the tapped folder's content.
                        mFolders.add(Utils_Json.getStrVal(row, "id"));
                        loadList();
                    }
                });
            }

            @Override
            public int getItemCount() {
                return mRows.size();
            }
        };
        recycler.setAdapter(mAdapter);
        // Registered here and unregistered in onDestroyView, so picked-file events are handled
        // only while the view exists.
        EventBus.getDefault().register(this);
        loadList();
        return v;
    }

    private String folderId() {
        // Root requests use "0"; after entering folder A and then B inside it, this returns B's
        // id.
        return mFolders.isEmpty() ? "0" : mFolders.get(mFolders.size() - 1);
    }

    private void loadList() {
        // The path text doubles as the back control, so its label shows whether a pop is possible.
        mPathTv.setText(mFolders.isEmpty() ? "全部资料" : "< 返回上一级");
        Map<String, String> map = new HashMap<>();
        map.put("global_project_id", global_id);
        ApiManager.getInstance().create(ApiService.class).postGetMaterialList("Enterprise.ProjectMaterial.GetMaterialList", folderId(), map)
                .enqueue(new Answer() {
                    @Override
                    void ok(JSONObject data) {
                        // Cleared only inside ok, so an answer other than 200 keeps the earlier
                        // rows on screen.
                        mRows.clear();
                        JSONArray folders = Utils_Json.getJSONArrayVal(data, "folders");
                        for (int i = 0; i < folders.length(); i++) {
                            JSONObject f = folders.optJSONObject(i);
                            if (f == null) continue;
                            try {
                                // Marks the row for the adapter; this changes the JSON object that
                                // is then kept in mRows itself.
                                f.put("is_folder", true);
                            } catch (Exception ignored) {
                            }
                            mRows.add(f);
                        }
                        JSONArray items = Utils_Json.getJSONArrayVal(data, "items");
                        for (int i = 0; i < items.length(); i++) {
                            // Entries that are not objects, in either array, are skipped.
                            if (items.optJSONObject(i) != null) mRows.add(items.optJSONObject(i));
                        }
                        mNoData.setVisibility(mRows.isEmpty() ? View.VISIBLE : View.GONE);
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }

    private void showAddDialog() {
        Data_file_dialog dialog = new Data_file_dialog(getActivity());
        dialog.show();
        dialog.setOndismissClickListener(type -> {
            // Any choice other than the new-folder label opens the image picker for up to 9 images
            // with request code 222.
            if (type.equals("新建文件夹")) {
                EditText name = new EditText(getActivity());
                new AlertDialog.Builder(getActivity()).setTitle("新建文件夹").setView(name)
                        .setPositiveButton("确定", (d, w) -> addFolder(name.getText().toString().trim()))
                        .setNegativeButton("取消", null).show();
            } else {
                ImagePicker.getInstance().setTitle("上传文件").showCamera(false).showImage(true).showVideo(false)
                        .setMaxCount(9).setImageLoader(new GlideLoader()).start(getActivity(), 222);
            }
        });
    }

    private void addFolder(String name) {
        // Blank names, including names of only spaces since the caller trims them, are refused
        // before any request.
        if (name.isEmpty()) {
            Util.showToast(getActivity(), "请输入文件夹名称");
            return;
        }
        // The folder is created inside the level shown at the moment of the request.
        ApiManager.getInstance().create(ApiService.class).postEnterprise_ProjectMaterial_AddFolder("Enterprise.ProjectMaterial.AddFolder", global_id, folderId(), name)
                .enqueue(new Answer() {
                    @Override
                    void ok(JSONObject data) {
                        loadList();
                    }
                });
    }

    /** Uploads the picked files, then records each uploaded file in the folder shown. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(project_data_event event) {
        List<task_item.FileBean> files = new ArrayList<>();
        for (String path : event.getMarr()) {
            // The second FileBean argument is left empty and the file name is taken from the last
            // part of the path.
            files.add(new task_item.FileBean(path, "", new File(path).getName()));
        }
        Upload_file_Management upload = new Upload_file_Management(getActivity());
        upload.setOnUploadClickListener((code, uploaded) -> {
            // Any code other than 200 shows one toast and records no file.
            if (code != 200) {
                Util.showToast(getActivity(), "文件上传失败");
                return;
            }
            for (int i = 0; i < uploaded.size(); i++) {
                // Sizes come from the local files, matched by index: the i-th uploaded entry takes
                // the size of the i-th picked path, so two picked files give two AddMaterial
                // requests.
                String size = String.valueOf(new File(event.getMarr().get(i)).length());
                ApiManager.getInstance().create(ApiService.class).postEnterprise_ProjectMaterial_AddMaterial("Enterprise.ProjectMaterial.AddMaterial",
                        global_id, folderId(), size, uploaded.get(i).getName(), uploaded.get(i).getUrl()).enqueue(new Answer() {
                    @Override
                    void ok(JSONObject data) {
                        // Each recorded file triggers its own reload, so three uploads reload the
                        // list three times.
                        loadList();
                    }
                });
            }
        });
        // The listener is set before this call so it is in place when the upload reports back.
        upload.GetSignature(files);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /** The usual answer handling: 200 to ok(data), 10101 back to login, else the message. */
    private abstract class Answer implements Callback<ResponseBody> {
        abstract void ok(JSONObject data);

        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            // Answers that arrive after the fragment has left its activity are dropped, since
            // getActivity is then null.
            if (getActivity() == null) return;
            String body = responseCode.getBodyString(response);
            String code = Utils_Json.getCode_result(body);
            if (code.equals("200")) {
                JSONObject data = null;
                try {
                    // A body that fails to parse, or has no data object, leads to ok(null).
                    data = new JSONObject(body).optJSONObject("data");
                } catch (Exception ignored) {
                }
                ok(data);
            } else if (code.equals("10101")) {
                Utils_Sp.DeleteAll(getActivity());
                ActivityCollectorTJ.finishAll(getActivity());
                startActivity(new Intent(getActivity(), LoginActivity.class));
            } else {
                Util.showToast(getActivity(), Utils_Json.getCode_msg(body));
            }
        }

        /**
         * Network failures are silent: no toast and no change to the list.
         */
        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
        }
    }
}
