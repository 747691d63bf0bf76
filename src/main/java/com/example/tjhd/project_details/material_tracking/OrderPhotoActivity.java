package com.example.tjhd.project_details.material_tracking;

import android.os.Bundle;

import com.example.base.BaseActivity;
import com.example.base.Util;

import java.util.ArrayList;

/**
 * The pictures attached to an order's delivery: "photo" holds their keys on the file host,
 * "position" the one to open ("total" their count). They are shown full screen in the app's
 * image browser, which this screen hands them to.
 */
public class OrderPhotoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> photos = getIntent().getStringArrayListExtra("photo");
        ArrayList<String> urls = new ArrayList<>();
        if (photos != null) {
            for (String photo : photos) {
                // Each key becomes a full link on the file host; without a "photo" extra the list
                // stays empty.
                urls.add("https://files.example/" + photo);
            }
        }
        Util.imageBrower(getIntent().getIntExtra("position", 0), urls, this);
        // Closes at once, since this screen only forwards the pictures to the image browser.
        finish();
    }
}
