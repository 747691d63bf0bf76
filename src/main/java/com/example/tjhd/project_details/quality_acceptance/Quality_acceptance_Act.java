/*
 * Shows the process-acceptance screen as a RecyclerView tab list next to a ViewPager, with one
 * page for each item returned by the V3En.QualityInspect.GetQualityRoot request for the global_id
 * passed in the Intent. onCreate binds the views, then reads the Intent and starts the request,
 * then wires up the clicks. The response callback fills tab_title_list and fragment_list in step,
 * so index i names and holds the same item. Page swipes and tab clicks both move fragment_person,
 * which onActivityResult uses to hand results to the selected page.
 */
package com.example.tjhd.project_details.quality_acceptance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.base.Util;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.project_details.construction_process.adapter.Tab_Adapter;
import com.example.tjhd.project_details.quality_acceptance.fragment.Quality_acceptance_fragment;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * description: 过程验收
 */
public class Quality_acceptance_Act extends BaseActivity implements BaseInterface {

    private RecyclerView mRecycler;
    private ViewPager viewPager;
    private ImageView mFinish;
    private TextView mTvTitle;

    private Tab_Adapter mAdapter;

    //大包名称（tab目录）
    private ArrayList<String> tab_title_list = new ArrayList<>();

    private ArrayList<Fragment> fragment_list = new ArrayList<>();

    /**
     * Index of the page last selected by swipe or tab click; it starts at 0, the first page.
     */
    private int fragment_person = 0;

    /**
     * Read from the Intent in initData: global_id is the request parameter, and type is the tab
     * title to open first.
     */
    private String global_id,type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_quality_acceptance);

        // initView must run first, because initData sets mTvTitle and its request callback uses
        // mAdapter and viewPager.
        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        mRecycler = (RecyclerView) findViewById(R.id.act_quality_acceptance_recyclerView);
        viewPager = (ViewPager) findViewById(R.id.act_quality_acceptance_viewpager);
        mFinish = (ImageView) findViewById(R.id.act_quality_acceptance_finish);
        mTvTitle = (TextView) findViewById(R.id.act_quality_acceptance_title);
        mRecycler.setLayoutManager(new LinearLayoutManager(act));
        mAdapter = new Tab_Adapter(act);
        mAdapter.updataList(null, "");
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        Intent intent = act.getIntent();
        global_id = intent.getStringExtra("global_id");
        type = intent.getStringExtra("type");
        String titleName = intent.getStringExtra("titleName");

        if (titleName == null) {
            titleName = "过程验收";
        }

        mTvTitle.setText(titleName);

        GetQualityRoot();

    }

    private void GetQualityRoot() {
        ApiManager.getInstance().create(ApiService.class).postV3En_QualityInspect_GetQualityRoot("V3En.QualityInspect.GetQualityRoot",
                global_id).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String res = responseCode.getBodyString(response);
                String code = Utils_Json.getCode_result(res);
                // Only 200 builds the tabs; 10101 calls Utils_Sp.DeleteAll and
                // ActivityCollectorTJ.finishAll and then opens LoginActivity; any other code only
                // shows the message from the response body.
                if (code.equals("200")) {
                    add_left_list(res);
                } else if (code.equals("10101")) {
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                }else {
                    Util.showToast(act, Utils_Json.getCode_msg(res));
                }
            }

            // A network failure is ignored, which leaves the tab list and the pager empty.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * Expects data.items to be an array of objects with a name; each item yields one tab title and
     * one Quality_acceptance_fragment built from the item's JSON text and the leader uid.
     */
    private void add_left_list(String res) {
        try {
            JSONObject data_obj = new JSONObject(res).getJSONObject("data");
            String worker_leader_uid="";
            // worker_leader_uid is optional: if it is absent it stays the empty string and is
            // still passed to every page.
            try {
                worker_leader_uid=data_obj.getString("worker_leader_uid");
            }catch (JSONException e){

            }

            JSONArray items_arr = data_obj.getJSONArray("items");
            // A JSONException while reading an item ends the loop through the outer catch, before
            // that item is added, so earlier items stay and both lists keep the same length.
            for (int i = 0; i < items_arr.length(); i++) {
                JSONObject arr_obj = items_arr.getJSONObject(i);
                String info = arr_obj.getString("name");
                StringBuffer str=new StringBuffer(info);
                // A name shorter than 2 characters is kept as it is, since insert(2, ...) would
                // throw StringIndexOutOfBoundsException for it.
                // Example: "基础工程" becomes "基础\n工程".
                if (str.length() >= 2) {
                    str.insert(2,"\n");
                }
                tab_title_list.add(str.toString());
                fragment_list.add(new Quality_acceptance_fragment(arr_obj.toString(), worker_leader_uid));
            }
        } catch (JSONException e) {

        }

        // Skipped when nothing was parsed, since get(0) would throw on an empty list; the pager
        // then has no adapter.
        if (fragment_list.size() != 0) {
            mAdapter.updataList(tab_title_list, tab_title_list.get(0));
            // The pager adapter is given the fragment_list object itself, so its pages follow that
            // list's order.
            viewPager.setAdapter(new Construction_Adapter(getSupportFragmentManager(), fragment_list));
            // Registered before the type lookup below, so a page change made by setCurrentItem
            // there also reaches onPageSelected and updates fragment_person and the tab adapter.
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    fragment_person = i;
                    mAdapter.updataList(tab_title_list, tab_title_list.get(i));
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        }

        // The match is against the display title after the line break was inserted, so a type of
        // "基础工程" does not equal the title "基础\n工程"; with no match the first page stays selected.
        if (!type.equals("")){
            for (int i=0;i<tab_title_list.size();i++){
                if (tab_title_list.get(i).equals(type)){
                    viewPager.setCurrentItem(i);
                    break;
                }
            }
        }

    }

    @Override
    public void initViewOper() {
        mFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A tab click moves the pager; if the page changes, onPageSelected also runs and sets
        // fragment_person to the same position.
        mAdapter.setOnItemClickListener(new Tab_Adapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                viewPager.setCurrentItem(position);
                fragment_person = position;
            }

        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results reach only the page at fragment_person, the one last selected.
        fragment_list.get(fragment_person).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Static, so it holds no reference to the activity; FragmentPagerAdapter keeps the fragments
     * it creates in the FragmentManager and calls getItem only for positions it has not yet
     * attached.
     */
    private static class Construction_Adapter extends FragmentPagerAdapter {
        private List<Fragment> frags;

        public Construction_Adapter(FragmentManager fm, List<Fragment> frags) {
            super(fm);
            this.frags = frags;
        }

        @Override
        public Fragment getItem(int position) {
            return frags.get(position);
        }

        @Override
        public int getCount() {
            return frags.size();
        }
    }
}
