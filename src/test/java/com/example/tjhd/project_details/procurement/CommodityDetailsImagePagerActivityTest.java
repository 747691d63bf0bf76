/*
 * Checks that the goods-details image pager opens on the tapped picture and that its indicator
 * counts only the entries that carry a picture.
 */
package com.example.tjhd.project_details.procurement;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.example.tjhd.R;
import com.example.tjhd.project_details.procurement.image.Commodity_details_Image_PagerActivity;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommodityDetailsImagePagerActivityTest {
    @Test
    public void opensOnTheTappedDetailPicture() {
        // Opened as a picture of the goods details does: the pictures' JSON and the tapped one.
        ArrayList<String> pictures = new ArrayList<>(Arrays.asList(
                "{\"image_q_url\":\"a.jpg\",\"image_width\":\"800\",\"image_height\":\"600\"}",
                "{\"image_q_url\":\"b.jpg\",\"image_width\":\"800\",\"image_height\":\"600\"}", "{}"));
        // Three entries go in, two with image_q_url and one empty JSON object. image_index 1
        // selects b.jpg among them.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Commodity_details_Image_PagerActivity.class)
                .putExtra("image_url", pictures).putExtra("image_index", 1);
        // With the empty entry dropped, two pictures remain and b.jpg is the second. The indicator
        // therefore reads 2/2, that is position plus one over the count.
        Commodity_details_Image_PagerActivity pager = Robolectric.buildActivity(Commodity_details_Image_PagerActivity.class, intent).setup().get();
        // The entry without a picture is left out.
        assertEquals("2/2", ((TextView) pager.findViewById(R.id.activity_commodity_details_image_pager_indicator)).getText().toString());
    }
}
