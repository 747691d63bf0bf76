package com.example.tjhd.fragment.mine.school;

import static com.example.tjhd.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.example.tjhd.R;
import com.example.tjhd.StubCalls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class MyIntegralActivityTest {
    @Test
    public void claimingAFinishedTaskAddsItsPoints() {
        StubCalls.login();
        MyIntegralActivity activity = Robolectric.buildActivity(MyIntegralActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), MyIntegralActivity.class)).setup().get();
        TextView point = activity.findViewById(R.id.activity_my_integral_point);
        RecyclerView tasks = activity.findViewById(R.id.activity_my_integral_task_recycler);
        RecyclerView records = activity.findViewById(R.id.activity_my_integral_record_recycler);
        waitFor(() -> point.getText().toString().equals("50") && records.getAdapter().getItemCount() == 1);
        assertEquals(2, tasks.getAdapter().getItemCount());

        // The seeded 20-point task is claimable ("领取").
        tasks.measure(0, 0);
        tasks.layout(0, 0, 1000, 1000);
        TextView claim = tasks.getChildAt(0).findViewById(R.id.adapter_my_integral_item_button);
        assertEquals("领取", claim.getText().toString().trim());
        claim.performClick();

        waitFor(() -> point.getText().toString().equals("70") && records.getAdapter().getItemCount() == 2);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        assertEquals("70", Shadows.shadowOf(activity).getResultIntent().getStringExtra("point"));
    }
}
