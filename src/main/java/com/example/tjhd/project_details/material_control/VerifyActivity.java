/*
 * Runs the arrival inspection screen for one material, with two checks: the planned brand and
 * model, and the planned quantity. Each check has a yes/no choice, a remarks field and a
 * drag-sortable grid of photos, videos and files. mSelectImageType records which grid's add cell
 * was tapped, so onActivityResult knows which group receives the camera, picker or file result. On
 * submit, both choices are validated and both attachment groups are uploaded in parallel.
 * Whichever upload callback finds both groups finished serializes the two Verify_AccptBean
 * objects. It then calls the accept endpoint if both answers are yes, otherwise the track-create
 * endpoint.
 */
package com.example.tjhd.project_details.material_control;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.application.MyApplication;
import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.base.Util;
import com.example.copy_ios_popup_wd.BottomMenuFragment;
import com.example.copy_ios_popup_wd.MenuItem;
import com.example.copy_ios_popup_wd.MenuItemOnClickListener;
import com.example.file.FileLoadingDialog;
import com.example.file.PictureVideoFilesLoadingUtil;
import com.example.image.ImagePagerActivity;
import com.example.statistics.StatisticsBase;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.fragment.backlog.BacklogJump;
import com.example.tjhd.imagepicker.GlideLoader;
import com.example.tjhd.project_details.construction_process.progress.constructor.task_item;
import com.example.tjhd.project_details.construction_process.progress.date_dialog.progress_upload_dialog;
import com.example.tjhd.project_details.material_control.dailyRecord.bean.Verify_AccptBean;
import com.example.tjhd.project_details.material_control_new.MaterialControlListActivity;
import com.example.tjhd.project_details.material_control_new.MaterialNewDetailsActivity;
import com.example.tjhd.project_details.material_control_new.tool.DetailActivityCollector;
import com.example.tjhd.project_details.upload_file.Upload_file_Management;
import com.example.tjhd.questions_submitted.adapter.Image_Grid_Adapter;
import com.example.tjhd.questions_submitted.constructor.file_bean;
import com.example.tjhd.watermark_camera.watermark_data;
import com.example.tjhd_hy.project.activity.LocalVideoActivity;
import com.example.tjhd_hy.project.utils.DragGridView;
import com.example.tjhd_hy.project.utils.ToastUi;
import com.example.utils.UtilsFile;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.example.utils.checkPermissionUtil;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.lcw.library.imagepicker.ImagePicker;
import com.leon.lfilepickerlibrary.LFilePicker;
import com.leon.lfilepickerlibrary.utils.Constant;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Each check keeps a mirrored set of fields: suffix 1 with key "型号" for brand and model, and
 * suffix 2 with key "数量" for quantity. The string key passed around is what routes pickers, grids
 * and uploads to the right set.
 */
public class VerifyActivity extends BaseActivity implements BaseInterface {
    /**
     * 文件
     */
    private ArrayList<file_bean> mFile_arr1 = new ArrayList<>();
    /**
     * 显示图片GridView时需要的数据
     */
    private ArrayList<String> mImagePaths1 = new ArrayList<>();

    /**
     * Adapter for group 1. A change to mFile_arr1 or mImagePaths1 shows on screen only after
     * upDataList or notifyDataSetChanged is called on it.
     */
    private Image_Grid_Adapter mImage_Grid_Adapter1;

    /**
     * 文件2
     */
    private ArrayList<file_bean> mFile_arr2 = new ArrayList<>();
    /**
     * 显示图片GridView时需要的数据
     */
    private ArrayList<String> mImagePaths2 = new ArrayList<>();

