/*
 * Builds rows for a ListView progress timeline from ItemCLGK beans. Each row gets a status icon, a
 * label, and left and right connector views whose colors follow the item's type. The row's
 * position decides whether it is styled as the start, the end or the middle of the line.
 */
package com.example.tjhd.project_details.navigation.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.tjhd.R;
import com.example.tjhd.project_details.navigation.data.ItemCLGK;

import java.util.ArrayList;

public class NavigationClgkItemAdapter extends BaseAdapter {

    private Context ctx;
    private ArrayList<ItemCLGK> beans;

    public NavigationClgkItemAdapter(Context context, ArrayList<ItemCLGK> beans) {
        this.ctx = context;
        this.beans = beans;
    }

    @Override
    public int getCount() {
        return beans == null ? 0 : beans.size();
    }

    @Override
    public Object getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new row is inflated on every call and convertView is not used, so each row starts from
        // the layout's default visibilities. Any view a branch below leaves untouched keeps that
        // default.
        View inflate = View.inflate(ctx, R.layout.adapter_navigation_clgk_list_item, null);
        View viewLeft = inflate.findViewById(R.id.adapter_navigation_clgk_list_item_viewLeft);
        View viewLeft1 = inflate.findViewById(R.id.adapter_navigation_clgk_list_item_viewLeft1);
        View viewLeft2 = inflate.findViewById(R.id.adapter_navigation_clgk_list_item_viewLeft2);
        View viewRight = inflate.findViewById(R.id.adapter_navigation_clgk_list_item_viewRight);
        View viewRight1 = inflate.findViewById(R.id.adapter_navigation_clgk_list_item_viewRight1);
        View viewRight2 = inflate.findViewById(R.id.adapter_navigation_clgk_list_item_viewRight2);
        ImageView imageView = inflate.findViewById(R.id.adapter_navigation_clgk_list_item_image);
        TextView textView = inflate.findViewById(R.id.adapter_navigation_clgk_list_item_text);

        ItemCLGK itemCLGK = beans.get(position);
        String name = itemCLGK.getName();
        int type = itemCLGK.getType();// 1 已完成 2 进行中 3 未开始

        String leftDrawableColor = "#409DFE";
        String rightDrawableColor = "#409DFE";
        String textColor = "#409DFE";
        int drawableId;

        // 1 已完成 2 进行中 3 未开始
        switch (type) {
            case 1:
                drawableId = R.drawable.adapter_navigation_clgk_list_item_yes;
                break;
            case 2:
                drawableId = R.drawable.adapter_navigation_clgk_list_item_ing;
                rightDrawableColor = "#CCCCCC";
                break;
            case 3:
            default:
                drawableId = R.drawable.adapter_navigation_clgk_list_item_no;
                leftDrawableColor = "#CCCCCC";
                rightDrawableColor = "#CCCCCC";
                break;
        }

        textView.setText(name);
        // 只有未开始的文字置灰
        textView.setTextColor(Color.parseColor(type == 3 ? "#999999" : textColor));
        imageView.setImageResource(drawableId);

        // The first test wins, so in a one-item list position 0 is also size - 1 and is styled as
        // the start, with its left connector hidden and its text left-aligned.
        if (position == 0) {
            // 开头
            viewLeft.setVisibility(View.GONE);
            viewLeft1.setVisibility(View.VISIBLE);
            viewLeft2.setVisibility(View.VISIBLE);
            viewRight.setVisibility(View.VISIBLE);
            textView.setGravity(Gravity.LEFT);
        } else if (position == beans.size() - 1) {
            // 结尾
            viewLeft.setVisibility(View.VISIBLE);
            viewRight.setVisibility(View.GONE);
            viewRight1.setVisibility(View.VISIBLE);
            viewRight2.setVisibility(View.VISIBLE);
            textView.setGravity(Gravity.RIGHT);
        } else {
            // 正常项
            viewLeft1.setVisibility(View.GONE);
            viewRight1.setVisibility(View.GONE);
            viewLeft2.setVisibility(View.GONE);
            viewRight2.setVisibility(View.GONE);
            viewLeft.setVisibility(View.VISIBLE);
            viewRight.setVisibility(View.VISIBLE);
            textView.setGravity(Gravity.CENTER);
        }
        // Colors are applied after the branches, so a connector set to GONE still receives its
        // color but does not show it.
        viewLeft.setBackgroundColor(Color.parseColor(leftDrawableColor));
        viewRight.setBackgroundColor(Color.parseColor(rightDrawableColor));

        return inflate;
    }
}
