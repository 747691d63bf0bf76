package com.example.tjhd.project_details.procurement;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.example.tjhd.R;
import com.example.tjhd.StubCalls;

import org.json.JSONException;

/**
 * What the material tracking and procurement tests share: records added at the stand-in server
 * through its Add services, and opening a screen with its caller's Intent.
 */
public final class MallSeed {
    /**
     * Only static helpers; never instantiated.
     */
    private MallSeed() {
    }

    /** A project; answers its id (the global_id the screens are opened with). */
    public static String project(String name) {
        return id("service", "Enterprise.Project.Add", "project_name", name, "city", "上海市-上海市-浦东新区",
                "address", "世纪大道1号", "enterprise_name", "测试装饰公司",
                "plan_start", "2024-05-01", "plan_end", "2024-09-30", "real_start", "2024-05-03");
    }

    /** A sku on sale of product productId; answers the sku id. type "1" priced, "2" customised. */
    public static String goods(String productId, String name, String sid, String type, String price) {
        // Supplier name and brand come from sid, so goods sharing a sid share both: sid "2" gives
        // 供应商2 and brand b2. The spu id comes from productId, e.g. "4001" gives s4001.
        return id("service", "MallTj.Goods.Add", "product_id", productId, "name", name, "deputy_name", "标准款",
                "sid", sid, "sname", "供应商" + sid, "type", type, "sale_price", price, "batch_price", price,
                "unit", "件", "minimum", "1", "supply_cycle", "3", "sku_status", "1", "sale_num", price,
                "spu_id", "s" + productId, "spu_name", name + "系列", "brand_id", "b" + sid, "brand_name", "品牌" + sid);
    }

    /** A material line of the project; designated lines name their goods, the others get chosen ones. */
    public static String line(String project, String name, boolean designated, String quantity, String skus) {
        // designated travels as "1" or "0"; skus is passed as given, "" when the line names no
        // goods.
        return id("service", "Task.MaterialOrder.Add", "global_project_id", project, "name", name, "spec", "规格",
                "quantity", quantity, "unit", "件", "supply_mode", "甲供", "plan_order", "2024-06-01",
                "plan_accept", "2024-06-10", "designated", designated ? "1" : "0", "sku_codes", skus);
    }

    /** A mall order of the project as the merchant's side leaves it: state 1 unpaid, 3 shipped ... */
    public static void buyOrder(String project, String ordersn, String state, String goods) {
        // payment_amount is "0.00" only for state "1", and d_time is set only for state "3". goods
        // must hold no quote or backslash, since it is spliced unescaped into the mall JSON text.
        StubCalls.data("service", "MallTj.BuyOrder.Add", "ordersn", ordersn, "project_id", project, "project_name", "跟踪项目",
                "sid", "1", "sname", "供应商1", "state", state, "total_amount", "120.00", "total_discount_amount", "0.00",
                "payment_amount", state.equals("1") ? "0.00" : "120.00", "order_time", "2024-06-01 10:00:00",
                "r_name", "王五", "r_tel", "13900000003", "r_address", "上海市浦东新区世纪大道1号",
                "d_time", state.equals("3") ? "2024-06-02 09:00:00" : "", "d_remark", "",
                "mall", "[{\"sku_img\":\"a.png\",\"sku_name\":\"" + goods + "\",\"sku_attribute\":\"标准款\","
                        + "\"supply_cycle\":\"3\",\"actual_sku_amount\":\"120.00\",\"buy_num\":\"2\",\"sku_id\":\"1\"}]");
    }

    /**
     * form alternates key and value. A reply without "id" fails the test through AssertionError,
     * so callers need no throws clause.
     */
    public static String id(String... form) {
        try {
            return StubCalls.data(form).getString("id");
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    /** The app ignores a tap less than a second (of real time) after the last one. */
    public static void waitASecond() {
        try {
            // Real sleep rather than Robolectric's clock, because the gap the app checks is real
            // time.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so the caller can still see it.
            Thread.currentThread().interrupt();
        }
    }

    /** The text of the latest toast, plain or the app's own toast view. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        // A toast without a view is a plain text toast, read through the shadow.
        if (toast.getView() == null) return ShadowToast.getTextOfLatestToast();
        // The app's toast layouts use one of these two ids. The first one found wins, and the
        // method answers null when neither is present.
        for (int id : new int[]{R.id.textToast, R.id.toast_tvl_textToast}) {
            TextView text = toast.getView().findViewById(id);
            if (text != null) return text.getText().toString();
        }
        return null;
    }

    /** The first view under root showing exactly text, or null. */
    public static View withText(View root, String text) {
        // Depth-first and pre-order. The whole text must match, not just contain it.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Opens the screen with the Intent its caller builds. */
    public static Activity open(Class<? extends Activity> screen, Intent intent) {
        // setClass replaces any component already set, so the caller's Intent can be built without
        // a context.
        intent.setClass(RuntimeEnvironment.getApplication(), screen);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
