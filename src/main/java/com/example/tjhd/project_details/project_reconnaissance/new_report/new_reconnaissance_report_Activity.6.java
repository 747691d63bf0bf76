package com.example.tjhd.project_details.project_reconnaissance.new_report;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import java.util.List;

public class new_reconnaissance_report_Activity extends BaseActivity implements BaseInterface {

    private void init_dialog() {
        // The dialog is not cancelable, so back and outside taps do not close it; the only way out
        // is the 知道了 button, whose listener does nothing beyond the default dismiss.
        AlertDialog dialog = new AlertDialog.Builder(act, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                .setTitle("")
                .setMessage("因与成本相关，请认真填写")
                .setNegativeButton("知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setCancelable(false)
                .show();
        // getButton returns the button only after show(), so the colour can be set only after the
        // dialog is displayed; called earlier it returns null.
        Button button = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        button.setTextColor(Color.parseColor("#409dfe"));

    }

    /**
     * The pager shows exactly the fragments in the given list, in list order; the list is kept by
     * reference, so changes to it change what getItem and getCount report.
     */
    class Construction_Adapter extends FragmentPagerAdapter {
        private List<Fragment> frags;

        public Construction_Adapter(FragmentManager fm  , List<Fragment> fragments) {
            super(fm);
            this.frags = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            // position ranges from 0 to getCount() minus 1; FragmentPagerAdapter caches created
            // fragments, so a list entry is fetched once per position.
            return frags.get(position);
        }

        @Override
        public int getCount() {
            return frags.size();
        }
    }

    class fire_hydrant_location {
        String fire_hydrant_location;
        String description;
        /**
         * The photo field holds a stored address string rather than image data.
         */
        String photo;//存地址

        public fire_hydrant_location(String fire_hydrant_location, String description, String photo) {
            this.fire_hydrant_location = fire_hydrant_location;
            this.description = description;
            this.photo = photo;
        }
    }

    class weak_distribute_box_remark {
        String weak_distribute_box_remark;
        String weak_distribute_photo;

        public weak_distribute_box_remark(String weak_distribute_box_remark, String weak_distribute_photo) {
            this.weak_distribute_box_remark = weak_distribute_box_remark;
            this.weak_distribute_photo = weak_distribute_photo;
        }
    }

    class strong_distribute_box_remark {
        String strong_distribute_box_remark;
        String strong_distribute_photo;
        String strong_distribute_size;
        String strong_distribute_command;
        String strong_distribute_number;

        /**
         * Size, command and number are kept as strings, as given, with no parsing or checks.
         */
        public strong_distribute_box_remark(String strong_distribute_box_remark, String strong_distribute_photo, String strong_distribute_size, String strong_distribute_command, String strong_distribute_number) {
            this.strong_distribute_box_remark = strong_distribute_box_remark;
            this.strong_distribute_photo = strong_distribute_photo;
            this.strong_distribute_size = strong_distribute_size;
            this.strong_distribute_command = strong_distribute_command;
            this.strong_distribute_number = strong_distribute_number;
        }
    }

    class drainage_remark {
        String drainage_remark;
        String pipe_quality;
        String content;
        String photo;
        String size_material_remark;
        String pipe_quality_remark;
        String need_new_oil_separator;
        String old_oil_separator;
        String old_size_location;
        String old_photo;


        /**
         * Parameter order differs from field order: need_new_oil_separator comes fifth, before
         * size_material_remark, and pipe_quality_remark is last; callers must pass arguments in
         * this constructor order.
         */
        public drainage_remark(String drainage_remark, String pipe_quality, String content, String photo, String need_new_oil_separator, String size_material_remark, String old_oil_separator, String old_size_location, String old_photo, String pipe_quality_remark) {
            this.drainage_remark = drainage_remark;
            this.pipe_quality = pipe_quality;
            this.content = content;
            this.photo = photo;
            this.need_new_oil_separator = need_new_oil_separator;
            this.size_material_remark = size_material_remark;
            this.old_oil_separator = old_oil_separator;
            this.old_size_location = old_size_location;
            this.old_photo = old_photo;
            this.pipe_quality_remark = pipe_quality_remark;

        }

    }

    class water_supply_remark {
        String water_supply_remark;
        String pipe_quality;
        String content;
        String photo;
        String pipe_quality_remark;
        String number;

        /**
         * number is passed fifth and pipe_quality_remark sixth, which differs from the field
         * order.
         */
        public water_supply_remark(String water_supply_remark, String pipe_quality, String content, String photo, String number, String pipe_quality_remark) {
            this.water_supply_remark = water_supply_remark;
            this.pipe_quality = pipe_quality;
            this.content = content;
            this.photo = photo;
            this.number = number;
            this.pipe_quality_remark = pipe_quality_remark;

        }

    }
}
