package com.example.tjhd.project_details.project_reconnaissance.new_report;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;

import androidx.fragment.app.Fragment;
import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.base.Util;
import com.example.tjhd.project_details.project_reconnaissance.new_report.tool.fwxc_data_classes;
import com.example.tjhd.project_details.upload_file.Upload_file_Management_report;
import com.example.tjhd_hy.project.utils.ToastUi;
import com.example.utils.Utils_Sp;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen for creating or editing a survey report made of four tabs (fwxc, zqzw, wysm, xfyq). Items
 * that carry files upload them first, and the report is saved only after every upload has
 * succeeded.
 */
public class new_reconnaissance_report_Activity extends BaseActivity implements BaseInterface {

    private String mproject_id, mtype;

    private ArrayList<Fragment> fragment_list = new ArrayList<>();//tab存放的所有对象
    private int viewPager_person = 0;

    //fwxc 房屋现场
    public ArrayList<fwxc_data_classes> mDatas_fwxc;
    private boolean report_isMust_fwxc = true;

    public ArrayList<fwxc_data_classes> mDatas_zqzw;
    private boolean report_isMust_zqzw = true;

    //wysm 物业说明
    public ArrayList<fwxc_data_classes> mDatas_wysm;
    private boolean report_isMust_wysm = true;

    //xfyq 消防要求
    public ArrayList<fwxc_data_classes> mDatas_xfyq;
    private boolean report_isMust_xfyq = true;

