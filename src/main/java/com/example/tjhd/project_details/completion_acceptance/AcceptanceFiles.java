package com.example.tjhd.project_details.completion_acceptance;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.example.base.Util;
import com.example.file.FileLoadingDialog;
import com.example.file.PictureVideoFilesLoadingUtil;
import com.example.image.ImagePagerActivity;
import com.example.image.NoScrollGridView;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.change_order.ChangeDetailFiles;
import com.example.tjhd.imagepicker.GlideLoader;
import com.example.tjhd.project_details.construction_process.progress.adapter.task_GridAdapter;
import com.example.tjhd.project_details.construction_process.progress.constructor.task_item;
import com.example.tjhd.project_details.upload_file.Upload_file_Management;
import com.google.gson.Gson;
import com.lcw.library.imagepicker.ImagePicker;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The attachment grid of the acceptance forms: the trailing cell picks pictures or videos, a tap
 * on a file shows it, and upload() sends the local files to OSS and hands back the files as the
 * JSON the acceptance services take; submit() does both and sends the form.
 */
public class AcceptanceFiles {
    private final Activity act;
    private final int requestCode;
    private final ArrayList<task_item.FileBean> mFiles = new ArrayList<>();
    private final ArrayList<String> mImagePaths = new ArrayList<>();
    private final task_GridAdapter mAdapter;

    public AcceptanceFiles(Activity act, NoScrollGridView grid, int requestCode) {
        this.act = act;
        this.requestCode = requestCode;
        grid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mAdapter = new task_GridAdapter(mFiles, act, act, mImagePaths, 9);
        grid.setAdapter(mAdapter);
        grid.setOnItemClickListener((parent, view, position, id) -> {
            // The cell after the last file is the add cell. The picker may add only what is left
            // of 9: with 4 files held, at most 5 more.
            if (position == mFiles.size()) {
                // The picker always starts with nothing preselected, so paths already held are
                // filtered out in onActivityResult instead.
                ImagePicker.getInstance().setTitle("选择图片").showCamera(false).showImage(true).showVideo(true)
                        .setMaxCount(9 - mFiles.size()).setImageLoader(new GlideLoader())
                        .setImagePaths(new ArrayList<>()).start(act, requestCode);
            } else {
                open(position);
            }
        });
    }

    /** Shows files already on the server, as when an application is edited. */
    public void show(List<task_item.FileBean> files) {
        // This replaces the grid's files rather than appending to them.
        mFiles.clear();
        mFiles.addAll(files);
        mAdapter.update();
    }

    /** Takes the picker's answer; true when it was for this grid. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // False lets the caller try its own request codes. Any answer for this code returns true,
        // even a cancel, so the caller stops there.
        if (requestCode != this.requestCode) return false;
        if (resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<String> paths = data.getStringArrayListExtra(ImagePicker.EXTRA_SELECT_IMAGES);
            if (paths != null) {
                for (String path : paths) {
                    // A path already picked is skipped. Once 9 files are held, the rest are
                    // dropped: with 7 held and 4 picked, only the first 2 new paths are kept.
                    if (mImagePaths.contains(path) || mFiles.size() >= 9) continue;
                    // The name is the text after the last "/" and the type is the text after the
                    // last ".": "/sdcard/a/b.jpg" gives "b.jpg" and "jpg". A name without a dot
                    // gets the whole name as its type.
                    String name = path.substring(path.lastIndexOf("/") + 1);
                    mFiles.add(new task_item.FileBean(path, name.substring(name.lastIndexOf(".") + 1), name));
                    mImagePaths.add(path);
                }
            }
            mAdapter.update();
        }
        return true;
    }

    private void open(int position) {
        String url = mFiles.get(position).getUrl();
        // The pager gets only the images, so the index counts images, not all files. For [pdf,
        // img1, img2], tapping img2 gives index 1.
        if (Util.Image(url)) {
            ArrayList<String> images = new ArrayList<>();
            int index = 0;
            for (task_item.FileBean f : mFiles) {
                if (!Util.Image(f.getUrl())) continue;
                if (f.getUrl().equals(url)) index = images.size();
                images.add(f.getUrl());
            }
            Intent intent = new Intent(act, ImagePagerActivity.class);
            intent.putExtra("image_urls", images);
            intent.putExtra("image_index", index);
            act.startActivity(intent);
        } else if (url.startsWith("http")) {
            PictureVideoFilesLoadingUtil.FileLoading(act, url, mFiles.get(position).getName());
        } else {
            FileLoadingDialog.OpenFile(act, url);
        }
    }

    public interface OnUploaded {
        /** files: the JSON text to post, "" when there are none; null when the upload failed. */
        void onUploaded(String files);
    }

    /** Uploads the local files (none: answers at once) and answers on the main thread. */
    public void upload(OnUploaded callback) {
        // With no files there is no upload: the answer is "" and it comes at once, on the caller's
        // thread.
        if (mFiles.isEmpty()) {
            callback.onUploaded("");
            return;
        }
        Upload_file_Management upload = new Upload_file_Management(act);
        // Any status but 200 answers null. The answer is posted to the UI thread because callers
        // touch dialogs and views.
        upload.setOnUploadClickListener((status, files) -> act.runOnUiThread(() ->
                callback.onUploaded(status == 200 ? new Gson().toJson(files) : null)));
        upload.GetSignature(mFiles);
    }

    public interface Sender {
        /** The form's call, given the uploaded files as upload() hands them back. */
        Call<ResponseBody> call(String files);
    }

    /** Shows the wait dialog, uploads the files, then sends sender's call as send() does. */
    public void submit(Sender sender) {
        // Every outcome dismisses this dialog: uploadFailed, and both callbacks of send.
        Util.showdialog(act, "提交中...");
        upload(files -> {
            if (files == null) {
                uploadFailed(act);
            } else {
                send(act, sender.call(files), null);
            }
        });
    }

    /**
     * Package-private so that CompletionAcceptanceSubmitActivity ends a failed upload the same
     * way.
     */
    static void uploadFailed(Activity act) {
        Util.dialog_dismiss();
        Util.showToast(act, "文件上传失败");
    }

    /**
     * Sends a form's call: once the server took it ("200") the screen ends with RESULT_OK (and
     * result, if any); "10101" signs out to the login; else the server's message is shown.
     */
    static void send(Activity act, Call<ResponseBody> call, Intent result) {
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Util.dialog_dismiss();
                // When the answer is not ok, the screen stays open with its input, so the form can
                // be sent again.
                if (ChangeDetailFiles.ok(act, responseCode.getBodyString(response))) {
                    Util.showToast(act, "提交成功");
                    act.setResult(Activity.RESULT_OK, result);
                    act.finish();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure also leaves the screen open for a retry.
                Util.dialog_dismiss();
                Util.showToast(act, "网络异常，请稍后重试");
            }
        });
    }
}
