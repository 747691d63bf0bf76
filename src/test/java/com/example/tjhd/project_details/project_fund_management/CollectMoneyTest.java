package com.example.tjhd.project_details.project_fund_management;

import static com.example.tjhd.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.example.tjhd.StubCalls;
import com.example.tjhd.project_details.project_fund_management.collect_money.CollectMoneyActivity;
import com.example.tjhd.project_details.project_fund_management.collect_money.NewCollectMoneyActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CollectMoneyTest {

    @Before
    public void signIn() {
        StubCalls.login();
    }

    /** Opened the way the work table's 回款 entry (module 495) opens it. */
    private static CollectMoneyActivity open(String project) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollectMoneyActivity.class)
                .putExtra("project_id", project).putExtra("titleName", "回款").putExtra("auth", "RW").putExtra("stage", "施工");
        CollectMoneyActivity activity = Robolectric.buildActivity(CollectMoneyActivity.class, intent).setup().get();
        RecyclerView rows = activity.findViewById(R.id.activity_collect_money_recycler);
        waitFor(() -> rows.getAdapter().getItemCount() > 0);
        return activity;
    }

    @Test
    public void listsTheProjectsReceiptsAndNeedsAContractForANewOne() {
        StubCalls.data("service", "V3Tj.Finance.AddCollection", "project_id", "p13c", "status", "待提交", "collection_amount", "1000");
        StubCalls.data("service", "V3Tj.Finance.AddCollection", "project_id", "p13c", "status", "审核通过", "collection_amount", "2000");
        StubCalls.data("service", "V3Tj.Finance.AddCollection", "project_id", "p13x", "status", "审核通过", "collection_amount", "5");
        CollectMoneyActivity list = open("p13c");
        assertEquals(2, ((RecyclerView) list.findViewById(R.id.activity_collect_money_recycler)).getAdapter().getItemCount());
        // No business contract yet: the new receipt is refused with the hint.
        list.findViewById(R.id.activity_collect_money_button).performClick();
        assertEquals("请新建商务合同", ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(list).getNextStartedActivity());

        StubCalls.data("service", "V3En.ProjectContract.Add", "project_id", "p13c", "type", "1", "contract_name", "主合同", "contract_code", "HT-1");
        list = open("p13c");
        CollectMoneyActivity withContract = list;
        waitFor(() -> {
            withContract.findViewById(R.id.activity_collect_money_button).performClick();
            return Shadows.shadowOf(withContract).peekNextStartedActivity() != null;
        });
        Intent next = Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals(NewCollectMoneyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("p13c", next.getStringExtra("project_id"));
    }
}