    /**
     * Request code for the image picker. The other results handled in onActivityResult use 100 for
     * system video capture, 888 for the file picker and 0x457 for the watermark camera.
     */
    private static final int REQUEST_SELECT_IMAGES_CODE = 0x01;//相册
    private Image_Grid_Adapter mImage_Grid_Adapter2;
    /**
     * Set when a grid's add cell is tapped. Every result branch compares it to "型号" and sends
     * anything else to group 2, so an empty value lands in the quantity group.
     */
    private String mSelectImageType = "";//用于确定是哪个容器 型号/数量
    /**
     * The two beans built in initData from the intent's type and num. The setters fill in the
     * result, remarks and uploaded-file JSON. In that order they form the data array that is sent.
     */
    private Verify_AccptBean verifyAccptBean1;
    private Verify_AccptBean verifyAccptBean2;
    private ArrayList<Verify_AccptBean> mData = new ArrayList<>();
    /**
     * Upload state for each group during one submit: empty means still pending, the literal text
     * "null" means failed, and anything else is the JSON of the uploaded files.
     */
    private String fileGson2;
    private String fileGson1;
    /**
     * Only read on success, as the "global_id" extra when the material list screen is reopened.
     */
    private String global_project_id;
    ImageView ima_verify_back,ima_verify_num_no,ima_verify_num_yes,ima_verify_type_no,ima_verify_type_yes;
    TextView tx_verify_title,tx_verify_type,tx_verify_num,tx_num_red1,tx_num_red2,tx_type_red1,tx_type_red2;
    EditText edi_verify_type,edi_verify_num;
    DragGridView drag_verify_type,drag_verify_num;
    Button but_verify_submit;
    /**
     * Sent as the "code" parameter to both endpoints. The response handlers declare a local of the
     * same name that hides this field inside them.
     */
    private String code;
    /**
     * Planned values shown in the two questions and passed into the beans. The onActivityResult
     * picker branch declares a local type that hides this field there.
     */
    private String type;
    private String num;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify);
        // initView must run before initData, because initData writes into the title and question
        // views. initViewOper must run after initData, because its listeners call setters on the
        // beans that initData creates.
        initView();
        initData();
        initViewOper();
    }

    /**
     * Besides finding the views, it wires both grids. Each drag and click handler keeps a
     * reference to the mFile_arr list object passed in here, so those list fields must be changed
     * in place and never replaced.
     */
    @Override
    public void initView() {
        ima_verify_back = findViewById(R.id.ima_verify_back);
        tx_verify_title = findViewById(R.id.tx_verify_title);
        //验收第1个
        tx_verify_type = findViewById(R.id.tx_verify_type);//说明文字
        ima_verify_type_yes = findViewById(R.id.ima_verify_type_yes);
        ima_verify_type_no = findViewById(R.id.ima_verify_type_no);
        edi_verify_type = findViewById(R.id.edi_verify_type);//具体说明
        drag_verify_type = findViewById(R.id.drag_verify_type);
        //验收第2个
        tx_verify_num = findViewById(R.id.tx_verify_num);//说明文字
        ima_verify_num_yes = findViewById(R.id.ima_verify_num_yes);
        ima_verify_num_no = findViewById(R.id.ima_verify_num_no);
        edi_verify_num = findViewById(R.id.edi_verify_num);//具体说明
        drag_verify_num = findViewById(R.id.drag_verify_num);

        //提交
        but_verify_submit = findViewById(R.id.but_verify_submit);
        //必填
        tx_type_red1 = findViewById(R.id.tx_type_red1);
        tx_type_red2 = findViewById(R.id.tx_type_red2);
        tx_num_red2 = findViewById(R.id.tx_num_red2);
        tx_num_red1 = findViewById(R.id.tx_num_red1);

        //拖拽第1个
        initDragGridView(drag_verify_type, mFile_arr1, mImagePaths1,"型号");
        //拖拽第2个
        initDragGridView(drag_verify_num, mFile_arr2, mImagePaths2,"数量");
    }

    @Override
    public void initData() {
        //获取传过来的计划编号和编号code
        Intent i = getIntent();
        code = i.getStringExtra("code");
        type = i.getStringExtra("type");
        num = i.getStringExtra("num");
        global_project_id = i.getStringExtra("global_project_id");

        // Only this title and the two question texts depend on the extras; the rest of the screen
        // is fixed layout.
        tx_verify_title.setText("到验");

        //第一个是否和计划相同
        //tx_verify_type
        String textType = "是否与原计划品牌及型号要求【"+type+"】保持一致";
        SpannableString spanType = new SpannableString(textType);

        // indexOf finds the first occurrence of the planned value. For type "A1", the text is
        // "是否与原计划品牌及型号要求【A1】保持一致", and the span covers just "A1" between the brackets, colored
        // #FF5050. A value that also appears in the fixed wording would be colored at that earlier
        // spot instead.
        int startType = textType.indexOf(type); //type 在 text 中的起始索引
        int endType = startType + type.length(); //type 在 text 中的结束索引
        // 检查是否包含 type
        if (startType >= 0) {
            // 设置文字颜色
            spanType.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5050")), startType, endType, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tx_verify_type.setText(spanType);

        //第二个是否与计划相同
        //tx_verify_num
        String textNum = "是否与原计划数量要求【"+num+"】保持一致";
        SpannableString spanNum = new SpannableString(textNum);

        // Same highlighting as the model question. For num "20", only the "20" inside 【】 is
        // colored.
        int startNum = textNum.indexOf(num); //num 在 text 中的起始索引
        int endNum = startNum + num.length(); //num 在 text 中的结束索引
        // 检查是否包含 num
        if (startNum >= 0) {
            // 设置文字颜色
            spanNum.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5050")), startNum, endNum, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tx_verify_num.setText(spanNum);

        // The last constructor argument carries the planned value itself, type here and num on the
        // next line, alongside a fixed Chinese label for each check.
        verifyAccptBean1 = new Verify_AccptBean("规格型号",-1,"","",type);
        verifyAccptBean2 = new Verify_AccptBean("单位数量",-1,"","",num);
    }

    @Override
    public void initViewOper() {
        //返回上一页
        ima_verify_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //验收第1个
        ima_verify_type_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the brand and model buttons record a statistics event; the quantity buttons
                // below do not.
                StatisticsBase.insertDataNoDuration("是");
                // The two icons act as a radio pair: the chosen one gets the _xz drawable and the
                // other gets _noxz.
                ima_verify_type_yes.setImageResource(R.drawable.adapter_add_inspection_results_title_xz);
                ima_verify_type_no.setImageResource(R.drawable.adapter_add_inspection_results_title_noxz);
                // Result values used throughout: 1 is yes, 0 is no, and -1 is read by the submit
                // handler as no choice made yet.
                verifyAccptBean1.setAccept_result(1);
                tx_type_red1.setVisibility(View.GONE);
                tx_type_red2.setVisibility(View.GONE);
            }
        });
        ima_verify_type_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsBase.insertDataNoDuration("否");
                ima_verify_type_yes.setImageResource(R.drawable.adapter_add_inspection_results_title_noxz);
                ima_verify_type_no.setImageResource(R.drawable.adapter_add_inspection_results_title_xz);
                // Choosing "no" shows tx_type_red1, which pairs with the submit rule that a "no"
                // answer needs non-empty remarks. "Yes" hides it again.
                verifyAccptBean1.setAccept_result(0);
                tx_type_red1.setVisibility(View.VISIBLE);
                tx_type_red2.setVisibility(View.GONE);
            }
        });

        //验收第2个
        ima_verify_num_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ima_verify_num_yes.setImageResource(R.drawable.adapter_add_inspection_results_title_xz);
                ima_verify_num_no.setImageResource(R.drawable.adapter_add_inspection_results_title_noxz);
                verifyAccptBean2.setAccept_result(1);
                tx_num_red1.setVisibility(View.GONE);
                tx_num_red2.setVisibility(View.GONE);
            }
        });
        ima_verify_num_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ima_verify_num_yes.setImageResource(R.drawable.adapter_add_inspection_results_title_noxz);
                ima_verify_num_no.setImageResource(R.drawable.adapter_add_inspection_results_title_xz);
                // Mirrors the model "no" handler for the quantity group, using tx_num_red1 and
                // result 0.
                verifyAccptBean2.setAccept_result(0);
                tx_num_red1.setVisibility(View.VISIBLE);
                tx_num_red2.setVisibility(View.GONE);
            }
        });

        //验证请填写说明
        //edi_verify_type
        edi_verify_type.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Copies the whole text on every edit, so the bean's remarks always match the
                // field when it is serialized after upload.
                verifyAccptBean1.setAccept_remarks(s.toString());
            }
        });
        //edi_verify_num
        edi_verify_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the quantity bean's remarks in step with edi_verify_num in the same way.
                verifyAccptBean2.setAccept_remarks(s.toString());
            }
        });

        //提交
        but_verify_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The record is made before validation, so it is counted even when the checks
                // below reject the submit. Group 1 is checked before group 2, and the first
                // problem found shows a toast and stops. For example, model = yes with quantity =
                // no and empty quantity remarks gives "请输入说明", and nothing is uploaded.
                StatisticsBase.insertData("提交");
                //先判断
                if (verifyAccptBean1.getAccept_result() == 0) {
                    //不正常，说明必填
                    if (edi_verify_type.getText().toString().isEmpty()) {
                        //设置弹框输入不为空
                        ToastUtils.show("请输入说明");
                        return;
                    }
                } else if (verifyAccptBean1.getAccept_result() == -1) {
                    //请选择验收结果
                    Util.showToast(act, "请选择验收结果");
                    return;
                }

                if (verifyAccptBean2.getAccept_result() == 0) {
                    //不正常，说明必填
                    if (edi_verify_num.getText().toString().isEmpty()) {
                        //设置弹框输入不为空
                        ToastUtils.show("请输入说明");
                        return;
                    }
                } else if (verifyAccptBean2.getAccept_result() == -1) {
                    //请选择验收结果
                    Util.showToast(act, "请选择验收结果");
                    return;
                }
                // Reached only when each result is 1, or is 0 with non-empty remarks. Text made
                // only of spaces passes, because isEmpty does not trim.
                UploadFiles();
            }
        });
    }

    /**
     * 拖拽监听
     *
     * @param dragGridView
     * @param mFile_arr
     * @param mImagePaths
     */
    private void initDragGridView(DragGridView dragGridView, ArrayList<file_bean> mFile_arr, ArrayList<String> mImagePaths,String type) {
        // A ColorDrawable with color 0 is fully transparent, which removes the default pressed
        // highlight on grid cells.
        dragGridView.setSelector(new ColorDrawable(0));

        // The key picks which adapter field is created. Any key other than these two leaves the
        // grid without an adapter.
        if (type.equals("型号")) {
            mImage_Grid_Adapter1 = new Image_Grid_Adapter(act, 3);
            mImage_Grid_Adapter1.upDataList(mFile_arr, mImagePaths);

            dragGridView.setAdapter(mImage_Grid_Adapter1);
        } else if (type.equals("数量")) {
            mImage_Grid_Adapter2 = new Image_Grid_Adapter(act, 3);
            mImage_Grid_Adapter2.upDataList(mFile_arr, mImagePaths);

            dragGridView.setAdapter(mImage_Grid_Adapter2);
        }


        //设置拖拽监听
        dragGridView.setOnChangeListener(new DragGridView.OnChanageListener() {

            @Override
            public void onChange(int from, int to) {
                // Position size() is the trailing add cell used by onItemClick, so a drag that
                // starts or ends on it changes nothing.
                if (to == mFile_arr.size() || from == mFile_arr.size()) {
                    return;
                }

                // Saved before the swaps because the slot at from gets overwritten as items shift.
                file_bean ItemA = mFile_arr.get(from);

                // Adjacent swaps move the item one step at a time and shift the others by one. For
                // example, [A,B,C,D] with from 0 and to 2 becomes [B,A,C,D], then [B,C,A,D]. Only
                // the attachment list is reordered; the image path list keeps its order.
                if (from < to) {
                    for (int i = from; i < to; i++) {
                        Collections.swap(mFile_arr, i, i + 1);
                    }
                } else if (from > to) {
                    for (int i = from; i > to; i--) {
                        Collections.swap(mFile_arr, i, i - 1);
                    }
                }
                // After the swaps the saved item already sits at to, so this set leaves the list
                // unchanged.
                mFile_arr.set(to, ItemA);

                // Any key other than "型号" refreshes adapter 2, which matches how the adapters were
                // created.
                if (type.equals("型号")) {
                    mImage_Grid_Adapter1.notifyDataSetChanged();
                } else {
                    mImage_Grid_Adapter2.notifyDataSetChanged();
                }
            }
        });

        //设置点击事件
        dragGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cell after the last attachment is the add cell. It records which group the
                // next pick belongs to before opening the menu.
                if (position == mFile_arr.size()) {
                    mSelectImageType = type;
                    //添加事件 弹框选择 拍照选择文件
                    initPopupWindows();
                } else {
                    // The viewer gets only the image attachments and an index within that
                    // sub-list. For example, with [img a, doc b, img c], tapping position 2 opens
                    // [a, c] at index 1.
                    if (Util.Image(mFile_arr.get(position).getUrl())) {//是否是图片
                        //图片浏览，浏览此文件夹下所有图片，但是不包括文件中的
                        // 获取此文件夹下所有文件的路径
                        ArrayList<String> img_arr = new ArrayList<>();

                        int imgId = 0;//默认是显示哪一张
                        for (int i = 0; i < mFile_arr.size(); i++) {
                            if (Util.Image(mFile_arr.get(i).getUrl())) {
                                if (mFile_arr.get(i).getUrl().equals(mFile_arr.get(position).getUrl())) {
                                    // Assigned before the URL is appended, so it equals that URL's
                                    // index in img_arr. If the same URL appears twice, the last
                                    // match wins.
                                    imgId = img_arr.size();
                                }
                                img_arr.add(mFile_arr.get(i).getUrl());
                            }
                        }
                        imageBrower(imgId, img_arr);
                    } else if (Util.MP4(mFile_arr.get(position).getUrl())) {
                        // Videos open in the local player with the stored path, whether it is a
                        // local path or a URL.
                        Intent intent = new Intent(act, LocalVideoActivity.class);
                        intent.putExtra("path", mFile_arr.get(position).getUrl());
                        startActivity(intent);
                        return;
                    } else {
                        // Anything that is neither an image nor an MP4 is downloaded when its URL
                        // starts with "http", and otherwise opened from local storage.
                        if (mFile_arr.get(position).getUrl().substring(0, 4).equals("http")) {
                            //文件下载
                            PictureVideoFilesLoadingUtil.FileLoading(act, mFile_arr.get(position).getUrl(), mFile_arr.get(position).getName());
                        } else {
                            // 打开本地文件
                            FileLoadingDialog.OpenFile(act, mFile_arr.get(position).getUrl());
                        }
                        return;
                    }
                }
            }
        });
    }

    /**
     * 初始化弹窗内容
     */
    private void initPopupWindows() {
        // Builds a four-entry bottom sheet. Each entry starts another activity whose result comes
        // back through onActivityResult under its own request code, and mSelectImageType still
        // holds the group.
        final BottomMenuFragment bottomMenuFragment = new BottomMenuFragment();
        List<MenuItem> menuItems = new ArrayList<>();
        MenuItem menuItem = new MenuItem();
        menuItem.setText("拍照");
        menuItem.setMenuItemOnClickListener(new MenuItemOnClickListener(bottomMenuFragment, menuItem) {
            @Override
            public void onClickMenuItem(View v, MenuItem menuItem) {
                // The watermark camera returns under 0x457 with the fileOutPath, fileOutType and
                // fileOutName extras read in onActivityResult.
                watermark_data.startCameraActivity(act, 0x457);
            }
        });
        MenuItem menuItem1 = new MenuItem();
        menuItem1.setText("拍视频");
        //处理点击事件
        menuItem1.setMenuItemOnClickListener(new MenuItemOnClickListener(bottomMenuFragment, menuItem1) {
            // When checkSelfPermissionVideo returns true, nothing is launched here. Otherwise the
            // system recorder opens with a size limit of 100 * 1024 * 1024 bytes (100 MB) and
            // EXTRA_VIDEO_QUALITY 1, which MediaStore defines as high quality, and it returns
            // under request code 100.
            @Override
            public void onClickMenuItem(View v, MenuItem menuItem) {
                // 拍视频
                if (checkPermissionUtil.checkSelfPermissionVideo(act)) {
                    //请求权限
                } else {
                    //打开视频的Action
                    Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                    //设置视频大小上限
                    intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 100 * 1024 * 1024L);
                    //设置视频质量
                    intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                    //开启
                    startActivityForResult(intent, 100);
                }
            }
        });
        MenuItem menuItem2 = new MenuItem();
        menuItem2.setText("选择图频");
        // The picker is preselected with the current group's path list, so it returns the full new
        // selection rather than only the additions. The result branch relies on this when it
        // removes deselected items. At most 3 items can be selected.
        menuItem2.setMenuItemOnClickListener(new MenuItemOnClickListener(bottomMenuFragment, menuItem2) {
            @Override
            public void onClickMenuItem(View v, MenuItem menuItem) {
                if (checkPermissionUtil.checkSelfPermissionImagePicker(act)) {
                    //请求权限
                } else {
                    //默认调用
                    ImagePicker.getInstance()
                            .setTitle("示例应用")
                            .showCamera(false)//显示照相按钮
                            .showImage(true)//显示图片
                            .showVideo(true)//显示视频
                            .setMaxCount(3)//最大选择图片数量
                            .setImagePaths(mSelectImageType.equals("型号") ? mImagePaths1 : mImagePaths2)
                            .setImageLoader(new GlideLoader())//使用Glide框架 设置图片加载引擎
                            .start(act, REQUEST_SELECT_IMAGES_CODE);//REQUEST_SELECT_IMAGES_CODE为Intent调用的请求标志码

                }
            }
        });
        MenuItem menuItem4 = new MenuItem();
        menuItem4.setText("选择文件");
        menuItem4.setMenuItemOnClickListener(new MenuItemOnClickListener(bottomMenuFragment, menuItem4) {
            @Override
            public void onClickMenuItem(View v, MenuItem menuItem) {
                // Multi-select file picker that returns under 888 with the chosen paths in
                // Constant.RESULT_INFO. It starts in the folder from Util.getTJHDFolderPath.
                new LFilePicker()
                        .withActivity(act)//必填
                        .withRequestCode(888)//必填
                        .withStartPath(Util.getTJHDFolderPath())//指定初始显示路径
                        .withPathParent(Util.getInnerSDCardPath())//手机sd卡的路径
                        .withMutilyMode(true)//启动多选模式
                        .withAddText("上传")//设置按钮文字
                        .withNotFoundBooks("请选择文件")
                        .start();//最后一步,否则不生效
            }
        });
        // Menu order on screen: take photo, record video, pick images, pick files.
        menuItems.add(menuItem);
        menuItems.add(menuItem1);
        menuItems.add(menuItem2);
        menuItems.add(menuItem4);
        bottomMenuFragment.setMenuItems(menuItems);
        bottomMenuFragment.show(getFragmentManager(), "BottomMenuFragment");
    }

    /**
     * 图片浏览
     *
     * @param position // 点击图片位置
     * @param urls    // 图片地址
     */
    protected void imageBrower(int position, ArrayList<String> urls) {
        // ImagePagerActivity reads the list from "image_urls" and the starting page from
        // "image_index".
        Intent intent = new Intent(act, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        act.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // This branch does not check resultCode; it relies on the recorder returning a
            // non-null data Uri only when a video was saved.
            case 100:
                //调用系统录像机,录制的文件默认存储目录为系统默认目录,这里录制完后自动调转到Activity
                if (data != null && data.getData() != null) {
                    Uri uri = data.getData();
                    String video_path = UtilsFile.getPath(act, uri);
                    // A Uri that UtilsFile.getPath cannot resolve to a file path is skipped, and
                    // nothing is added.
                    if (video_path == null) {
                        break;
                    }
                    // For "/storage/DCIM/v.mp4" the extension becomes "mp4" and the name becomes
                    // "v.mp4".
                    String str_ext = "";
                    String str_name = "";
                    try {
                        // If there is no "." the whole path becomes the extension. A path that
                        // cannot be resolved (null) is not added.
                        str_ext = video_path.substring(video_path.lastIndexOf(".") + 1);
                        str_name = video_path.substring(video_path.lastIndexOf("/") + 1, video_path.length());
                    } catch (Exception e) {

                    }

                    // Videos go into both the attachment list and the path list, so the image
                    // picker will show them as already selected next time.
                    if (mSelectImageType.equals("型号")) {
                        mFile_arr1.add(new file_bean(video_path, str_name, str_ext));
                        mImagePaths1.add(video_path);

                        mImage_Grid_Adapter1.upDataList(mFile_arr1, mImagePaths1);
                    } else {
                        mFile_arr2.add(new file_bean(video_path, str_name, str_ext));
                        mImagePaths2.add(video_path);

                        mImage_Grid_Adapter2.upDataList(mFile_arr2, mImagePaths2);
                    }
                }
                break;
            case REQUEST_SELECT_IMAGES_CODE://相册返回
                if (resultCode == RESULT_OK) {
                    // Because the picker was preselected with the group's old path list, this is
                    // the complete new selection for that group.
                    ArrayList<String> imagePaths = data.getStringArrayListExtra("selectItems");

                    if (mSelectImageType.equals("型号")) {
                        //ArrayList<String> mImagePaths1  删除功能（点击插入的图片进行删除）
                        for (int m = 0; m < mImagePaths1.size(); m++) {
                            // Pass one removes deselected items: for each old path missing from
                            // the new selection, the first attachment with that URL is removed.
                            // For example, old paths [a,b] and new selection [b,c] remove a.
                            // Attachments added from the file picker are not in the path list, so
                            // this pass never touches them.
                            boolean isDelete = true;
                            for (int n = 0; n < imagePaths.size(); n++) {
                                if (mImagePaths1.get(m).equals(imagePaths.get(n))) {
                                    isDelete = false;
                                }
                            }
                            if (isDelete) {
                                for (int i = 0; i < mFile_arr1.size(); i++) {
                                    if (mImagePaths1.get(m).equals(mFile_arr1.get(i).getUrl())) {
                                        mFile_arr1.remove(i);
                                        break;
                                    }
                                }
                            }
                        }
                    } else {
                        //ArrayList<String> mImagePaths2  删除功能
                        for (int m = 0; m < mImagePaths2.size(); m++) {
                            boolean isDelete = true;
                            for (int n = 0; n < imagePaths.size(); n++) {
                                if (mImagePaths2.get(m).equals(imagePaths.get(n))) {
                                    isDelete = false;
                                }
                            }
                            if (isDelete) {
                                for (int i = 0; i < mFile_arr2.size(); i++) {
                                    if (mImagePaths2.get(m).equals(mFile_arr2.get(i).getUrl())) {
                                        mFile_arr2.remove(i);
                                        break;
                                    }
                                }
                            }
                        }
                    }

                    // Pass two adds each selected path that is not already an attachment and is at
                    // most 100 MB. Continuing the example, c is added, which leaves b, any files,
                    // then c.
                    for (int i = 0; i < imagePaths.size(); i++) {
                        boolean isRepeat = true;

                        if (mSelectImageType.equals("型号")) {
                            //循环判断是否存在 标志  为false时存在，为true时不存在 进行添加
                            for (int j = 0; j < mFile_arr1.size(); j++) {
                                if (imagePaths.get(i).equals(mFile_arr1.get(j).getUrl())) {
                                    isRepeat = false;
                                }
                            }
                        } else {
                            for (int j = 0; j < mFile_arr2.size(); j++) {
                                if (imagePaths.get(i).equals(mFile_arr2.get(j).getUrl())) {
                                    isRepeat = false;
                                }
                            }
                        }

                        // File.length() is 0 for a path that does not exist, so only real files
                        // over 100 * 1024 * 1024 bytes are refused, each with a toast.
                        File finalFile = new File(imagePaths.get(i));
                        //判断长度
                        if (finalFile.length() > (100 * 1024 * 1024)) {
                            //大于100M
                            Util.showToast(act, "文件大于100M");
                            isRepeat = false;
                        }


                        if (isRepeat) {
                            //添加可能会重复，去除重复
                            String name = "";
                            // This local holds the file extension and hides the field type for the
                            // rest of the loop body.
                            String type = "";
                            try {
                                type = imagePaths.get(i).substring(imagePaths.get(i).lastIndexOf(".") + 1);
                                name = imagePaths.get(i).substring(imagePaths.get(i).lastIndexOf("/") + 1, imagePaths.get(i).length());
                            } catch (Exception e) {

                            }

                            if (mSelectImageType.equals("型号")) {
                                mFile_arr1.add(new file_bean(imagePaths.get(i), name, type));
                            } else {
                                mFile_arr2.add(new file_bean(imagePaths.get(i), name, type));
                            }
                        }
                    }

                    // The group's path list is replaced by the returned list, including any
                    // oversized entries that were refused above. The grid's drag handler holds
                    // mFile_arr, not this list, so replacing it does not affect that handler.
                    if (mSelectImageType.equals("型号")) {
                        mImagePaths1 = imagePaths;
                        mImage_Grid_Adapter1.upDataList(mFile_arr1, imagePaths);
                    } else {
                        mImagePaths2 = imagePaths;
                        mImage_Grid_Adapter2.upDataList(mFile_arr2, imagePaths);
                    }
                }
                break;
            case 888://文件
                if (resultCode == RESULT_OK) {
                    // Files are appended with no duplicate or size check, unlike the image picker
                    // branch.
                    List<String> list = data.getStringArrayListExtra(Constant.RESULT_INFO);

                    for (int i = 0; i < list.size(); i++) {
                        File file = new File(list.get(i));

                        String final_url = list.get(i);
                        String final_name = file.getName();
                        String final_type = "";

                        //后缀
                        try {
                            // With no "." in the path, lastIndexOf returns -1 and the whole path
                            // becomes the extension.
                            final_type = list.get(i).substring(list.get(i).lastIndexOf(".") + 1);
                        } catch (Exception e) {

                        }

                        if (mSelectImageType.equals("型号")) {
                            mFile_arr1.add(new file_bean(final_url, final_name, final_type));
                        } else {
                            mFile_arr2.add(new file_bean(final_url, final_name, final_type));
                        }
                    }


                    // File picks are added only to the attachment list, and the path list is
                    // passed unchanged, so the image picker will neither preselect them nor remove
                    // them.
                    if (mSelectImageType.equals("型号")) {
                        mImage_Grid_Adapter1.upDataList(mFile_arr1, mImagePaths1);
                    } else {
                        mImage_Grid_Adapter2.upDataList(mFile_arr2, mImagePaths2);
                    }
                }
                break;
            case 0x457:
                //拍照
                if (resultCode == RESULT_OK) {
                    // Name and type come straight from the camera's extras rather than from the
                    // path, unlike the other branches.
                    String fileOutPath = data.getStringExtra("fileOutPath");
                    String fileOutType = data.getStringExtra("fileOutType");
                    String fileOutName = data.getStringExtra("fileOutName");

                    if (mSelectImageType.equals("型号")) {
                        mFile_arr1.add(new file_bean(fileOutPath, fileOutName, fileOutType));
                        mImagePaths1.add(fileOutPath);

                        mImage_Grid_Adapter1.upDataList(mFile_arr1, mImagePaths1);
                    } else {
                        mFile_arr2.add(new file_bean(fileOutPath, fileOutName, fileOutType));
                        mImagePaths2.add(fileOutPath);

                        mImage_Grid_Adapter2.upDataList(mFile_arr2, mImagePaths2);
                    }
                }
                break;
        }
    }

    //上传文件
    //---------------------------------------------------------------------------
    private int UploadFilesNumberSum = 0;//上传文件总数量
    /**
     * Counts finished files across both groups. It is shown next to UploadFilesNumberSum as
     * "(done/total)" in the dialog.
     */
    private int UploadFilesNumber = 0;//上传文件时的进度
    /**
     * Set by showUploadDialog. The progress listener calls setContent on it, which requires
     * showUploadDialog to have run first, as UploadFiles does.
     */
    private progress_upload_dialog mUploadDialog = null;//上传进度弹框
    /**
     * The dialog cannot be cancelled or dismissed by touching outside it, so the screen stays
     * blocked until the request ends and closes it. The window is sized to 0.7 of the screen.
     */
    private void showUploadDialog() {
        mUploadDialog = new progress_upload_dialog(act);
        mUploadDialog.setCancelable(false);
        mUploadDialog.setCanceledOnTouchOutside(false);
        mUploadDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        mUploadDialog.show();
        Util.setDialogWindow(act, mUploadDialog, 0.7);
    }

    /**
     * Does nothing when no dialog was created or it is already closed, so both the failure path
     * and the response handlers can call it.
     */
    private void dismissUploadDialog() {
        if (mUploadDialog != null && mUploadDialog.isShowing()) {
            mUploadDialog.dismiss();
        }
    }

    /**
     * 文件上传
     *
     */
    private void UploadFiles() {
        //弹框
        showUploadDialog();

        // Resetting both to empty marks both groups as pending for this submit. The completion
        // check waits until neither is empty.
        fileGson1 = "";
        fileGson2 = "";

        //型号上传
        List<task_item.FileBean> fileBeans1 = new ArrayList<>();
        for (int i = 0; i < mFile_arr1.size(); i++) {
            // FileBean takes url, type and name, in that order.
            fileBeans1.add(new task_item.FileBean(mFile_arr1.get(i).getUrl(), mFile_arr1.get(i).getType(), mFile_arr1.get(i).getName()));
        }
        // This adds to the existing total instead of resetting it before the new group is counted.
        UploadFilesNumberSum += mFile_arr1.size();
        // Group 1's upload starts before group 2's files are even collected. The two run
        // independently, and either can finish first.
        UploadFileManagement(fileBeans1, "型号");

        //数量上传
        List<task_item.FileBean> fileBeans2 = new ArrayList<>();
        for (int i = 0; i < mFile_arr2.size(); i++) {
            fileBeans2.add(new task_item.FileBean(mFile_arr2.get(i).getUrl(), mFile_arr2.get(i).getType(), mFile_arr2.get(i).getName()));
        }
        UploadFilesNumberSum += mFile_arr2.size();
        UploadFileManagement(fileBeans2, "数量");

        //更新弹框
        mUploadDialog.setContent("文件上传中...", "（" + UploadFilesNumber + "/" + UploadFilesNumberSum + "）");
    }

    /**
     * 文件上传
     *
     */
    private void UploadFileManagement(List<task_item.FileBean> fileBeans,String type) {
        // A new uploader per group, so the two groups' callbacks and progress events stay
        // separate. GetSignature starts the upload for the given list.
        Upload_file_Management upload_file_management = new Upload_file_Management(act, 1);
        upload_file_management.GetSignature(fileBeans);
        // 上传完成回调
        upload_file_management.setOnUploadClickListener(new Upload_file_Management.OnUploadClickListener() {
            @Override
            public void onUploadClick(int code, List<task_item.FileBean> list) {
                // On code 200 the returned list, which is the uploaded files as FileBean entries,
                // is stored as JSON in both the group's state string and its bean.
                if (code == 200) {
                    Gson gson = new Gson();
                    switch (type) {
                        case "型号":
                            fileGson1 = gson.toJson(list);
                            verifyAccptBean1.setAccept_file(fileGson1);
                            break;
                        case "数量":
                            fileGson2 = gson.toJson(list);
                            verifyAccptBean2.setAccept_file(fileGson2);
                            break;
                    }
                } else {
                    switch (type) {
                        // Each group calls back once its upload ends. A failed group stores the
                        // literal text "null" instead of leaving the field empty, so the check
                        // below still sees that group as finished; the form is then not submitted
                        // and the user is told.
                        case "型号":
                            fileGson1 = "null";
                            verifyAccptBean1.setAccept_file(fileGson1);
                            break;
                        case "数量":
                            fileGson2 = "null";
                            verifyAccptBean2.setAccept_file(fileGson2);
                            break;
                    }
                }

                //两组都上传完成后再提交
                if (fileGson1.isEmpty() || fileGson2.isEmpty()) {
                    // The first group to finish returns here. The callback that completes the
                    // second group goes on to submit, whichever group that is.
                    return;
                }
                // A failure in either group closes the dialog and blocks the whole submit. The
                // user must tap submit again, which re-uploads both groups.
                if (fileGson1.equals("null") || fileGson2.equals("null")) {
                    dismissUploadDialog();
                    Util.showToast(act, "文件上传失败");
                    return;
                }

                // Cleared first so a resubmit does not append to an earlier pair. The order is
                // always model then quantity.
                mData.clear();
                mData.add(verifyAccptBean1);
                mData.add(verifyAccptBean2);

                //两个都正常走验收，否则创建跟踪
                Gson gson = new Gson();

                // Submit validation leaves each result as 0 or 1, and the non-cancelable dialog
                // keeps the choices from changing meanwhile. So any "no" sends the data to track
                // creation, and only two "yes" answers reach acceptance.
                if (verifyAccptBean1.getAccept_result() == 1 && verifyAccptBean2.getAccept_result() == 1) {
                    //验证验收  是
                    onVerifyAccept(gson.toJson(mData));
                } else {
                    //创建跟踪  否
                    onTrackCreate(gson.toJson(mData));
                }
            }
        });

        //上传进度监听
        upload_file_management.setOnUploadNumberClickListener(() -> {
            //更新文件上传的进度
            UploadFilesNumber += 1;
            //更新弹框
            mUploadDialog.setContent("文件上传中...", "（" + UploadFilesNumber + "/" + UploadFilesNumberSum + "）");
        });
    }

    //---------------------------------------------------------------------------

    /**
     * 验证验收
     */
    private void onVerifyAccept(String data) {
        // Sends the inspection code and the JSON array of both beans under "data" to the
        // Task.Material.Accept2 action.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("code", code);
        hashMap.put("data", data);

        //上传
        ApiManager.getInstance().create(ApiService.class)
                .postV3Tj_MaterialTrack_Accept("Task.Material.Accept2", hashMap)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String val = responseCode.getBodyString(response);
                        // This local holds the response status and hides the field code inside the
                        // callback.
                        String code = Utils_Json.getCode_result(val);

                        //弹框结束
                        dismissUploadDialog();

                        // "200" means success, "10101" forces a logout, and any other code shows
                        // the server's message. The dialog is closed before any of these branches.
                        if (code.equals("200")) {
                            Util.showToast(act, "提交成功");

                            // When isEnterpriseBacklog is 1, BacklogJump handles navigation and
                            // this screen does not call finish itself.
                            if (MyApplication.isEnterpriseBacklog == 1) {
                                //我的页面跳转上来
                                BacklogJump backlogJump = new BacklogJump(act);
                                backlogJump.startOperationSuccess();
                            } else {
                                //业务消息路由跳转
                                if (MyApplication.isEnterpriseBacklog == 2) {
                                    BacklogJump.setOperationSuccess();
                                }
                                //跳转
                                if (MaterialNewDetailsActivity.is_jump_materials_list) {
                                    // When MaterialNewDetailsActivity.is_jump_materials_list is
                                    // set, the project's material list is opened. Otherwise all
                                    // tracked detail screens are closed.
                                    Intent intent = new Intent(act, MaterialControlListActivity.class);
                                    intent.putExtra("global_id", global_project_id);
                                    act.startActivity(intent);
                                } else {
                                    //关闭页面
                                    DetailActivityCollector.finishAll();
                                }

                                // Runs for every success where isEnterpriseBacklog is not 1, after
                                // the list is opened or the detail screens are closed.
                                finish();
                            }
                        } else if (code.equals("10101")) {
                            // Clears all stored preferences and closes every activity tracked by
                            // ActivityCollectorTJ before the login screen opens.
                            Utils_Sp.DeleteAll(act);
                            ActivityCollectorTJ.finishAll(act);

                            //跳转到登录页面
                            Intent intentLogin = new Intent(act, LoginActivity.class);
                            startActivity(intentLogin);
                        } else {
                            // The server's message is shown and the screen stays open with its
                            // data, so the user can submit again.
                            Util.showToast(act, Utils_Json.getCode_msg(val));

                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // On a network failure the upload dialog is dismissed here.
                        dismissUploadDialog();
                        ToastUi.getToastEmail().ToastShow_textview(act, null, "添加失败");
                    }
                });
    }

    /**
     * 创建跟踪
     */
    private void onTrackCreate(String data) {
        // Same response handling as onVerifyAccept, but the bean array goes under "ext" and the
        // request names "到验" as target_stage.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("code", code);
        hashMap.put("ext", data);
        // Marks the arrival inspection stage as the stage the new track is created for.
        hashMap.put("target_stage", "到验");

        //上传
        ApiManager.getInstance().create(ApiService.class)
                .postV3Tj_MaterialTrack_Creat("Task.MaterialTrack.Create", hashMap)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String val = responseCode.getBodyString(response);
                        // This local also hides the field code, the same as in onVerifyAccept.
                        String code = Utils_Json.getCode_result(val);

                        //弹框结束
                        dismissUploadDialog();

                        // Success navigation matches onVerifyAccept exactly: BacklogJump when
                        // isEnterpriseBacklog is 1, otherwise the list screen or closing the
                        // detail screens, then finish.
                        if (code.equals("200")) {
                            Util.showToast(act, "提交成功");

                            if (MyApplication.isEnterpriseBacklog == 1) {
                                //我的页面跳转上来
                                BacklogJump backlogJump = new BacklogJump(act);
                                backlogJump.startOperationSuccess();
                            } else {
                                //业务消息路由跳转
                                if (MyApplication.isEnterpriseBacklog == 2) {
                                    BacklogJump.setOperationSuccess();
                                }
                                //跳转
                                if (MaterialNewDetailsActivity.is_jump_materials_list) {
                                    Intent intent = new Intent(act, MaterialControlListActivity.class);
                                    intent.putExtra("global_id", global_project_id);
                                    act.startActivity(intent);
                                } else {
                                    //关闭页面
                                    DetailActivityCollector.finishAll();
                                }

                                finish();
                            }
                        } else if (code.equals("10101")) {
                            // A "10101" response logs out the same way as in onVerifyAccept, by
                            // clearing preferences, closing activities and opening login.
                            Utils_Sp.DeleteAll(act);
                            ActivityCollectorTJ.finishAll(act);

                            //跳转到登录页面
                            Intent intentLogin = new Intent(act, LoginActivity.class);
                            startActivity(intentLogin);
                        } else {
                            Util.showToast(act, Utils_Json.getCode_msg(val));

                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        dismissUploadDialog();
                        // Closing the non-cancelable dialog here is what gives the user control
                        // back after a network failure.
                        ToastUi.getToastEmail().ToastShow_textview(act, null, "添加失败");
                    }
                });
    }
}
