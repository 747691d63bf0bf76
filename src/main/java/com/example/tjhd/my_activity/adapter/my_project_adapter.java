/*
 * Lists projects parsed from JSON strings, followed by one footer row, and gives each project a
 * button that toggles whether it is shown or hidden. updataList supplies the rows, a count used
 * only by the footer, and a mode string that picks the button's action. Pressing the button opens
 * a confirm dialog. Confirming sends a set-enable request for the project's global_id. On success
 * the row is removed locally, the host activity's result is set, the empty-state layout is updated
 * and a refreshProjectList event is posted on EventBus. The footer shows a loading text and
 * spinner for one second when the count is at least 29.
 */
package com.example.tjhd.my_activity.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.base.ActivityCollectorTJ;
import com.example.base.Util;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.my_activity.activity.event.refreshProjectList;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class my_project_adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private ArrayList<String> mData;
    /**
     * Used only when binding the footer, where a value of 29 or more shows the loading indicator.
     */
    private int mCount;
    private LayoutInflater inflater;
    private Activity mActivity;
    /**
     * The value "VISIBLE" makes each button hide its project; any other value makes it show the
     * project.
     */
    private String mType;
    private OnItemClickListener mListener;
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    /**
     * Owned by the host screen; this adapter only toggles its visibility after a successful
     * removal.
     */
    private LinearLayout mLinear_nodata;

    public my_project_adapter(Context context, Activity mActivity, LinearLayout linear_nodata) {
        this.context = context;
        this.mActivity = mActivity;
        this.mLinear_nodata = linear_nodata;
        inflater = LayoutInflater.from(context);
    }

    /**
     * All three values are replaced together before the full refresh, so the footer and the
     * buttons bind against the same call's data.
     */
    public void updataList(ArrayList<String> list, int count, String type) {
        mData = list == null ? new ArrayList<>() : list;
        mCount = count;
        mType = type;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        mListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, String id);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The type comes from getItemViewType, so only the last position is inflated with the
        // footer layout.
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_my_project, parent, false);
            return new ItemViewHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_recycler_fragment_resource_item_foot, parent, false);
            return new my_project_adapter.FootViewHolder(view);
        }
        return null;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView mTv_enterprise_name, mTv_project_name, mTv_status;
        Button mButton;

        public ItemViewHolder(View itemView) {
            super(itemView);
            mTv_enterprise_name = itemView.findViewById(R.id.adapter_my_project_enterprise_name);
            mButton = itemView.findViewById(R.id.adapter_my_project_button);
            mTv_project_name = itemView.findViewById(R.id.adapter_my_project_project_name);
            mTv_status = itemView.findViewById(R.id.adapter_my_project_status);
        }
    }

    public class FootViewHolder extends RecyclerView.ViewHolder {
        ProgressBar mProgressBar;
        TextView mTv;
        LinearLayout mLinearLayout;

        public FootViewHolder(View itemView) {
            super(itemView);
            mProgressBar = (ProgressBar) itemView.findViewById(R.id.adapter_recycler_fragment_resource_item_foot_progressBar);
            mTv = (TextView) itemView.findViewById(R.id.adapter_recycler_fragment_resource_item_foot_tv);
            mLinearLayout = itemView.findViewById(R.id.adapter_recycler_fragment_resource_item_foot_linear);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {

            // Fields that are missing from the JSON stay empty, and an empty global_id is still
            // sent if the user confirms.
            String project_name = "", enterprise_name = "", status = "", global_id = "";
            try {
                JSONObject jsonObject = new JSONObject(mData.get(position));
                project_name = jsonObject.getString("project_name");
                status = jsonObject.getString("status");
                enterprise_name = jsonObject.getString("enterprise_name");
                global_id = jsonObject.getString("global_id");
            } catch (JSONException e) {
            }

            String finalGlobal_id = global_id;
            // The raw JSON string is kept so that the same entry can later be removed by value
            // with List.remove(Object), which drops the first equal string.
            String finalItem = mData.get(position);
            ((ItemViewHolder) holder).mTv_project_name.setText(project_name);
            ((ItemViewHolder) holder).mTv_enterprise_name.setText(enterprise_name);
            // Status "0", "1" and "2" map to the pending, in-progress and completed labels with
            // their own colours. Any other value sets nothing, so a recycled holder keeps the text
            // and colour from its previous bind.
            if (status.equals("0")) {
                ((ItemViewHolder) holder).mTv_status.setText("待开始");
                ((ItemViewHolder) holder).mTv_status.setTextColor(Color.parseColor("#FCB625"));
            } else if (status.equals("1")) {
                ((ItemViewHolder) holder).mTv_status.setText("进行中");
                ((ItemViewHolder) holder).mTv_status.setTextColor(Color.parseColor("#4DE8C8"));
            } else if (status.equals("2")) {
                ((ItemViewHolder) holder).mTv_status.setText("已完成");
                ((ItemViewHolder) holder).mTv_status.setTextColor(Color.parseColor("#999999"));
            }

            String message;
            String enable;
            // In hide mode the request sends enable "2"; otherwise it sends "1", together with the
            // matching confirmation message.
            if (mType.equals("VISIBLE")) {
                ((ItemViewHolder) holder).mButton.setText("设为隐藏");
                message = "是否隐藏？隐藏项目后，项目列表中不展示该项目";
                enable = "2";
            } else {
                ((ItemViewHolder) holder).mButton.setText("设为显示");
                message = "是否显示？显示项目后，项目列表中展示该项目";
                enable = "1";
            }

            String finalMessage = message;
            String finalEnable = enable;
            ((ItemViewHolder) holder).mButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The confirm label sits on the negative button and the cancel label on the
                    // positive one, so only the negative button sends the request. The dialog
                    // cannot be dismissed by tapping outside or pressing back.
                    final AlertDialog alertDialog_logout = new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                            .setTitle("")
                            .setMessage(finalMessage)
                            .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    // The request runs asynchronously through Retrofit's enqueue,
                                    // and the callback reads a result code from the response body.
                                    ApiManager.getInstance().create(ApiService.class)
                                            .postV3En_Polymerized_SetEnable("V3En.Polymerized.SetEnable", finalGlobal_id, finalEnable)
                                            .enqueue(new Callback<ResponseBody>() {
                                                @Override
                                                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                                    String body = responseCode.getBodyString(response);
                                                    String code = Utils_Json.getCode_result(body);
                                                    // Code "200" means the change was accepted, so the
                                                    // project leaves this list, because it now belongs
                                                    // to the other visibility mode.
                                                    if (code.equals("200")) {

                                                        // The row is removed by its data captured at bind time,
                                                        // since an earlier removal can shift positions so the
                                                        // bind-time index no longer matches this project.
                                                        mData.remove(finalItem);
                                                        notifyDataSetChanged();

                                                        // Result code 1 is set on the host activity so that
                                                        // whoever started it can tell the list changed.
                                                        mActivity.setResult(1);

                                                        // For example, removing the last remaining project
                                                        // makes the size 0, which shows the no-data layout.
                                                        // Only the footer row is left, since getItemCount
                                                        // then returns 1.
                                                        if (mData.size() == 0) {
                                                            mLinear_nodata.setVisibility(View.VISIBLE);
                                                        } else mLinear_nodata.setVisibility(View.GONE);

                                                        // The event carries an empty string and asks
                                                        // listeners elsewhere to reload their project lists.
                                                        EventBus.getDefault().post(new refreshProjectList(""));
                                                    } else if (code.equals("10101")) {
                                                        // For code "10101", stored preferences are cleared,
                                                        // every tracked activity is finished and the login
                                                        // screen is started.
                                                        Utils_Sp.DeleteAll(context);
                                                        ActivityCollectorTJ.finishAll(context);
                                                        context.startActivity(new Intent(context, LoginActivity.class));
                                                    } else {
                                                        // Any other code shows the message text taken from
                                                        // the response body as a toast.
                                                        Util.showToast(context, Utils_Json.getCode_msg(body));
                                                    }
                                                }

                                                @Override
                                                public void onFailure(Call<ResponseBody> call, Throwable t) {

                                                }
                                            });


                                }
                            })
                            .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .setCancelable(false)
                            .show();
                    // getButton returns null until the dialog has been shown, so both buttons are
                    // recoloured only after show().
                    alertDialog_logout.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#409dfe"));
                    alertDialog_logout.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#409dfe"));
                }
            });

        } else {
            // With a count of 29 or more, the loading text and spinner appear and are cleared one
            // second later. Below that, both are cleared at once.
            if (mCount != 0 && mCount >= 29) {
                ((my_project_adapter.FootViewHolder) holder).mTv.setText("正在加载中...");
                ((my_project_adapter.FootViewHolder) holder).mProgressBar.setVisibility(View.VISIBLE);

                // new Handler() binds to the looper of the calling thread. Binding runs on the
                // main thread, so the delayed task is posted to the main looper.
                new Handler().postDelayed(new Runnable() {
                    public void run() {

                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((my_project_adapter.FootViewHolder) holder).mTv.setText("");
                                ((my_project_adapter.FootViewHolder) holder).mProgressBar.setVisibility(View.GONE);
                            }
                        });
                    }
                }, 1000);
            } else {
                ((my_project_adapter.FootViewHolder) holder).mTv.setText("");
                ((my_project_adapter.FootViewHolder) holder).mProgressBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is always the footer. For example, with 3 projects getItemCount is 4,
        // positions 0 to 2 are items and position 3 is the footer.
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public int getItemCount() {
        // Before the first updataList this returns 0 with no footer. After it, the count is always
        // the list size plus one footer row.
        return mData == null ? 0 : mData.size() + 1;
    }
}
