/*
 * Shows one tender's details for one enterprise and lets the user bid, decline, or open the
 * winning notice. onCreate binds the views, reads bid_id, type, constructionId and message from
 * the launching Intent, and sends GetMyBidDetail, plus ReadBid unless message is "1". The response
 * callback fills the text views, builds two file grids and picks which sections show from the
 * enterprise status. Guide prices and scoring fields from that response are kept in fields and
 * forwarded to the bid screen, so the bid button carries real values only after a successful load.
 * The bid and decline screens report back through request and result code 165487, which also
 * closes this screen.
 */
package com.example.tjhd.bid;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseActivity;
import com.example.base.Util;
import com.example.file.PictureVideoFilesLoadingUtil;
import com.example.image.NoScrollGridView;
import com.example.statistics.StatisticsBase;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.bid.adapter.TendersDetailsAdapter;
import com.example.tjhd.progress_fill.adapter.Image_File_GridAdapter;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit delivers enqueue callbacks on Android's main thread, so every callback below writes to
 * views directly without posting to a handler.
 */
public class TendersDetailsActivity extends BaseActivity {
    private RelativeLayout relaTendersDetailsBack;

    private SwipeRefreshLayout swiptendersDetails;

    /**
     * Copied from the Intent in initData. bid_id and constructionId key every request and every
     * screen started from here. When message is "1", ReadBid is skipped and the status-based
     * section choice is overridden.
     */
    private String bid_id, type, constructionId, message;
    private boolean isLoading;
    private TextView tx_tenders_details_code, tx_tenders_details_project, tx_tenders_details_area, tx_tenders_details_adress, tx_tenders_details_mobolization, tx_tenders_details_construction, tx_tenders_details_position, tx_tenders_details_taxcost, tx_tenders_details_taxrate, tx_tenders_details_aftertax, tx_tenders_details_biddtime, tx_tenders_details_bidendtime, tx_tender_details_unit, tx_tenders_details_answer, tx_tenders_details_bidmark;
    private NoScrollGridView grid_tenders_details_quotation, grid_tenders_details_info;
    private TextView tx_tenders_details_bidtime, tx_tenders_details_bidpersons, tx_tenders_details_bidmarks;
    private TextView tx_details_bid_price, tx_details_bid_prices, tx_details_tax, tx_details_taxs, tx_detailsbid_afterprice, tx_detailsbid_afterprices;
    private TextView tx_tenders_details_bidevaluation_time, tx_tenders_details_bidevaluation_person, tx_tenders_details_bidevaluation_result, tx_tenders_details_bidevaluation_mark;
    private TextView tx_tenders_details_completed, tx_tenders_details_timedays;
    private LinearLayout lin_bids, lin_tenders_details, lin_bid_winning_notice, lin_bidevaluation, lin_tenders_details_price_tax;
    private Button but_tenders_details_bid, but_tenders_details_no, but_bid_winning_notice;

    /**
     * Filled by onTendersDetails from the response and null until the first successful load. The
     * bid button forwards them as extras to TendersBidActivity, with guide_price, guide_tax and
     * guide_price_tax sent as the starting bid values.
     */
    private String avg_score, competence_key, guide_price, guide_tax, guide_price_tax, point_level, composite_level, bid_price_tax;

    LinearLayoutManager manager;

    /**
     * Quotation file object from the response. It is null when the key is missing or not an
     * object, and it is also set to null when parsing the response fails.
     */
    private JSONObject price_file;
    /**
     * JSON text of the other-file array, parsed again in the same callback to build the info grid.
     */
    private String other_file;
    private TextView tx_tenders_details_price_tax;

    private TendersDetailsAdapter madapter;

