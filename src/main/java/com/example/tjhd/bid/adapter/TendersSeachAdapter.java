/*
 * Binds a list of tender records, each held as a JSON string, into RecyclerView rows that show a
 * title, a status label and one labelled time. updataList swaps in the list together with a
 * construction id and the ispre mode flag, then redraws everything. onBindViewHolder parses the
 * row's JSON on each bind and picks the label, the time field and the colours from ispre, status
 * and main_status. ispre "0" uses the bid-status table; other values use the reply table, which
 * only fills anything in for "1". A row click asks the hosting TenderSeachActivity to start
 * TendersDetailsActivity or TendersPreDetailsActivity for a result, passing bid_id and the stored
 * construction id.
 */
package com.example.tjhd.bid.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.example.tjhd.bid.TenderSeachActivity;
import com.example.tjhd.bid.TendersDetailsActivity;
import com.example.tjhd.bid.TendersPreDetailsActivity;
import com.example.utils.Utils_Json;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The context given to the constructor must be a TenderSeachActivity, because row clicks cast it
 * to start activities for results; it is also used to inflate the rows.
 */
public class TendersSeachAdapter extends RecyclerView.Adapter<TendersSeachAdapter.ViewHolder> {
    /**
     * Each element is one tender as a JSON object string; the field stays null until updataList
     * runs, so getItemCount needs that call first.
     */
    private ArrayList<String> mData;

    /**
     * Stored as given and only forwarded as the constructionId extra when a row is clicked.
     */
    private String constructionId;
    /**
     * Mode flag compared with equals against "0" and "1" both in binding and in clicks, so it must
     * be non-null once rows bind.
     */
    private String ispre;

    private Context context;

    /**
     * Overwritten on every bind with the row's optional stop_time, or "" when that key is absent,
     * so it only holds the value of the most recently bound row.
     */
    private String stop_time="";

    /**
     * Only stores the context; the data list is not created here.
     */
    public TendersSeachAdapter(Context context) {
        super();
        this.context=context;
    }

    /**
     * A null list becomes an empty list, so getItemCount returns 0; a non-null list is kept by
     * reference, not copied.
     */
    public void updataList(ArrayList<String> list , String constructionId , String ispre){
        if (list==null){
            mData = new ArrayList<>();
        }else {
            mData = list;
        }
        this.constructionId=constructionId;
        this.ispre=ispre;
        // A full refresh is needed because the mode flag and construction id can change along with
        // the data, and they affect every row.
        this.notifyDataSetChanged();
    }

