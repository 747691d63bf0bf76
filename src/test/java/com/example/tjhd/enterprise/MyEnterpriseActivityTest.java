package com.example.tjhd.enterprise;

import static com.example.tjhd.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.example.tjhd.StubCalls;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** My enterprise (opened from the mine tab with type "1"): the settled-in data of the caller's enterprise. */
@RunWith(RobolectricTestRunner.class)
public class MyEnterpriseActivityTest {
    private String eid;

    @Before
    public void seed() {
        StubCalls.login();
        eid = StubCalls.data("service", "Tj.Enterprise.Register", "name", "企业" + System.nanoTime(), "role", "施工方")
                .optString("eid");
        StubCalls.data("service", "V3En.User.ChangeEnterprise", "target_eid", eid);
        StubCalls.data("service", "App.EnterpriseAdjust.Enterprise.Add", "enterprise_eid", eid,
                "personalInfo", "{\"contact\":\"张三\",\"contact_number\":\"13800000001\"}",
                "serviceInfo", "{\"work_type\":\"水电工程\"}", "enterpriseInfo", "{\"enterprise_name\":\"张三装饰\"}",
                "behalfInfo", "[]");
    }

    @Test
    public void showsTheCallersEnterpriseAndOpensTheAdjustment() {
        MyEnterpriseActivity screen = open();
        RecyclerView list = screen.findViewById(R.id.recy_my_enterprise);
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        layout(list);
        assertEquals("张三", ((TextView) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tx_enter_userinfo_name)).getText().toString());

        list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.tx_enter_apply).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ApplyAdjustmentEnterpriseActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(eid, next.getStringExtra("eid"));
    }

    @Test
    public void aPendingApplicationTakesTheApplyRowAway() {
        StubCalls.data("service", "App.EnterpriseAdjust.Apply", "enterprise_eid", eid,
                "content", "{\"personalInfo\":{\"contact\":\"李四\"},\"serviceInfo\":{},\"enterpriseInfo\":{}}");
        RecyclerView list = open().findViewById(R.id.recy_my_enterprise);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
    }

    private static MyEnterpriseActivity open() {
        Intent intent = new Intent().putExtra("type", "1");
        return Robolectric.buildActivity(MyEnterpriseActivity.class, intent).setup().get();
    }

    private static void layout(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
    }
}
