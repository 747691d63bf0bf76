/*
 * Tabbed screen holding a construction schedule fragment and a labour fragment in a pager, with a
 * prediction switch that forwards its state to whichever fragment is selected. Tab clicks change
 * mPosition, move the pager and restyle the tabs through setView. Every switch change is logged to
 * the statistics helper and sent to the fragment at mPosition. An event bus subscription lets a
 * Close_button event turn the switch off from elsewhere; the activity registers in onCreate and
 * unregisters in onDestroy.
 */
package com.example.tjhd.project_details.gantt;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.statistics.StatisticsBase;
import com.example.tjhd.R;
import com.example.tjhd.project_details.gantt.bean.Close_button;
import com.example.tjhd.project_details.gantt.fragment.Construction_schedule_fragment;
import com.example.tjhd.project_details.gantt.fragment.Labour_fragment;
import com.example.tjhd.project_details.project_reconnaissance.new_report.fragment.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class new_Gantt_chartActivity extends BaseActivity implements BaseInterface{

    private String message;
    private LinearLayout mConstruction_linear,mLabour_linear,mMaterial_linear,mSwitch_linear;
    private TextView mConstruction_tv,mLabour_tv,mMaterial_tv,mSwitch_title;
    private View mConstruction_view,mLabour_view,mMaterial_view;
    private NoScrollViewPager viewPager;
    /**
     * The pager adapter overwrites entries with the fragments it actually attaches, so this list
     * points at the instances the pager shows.
     */
    private ArrayList<Fragment> fragment_list = new ArrayList<>();
    private Switch mSwitch;

    /**
     * Selected tab: 0 is construction, 1 is labour and 2 is material; the click handlers here set
     * only 0 or 1.
     */
    private int mPosition = 0;
    private ImageView mFinish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_gantt_chart);
        EventBus.getDefault().register(this);

        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        mFinish = (ImageView) findViewById(R.id.activity_new_gantt_chart_finish);
        mConstruction_linear = (LinearLayout) findViewById(R.id.activity_new_gantt_chart_construction);
        mConstruction_tv = (TextView) findViewById(R.id.activity_new_gantt_chart_construction_tv);
        mConstruction_view = (View) findViewById(R.id.activity_new_gantt_chart_construction_view);
        mLabour_linear = (LinearLayout) findViewById(R.id.activity_new_gantt_chart_labour);
        mLabour_tv = (TextView) findViewById(R.id.activity_new_gantt_chart_labour_tv);
        mLabour_view = (View) findViewById(R.id.activity_new_gantt_chart_labour_view);
        mMaterial_linear = (LinearLayout) findViewById(R.id.activity_new_gantt_chart_material);
        mMaterial_tv = (TextView) findViewById(R.id.activity_new_gantt_chart_material_tv);
        mMaterial_view = (View) findViewById(R.id.activity_new_gantt_chart_material_view);

        mSwitch = (Switch) findViewById(R.id.activity_new_gantt_chart_switch);
        mSwitch_linear = (LinearLayout) findViewById(R.id.activity_new_gantt_chart_switch_linear);
        mSwitch_title  =(TextView) findViewById(R.id.activity_new_gantt_chart_switch_title);

        viewPager = (NoScrollViewPager) findViewById(R.id.activity_new_gantt_chart_viewpager);

    }

    @Override
    public void initData() {
        Intent intent = getIntent();

        // Index 0 must be the construction fragment and index 1 the labour fragment, because the
        // switch listener casts by these indexes.
        fragment_list.add(new Construction_schedule_fragment());
        fragment_list.add(new Labour_fragment());

        message = intent.getStringExtra("message");
        viewPager.setAdapter(new Construction_Adapter(getSupportFragmentManager(),fragment_list));
    }

    @Subscribe
    public void onEvent(Close_button close_button){
        // If the switch was on, unchecking fires its listener, which logs the change and turns
        // prediction off in the current fragment; if it was already off, nothing happens.
        mSwitch.setChecked(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restores the statistics page name for the selected tab when the screen returns to the
        // foreground.
        StatisticsBase.setCurrent_page(mPosition == 0 ? "施工进度" : "劳动力");
    }

    @Override
    public void initViewOper() {
        mConstruction_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the tab that is already selected does nothing.
                if (mPosition != 0){
                    // Unchecking while mPosition still names the old tab sends To_predict(false)
                    // to the fragment being left.
                    mSwitch.setChecked(false);
                    mPosition = 0;
                    setView();
                    mSwitch_title.setText("工期预测");
                    StatisticsBase.setCurrent_page("施工进度");
                }
            }
        });
        mLabour_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPosition != 1){
                    mSwitch.setChecked(false);
                    mPosition = 1;
                    setView();
                    mSwitch_title.setText("劳动力预测");
                    StatisticsBase.setCurrent_page("劳动力");
                }
            }
        });
        mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Every check change is logged under the current title text, including the
                // programmatic uncheck done on tab change and by Close_button.
                StatisticsBase.insertDataNoDuration(getTvText(mSwitch_title));

                // Any position other than 0 goes to the labour fragment at index 1.
                if (mPosition == 0){
                    ((Construction_schedule_fragment) fragment_list.get(0)).To_predict(isChecked);
                }else {
                    ((Labour_fragment) fragment_list.get(1)).To_predict(isChecked);
                }

            }
        });
        mFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    class Construction_Adapter extends FragmentPagerAdapter {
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
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            frags.set(position, fragment);
            return fragment;
        }
        @Override
        public int getCount() {
            return frags.size();
        }

    }

    /**
     * Tab clicks uncheck the switch before mPosition changes, so the uncheck here reaches the
     * fragment that was in prediction mode.
     */
    private void setView(){
        // The tab handler has already unchecked the switch, so this call normally changes nothing
        // and fires no listener.
        viewPager.setCurrentItem(mPosition);
        mSwitch.setChecked(false);
        // The selected tab gets dark bold text and a visible underline view. The others get grey
        // normal text, and INVISIBLE keeps their underline space so the tabs do not shift.
        mConstruction_tv.setTextColor(Color.parseColor(mPosition == 0 ? "#333333" : "#666666"));
        mConstruction_tv.setTypeface(Typeface.defaultFromStyle(mPosition == 0 ? Typeface.BOLD : Typeface.NORMAL));
        mConstruction_view.setVisibility(mPosition == 0 ? View.VISIBLE : View.INVISIBLE);

        mLabour_tv.setTextColor(Color.parseColor(mPosition == 1 ? "#333333" : "#666666"));
        mLabour_tv.setTypeface(Typeface.defaultFromStyle(mPosition == 1 ? Typeface.BOLD : Typeface.NORMAL));
        mLabour_view.setVisibility(mPosition == 1 ? View.VISIBLE : View.INVISIBLE);

        mMaterial_tv.setTextColor(Color.parseColor(mPosition == 2 ? "#333333" : "#666666"));
        mMaterial_tv.setTypeface(Typeface.defaultFromStyle(mPosition == 2 ? Typeface.BOLD : Typeface.NORMAL));
        mMaterial_view.setVisibility(mPosition == 2 ? View.VISIBLE : View.INVISIBLE);

        // The prediction switch row is hidden only for position 2.
        mSwitch_linear.setVisibility(mPosition == 2 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the register call in onCreate, so the bus stops holding this
        // activity once it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
