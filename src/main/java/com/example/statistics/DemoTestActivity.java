/*
 * Demo screen that wires three buttons to the statistics code. One stores a click row locally
 * through StatisticsBase, one sends an API request and checks its result code, and one has no
 * action yet. onCreate sets the layout, looks up the buttons, then attaches the listeners.
 */
package com.example.statistics;

import android.os.Bundle;
import android.widget.Button;

import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.utils.Utils_Json;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DemoTestActivity extends BaseActivity implements BaseInterface {

    private Button mButtonPost,mButtonInsert,mButtonInquire;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demo_test);

        // The views must be found before initViewOper runs, or the listeners would be set on null
        // buttons.
        initView();
        initData();
        initViewOper();
    }


    @Override
    public void initView() {
        mButtonPost=findViewById(R.id.activity_demo_test_post);
        mButtonInsert=findViewById(R.id.activity_demo_test_insert);
        mButtonInquire=findViewById(R.id.activity_demo_test_inquire);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViewOper() {
        mButtonInsert.setOnClickListener(v -> {
            // Stores a row with the current module and page fields. Its stay duration counts from
            // the last start time StatisticsBase recorded, and is 0 if none was recorded.
            StatisticsBase.insertData("点击事件");
        });
        mButtonInquire.setOnClickListener(v -> {
        });
        mButtonPost.setOnClickListener(v -> {
            ApiManager.getInstance()
                    .create(ApiService.class)
                    .GetApiIndex()
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            String result = responseCode.getBodyString(response);
                            // The result code is compared as text, so only the exact string 200
                            // takes the success branch.
                            String code = Utils_Json.getCode_result(result);
                            if (code.equals("200")){

                            }else {

                            }
                        }
                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {

                        }
                    });
        });
    }

}
