/*
 * Shows a looping image carousel and parses a project list passed to the hosting activity.
 * onActivityCreated sets things up in order: it finds the ListView, fills the carousel (a
 * CycleViewPager fragment) from a fixed array of five image URLs, then reads the "jsonStr" intent
 * extra. onDestroyView clears the carousel lists and removes the carousel fragment. A static
 * helper resizes a ListView to the full height of its items.
 */
package com.example.tjhd.my_activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.example.shuffling.ADInfo;
import com.example.shuffling.CycleViewPager;
import com.example.shuffling.ViewFactory;
import com.example.tjhd.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Home_two_Fragment extends Fragment {
    private View v;
    private String list_data;
    private ListView xlist;
    /**
     * Holds one JSON string per element of the "prjlist" array.
     */
    private ArrayList<String> beans;
    private CycleViewPager cycleViewPager;
    /**
     * Holds two more images than infos, because the carousel pads each end with a copy.
     */
    private List<ImageView> views = new ArrayList<>();
    private List<ADInfo> infos = new ArrayList<>();
    private String[] imageUrls = {
            "http://cdn.example/2017/03/29/747ee7c24098cc32801e9a6f259de948.png",
            "http://cdn.example/2017/03/29/c100cf5840a904cd804e58cf8c5f9b57.png",
            "http://cdn.example/2017/03/29/b4883ade4000d10980612637ffed73f1.png",
            "http://cdn.example/2017/03/29/43a5adf9407ded3a80651a77461e9842.png",
            "http://cdn.example/2017/03/29/705105ab40b07ed9802c7bf0b394c117.png"
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return v = getActivity().getLayoutInflater().inflate(R.layout.fragment_two_home, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must come before initData because List_Json passes xlist to the height helper.
        initView();
        initshuffling();
        initData();
    }

    private void initView() {
        xlist = (ListView) v.findViewById(R.id.fragment_home_two_list);
    }

    private void initData() {
        // The extra is expected to be a JSON object holding a "prjlist" array.
        list_data = getActivity().getIntent().getStringExtra("jsonStr");
        List_Json(list_data);
    }

    /**
     * For input {"prjlist":[{"id":1},{"id":2}]}, beans ends up with the two strings {"id":1} and
     * {"id":2}.
     */
    private void List_Json(String jsonStr) {
        JSONObject json_data = null;
        JSONArray json_prjlist = null;
        try {
            json_data = new JSONObject(jsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            json_prjlist = json_data.getJSONArray("prjlist");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        beans = new ArrayList<>();
        for (int i = 0; i < json_prjlist.length(); i++) {
            try {
                beans.add(json_prjlist.get(i).toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The height is computed from whatever adapter the list already has; the helper returns
        // unchanged when there is none.
        setListViewHeightBasedOnChildren(xlist);
    }

    private void initshuffling() {

        // The carousel is looked up by id in the fragment manager that this fragment belongs to,
        // not in a child manager.
        cycleViewPager = (CycleViewPager) getFragmentManager().findFragmentById(R.id.fragment_cycle_viewpager_content);

        for (int i = 0; i < imageUrls.length; i++) {
            ADInfo info = new ADInfo();
            info.setUrl(imageUrls[i]);
            // Each label is the fixed text plus the image's index, so the five labels run from 0
            // to 4.
            info.setContent("图片-->" + i);
            infos.add(info);
        }

        // 将最后一个ImageView添加进来
        views.add(ViewFactory.getImageView(getActivity(), infos.get(infos.size() - 1).getUrl()));
        // With five infos, views ends as seven images: image 5, images 1 to 5, then image 1. These
        // copies at each end let swiping past either edge land on a duplicate.
        for (int i = 0; i < infos.size(); i++) {
            views.add(ViewFactory.getImageView(getActivity(), infos.get(i).getUrl()));
        }
        // 将第一个ImageView添加进来
        views.add(ViewFactory.getImageView(getActivity(), infos.get(0).getUrl()));
        // 设置循环，在调用setData方法前调用
        cycleViewPager.setCycle(true);
        cycleViewPager.setData(views, infos, mAdCycleViewListener);
        //设置轮播
        cycleViewPager.setWheel(true);

        // 设置轮播时间
        cycleViewPager.setTime(2000);
        //设置圆点指示图标组居中显示
        cycleViewPager.setIndicatorCenter();
    }


    private CycleViewPager.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager.ImageCycleViewListener() {


        @Override
        public void onImageClick(ADInfo info, int position, View imageView) {
            cycleViewPager.isCycle();
        }

    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both lists are fields that outlive the view, and initshuffling appends to them, so
        // clearing them keeps a recreated view from holding doubled images.
        views.clear();
        infos.clear();
        // Removal is skipped when the fragment has no manager or the manager is already destroyed.
        if (cycleViewPager != null) {
            FragmentManager manager = getFragmentManager();
            if (manager != null && !manager.isDestroyed()) {
                FragmentTransaction fragmentTransaction = manager.beginTransaction();
                if (fragmentTransaction != null) {
                    fragmentTransaction.remove(cycleViewPager).commit();
                }
            }
        }

    }

    /**
     * Sets the ListView's height to the sum of its measured items plus the dividers between them.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        if (listView == null) return;
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {//listAdapter.getCount()返回数据项的数目
            // A null convertView makes the adapter build a fresh view for each item. measure(0, 0)
            // passes UNSPECIFIED specs, so each item reports its natural size.
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);  //计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight();  //统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Three items of 100 px with a 2 px divider give 300 + 2 × 2 = 304 px. With no items, the
        // result is the divider height negated.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        //listView.getDividerHeight()获取子项间分隔符占用的高度
        //params.height最后得到整个ListView完整显示需要的高度

        listView.setLayoutParams(params);
    }
}
