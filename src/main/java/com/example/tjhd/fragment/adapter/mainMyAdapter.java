/*
 * Feeds a GridView of up to five buttons, each with a fixed name and an icon from parallel on and
 * off arrays. upDataList sets the to-do count, whether the message dot shows, and one boolean per
 * button, then redraws. getView reuses a ViewHolder kept in the view's tag, draws the count as a
 * badge on the first button, and maps each position to a name and icon.
 */
package com.example.tjhd.fragment.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tjhd.R;

import java.util.ArrayList;

import q.rorbin.badgeview.QBadgeView;

//我的界面 gridview 的adapter
public class mainMyAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * With five entries, position i uses index i of the name and icon arrays; with fewer, index 2
     * is skipped, so a list of four maps positions 0 to 3 to indices 0, 1, 3 and 4. Any size other
     * than 5 must therefore be at most 4.
     */
    private ArrayList<Boolean> items;
    boolean showRed;
    /**
     * Shown as the badge number on position 0.
     */
    int backlogNumber;
    private final String[] finalStrName = {"待办", "项目", "投标", "消息", "我的"};
    private final int[] resOn = {R.drawable.icon_db_on, R.drawable.icon_xm_on, R.drawable.icon_tb_on, R.drawable.icon_xx_on, R.drawable.icon_wd_on};
    private final int[] resOff = {R.drawable.icon_db_off, R.drawable.icon_xm_off, R.drawable.icon_tb_off, R.drawable.icon_xx_off, R.drawable.icon_wd_off};

    public mainMyAdapter(Context context) {
        mContext = context;
    }

    public void upDataList(int number, boolean red, ArrayList<Boolean> data) {
        if (data == null) {
            data = new ArrayList<>();
        }
        backlogNumber = number;
        showRed = red;
        items = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.act_grid_item, null);
            mViewHolder.mRelative = (RelativeLayout) convertView.findViewById(R.id.act_grid_item_relative);
            mViewHolder.imageView = (ImageView) convertView.findViewById(R.id.act_grid_item_img);
            mViewHolder.mViewRed_dot = convertView.findViewById(R.id.act_grid_item_red_dot);
            mViewHolder.mTvName = (TextView) convertView.findViewById(R.id.act_grid_item_tv);
            // 将ViewHolder存储在View中（即将控件的引用添加到View中）
            convertView.setTag(mViewHolder);
        } else {
            // 重新获取ViewHolder
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        // A view gets its badge the first time it is bound at position 0.
        if (position == 0 && mViewHolder.mQBadgeView == null) {
            mViewHolder.mQBadgeView = new QBadgeView(mContext);
            mViewHolder.mQBadgeView.bindTarget(mViewHolder.mRelative);
            // 设置Badge是否显示阴影
            mViewHolder.mQBadgeView.setShowShadow(false);
            //设置Badge的边框
            mViewHolder.mQBadgeView.stroke(Color.parseColor("#FFFFFF"), 1, true);
            //设置Badge的背景色
            mViewHolder.mQBadgeView.setBadgeBackgroundColor(Color.parseColor("#FF5050"));
        }
        //设置待办上的角标
        if (position == 0)
            mViewHolder.mQBadgeView.setBadgeNumber(backlogNumber);
        //设置消息上的小红点
        mViewHolder.mViewRed_dot.setVisibility(showRed && position == (items.size() == 5 ? 3 : 2) ? View.VISIBLE : View.GONE);
        // The dot above targets position 3 in the five-button layout and 2 in the shorter one,
        // both "消息"; the name here uses the same index shift.
        mViewHolder.mTvName.setText(items.size() == 5 ? finalStrName[position] : position < 2 ? finalStrName[position] : finalStrName[position + 1]);
        // A true flag selects the on icon and #409dfe text, and a false flag the off icon and
        // #666666 text, through the same position-to-index mapping.
        if (items.get(position))
            mViewHolder.imageView.setImageResource(items.size() == 5 ? resOn[position] : position < 2 ? resOn[position] : resOn[position + 1]);
        else
            mViewHolder.imageView.setImageResource(items.size() == 5 ? resOff[position] : position < 2 ? resOff[position] : resOff[position + 1]);

        if (items.get(position)) {//没权限对应权限变灰
            mViewHolder.mTvName.setTextColor(Color.parseColor("#409dfe"));
        } else {
            mViewHolder.mTvName.setTextColor(Color.parseColor("#666666"));
        }

        return convertView;
    }

    /**
     * Caches one cell's views; mQBadgeView is created only for a cell first bound at position 0
     * and then stays with that cell.
     */
    class ViewHolder {
        private RelativeLayout mRelative;
        private ImageView imageView;
        private TextView mTvName;
        private View mViewRed_dot;
        private QBadgeView mQBadgeView;
    }
}