    private String survey_id = "0";
    public boolean Whether_edited = false;
    public int mRecycler_position = 0;
    private String mEid = "";


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Whether_edited = true;
        // A returning result, such as a picked file, is handed to the fragment of the tab that is
        // currently selected. It also marks the report as edited.
        fragment_list.get(viewPager_person).onActivityResult(requestCode, resultCode, data);
    }

    public void Save_submit(String status) {
        if (status.equals("2")) {
            // Status "2" is a final submit. It is blocked while any tab still has its must-fill
            // flag set, and nothing is uploaded in that case.
            if (report_isMust_fwxc || report_isMust_zqzw || report_isMust_wysm || report_isMust_xfyq) {
                ToastUi.getToastEmail().ToastShow_textview(act, null, "有必填项未填写，请检查");
            } else {
                // The negative button, labelled "是", is the one that submits. The positive button,
                // labelled "否", only closes the dialog. Keep the label and the action together if
                // the buttons are swapped.
                AlertDialog dia = new AlertDialog.Builder(act, 5).setTitle("")
                        .setMessage("提交后，将替换掉原来生效的踏勘报告，是否继续？")
                        .setNegativeButton("是", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Save_submit_file(status);
                            }

                        })
                        .setPositiveButton("否", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).setCancelable(false)
                        .show();
                // getButton returns the dialog's buttons only after show(), so the colours have to
                // be set here, after the dialog is shown.
                dia.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#409dfe"));
                dia.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#409dfe"));
            }
        } else {
            // Only when opened with type "adapter" does saving store the current tab and list
            // position. The prefs file name is built from user, mEid, project and survey id, so
            // each report keeps its own resume point.
            if (mtype.equals("adapter")) {
                SharedPreferences.Editor mEditor = act.getSharedPreferences(Utils_Sp.get_uid(act) + mEid + mproject_id + survey_id + "TK", Context.MODE_PRIVATE).edit();
                mEditor.putString("module", viewPager_person + "");
                mEditor.putString("position", mRecycler_position + "");
                mEditor.commit();
            }
            // Any status other than "2" saves right away, with no required-field check and no
            // confirmation.
            Save_submit_file(status);
        }
    }

    private void Save_submit_file(String status) {
        // The dialog is shown before the upload thread starts. The thread itself does not close
        // it, so closing is left to the save path.
        Util.showdialog(act, "隐藏");
        new Thread() {
            @Override
            public void run() {
                super.run();
                // The counters and flags are fields, so they are reset at the start of each run.
                // Otherwise a second submit would start from the totals and flags left by the
                // first one.
                mInt_fwxc = 0;
                mInt_fwxc_Response = 0;
                mboolean_fwxc = false;

                mInt_zqzw = 0;
                mInt_zqzw_Response = 0;
                mboolean_zqzw = false;

                mInt_xfyq = 0;
                mInt_xfyq_Response = 0;
                mboolean_xfyq = false;

                mInt_wysm = 0;
                mInt_wysm_Response = 0;
                mboolean_wysm = false;

                //处理房屋现场的图片
                for (int i = 0; i < mDatas_fwxc.size(); i++) {
                    //检查是否有文件
                    if (mDatas_fwxc.get(i).getType() == 4) mInt_fwxc++;
                }

                // A group with no file items is marked done at once, because no upload callback
                // will ever set its flag.
                if (mInt_fwxc == 0) {
                    mboolean_fwxc = true;
                } else {
                    for (int i = 0; i < mDatas_fwxc.size(); i++) {
                        if (mDatas_fwxc.get(i).getType() == 4) {
                            //开始处理文件
                            List<fwxc_data_classes.FileBean> files = mDatas_fwxc.get(i).getFile();
                            // Each item gets its own uploader, and finalI records which item it
                            // belongs to. The returned list is then written back to the right
                            // entry.
                            final Upload_file_Management_report instance = new Upload_file_Management_report(act);
                            instance.GetSignature(files);
                            final int finalI = i;
                            instance.setOnUploadClickListener(new Upload_file_Management_report.OnUploadClickListener() {
                                @Override
                                public void onUploadClick(int integer, List<fwxc_data_classes.FileBean> list) {
                                    if (integer == 200) {
                                        mInt_fwxc_Response++;
                                        mDatas_fwxc.get(finalI).setFile(list);
                                    } else {
                                        // A failed upload is retried on the same instance with the
                                        // same files and is not counted. The group is therefore
                                        // done only after every one of its items has returned 200.
                                        instance.GetSignature(files);
                                    }
                                    // Whichever group finishes its uploads last calls save_data. A
                                    // group that finishes earlier only sets its flag. Example:
                                    // fwxc has 2 file items and the other groups have none, so the
                                    // second 200 response makes 2 == 2 and the report is
                                    // submitted.
                                    if (mInt_fwxc_Response == mInt_fwxc) {
                                        mboolean_fwxc = true;
                                        if (mboolean_fwxc && mboolean_zqzw && mboolean_wysm && mboolean_xfyq)
                                            save_data(status);//开始提交
                                    }

                                }
                            });
                        }
                    }
                }

                for (int i = 0; i < mDatas_zqzw.size(); i++) {
                    //检查是否有文件
                    if (mDatas_zqzw.get(i).getType() == 4) mInt_zqzw++;
                }

                if (mInt_zqzw == 0) {
                    mboolean_zqzw = true;
                } else {
                    for (int i = 0; i < mDatas_zqzw.size(); i++) {
                        if (mDatas_zqzw.get(i).getType() == 4) {
                            //开始处理文件
                            List<fwxc_data_classes.FileBean> files = mDatas_zqzw.get(i).getFile();
                            final Upload_file_Management_report instance = new Upload_file_Management_report(act);
                            instance.GetSignature(files);
                            final int finalI = i;
                            instance.setOnUploadClickListener(new Upload_file_Management_report.OnUploadClickListener() {
                                @Override
                                public void onUploadClick(int integer, List<fwxc_data_classes.FileBean> list) {
                                    if (integer == 200) {
                                        mInt_zqzw_Response++;
                                        mDatas_zqzw.get(finalI).setFile(list);
                                    } else {
                                        instance.GetSignature(files);
                                    }
                                    if (mInt_zqzw_Response == mInt_zqzw) {
                                        mboolean_zqzw = true;
                                        if (mboolean_fwxc && mboolean_zqzw && mboolean_wysm && mboolean_xfyq)
                                            save_data(status);//开始提交
                                    }

                                }
                            });
                        }
                    }
                }

                //获取消防要求--图片
                for (int i = 0; i < mDatas_xfyq.size(); i++) {
                    int data_type = mDatas_xfyq.get(i).getType();
                    //检查是否有文件
                    if (data_type == 5 || data_type == 4) mInt_xfyq++;
                }

                if (mInt_xfyq == 0) {
                    mboolean_xfyq = true;
                } else {
                    for (int i = 0; i < mDatas_xfyq.size(); i++) {
                        int data_type = mDatas_xfyq.get(i).getType();
                        if (data_type == 5 || data_type == 4) {
                            //开始处理文件
                            List<fwxc_data_classes.FileBean> files = mDatas_xfyq.get(i).getFile();
                            final Upload_file_Management_report instance = new Upload_file_Management_report(act);
                            instance.GetSignature(files);
                            final int finalI = i;
                            instance.setOnUploadClickListener(new Upload_file_Management_report.OnUploadClickListener() {
                                @Override
                                public void onUploadClick(int integer, List<fwxc_data_classes.FileBean> list) {
                                    if (integer == 200) {
                                        mInt_xfyq_Response++;
                                        mDatas_xfyq.get(finalI).setFile(list);
                                    } else {
                                        instance.GetSignature(files);
                                    }
                                    if (mInt_xfyq_Response == mInt_xfyq) {
                                        mboolean_xfyq = true;
                                        if (mboolean_fwxc && mboolean_zqzw && mboolean_wysm && mboolean_xfyq)
                                            save_data(status);//开始提交
                                    }

                                }
                            });
                        }
                    }
                }

                for (int i = 0; i < mDatas_wysm.size(); i++) {
                    int data_type = mDatas_wysm.get(i).getType();
                    //检查是否有文件，类型6另有一组附加文件
                    if (data_type == 4 || data_type == 5 || data_type == 6 || data_type == 7 || data_type == 8) {
                        mInt_wysm++;
                        if (data_type == 6)
                            mInt_wysm++;
                    }
                }

                for (int i = 0; i < mDatas_wysm.size(); i++) {
                    int data_type = mDatas_wysm.get(i).getType();
                    if (data_type == 4 || data_type == 5 || data_type == 6 || data_type == 7 || data_type == 8) {
                        //开始处理文件
                        List<fwxc_data_classes.FileBean> files = mDatas_wysm.get(i).getFile();
                        final Upload_file_Management_report instance = new Upload_file_Management_report(act);
                        instance.GetSignature(files);
                        final int finalI = i;
                        instance.setOnUploadClickListener(new Upload_file_Management_report.OnUploadClickListener() {
                            @Override
                            public void onUploadClick(int integer, List<fwxc_data_classes.FileBean> list) {
                                if (integer == 200) {
                                    mInt_wysm_Response++;
                                    mDatas_wysm.get(finalI).setFile(list);
                                } else {
                                    instance.GetSignature(files);
                                }
                                if (mInt_wysm_Response == mInt_wysm) {
                                    mboolean_wysm = true;
                                    if (mboolean_fwxc && mboolean_zqzw && mboolean_wysm && mboolean_xfyq)
                                        save_data(status);//开始提交
                                }
                            }
                        });
                        if (data_type == 6) {
                            // The extra file list of a type 6 item is uploaded separately and
                            // written back into getNew_field(), not into the item itself.
                            List<fwxc_data_classes.FileBean> file_6 = mDatas_wysm.get(i).getNew_field().getFile();
                            final Upload_file_Management_report instance_6 = new Upload_file_Management_report(act);
                            instance_6.GetSignature(file_6);
                            final int finalI1 = i;
                            instance_6.setOnUploadClickListener(new Upload_file_Management_report.OnUploadClickListener() {
                                @Override
                                public void onUploadClick(int integer, List<fwxc_data_classes.FileBean> files) {
                                    if (integer == 200) {
                                        mInt_wysm_Response++;
                                        mDatas_wysm.get(finalI1).getNew_field().setFile(files);
                                    } else {
                                        instance_6.GetSignature(file_6);
                                    }
                                    if (mInt_wysm_Response == mInt_wysm) {
                                        mboolean_wysm = true;
                                        if (mboolean_fwxc && mboolean_zqzw && mboolean_wysm && mboolean_xfyq)
                                            save_data(status);//开始提交
                                    }
                                }
                            });
                        }
                    }
                }
            }
        }.start();
    }

    /**
     * These counters and flags are written on the upload thread and in upload callbacks. Each
     * group's total must be fully counted before its first callback compares against it, which is
     * why counting runs before the uploads start.
     */
    private int mInt_fwxc = 0, mInt_fwxc_Response = 0;
    private boolean mboolean_fwxc = false;
    private int mInt_zqzw = 0, mInt_zqzw_Response = 0;
    private boolean mboolean_zqzw = false;

    private int mInt_wysm = 0, mInt_wysm_Response = 0;
    private boolean mboolean_wysm = false;

    private int mInt_xfyq = 0, mInt_xfyq_Response = 0;
    private boolean mboolean_xfyq = false;

}
