/*
 * Opens SwitchingEnvironmentActivity and checks its four environment rows. Only the second row is
 * marked as current. A tap on the first row shows no toast, and a tap on the second toasts the
 * current environment, stage. The list is measured and laid out by hand so that rows 0 and 1 are
 * bound.
 */
package com.example.tjhd.my_activity.activity.environment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SwitchingEnvironmentActivityTest {
    @Test
    public void onlyTheCurrentEnvironmentIsMarkedAndAnswersATap() {
        SwitchingEnvironmentActivity act = Robolectric.buildActivity(SwitchingEnvironmentActivity.class).setup().get();
        RecyclerView list = act.findViewById(R.id.activity_switching_environment_recycler);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals(4, list.getAdapter().getItemCount());
        View online = list.findViewHolderForAdapterPosition(0).itemView;
        View stage = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(View.GONE, online.findViewById(R.id.adapter_switching_environment_hint).getVisibility());
        assertEquals(View.VISIBLE, stage.findViewById(R.id.adapter_switching_environment_hint).getVisibility());

        online.performClick();
        // The null check relies on no toast having been shown earlier in this test.
        assertNull(ShadowToast.getTextOfLatestToast());
        stage.performClick();
        assertEquals("当前环境stage", ShadowToast.getTextOfLatestToast());
    }
}