    @Override
    public TendersSeachAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // Inflating with parent but attachToRoot false keeps the row's layout params without
        // adding the view to the parent, which RecyclerView does itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_tenderlist, parent, false);
        return new TendersSeachAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TendersSeachAdapter.ViewHolder holder, int position) {
        // Only the first row shows the top spacer view; GONE must be set explicitly because
        // holders are recycled across positions.
        holder.mTopView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        // The "" defaults matter to the click listener: if parsing fails before bid_id or status
        // is read, the click sees an empty string.
        String bid_id = "";
        String bid_time = "";
        String ctime;
        String evalute_time;
        String pause_time;
        String deadline = "";
        String read_times;
        String status = "";
        String eid;
        String main_status = "";
        String title = "";
        try {
            // The string is parsed afresh on every bind. Each getString on a required key throws
            // JSONException when the key is missing, which jumps to the empty catch and skips
            // everything after it; for example, a row without deadline never gets its title set,
            // and bid_id stays "" while the status already read is kept.
            JSONObject jsonObject = new JSONObject(mData.get(position));
            main_status = jsonObject.getString("main_status");
            status = jsonObject.getString("status");
            bid_time = jsonObject.getString("bid_time");
            ctime = jsonObject.getString("ctime");
            evalute_time = jsonObject.getString("evalute_time");
            pause_time = jsonObject.getString("pause_time");
            deadline = jsonObject.getString("deadline");
            // stop_time is optional: a missing key gives "" instead of aborting the bind.
            try {
                stop_time = jsonObject.getString("stop_time");
            } catch (JSONException e) {
                stop_time = "";
            }
            String end_time = jsonObject.getString("end_time");

            title = jsonObject.getString("name");

            bid_id = jsonObject.getString("bid_id");

            eid = Utils_Json.getStrVal(jsonObject, "construction_eid");

            read_times = Utils_Json.getStrVal(jsonObject, "read_times");

            holder.txTenderProject.setText(title);

            // Any ispre other than "0" uses the reply-style labels below, but only "1" is handled,
            // so other values set no status or time text.
            if (!ispre.equals("0")) {
                if (ispre.equals("1")) {
                    // For unreplied rows the time comes from main_status: "0" shows ctime as a
                    // start time in active colours, "9" shows pause_time and "1" shows deadline,
                    // both greyed.
                    if (status.equals("0")) {
                        holder.txTenderStatus.setText("未回复");
                        if (main_status.equals("0")) {
                            // An empty value or the literal "null" (what getString returns for a
                            // JSON null) shows the bare label; otherwise the last three characters
                            // are cut off, so "12:30:45" becomes "12:30". The same rule applies to
                            // every time field below.
                            if (ctime .equals("") ||ctime .equals("null")) {
                                holder.txTenderTime.setText("开始时间：" );
                            } else {
                                holder.txTenderTime.setText("开始时间：" + ctime.substring(0, ctime.length() - 3));
                            }

                            // Active rows use a dark title, an orange status and a mid-grey time.
                            holder.txTenderProject.setTextColor(Color.parseColor("#333333"));
                            holder.txTenderStatus.setTextColor(Color.parseColor("#FFA200"));
                            holder.txTenderTime.setTextColor(Color.parseColor("#999999"));
                        } else if (main_status.equals("9")) {
                            holder.txTenderProject.setTextColor(Color.parseColor("#333333"));
                            holder.txTenderStatus.setTextColor(Color.parseColor("#CCCCCC"));
                            holder.txTenderTime.setTextColor(Color.parseColor("#CCCCCC"));
                            holder.txTenderStatus.setText("未回复");
                            if (pause_time.equals("") || pause_time.equals("null")) {
                                holder.txTenderTime.setText("终止时间：" );
                            } else {
                                holder.txTenderTime.setText("终止时间：" + pause_time.substring(0, pause_time.length() - 3));
                            }
                        } else if (main_status.equals("1")) {
                            holder.txTenderProject.setTextColor(Color.parseColor("#333333"));
                            holder.txTenderStatus.setTextColor(Color.parseColor("#CCCCCC"));
                            holder.txTenderTime.setTextColor(Color.parseColor("#CCCCCC"));
                            holder.txTenderStatus.setText("未回复");
                            if (deadline .equals("") || deadline .equals("null")) {
                                holder.txTenderTime.setText("截止时间："  );
                            } else {
                                holder.txTenderTime.setText("截止时间：" + deadline.substring(0, deadline.length() - 3));
                            }
                        }
                    } else if (status.equals("1")) {
                        // Statuses "1" and "2" both show bid_time and differ only in label and
                        // status colour, teal for "1" and red for "2".
                        holder.txTenderStatus.setText("已参与");
                        if (bid_time .equals("") ||bid_time .equals("null")) {
                            holder.txTenderTime.setText("回复时间：");
                        } else {
                            holder.txTenderTime.setText("回复时间：" + bid_time.substring(0, bid_time.length() - 3));
                        }
                        holder.txTenderProject.setTextColor(Color.parseColor("#333333"));
                        holder.txTenderStatus.setTextColor(Color.parseColor("#4DE8C8"));
                        holder.txTenderTime.setTextColor(Color.parseColor("#999999"));
                    } else if (status.equals("2")) {
                        holder.txTenderStatus.setText("不参与");
                        if (bid_time .equals("") ||bid_time .equals("null")) {
                            holder.txTenderTime.setText("回复时间：" );
                        } else {
                            holder.txTenderTime.setText("回复时间：" + bid_time.substring(0, bid_time.length() - 3));
                        }
                        holder.txTenderProject.setTextColor(Color.parseColor("#333333"));
                        holder.txTenderStatus.setTextColor(Color.parseColor("#FF5050"));
                        holder.txTenderTime.setTextColor(Color.parseColor("#999999"));
                    }
                }
            } else {
                // In bid mode the status picks the label and the time field; rows still in
                // progress keep a dark title, while finished ones are greyed throughout.
                if (status.equals("1")) {
                    holder.txTenderStatus.setText("已投标");
                    // Main statuses 0, 1 and 4 are drawn active with the bid time; 6 shows the
                    // deadline and 9 the pause time, both grey; any other main_status sets no time
                    // text or colours here.
                    if (main_status.equals("0") || main_status.equals("1") || main_status.equals("4")) {
                        if (bid_time .equals("") ||bid_time .equals("null")) {
                            holder.txTenderTime.setText("投标时间：" );
                        } else {
                            holder.txTenderTime.setText("投标时间：" + bid_time.substring(0, bid_time.length() - 3));
                        }
                        holder.txTenderProject.setTextColor(Color.parseColor("#373C40"));
                        holder.txTenderStatus.setTextColor(Color.parseColor("#FFA200"));
                        holder.txTenderTime.setTextColor(Color.parseColor("#999999"));
                    } else if (main_status.equals("6")) {
                        if (deadline .equals("") ||deadline .equals("null")) {
                            holder.txTenderTime.setText("截止时间：");
                        } else {
                            holder.txTenderTime.setText("截止时间：" + deadline.substring(0, deadline.length() - 3));
                        }
                        holder.txTenderProject.setTextColor(Color.parseColor("#CCCCCC"));
                        holder.txTenderStatus.setTextColor(Color.parseColor("#CCCCCC"));
                        holder.txTenderTime.setTextColor(Color.parseColor("#CCCCCC"));
                    } else if (main_status.equals("9")) {//终止
                        if (pause_time .equals("") ||pause_time .equals("null")) {
                            holder.txTenderTime.setText("终止时间：" );
                        } else {
                            holder.txTenderTime.setText("终止时间：" + pause_time.substring(0, pause_time.length() - 3));
                        }
                        holder.txTenderProject.setTextColor(Color.parseColor("#CCCCCC"));
                        holder.txTenderStatus.setTextColor(Color.parseColor("#CCCCCC"));
                        holder.txTenderTime.setTextColor(Color.parseColor("#CCCCCC"));
                    }
                } else if (status.equals("0")) {
                    holder.txTenderStatus.setText("未投标");
                    if (main_status.equals("0")) {
                        if (deadline .equals("") ||deadline .equals("null")) {
                            holder.txTenderTime.setText("截止时间：");
                        } else {
                            holder.txTenderTime.setText("截止时间：" + deadline.substring(0, deadline.length() - 3));
                        }
                        holder.txTenderProject.setTextColor(Color.parseColor("#373C40"));
                        holder.txTenderStatus.setTextColor(Color.parseColor("#FFA200"));
                        holder.txTenderTime.setTextColor(Color.parseColor("#999999"));
                    } else {
                        // Compact form of the same rules: every main_status other than 0 and 9
                        // shows the deadline, 9 shows pause_time, and all of them are greyed.
                        if (!main_status.equals("9")) {
                            holder.txTenderTime.setText(deadline.equals("") || deadline.equals("null") ? "截止时间：" : "截止时间：" + deadline.substring(0, deadline.length() - 3));
                        } else if (pause_time .equals("") ||pause_time .equals("null")) {
                            holder.txTenderTime.setText("终止时间：");
                        } else {
                            holder.txTenderTime.setText("终止时间：" + pause_time.substring(0, pause_time.length() - 3));
                        }
                        holder.txTenderProject.setTextColor(Color.parseColor("#CCCCCC"));
                        holder.txTenderStatus.setTextColor(Color.parseColor("#CCCCCC"));
                        holder.txTenderTime.setTextColor(Color.parseColor("#CCCCCC"));
                    }
                } else if (status.equals("2")) {
                    holder.txTenderStatus.setText("不参与");
                    if (bid_time .equals("") ||bid_time .equals("null")) {
                        holder.txTenderTime.setText("投标时间：");
                    } else {
                        holder.txTenderTime.setText("投标时间：" + bid_time.substring(0, bid_time.length() - 3));
                    }
                    holder.txTenderProject.setTextColor(Color.parseColor("#CCCCCC"));
                    holder.txTenderStatus.setTextColor(Color.parseColor("#CCCCCC"));
                    holder.txTenderTime.setTextColor(Color.parseColor("#CCCCCC"));
                } else if (status.equals("3")) {
                    // Status "3" reuses the label of status "0" but is always grey and always
                    // shows the deadline.
                    holder.txTenderStatus.setText("未投标");
                    if (deadline .equals("") ||deadline .equals("null")) {
                        holder.txTenderTime.setText("截止时间：");
                    } else {
                        holder.txTenderTime.setText("截止时间：" + deadline.substring(0, deadline.length() - 3));
                    }
                    holder.txTenderProject.setTextColor(Color.parseColor("#CCCCCC"));
                    holder.txTenderStatus.setTextColor(Color.parseColor("#CCCCCC"));
                    holder.txTenderTime.setTextColor(Color.parseColor("#CCCCCC"));
                } else if (status.equals("4")) {
                    // Statuses "4" and "10" show the same label with evalute_time, but only "4" is
                    // drawn with active colours; "10" is greyed.
                    holder.txTenderStatus.setText("已中标");
                    if (evalute_time .equals("") ||evalute_time .equals("null")) {
                        holder.txTenderTime.setText("中标时间：" );
                    } else {
                        holder.txTenderTime.setText("中标时间：" + evalute_time.substring(0, evalute_time.length() - 3));
                    }
                    holder.txTenderProject.setTextColor(Color.parseColor("#373C40"));
                    holder.txTenderStatus.setTextColor(Color.parseColor("#4DE8C8"));
                    holder.txTenderTime.setTextColor(Color.parseColor("#999999"));
                } else if (status.equals("5")) {
                    holder.txTenderStatus.setText("未中标");
                    if (evalute_time .equals("") ||evalute_time .equals("null")) {
                        holder.txTenderTime.setText("中标时间：");
                    } else {
                        holder.txTenderTime.setText("中标时间：" + evalute_time.substring(0, evalute_time.length() - 3));
                    }
                    holder.txTenderProject.setTextColor(Color.parseColor("#CCCCCC"));
                    holder.txTenderStatus.setTextColor(Color.parseColor("#CCCCCC"));
                    holder.txTenderTime.setTextColor(Color.parseColor("#CCCCCC"));

                } else if (status.equals("6")) {
                    holder.txTenderStatus.setText("废标");
                    if (bid_time .equals("") ||bid_time .equals("null")) {
                        holder.txTenderTime.setText("投标时间：" );
                    } else {
                        holder.txTenderTime.setText("投标时间：" + bid_time.substring(0, bid_time.length() - 3));
                    }
                    holder.txTenderProject.setTextColor(Color.parseColor("#CCCCCC"));
                    holder.txTenderStatus.setTextColor(Color.parseColor("#CCCCCC"));
                    holder.txTenderTime.setTextColor(Color.parseColor("#CCCCCC"));

                }

                 else if (status.equals("9")) {
                    // Uses pause_time, like main_status "9" in the branches above.
                    holder.txTenderStatus.setText("终止招标");
                    if (pause_time .equals("") ||pause_time .equals("null")) {
                        holder.txTenderTime.setText("终止时间：" );
                    } else {
                        holder.txTenderTime.setText("终止时间：" + pause_time.substring(0, pause_time.length() - 3));
                    }
                    holder.txTenderProject.setTextColor(Color.parseColor("#CCCCCC"));
                    holder.txTenderStatus.setTextColor(Color.parseColor("#CCCCCC"));
                    holder.txTenderTime.setTextColor(Color.parseColor("#CCCCCC"));

                } else if (status.equals("10")) {
                    holder.txTenderStatus.setText("已中标");
                    if (evalute_time .equals("") ||evalute_time .equals("null")) {
                        holder.txTenderTime.setText("中标时间：" );
                    } else {
                        holder.txTenderTime.setText("中标时间：" + evalute_time.substring(0, evalute_time.length() - 3));
                    }
                    holder.txTenderProject.setTextColor(Color.parseColor("#CCCCCC"));
                    holder.txTenderStatus.setTextColor(Color.parseColor("#CCCCCC"));
                    holder.txTenderTime.setTextColor(Color.parseColor("#CCCCCC"));

                } else {
                    // any other status is shown greyed out
                    holder.txTenderProject.setTextColor(Color.parseColor("#CCCCCC"));
                    // No text is set in this branch, so the status and time views keep whatever
                    // they held before this bind.
                    holder.txTenderStatus.setTextColor(Color.parseColor("#CCCCCC"));
                    holder.txTenderTime.setTextColor(Color.parseColor("#CCCCCC"));
                }
            }

        } catch (JSONException e) {

        }


        // Effectively final copies are needed so the anonymous listener can capture them, since
        // bid_id and status are reassigned above.
        String finalBid_id = bid_id;
        String finalStatus = status;
        // A new listener is attached on every bind, replacing the one the recycled holder had for
        // its previous position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In bid mode only statuses 0, 1 and 4 open the details screen, with the status
                // passed as the type extra; a click on any other status does nothing.
                if (ispre.equals("0")) {
                    if (finalStatus.equals("0") || finalStatus.equals("1") || finalStatus.equals("4")) {

                        Intent intent = new Intent(context, TendersDetailsActivity.class);
                        intent.putExtra("type", finalStatus);
                        intent.putExtra("bid_id", finalBid_id);
                        intent.putExtra("constructionId",constructionId);
                        ((TenderSeachActivity)context).startActivityForResult(intent, 165487);

                    }
                } else {
                    // Any mode other than "0" opens the pre-details screen whatever the status,
                    // under a request code that differs from the details screen's.
                    Intent intent1 = new Intent(context, TendersPreDetailsActivity.class);
                    intent1.putExtra("bid_id", finalBid_id);
                    intent1.putExtra("constructionId",constructionId);
                    ((TenderSeachActivity)context).startActivityForResult(intent1, 165488);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // Relies on updataList having set mData.
        return mData.size();
    }

    /**
     * Looks up the three text views and the top spacer once per inflated row, so binding does not
     * repeat findViewById.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView txTenderProject;
        TextView txTenderStatus;
        TextView txTenderTime;
        View mTopView;

        public ViewHolder(View view) {
            super(view);
            txTenderProject = (TextView) view.findViewById(R.id.tx_tender_project);
            txTenderStatus = (TextView) view.findViewById(R.id.tx_tender_status);
            txTenderTime = (TextView) view.findViewById(R.id.tx_tender_time);
            mTopView = (View) view.findViewById(R.id.item_tenderlist_view);
        }
    }

}
