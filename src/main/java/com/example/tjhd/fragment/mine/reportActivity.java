/*
 * Collects a report form (name, phone, email, title, content) and a list of attachments, then
 * submits them to the Tj.Report.Create API. Attachments are held in mFile_arr and shown in a
 * draggable grid. The cell after the last file opens a menu for the watermark camera or the image
 * picker. Both return through onActivityResult, which merges the results into mFile_arr and
 * mImagePaths. On submit, the first empty field stops the flow. Otherwise any attachments are
 * uploaded to OSS under "report/" and their JSON is sent with the form, and a "200" reply opens
 * reportSucceedActivity and closes this screen.
 */
package com.example.tjhd.fragment.mine;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.sdk.android.oss.OSSClient;
import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.base.Util;
import com.example.copy_ios_popup_wd.BottomMenuFragment;
import com.example.copy_ios_popup_wd.MenuItem;
import com.example.copy_ios_popup_wd.MenuItemOnClickListener;
import com.example.image.ImagePagerActivity;
import com.example.oss_upload_file.FileBean;
import com.example.oss_upload_file.OSSClientUtil;
import com.example.oss_upload_file.OSSUploadFiles;
import com.example.statistics.StatisticsBase;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.imagepicker.GlideLoader;
import com.example.tjhd.questions_submitted.adapter.Image_Grid_Adapter;
import com.example.tjhd.questions_submitted.constructor.file_bean;
import com.example.tjhd.watermark_camera.watermark_data;
import com.example.tjhd_hy.project.utils.DragGridView;
import com.example.tjhd_hy.project.utils.ToastUi;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.example.utils.checkPermissionUtil;
import com.google.gson.Gson;
import com.lcw.library.imagepicker.ImagePicker;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class reportActivity extends BaseActivity implements BaseInterface {
	@BindView(R.id.activity_report_finish)
	ImageView mFinish;
	@BindView(R.id.activity_report_name)
	EditText mEditName;
	@BindView(R.id.activity_report_phone)
	EditText mEditPhone;
	@BindView(R.id.activity_report_email)
	EditText mEditEmail;
	@BindView(R.id.activity_report_title)
	EditText mEditTitle;
	@BindView(R.id.activity_report_content)
	EditText mEditContent;
	@BindView(R.id.activity_report_gridview)
	DragGridView mDragGridView;
	@BindView(R.id.activity_report_button)
	Button mButton;

	/**
	 * Request code for the image picker. The camera uses 1111, and onActivityResult branches on
	 * both codes.
	 */
	private final int REQUEST_SELECT_IMAGES_CODE = 1;
	private Image_Grid_Adapter mImage_Grid_Adapter;
	/**
	 * Ordered attachment list: the grid shows it in this order, and onOSSLoad uploads it in the
	 * same order.
	 */
	private ArrayList<file_bean> mFile_arr = new ArrayList<>();
	/**
	 * Paths passed to the picker as its starting selection; camera shots are appended here as
	 * well.
	 */
	private ArrayList<String> mImagePaths = new ArrayList<>();
	private ArrayList<EditText> mEdits = new ArrayList<>();
	/**
	 * Indexed in step with mEdits as filled by initView, so the index of the first empty field
	 * picks its message; reordering either list breaks the match.
	 */
	private final String[] mEditsHint = {"请输入姓名", "请输入手机号码", "请输入邮箱", "请输入举报标题", "请输入举报内容"};

	/**
	 * Passed to the picker as its maximum count.
	 */
	private int maxSelectNum = 18;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_report);

		// Binding must run before the init calls because they use the bound views, and initView
		// must fill mEdits before initViewOper reads it on submit.
		ButterKnife.bind(this);
		initView();
		initDragGridView();
		initData();
		initViewOper();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mFile_arr.clear();
		mImagePaths.clear();
	}

	@Override
	public void initView() {
		mEdits.add(mEditName);
		mEdits.add(mEditPhone);
		mEdits.add(mEditEmail);
		mEdits.add(mEditTitle);
		mEdits.add(mEditContent);
	}

	private void initDragGridView() {
		mDragGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		mImage_Grid_Adapter = new Image_Grid_Adapter(act);
		// The adapter receives these same list objects, so in-place changes appear after
		// notifyDataSetChanged. onActivityResult replaces mImagePaths and therefore calls
		// upDataList again.
		mImage_Grid_Adapter.upDataList(mFile_arr, mImagePaths);
		mDragGridView.setAdapter(mImage_Grid_Adapter);
		mDragGridView.setOnChangeListener(new DragGridView.OnChanageListener() {
			@Override
			public void onChange(int from, int to) {
				// A move that starts or ends on the add cell (index equal to the size) is ignored.
				// For example, from=0, to=2 on [A,B,C,D] swaps to [B,A,C,D] and then [B,C,A,D], so
				// A lands at index 2.
				if (to != mFile_arr.size() && from != mFile_arr.size()) {
					file_bean temp = mFile_arr.get(from);
					if (from < to) {
						for (int i = from; i < to; i++) {
							Collections.swap(mFile_arr, i, i + 1);
						}
					} else if (from > to) {
						for (int i = from; i > to; i--) {
							Collections.swap(mFile_arr, i, i - 1);
						}
					}
					mFile_arr.set(to, temp);
					//刷新视图
					mImage_Grid_Adapter.notifyDataSetChanged();
				}
			}
		});
		mDragGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position one past the last file is the add cell.
				if (position == mFile_arr.size()) {
					initPopupWindows();
				} else {
					// Only items that Util.Image accepts open the viewer, and pos is their index
					// among those items. For example, with [img1, doc, img2], clicking img2 gives
					// arrays [img1, img2] and pos 1. If a URL appears twice, the later copy sets
					// pos.
					if (Util.Image(mFile_arr.get(position).getUrl())) {
						ArrayList<String> arrays = new ArrayList<>();
						int pos = 0;
						for (int i = 0; i < mFile_arr.size(); i++) {
							if (Util.Image(mFile_arr.get(i).getUrl())) {
								if (mFile_arr.get(i).getUrl().equals(mFile_arr.get(position).getUrl())) {
									pos = arrays.size();
								}
								arrays.add(mFile_arr.get(i).getUrl());
							}
						}
						imageBrower(pos, arrays);
					}
				}
			}
		});
	}

	@Override
	public void initData() {

	}

	@Override
	public void initViewOper() {
		mFinish.setOnClickListener(view -> finish());
		mButton.setOnClickListener(view -> {
			StatisticsBase.insertData("提交");
			for (int i = 0; i < mEdits.size(); i++) {
				// Text is trimmed, so a whitespace-only field counts as empty, and only the first
				// empty field is reported.
				if (getText(mEdits.get(i)).equals("")) {
					ToastUi.getToastEmail().ToastShow_textview(act, null, mEditsHint[i]);
					return;
				}
			}
			onOSSLoad();
		});
	}

	private void onOSSLoad() {
		// With no attachments the form is sent at once with "", so report_files is left out and no
		// dialog is shown.
		if (mFile_arr.size() == 0) {
			reportCreate("");
			return;
		}

		Util.showdialog(act, "保存中...");

		ArrayList<FileBean> mFiles = new ArrayList<>();
		for (int i = 0; i < mFile_arr.size(); i++) {
			// Each length is read now as a decimal string, and it is "0" when the file cannot be
			// read.
			mFiles.add(new FileBean(mFile_arr.get(i).getUrl(), mFile_arr.get(i).getName(), mFile_arr.get(i).getType(), getFileLength(mFile_arr.get(i).getUrl())));
		}

		OSSUploadFiles mUploadFiles = new OSSUploadFiles();

		OSSClientUtil util = new OSSClientUtil(act);
		util.setOnOSSClientCallback(new OSSClientUtil.onOSSClientCallback() {
			@Override
			public void onCallback(OSSClient mOSS, String bucketName) {
				// Runs once the OSS credentials arrive, uploading every file starting at index 0
				// with the object prefix "report/".
				mUploadFiles.uploadFiles(mOSS, mFiles, 0, bucketName, "report/");
			}

			@Override
			public void onFailure() {
				// No upload grant: the dialog closes and the form stays filled for another try.
				Util.dialog_dismiss();
			}
		});
		// Starts the credential request; its result arrives through the callback set above.
		util.getOSSAccredit();

		// Sets the listener on the same mUploadFiles instance that the credential callback uploads
		// with.
		mUploadFiles.setOnOSSCallback(new OSSUploadFiles.onOSSCallback() {
			@Override
			public void onSuccess(ArrayList<FileBean> data, int length) {
				Gson mGson = new Gson();
				// The list returned by the uploader is serialized and sent as report_files.
				reportCreate(mGson.toJson(data));
			}

			@Override
			public void onProgressNumber() {

			}

			@Override
			public void onFailure() {
				// On upload failure the dialog closes, and the form and attachments stay as they
				// are.
				Util.dialog_dismiss();
			}
		});

	}

	/**
	 * 调用举报创建接口
	 *
	 * @param files 已上传文件的JSON,为空时不提交文件
	 */
	private void reportCreate(String files) {
		Map<String, Object> map = new HashMap<>();
		map.put("report_name", getText(mEditName));
		map.put("report_phone", getText(mEditPhone));
		map.put("report_email", getText(mEditEmail));
		map.put("report_title", getText(mEditTitle));
		map.put("report_content", getText(mEditContent));
		if (!files.equals("")) {
			map.put("report_files", files);
		}
		ApiService mApiService = ApiManager.getInstance().create(ApiService.class);
		Call<ResponseBody> mCall = mApiService.postTj_Report_Create("Tj.Report.Create", map);
		mCall.enqueue(new Callback<ResponseBody>() {
			@Override
			public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
				String result = responseCode.getBodyString(response);
				String resultCode = Utils_Json.getCode_result(result);
				// "200" means accepted: the success screen opens and this activity finishes, so it
				// cannot be submitted twice from here.
				if (resultCode.equals("200")) {
					Util.dialog_dismiss();
					startAct(reportSucceedActivity.class);
					finish();
				} else if (resultCode.equals("10101")) {
					Utils_Sp.DeleteAll(act);
					ActivityCollectorTJ.finishAll(act);
					startActivity(new Intent(act, LoginActivity.class));
				} else {
					Util.dialog_dismiss();
					// Any other code closes the dialog and shows the server's message.
					Util.showToast(act, Utils_Json.getCode_msg(result));
				}
			}

			@Override
			public void onFailure(Call<ResponseBody> call, Throwable t) {
				// On network failure only the dialog closes; no message is shown.
				Util.dialog_dismiss();
			}
		});
	}

	private String getText(EditText editText) {
		// The same trimmed value is used both for the empty check and for the submitted fields.
		return editText.getText().toString().trim();
	}

	// 跳转图片浏览
	protected void imageBrower(int position, ArrayList<String> urls) {
		Intent intent = new Intent(act, ImagePagerActivity.class);
		intent.putExtra("image_urls", urls);
		intent.putExtra("image_index", position);
		act.startActivity(intent);
	}

	/**
	 * 初始化PopupWindows
	 */
	private void initPopupWindows() {
		// Adding is refused once 18 attachments exist.
		if (mFile_arr.size() >= 18) {
			Util.showToast(act, "举报截图最多18张");
			return;
		}
		BottomMenuFragment bottomMenuFragment = new BottomMenuFragment();

		List<MenuItem> menuItemList = new ArrayList<>();
		MenuItem menuItem = new MenuItem();
		menuItem.setText("拍照");
		menuItem.setMenuItemOnClickListener(new MenuItemOnClickListener(bottomMenuFragment, menuItem) {
			@Override
			public void onClickMenuItem(View v, MenuItem menuItem) {
				// 1111 is the camera request code handled in onActivityResult.
				watermark_data.startCameraActivity(act, 1111);
			}
		});
		MenuItem menuItem1 = new MenuItem();
		menuItem1.setText("选择图频");
		menuItem1.setMenuItemOnClickListener(new MenuItemOnClickListener(bottomMenuFragment, menuItem1) {
			@Override
			public void onClickMenuItem(View v, MenuItem menuItem) {
				// When this check returns true, the picker is not opened on this tap.
				if (checkPermissionUtil.checkSelfPermissionImagePicker(act)) {
					return;
				}

				// The picker starts from the current mImagePaths, with a cap of maxSelectNum.
				ImagePicker.getInstance().setTitle("示例科技").showCamera(false).showImage(true).showVideo(false).setMaxCount(maxSelectNum)
						.setImageLoader(new GlideLoader()).setImagePaths(mImagePaths).start(act, REQUEST_SELECT_IMAGES_CODE);
			}
		});
		menuItemList.add(menuItem);
		menuItemList.add(menuItem1);
		bottomMenuFragment.setMenuItems(menuItemList);
		bottomMenuFragment.show(getFragmentManager(), "BottomMenuFragment");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			/* 选择图片回传 */
			case REQUEST_SELECT_IMAGES_CODE:
				if (resultCode == RESULT_OK) {
					ArrayList<String> mItems = data.getStringArrayListExtra("selectItems");

					// First pass: for each path in mImagePaths that is missing from the returned
					// selection, its entry is removed from mFile_arr. Camera shots are in
					// mImagePaths too, so this pass covers them.
					for (int i = 0; i < mImagePaths.size(); i++) {
						boolean Booolean = true;
						for (int j = 0; j < mItems.size(); j++) {
							if (mImagePaths.get(i).equals(mItems.get(j))) {
								Booolean = false;
							}
						}
						if (Booolean) {
							for (int z = 0; z < mFile_arr.size(); z++) {
								if (mImagePaths.get(i).equals(mFile_arr.get(z).getUrl())) {
									mFile_arr.remove(z);
									break;
								}
							}
						}
					}

					// Second pass: each returned path not already in mFile_arr is appended. Files
					// over 104857600 bytes (100 × 1024 × 1024) are skipped, each with its own
					// toast.
					for (int i = 0; i < mItems.size(); i++) {
						boolean Booolean = true;
						for (int j = 0; j < mFile_arr.size(); j++) {
							if (mItems.get(i).equals(mFile_arr.get(j).getUrl())) {
								Booolean = false;
							}
						}
						File file = new File(mItems.get(i));
						long fileS = file.length();
						if (fileS > 104857600) {
							Util.showToast(act, "文件大于100M");
							Booolean = false;
						}
						if (Booolean) {
							String type = "";
							String name = "";
							try {
								// For example, "/storage/a/b.jpg" gives type "jpg" and name
								// "b.jpg".
								type = mItems.get(i).substring(mItems.get(i).lastIndexOf(".") + 1);
								name = mItems.get(i).substring(mItems.get(i).lastIndexOf("/") + 1, mItems.get(i).length());
							} catch (Exception e) {
								type = "";
							}
							mFile_arr.add(new file_bean(mItems.get(i), name, type));
						}
					}
					// The returned list becomes the new selection, and the adapter is given both
					// lists again.
					mImagePaths = mItems;
					mImage_Grid_Adapter.upDataList(mFile_arr, mImagePaths);
				}
				break;
			case 1111:
				// A camera result is appended to both lists, and the grid is refreshed through
				// upDataList.
				if (mFile_arr.size() < 1000) {
					if (resultCode == RESULT_OK) {
						String path = data.getStringExtra("fileOutPath");
						String type = data.getStringExtra("fileOutType");
						String name = data.getStringExtra("fileOutName");
						mFile_arr.add(new file_bean(path, name, type));
						mImagePaths.add(path);
						mImage_Grid_Adapter.upDataList(mFile_arr, mImagePaths);
					}
				}
				break;
		}
	}

	/**
	 * Returns the size of the file at path as a decimal string. It returns "0" and logs when the
	 * path is not an existing regular file or reading fails. The channel is closed in finally on
	 * every path.
	 */
	public static String getFileLength(String path) {
		FileChannel fc = null;
		long fileS = 0;
		try {
			File file = new File(path);
			if (file.exists() && file.isFile()) {
				FileInputStream fis = new FileInputStream(file);
				fc = fis.getChannel();
				fileS = fc.size();
			} else {
				Log.e("getFileSize", "file doesn't exist or is not a file");
			}
		} catch (FileNotFoundException e) {
			Log.e("getFileSize", e.getMessage());
		} catch (IOException e) {
			Log.e("getFileSize", e.getMessage());
		} finally {
			if (null != fc) {
				try {
					fc.close();
				} catch (IOException e) {
					Log.e("getFileSize", e.getMessage());
				}
			}
		}
		return String.valueOf(fileS);
	}


}
