package com.example.image;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import androidx.viewpager.widget.ViewPager;

import com.example.tjhd.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ImagePagerActivityTest {
    @Test
    public void opensAtTheTappedImageAndPagesThroughTheList() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putExtra("image_urls", new ArrayList<>(Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg", "/sdcard/c.jpg")));
        intent.putExtra("image_index", 1);
        ImagePagerActivity activity = Robolectric.buildActivity(ImagePagerActivity.class, intent).setup().get();

        ViewPager pager = activity.findViewById(R.id.activity_image_pager_pager);
        TextView indicator = activity.findViewById(R.id.activity_image_pager_indicator);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/3", indicator.getText().toString());

        pager.setCurrentItem(2);
        assertEquals("3/3", indicator.getText().toString());
    }
}
