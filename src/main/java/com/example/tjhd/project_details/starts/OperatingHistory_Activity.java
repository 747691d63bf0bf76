/*
 * Loads and shows the operation history of one record, identified by the "global_id" string extra
 * of the launching intent. onCreate first builds the views and the list adapter, then reads the id
 * and sends the history request, then sets up the back button. A "200" response appends each
 * element of its "data" array to the list field as a string and passes the list and the id to the
 * adapter. A "10101" response clears stored preferences, closes the tracked activities and opens
 * the login screen; any other code shows the server message as a toast.
 */
package com.example.tjhd.project_details.starts;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.base.Util;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.project_details.starts.adapter.OperatingHistoryAdapter;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OperatingHistory_Activity extends BaseActivity implements BaseInterface {

    /**
     * Filled from the response and appended to on each successful response; nothing here clears
     * it.
     */
    private ArrayList<String> list = new ArrayList<>();
    private OperatingHistoryAdapter operatingHistoryAdapter;

    private String mglobal_id;

    RelativeLayout rela_operating_history_back;
    RecyclerView recy_operating_history;
    TextView tx_operating_history_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_operating_history);

        // initView must come before initData, because the request callback uses the adapter
        // created in initView.
        initView();
        initData();
        initViewOper();

    }

    @Override
    public void initView() {

        rela_operating_history_back = (RelativeLayout) findViewById(R.id.rela_operating_history_back);
        recy_operating_history = (RecyclerView) findViewById(R.id.recy_operating_history);
        tx_operating_history_title = (TextView) findViewById(R.id.tx_operating_history_title);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recy_operating_history.setLayoutManager(layoutManager);
        operatingHistoryAdapter = new OperatingHistoryAdapter(act);
        recy_operating_history.setAdapter(operatingHistoryAdapter);
    }

    @Override
    public void initData() {
        // Null when the extra is absent; the value is passed unchanged to the request.
        mglobal_id = act.getIntent().getStringExtra("global_id");

        GetGlobalOperatingHis();
    }

    @Override
    public void initViewOper() {
        rela_operating_history_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


    }

    private void GetGlobalOperatingHis() {
        // The request is queued asynchronously, so the list stays empty until onResponse runs.
        ApiManager.getInstance().create(ApiService.class).postV3Tj_PreWork_GetHistory("V3Tj.PreWork.History", mglobal_id).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Util.dialog_dismiss();
                String body = responseCode.getBodyString(response);
                String code_result = Utils_Json.getCode_result(body);
                if (code_result.equals("200")) {
                    try {
                        // A body without a "data" array, or any other JSONException, is caught
                        // silently, so the adapter is not updated for that response.
                        JSONObject jsonObject = new JSONObject(body);
                        JSONArray data = jsonObject.getJSONArray("data");

                        for (int i = 0; i < data.length(); i++) {
                            // Each element is turned into text: an object such as {"a":1} is
                            // stored as the string {"a":1}.
                            list.add(data.get(i).toString());
                        }

                        operatingHistoryAdapter.updataList(list,mglobal_id);

                    } catch (JSONException e) {
                    }

                } else if (code_result.equals("10101")) {
                    // Stored preferences are cleared and the open activities finished before login
                    // starts, so login opens with no saved state and no earlier screens behind it.
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                } else {
                    Util.showToast(act, Utils_Json.getCode_msg(body));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On a network failure no message is shown and the list keeps its previous
                // contents.
                Util.dialog_dismiss();
            }
        });
    }

}