    /**
     * Pull-to-refresh waits 1200 ms, re-sends the detail request and stops the spinner right after
     * enqueueing, so the spinner ends before the new data arrives.
     */
    private SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    onTendersDetails();
                    swiptendersDetails.setRefreshing(false);
                }
            }, 1200);
        }
    };

    private RecyclerView recytendersdetails;

    private int task_page = 1;

    /**
     * Order matters: views must be bound before initData starts the request whose callback writes
     * into them, and before initViewOper and initSwipeRefreshLayout attach listeners to them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tendersdetails);
        initView();
        initData();
        initViewOper();
        initSwipeRefreshLayout();
    }

    private void initView() {
        relaTendersDetailsBack = findViewById(R.id.rela_tenders_details_back);

        swiptendersDetails = findViewById(R.id.swip_tenders_details);
        tx_tenders_details_code = findViewById(R.id.tx_tenders_details_code);
        tx_tenders_details_project = findViewById(R.id.tx_tenders_details_project);
        tx_tenders_details_area = findViewById(R.id.tx_tenders_details_area);
        tx_tenders_details_adress = findViewById(R.id.tx_tenders_details_adress);
        tx_tenders_details_mobolization = findViewById(R.id.tx_tenders_details_mobolization);
        tx_tenders_details_completed = findViewById(R.id.tx_tenders_details_completed);
        tx_tenders_details_timedays = findViewById(R.id.tx_tenders_details_timedays);
        tx_tenders_details_construction = findViewById(R.id.tx_tenders_details_construction);
        tx_tenders_details_position = findViewById(R.id.tx_tenders_details_position);
        tx_tenders_details_taxcost = findViewById(R.id.tx_tenders_details_taxcost);
        tx_tenders_details_taxrate = findViewById(R.id.tx_tenders_details_taxrate);
        tx_tenders_details_aftertax = findViewById(R.id.tx_tenders_details_aftertax);
        tx_tenders_details_biddtime = findViewById(R.id.tx_tenders_details_biddtime);
        tx_tenders_details_bidendtime = findViewById(R.id.tx_tenders_details_bidendtime);
        tx_tender_details_unit = findViewById(R.id.tx_tender_details_unit);
        tx_tenders_details_answer = findViewById(R.id.tx_tenders_details_answer);
        tx_tenders_details_bidmark = findViewById(R.id.tx_tenders_details_bidmark);
        grid_tenders_details_quotation = findViewById(R.id.grid_tenders_details_quotation);
        grid_tenders_details_info = findViewById(R.id.grid_tenders_details_info);
        lin_bids = findViewById(R.id.lin_bids);
        tx_tenders_details_bidtime = findViewById(R.id.tx_tenders_details_bidtime);
        tx_tenders_details_bidpersons = findViewById(R.id.tx_tenders_details_bidpersons);
        tx_tenders_details_bidmarks = findViewById(R.id.tx_tenders_details_bidmarks);
        tx_details_bid_price = findViewById(R.id.tx_details_bid_price);
        tx_details_bid_prices = findViewById(R.id.tx_details_bid_prices);
        tx_details_tax = findViewById(R.id.tx_details_tax);
        tx_details_taxs = findViewById(R.id.tx_details_taxs);
        tx_detailsbid_afterprice = findViewById(R.id.tx_detailsbid_afterprice);
        tx_detailsbid_afterprices = findViewById(R.id.tx_detailsbid_afterprices);
        lin_bidevaluation = findViewById(R.id.lin_bidevaluation);
        tx_tenders_details_bidevaluation_time = findViewById(R.id.tx_tenders_details_bidevaluation_time);
        tx_tenders_details_bidevaluation_person = findViewById(R.id.tx_tenders_details_bidevaluation_person);
        tx_tenders_details_bidevaluation_result = findViewById(R.id.tx_tenders_details_bidevaluation_result);
        tx_tenders_details_bidevaluation_mark = findViewById(R.id.tx_tenders_details_bidevaluation_mark);
        lin_tenders_details_price_tax = findViewById(R.id.lin_tenders_details_price_tax);
        tx_tenders_details_price_tax = findViewById(R.id.tx_tenders_details_price_tax);
        lin_tenders_details = findViewById(R.id.lin_tenders_details);
        but_tenders_details_bid = findViewById(R.id.but_tenders_details_bid);
        but_tenders_details_no = findViewById(R.id.but_tenders_details_no);
        lin_bid_winning_notice = findViewById(R.id.lin_bid_winning_notice);
        but_bid_winning_notice = findViewById(R.id.but_bid_winning_notice);
    }

    /**
     * Both branches load the details. When message is anything other than "1", including when the
     * extra is absent and message is null, the read call is sent as well.
     */
    private void initData() {
        Intent intent = getIntent();
        bid_id = intent.getStringExtra("bid_id");
        type = intent.getStringExtra("type");
        constructionId = intent.getStringExtra("constructionId");
        message = intent.getStringExtra("message");
        if (message != null && message.equals("1")) {
            //接口请求
            onTendersDetails();
        } else {
            //接口请求
            onTendersDetails();
            ReadBid();
        }
    }

    /**
     * Posts V3En.Bid.ReadBid for this bid and enterprise. No view or field depends on its response
     * or its failure.
     */
    private void ReadBid() {
        ApiManager.getInstance().create(ApiService.class)
                .postV3En_Bid_ReadBid("V3En.Bid.ReadBid", bid_id, constructionId)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String t = responseCode.getBodyString(response);
                        String code_result = Utils_Json.getCode_result(t);
                        if (code_result.equals("200")) {

                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                    }
                });
    }

    /**
     * Loads the tender detail for bid_id, with constructionId sent as partner_eid, and renders it.
     * A network failure reaches onFailure, which does nothing, so the screen keeps whatever it
     * showed before.
     */
    private void onTendersDetails() {
        HashMap<String, String> map = new HashMap<String, String>();

        map.put("partner_eid", constructionId);

        ApiManager.getInstance().create(ApiService.class)
                .postGetMyBidDetail("V3En.Bid.GetMyBidDetail", bid_id, map)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String t = responseCode.getBodyString(response);
                        String code_result = Utils_Json.getCode_result(t);
                        // Only code 200 renders. Any required key missing from data makes
                        // getString throw JSONException and jumps to the outer catch, so the views
                        // after that point stay unfilled.
                        if (code_result.equals("200")) {
                            try {
                                JSONObject data = new JSONObject(t).getJSONObject("data");
                                // getString throws for an absent key and turns a JSON null into
                                // the text "null". That is why the two date checks below test for
                                // "null" as well as for empty.
                                String code = data.getString("code");
                                String name = data.getString("name");
                                String area = data.getString("area");
                                String address = data.getString("address");
                                String enterprise_name = data.getString("enterprise_name");
                                String plan_entry_date = data.getString("plan_entry_date");
                                String completion_date = data.getString("completion_date");
                                String plan_cycle = data.getString("plan_cycle");
                                String construction_period = data.getString("construction_period");
                                String store_location = data.getString("store_location");
                                guide_price = data.getString("guide_price");
                                guide_tax = data.getString("guide_tax");
                                guide_price_tax = data.getString("guide_price_tax");
                                String ctime = data.getString("ctime");
                                String deadline = data.getString("deadline");
                                String contact_user = data.getString("contact_user");
                                String remark = data.getString("remark");

                                String evalute_time = data.getString("evalute_time");
                                String euser = data.getString("euser");

                                tx_tenders_details_code.setText(code);
                                tx_tenders_details_project.setText(name);
                                tx_tender_details_unit.setText(enterprise_name);
                                // Area is formatted by Util.keepDecimal and given a square-metre
                                // suffix. A JSON null here arrives as the text "null".
                                tx_tenders_details_area.setText(Util.keepDecimal(area) + "㎡");
                                tx_tenders_details_adress.setText(address);

                                // Drops the last nine characters. A value shaped like "YYYY-MM-DD
                                // hh:mm:ss" (19 characters) keeps its first 10, the date part.
                                // This assumes the value always carries that nine-character time
                                // suffix.
                                if (!plan_entry_date.equals("null") && !plan_entry_date.equals("")) {
                                    tx_tenders_details_mobolization.setText(plan_entry_date.substring(0, plan_entry_date.length() - 9));
                                } else {
                                    tx_tenders_details_mobolization.setText("");
                                }

                                if (!completion_date.equals("null") && !completion_date.equals("")) {
                                    tx_tenders_details_completed.setText(completion_date.substring(0, completion_date.length() - 9));
                                } else {
                                    tx_tenders_details_completed.setText("");
                                }

                                // Plan cycle is shown as a number of days, with a 天 suffix.
                                tx_tenders_details_timedays.setText(plan_cycle + "天");
                                tx_tenders_details_construction.setText(construction_period);
                                tx_tenders_details_position.setText(store_location);

                                tx_tenders_details_taxcost.setText("￥" + Util.keepDecimal_money(guide_price));
                                tx_tenders_details_taxrate.setText(Util.keepDecimal(guide_tax) + "%");
                                tx_tenders_details_aftertax.setText("￥" + Util.keepDecimal_money(guide_price_tax));

                                // Drops the last three characters, ":ss", so "YYYY-MM-DD hh:mm:ss"
                                // shows as "YYYY-MM-DD hh:mm". Only the empty string is tested
                                // here, not "null".
                                if (!ctime.equals("")) {
                                    tx_tenders_details_biddtime.setText(ctime.substring(0, ctime.length() - 3));
                                } else {
                                    tx_tenders_details_biddtime.setText("");
                                }

                                if (!deadline.equals("")) {
                                    tx_tenders_details_bidendtime.setText(deadline.substring(0, deadline.length() - 3));
                                } else {
                                    tx_tenders_details_bidendtime.setText("");
                                }

                                tx_tenders_details_answer.setText(contact_user);
                                tx_tenders_details_bidmark.setText(remark);

                                // A missing or non-object price_file is treated as no quotation
                                // file rather than as a failed response.
                                try {
                                    price_file = data.getJSONObject("price_file");
                                } catch (JSONException e) {
                                    price_file = null;
                                }

                                // When the value is an array, getString returns its JSON text,
                                // which is parsed back into a JSONArray below. Empty and "null"
                                // are filtered before parsing.
                                other_file = data.getString("other_file");

                                final ArrayList<String> wj_url = new ArrayList<>();
                                final ArrayList<String> wj_name = new ArrayList<>();

                                if (price_file != null) {
                                    // The name is optional and defaults to empty, but a missing
                                    // url adds nothing. This keeps wj_url and wj_name the same
                                    // length, so a grid position indexes both lists.
                                    try {
                                        wj_url.add(price_file.getString("url"));
                                        String fileName = "";
                                        try {
                                            fileName = price_file.getString("name");
                                        } catch (JSONException e) {
                                        }
                                        wj_name.add(fileName);
                                    } catch (JSONException e) {
                                    }

                                    // The grid is hidden when no url was read. The transparent
                                    // selector removes the default press highlight on grid items.
                                    if (wj_url.size() != 0) {
                                        grid_tenders_details_quotation.setVisibility(View.VISIBLE);
                                        grid_tenders_details_quotation.setSelector(new ColorDrawable(Color.TRANSPARENT));
                                        grid_tenders_details_quotation.setAdapter(new Image_File_GridAdapter(act, wj_url, wj_name, act));
                                    } else {
                                        grid_tenders_details_quotation.setVisibility(View.GONE);
                                    }
                                } else {
                                    grid_tenders_details_quotation.setVisibility(View.GONE);
                                }

                                // The listener is attached even when the grid is hidden. Each
                                // refresh builds new final lists and a new listener, so clicks
                                // always index the latest lists.
                                grid_tenders_details_quotation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        String pic_url = wj_url.get(position);

                                        // relative paths are served from the file storage host
                                        if (!pic_url.substring(0, 4).equals("http")) {
                                            pic_url = "https://files.example/" + pic_url;
                                        }

                                        PictureVideoFilesLoadingUtil.FileLoading(act, pic_url, wj_name.get(position));
                                    }
                                });

                                final ArrayList<String> wj_urls = new ArrayList<>();
                                final ArrayList<String> wj_names = new ArrayList<>();

                                // Parsing is skipped when the field is empty or JSON null. A parse
                                // error leaves wj_urls empty or partly filled, and the grid shows
                                // whatever was read.
                                if (!other_file.equals("") && !other_file.equals("null")) {
                                    try {
                                        JSONArray object;
                                        object = new JSONArray(other_file);
                                        // Entries are read in array order. An entry without url
                                        // throws to the catch below and ends the loop, so later
                                        // entries are dropped. A missing name becomes an empty
                                        // string, keeping both lists aligned.
                                        for (int i = 0; i < object.length(); i++) {
                                            JSONObject o = object.getJSONObject(i);
                                            wj_urls.add(o.getString("url"));
                                            String fileName = "";
                                            try {
                                                fileName = o.getString("name");
                                            } catch (JSONException e) {
                                            }
                                            wj_names.add(fileName);
                                        }
                                    } catch (JSONException e) {
                                    }

                                }

                                // The info grid uses the same visibility rule as the quotation
                                // grid: it shows only when at least one url was collected.
                                if (wj_urls.size() != 0) {
                                    grid_tenders_details_info.setVisibility(View.VISIBLE);
                                    grid_tenders_details_info.setSelector(new ColorDrawable(Color.TRANSPARENT));
                                    grid_tenders_details_info.setAdapter(new Image_File_GridAdapter(act, wj_urls, wj_names, act));
                                } else {
                                    grid_tenders_details_info.setVisibility(View.GONE);
                                }

                                // The url and name at the clicked position are used together, and
                                // relative paths get the same storage-host prefix as in the
                                // quotation grid.
                                grid_tenders_details_info.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        String pic_url = wj_urls.get(position);

                                        if (!pic_url.substring(0, 4).equals("http")) {
                                            pic_url = "https://files.example/" + pic_url;
                                        }

                                        PictureVideoFilesLoadingUtil.FileLoading(act, pic_url, wj_names.get(position));
                                    }
                                });
                                // Top-level bid_price_tax. When it is absent or empty, its row is
                                // hidden; any other text, including "null", is shown as is.
                                try {
                                    bid_price_tax = data.getString("bid_price_tax");
                                } catch (JSONException e) {
                                    bid_price_tax = "";
                                }

                                if (!bid_price_tax.isEmpty()) {
                                    lin_tenders_details_price_tax.setVisibility(View.VISIBLE);
                                    tx_tenders_details_price_tax.setText(bid_price_tax);
                                } else {
                                    lin_tenders_details_price_tax.setVisibility(View.GONE);
                                }

                                // A missing enterprise object throws to the outer catch, so the
                                // bid and evaluation sections are neither filled nor shown or
                                // hidden by status.
                                JSONObject enterprise = data.getJSONObject("enterprise");
                                try {
                                    // Kept for the bid screen, together with point_level and
                                    // composite_level read further down.
                                    avg_score = enterprise.getString("avg_score");
                                    competence_key = enterprise.getString("competence_key");

                                    String bid_time = enterprise.getString("bid_time");
                                    String tuser = enterprise.getString("tuser");
                                    String bid_price = enterprise.getString("bid_price");
                                    String bid_tax = enterprise.getString("bid_tax");
                                    // This local shadows the field of the same name. It holds the
                                    // enterprise's own price with tax, shown next to the guide
                                    // value, while the field keeps the top-level value.
                                    String bid_price_tax = enterprise.getString("bid_price_tax");
                                    String remarks = enterprise.getString("remark");

                                    String status = enterprise.getString("status");
                                    String result_remark = enterprise.getString("result_remark");

                                    point_level = enterprise.getString("point_level");
                                    composite_level = enterprise.getString("composite_level");

                                    // Same three-character trim as the bid start and end times.
                                    if (!bid_time.equals("")) {
                                        tx_tenders_details_bidtime.setText(bid_time.substring(0, bid_time.length() - 3));
                                    } else {
                                        tx_tenders_details_bidtime.setText("");
                                    }

                                    tx_tenders_details_bidpersons.setText(tuser);
                                    tx_tenders_details_bidmarks.setText(remarks);

                                    // Each pair shows the guide value from data beside the
                                    // enterprise's bid value, formatted with
                                    // Util.keepDecimal_money for amounts and Util.keepDecimal plus
                                    // a percent sign for tax rates.
                                    tx_details_bid_price.setText("￥" + Util.keepDecimal_money(guide_price));
                                    tx_details_bid_prices.setText("￥" + Util.keepDecimal_money(bid_price));
                                    tx_details_tax.setText(Util.keepDecimal(guide_tax) + "%");
                                    tx_details_taxs.setText(Util.keepDecimal(bid_tax) + "%");
                                    tx_detailsbid_afterprice.setText("￥" + Util.keepDecimal_money(guide_price_tax));
                                    tx_detailsbid_afterprices.setText("￥" + Util.keepDecimal_money(bid_price_tax));

                                    // evalute_time comes from the top-level data, not the
                                    // enterprise object, and is trimmed the same way.
                                    if (!evalute_time.equals("")) {
                                        tx_tenders_details_bidevaluation_time.setText(evalute_time.substring(0, evalute_time.length() - 3));
                                    } else {
                                        tx_tenders_details_bidevaluation_time.setText("");
                                    }

                                    // Status picks the sections. "1" shows the bid section only.
                                    // "4" adds the evaluation section and the winning-notice
                                    // button. "0" shows only the bid and decline buttons. Any
                                    // other value leaves visibility as the layout or an earlier
                                    // load set it.
                                    if (status.equals("1")) {
                                        lin_bids.setVisibility(View.VISIBLE);
                                        lin_bidevaluation.setVisibility(View.GONE);
                                        lin_tenders_details.setVisibility(View.GONE);
                                    } else if (status.equals("4")) {
                                        lin_bids.setVisibility(View.VISIBLE);
                                        lin_bidevaluation.setVisibility(View.VISIBLE);
                                        lin_bid_winning_notice.setVisibility(View.VISIBLE);
                                        lin_tenders_details.setVisibility(View.GONE);
                                    } else if (status.equals("0")) {
                                        lin_bids.setVisibility(View.GONE);
                                        lin_bidevaluation.setVisibility(View.GONE);
                                        lin_tenders_details.setVisibility(View.VISIBLE);
                                    }

                                    // message "1" overrides the status choice and shows all four
                                    // sections, including both action buttons and the winning
                                    // notice.
                                    if (message != null && message.equals("1")) {
                                        lin_bids.setVisibility(View.VISIBLE);
                                        lin_bidevaluation.setVisibility(View.VISIBLE);
                                        lin_bid_winning_notice.setVisibility(View.VISIBLE);
                                        lin_tenders_details.setVisibility(View.VISIBLE);
                                    }

                                    tx_tenders_details_bidevaluation_person.setText(euser);
                                    tx_tenders_details_bidevaluation_mark.setText(result_remark);
                                } catch (JSONException e) {
                                    avg_score = "";
                                    competence_key = "";
                                }

                            } catch (JSONException e) {
                                // A parse failure clears price_file. Views already filled before
                                // the failing key keep their new text.
                                price_file = null;
                            }
                        } else if (code_result.equals("10101")) {
                            Utils_Sp.DeleteAll(act);
                            ActivityCollectorTJ.finishAll(act);
                            startActivity(new Intent(act, LoginActivity.class));
                        } else {
                            // Any other code shows the server message from the body as a toast,
                            // and the views are left unchanged.
                            Util.showToast(act, Utils_Json.getCode_msg(t));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                    }
                });
    }

    //下拉刷新
    private void initSwipeRefreshLayout() {
        //设置刷新时动画的颜色，可以设置4个
        swiptendersDetails.setProgressBackgroundColorSchemeResource(android.R.color.white);
        // One accent colour is set for the spinner on a white background.
        swiptendersDetails.setColorSchemeResources(R.color.c409dfe);
        swiptendersDetails.setOnRefreshListener(onRefreshListener);
    }

    private void initViewOper() {
        relaTendersDetailsBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Logs a statistics event, then opens the bid screen with scoring data and the guide
        // prices as starting values. If the button is pressed before a load has succeeded, these
        // extras are null.
        but_tenders_details_bid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsBase.insertData("投标");
                Intent intent = new Intent(TendersDetailsActivity.this, TendersBidActivity.class);
                intent.putExtra("bid_id", bid_id);
                intent.putExtra("partner_eid", constructionId);
                intent.putExtra("avg_score", avg_score);
                intent.putExtra("competence_key", competence_key);
                intent.putExtra("composite_level", composite_level);
                intent.putExtra("point_level", point_level);

                intent.putExtra("bid_price", guide_price);
                intent.putExtra("bid_tax", guide_tax);
                intent.putExtra("bid_price_tax", guide_price_tax);
                startActivityForResult(intent, 165487);
            }
        });
        // Logs a statistics event and opens the decline screen for the same bid and enterprise,
        // using the same request code as bidding, so either outcome is handled by
        // onActivityResult.
        but_tenders_details_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsBase.insertData("不参与");
                Intent intent = new Intent(TendersDetailsActivity.this, TendersParticiActivity.class);
                intent.putExtra("bid_id", bid_id);
                intent.putExtra("partner_eid", constructionId);
                startActivityForResult(intent, 165487);
            }
        });

        //中标通知书
        but_bid_winning_notice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsBase.insertData("中标通知书");
                // Logs a statistics event and opens the winning-notice screen. It is started
                // without a request code, so returning from it never closes this screen.
                Intent intent = new Intent(TendersDetailsActivity.this, TendersBidNoticeActivity.class);
                intent.putExtra("bid_id", bid_id);
                intent.putExtra("partner_eid", constructionId);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and the result code must be 165487. The code is passed up through
        // setResult before finishing, so the screen that opened this one sees the same result
        // after a bid or a decline.
        if (requestCode == 165487 && resultCode == 165487) {
            setResult(165487);
            finish();
        }
    }
}
