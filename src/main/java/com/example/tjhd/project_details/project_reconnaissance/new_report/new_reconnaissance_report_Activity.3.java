package com.example.tjhd.project_details.project_reconnaissance.new_report;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.base.Util;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.project_details.project_reconnaissance.new_report.fragment.NoScrollViewPager;
import com.example.tjhd_hy.project.utils.ToastUi;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class new_reconnaissance_report_Activity extends BaseActivity implements BaseInterface {

    private ImageView mFinish;
    public NoScrollViewPager viewPager;
    private LinearLayout mLinear1;
    private LinearLayout mLinear2;
    private LinearLayout mLinear3;
    private LinearLayout mLinear4;
    private LinearLayout mLinear5;
    private View mView1;
    private View mView11;
    private View mView2;
    private View mView22;
    private View mView3;
    private View mView33;
    private View mView4;
    private View mView44;
    private ImageView mLinear1_image;
    private ImageView mLinear2_image;
    private ImageView mLinear3_image;
    private ImageView mLinear4_image;
    private ImageView mLinear5_image;
    private TextView mLinear1_textview;
    private TextView mLinear2_textview;
    private TextView mLinear3_textview;
    private TextView mLinear4_textview;
    private TextView mLinear5_textview;
    /**
     * Tab index of the page currently shown, from 0 to 4. It is saved as "module" when leaving in
     * "adapter" mode.
     */
    private int viewPager_person = 0;//0   1   2   3   4 标识页面
    /**
     * 标题栏按钮
     */
    private Button mTitle_but1, mTitle_but2;

    private String mtype;
    /**
     * The four tabs start as required. Each flag is cleared by type 1 and set again by type 2 in
     * the matching init_mLinearN.
     */
    private boolean report_isMust_fwxc = true;
    private boolean report_isMust_zqzw = true;
    private boolean report_isMust_wysm = true;
    private boolean report_isMust_xfyq = true;
    private String mproject_id;
    /**
     * "0" is kept until the report has an id, and it is part of the preferences file name and the
     * delete request.
     */
    private String survey_id = "0";
    /**
     * 返回弹窗
     */
    public boolean Whether_edited = false;
    /**
     * 与  module  一起保存为  position
     */
    public int mRecycler_position = 0;
    private String mEid = "";


    @Override
    public void initViewOper() {
        mLinear1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tab row jumps the pager straight to its own page, 0 through 4, in layout
                // order.
                viewPager.setCurrentItem(0);
            }
        });
        mLinear2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(1);
            }
        });
        mLinear3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(2);
            }
        });
        mLinear4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(3);
            }
        });
        mLinear5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(4);
            }
        });

        mFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the "adapter" entry mode records where the user left off. Other modes leave
                // any earlier saved values untouched.
                if (mtype.equals("adapter")) {
                    // The preferences file is keyed by user id, mEid, project id, survey id and
                    // the "TK" suffix, so each user, project and survey keeps its own resume
                    // point. With survey_id still "0", every unsaved survey of the same user and
                    // project shares one file.
                    SharedPreferences.Editor sharedata = act.getSharedPreferences(Utils_Sp.get_uid(act) + mEid + mproject_id + survey_id + "TK", MODE_PRIVATE).edit();
                    // Stores the current tab index (0 to 4) and the list position as strings, so
                    // whatever reads them back must parse them as integers.
                    sharedata.putString("module", viewPager_person + "");
                    sharedata.putString("position", mRecycler_position + "");
                    // commit() writes synchronously, so the values are on disk before finish() can
                    // end the activity below.
                    sharedata.commit();
                }
                if (Whether_edited) {
                    // The "是" answer sits on the negative button and saves, while "否" sits on the
                    // positive button and leaves without saving. The button colouring below
                    // targets both constants, so swapping them keeps the same look.
                    AlertDialog alert = new AlertDialog.Builder(act, 5).setTitle("").setMessage("是否保存当前填写的内容").setNegativeButton("是", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            // Saving does not call finish() here; leaving after a save is up to
                            // Save_submit.
                            Save_submit("1");
                        }
                    }).setPositiveButton("否", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            finish();
                        }
                    }).setCancelable(false).show();
                    // getButton only returns the buttons after show() has run, so the colouring
                    // has to come after it.
                    alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#409dfe"));
                    alert.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#409dfe"));
                } else {
                    finish();
                }
            }
        });
        mTitle_but1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = mTitle_but1.getText().toString().trim();
                // The button's own label decides its action, so a title button whose text is
                // anything other than "保存" does nothing when tapped.
                if (content.equals("保存")) {
                    Save_submit("1");
                }
            }
        });
        mTitle_but2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = mTitle_but2.getText().toString().trim();
                if (content.equals("保存")) {
                    Save_submit("1");
                } else if (content.equals("删除")) {
                    AlertDialog alert = new AlertDialog.Builder(act, 5).setTitle("").setMessage("是否删除？删除将无法恢复").setNegativeButton("是", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            // Deletes the report identified by mproject_id and survey_id on the
                            // server. The local preferences file for this survey is not cleared
                            // here.
                            ApiManager.getInstance().create(ApiService.class).postV3En_ProjectSurvey_DeleteSurvey("V3En.ProjectSurvey.DeleteSurvey", mproject_id, survey_id).enqueue(new Callback<ResponseBody>() {
                                @Override
                                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                    String someRes = responseCode.getBodyString(response);
                                    String code = Utils_Json.getCode_result(someRes);
                                    // Result code 999 tells the calling screen that this report
                                    // was removed.
                                    if (code.equals("200")) {
                                        setResult(999);
                                        ToastUi.getToastEmail().ToastShow_textview(act, null, "删除成功");
                                        finish();
                                    } else if (code.equals("10101")) {
                                        Utils_Sp.DeleteAll(act);
                                        ActivityCollectorTJ.finishAll(act);
                                        startActivity(new Intent(act, LoginActivity.class));
                                    } else {
                                        Util.showToast(act, Utils_Json.getCode_msg(someRes));
                                    }
                                }

                                @Override
                                public void onFailure(Call<ResponseBody> call, Throwable t) {

                                }
                            });
                        }
                    }).setPositiveButton("否", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                        }
                    }).setCancelable(false).show();
                    alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#409dfe"));
                    alert.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#409dfe"));
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (mtype.equals("adapter")) {
            SharedPreferences.Editor sharedata = act.getSharedPreferences(Utils_Sp.get_uid(act) + mEid + mproject_id + survey_id + "TK", MODE_PRIVATE).edit();
            sharedata.putString("module", viewPager_person + "");
            sharedata.putString("position", mRecycler_position + "");
            sharedata.commit();
        }
        if (Whether_edited) {
            AlertDialog alert = new AlertDialog.Builder(act, 5).setTitle("").setMessage("是否保存当前填写的内容").setNegativeButton("是", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    Save_submit("1");
                }
            }).setPositiveButton("否", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    finish();
                }
            }).setCancelable(false).show();
            alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#409dfe"));
            alert.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#409dfe"));
        } else {
            finish();
        }
    }


    /**
     * Each init_mLinearN sets tab N's look by type: 0 highlights it with the "xz" icon, 1
     * highlights it with the "yes" icon and marks it as no longer required, and 2 greys it out
     * with the "no" icon and marks it as required again. Any other type changes nothing.
     */
    public void init_mLinear1(int type, boolean isVisibility) {
        // Only a call with isVisibility set moves viewPager_person, which is the tab index
        // persisted when leaving.
        if (isVisibility) {
            viewPager_person = 0;
        }
        if (type == 0) {
            mLinear1_textview.setTextColor(Color.parseColor("#409DFE"));
            mLinear1_image.setImageResource(R.drawable.activity_new_reconnaissance_report_xz);
        } else if (type == 1) {
            // Type 1 clears the matching report_isMust flag and type 2 sets it back. Type 0 leaves
            // the flag as it was.
            report_isMust_fwxc = false;
            mLinear1_textview.setTextColor(Color.parseColor("#409DFE"));
            mLinear1_image.setImageResource(R.drawable.activity_new_reconnaissance_report_yes);
        } else if (type == 2) {
            report_isMust_fwxc = true;
            mLinear1_textview.setTextColor(Color.parseColor("#666666"));
            mLinear1_image.setImageResource(R.drawable.activity_new_reconnaissance_report_no);
        }
    }

    public void init_mLinear2(int type, boolean isVisibility) {
        if (isVisibility) {
            viewPager_person = 1;
        }
        if (type == 0) {
            mLinear2_textview.setTextColor(Color.parseColor("#409DFE"));
            // From tab 2 onward, the two connector views before the tab share its state: blue for
            // types 0 and 1 and light grey for type 2. Tab 1 has no connector.
            mLinear2_image.setImageResource(R.drawable.activity_new_reconnaissance_report_xz);
            mView1.setBackgroundColor(Color.parseColor("#409DFE"));
            mView11.setBackgroundColor(Color.parseColor("#409DFE"));
        } else if (type == 1) {
            report_isMust_zqzw = false;
            mLinear2_textview.setTextColor(Color.parseColor("#409DFE"));
            mLinear2_image.setImageResource(R.drawable.activity_new_reconnaissance_report_yes);
            mView1.setBackgroundColor(Color.parseColor("#409DFE"));
            mView11.setBackgroundColor(Color.parseColor("#409DFE"));
        } else if (type == 2) {
            report_isMust_zqzw = true;
            mLinear2_textview.setTextColor(Color.parseColor("#666666"));
            mLinear2_image.setImageResource(R.drawable.activity_new_reconnaissance_report_no);
            mView1.setBackgroundColor(Color.parseColor("#DCDCDC"));
            mView11.setBackgroundColor(Color.parseColor("#DCDCDC"));
        }
    }

    public void init_mLinear3(int type, boolean isVisibility) {
        if (isVisibility) {
            viewPager_person = 2;
        }
        if (type == 0) {
            mLinear3_textview.setTextColor(Color.parseColor("#409DFE"));
            mLinear3_image.setImageResource(R.drawable.activity_new_reconnaissance_report_xz);
            mView2.setBackgroundColor(Color.parseColor("#409DFE"));
            mView22.setBackgroundColor(Color.parseColor("#409DFE"));
        } else if (type == 1) {
            report_isMust_wysm = false;
            mLinear3_textview.setTextColor(Color.parseColor("#409DFE"));
            mLinear3_image.setImageResource(R.drawable.activity_new_reconnaissance_report_yes);
            mView2.setBackgroundColor(Color.parseColor("#409DFE"));
            mView22.setBackgroundColor(Color.parseColor("#409DFE"));
        } else if (type == 2) {
            report_isMust_wysm = true;
            mLinear3_textview.setTextColor(Color.parseColor("#666666"));
            mLinear3_image.setImageResource(R.drawable.activity_new_reconnaissance_report_no);
            mView2.setBackgroundColor(Color.parseColor("#DCDCDC"));
            mView22.setBackgroundColor(Color.parseColor("#DCDCDC"));
        }
    }

    public void init_mLinear4(int type, boolean isVisibility) {
        if (isVisibility) {
            viewPager_person = 3;
        }
        if (type == 0) {
            mLinear4_textview.setTextColor(Color.parseColor("#409DFE"));
            mLinear4_image.setImageResource(R.drawable.activity_new_reconnaissance_report_xz);
            mView3.setBackgroundColor(Color.parseColor("#409DFE"));
            mView33.setBackgroundColor(Color.parseColor("#409DFE"));
        } else if (type == 1) {
            report_isMust_xfyq = false;
            mLinear4_textview.setTextColor(Color.parseColor("#409DFE"));
            mLinear4_image.setImageResource(R.drawable.activity_new_reconnaissance_report_yes);
            mView3.setBackgroundColor(Color.parseColor("#409DFE"));
            mView33.setBackgroundColor(Color.parseColor("#409DFE"));
        } else if (type == 2) {
            report_isMust_xfyq = true;
            mLinear4_textview.setTextColor(Color.parseColor("#666666"));
            mLinear4_image.setImageResource(R.drawable.activity_new_reconnaissance_report_no);
            mView3.setBackgroundColor(Color.parseColor("#DCDCDC"));
            mView33.setBackgroundColor(Color.parseColor("#DCDCDC"));
        }
    }

    /**
     * The fifth tab has no report_isMust flag, so its type only changes colours and icons.
     */
    public void init_mLinear5(int type, boolean isVisibility) {
        if (isVisibility) {
            viewPager_person = 4;
        }
        if (type == 0) {
            mLinear5_textview.setTextColor(Color.parseColor("#409DFE"));
            mLinear5_image.setImageResource(R.drawable.activity_new_reconnaissance_report_xz);
            mView4.setBackgroundColor(Color.parseColor("#409DFE"));
            mView44.setBackgroundColor(Color.parseColor("#409DFE"));
        } else if (type == 1) {
            mLinear5_textview.setTextColor(Color.parseColor("#409DFE"));
            mLinear5_image.setImageResource(R.drawable.activity_new_reconnaissance_report_yes);
            mView4.setBackgroundColor(Color.parseColor("#409DFE"));
            mView44.setBackgroundColor(Color.parseColor("#409DFE"));
        } else if (type == 2) {
            mLinear5_textview.setTextColor(Color.parseColor("#666666"));
            mLinear5_image.setImageResource(R.drawable.activity_new_reconnaissance_report_no);
            mView4.setBackgroundColor(Color.parseColor("#DCDCDC"));
            mView44.setBackgroundColor(Color.parseColor("#DCDCDC"));
        }
    }

}
