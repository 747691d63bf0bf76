/*
 * Stand-in server services of material tracking and procurement. Their rule lines are
 * in StubServer's constructor.
 *
 * What it holds (modules; the tests add records through the generic Add services):
 *   Enterprise.Project   projects: project_name, city, address, enterprise_*, plan_start ...
 *   MallTj.Goods         one record a sku (its id is the sku id): product_id, name, deputy_name,
 *                        img, type (1 priced, 2 customised, 3 price pending), sale_price,
 *                        batch_price, unit, minimum, supply_cycle, sid, sname, sku_status ("1"
 *                        on sale), sale_num, spu_id, spu_name, brand_id, brand_name, service_flag
 *                        (comma list), params (JSON), content
 *   Task.MaterialOrder   the project's material lines (the id is the line's code):
 *                        global_project_id, name, spec, quantity, unit, supply_mode, plan_order,
 *                        plan_accept, designated ("1": the goods are named by the plan), sku_codes
 *                        (comma list of the line's goods)
 *   MallTj.Cart, MallTj.BuyOrder, MallTj.CustOrder   the cart, mall orders, customised orders
 *
 * Services:
 *   Enterprise.Project.GetProject   the project global_project_id
 *   Task.Material.GetMaterialOrder  the project's lines (or line "code"): designated ones in
 *                                   sku_data, the others in res_data, goods grouped by supplier
 *                                   with buyed_nums counted from the mall orders not cancelled
 *   Task.Material.SetSku / DelSku   add / remove goods sku_code on line "code"; goods not on
 *                                   sale answer ret "40001"
 *   MallTj.Product.GetMallData      by mall_service: App.Category.Search (goods by word, spu_id,
 *                                   brand, sku_type, sorted by sale_num or sale_price, paged, with
 *                                   the spu and brand options), App.Mall.GetInfo, App.Address.Config,
 *                                   App.ShoppingCart.Remove/Put, App.Order.CorderConfirm, App.Order.Corder
 *                                   (mall orders per supplier, one customised order per customised
 *                                   goods), App.Order.GetInfo/Cancel/Receiving/GetPayParams/QueryPay
 *   lmall/apps/mallOrder/*, lmall/apps/customizedOrder/* (routed by path): list, detail, cancel,
 *                                   receipt, acceptance, getPayParams, queryPay, cancelReasonList
 * There is no payment service: an order is never paid. getPayParams answers is_pay true (the app
 * then runs the pay SDK, whose stand-in answers unpaid) and queryPay answers "未支付". A mall order
 * left unpaid PAY_WINDOW seconds is cancelled.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MaterialProcurementServices {
    /** Seconds an unpaid mall order stays open. */
    static final long PAY_WINDOW = 1800;
    private static final String[] CANCEL_REASONS = {"不想买了", "信息填写错误，重新下单", "商家缺货", "其他原因"};
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final StubServer s;
    private long nextOrder = 1;

    MaterialProcurementServices(StubServer s) {
        this.s = s;
    }

    // ---- projects and material lines ----

    /** The project; its enterprise is the caller's (the ids the app adds to each request) unless held. */
    JsonObject project(String service, Map<String, String> f) {
        JsonObject p = find("Enterprise.Project", "id", f.getOrDefault("global_project_id", ""));
        if (p == null) return StubServer.error("400", "项目不存在");
        JsonObject v = p.deepCopy();
        if (!v.has("enterprise_id")) v.addProperty("enterprise_id", f.getOrDefault("enterprise_id", ""));
        if (!v.has("enterprise_eid")) v.addProperty("enterprise_eid", f.getOrDefault("eid", ""));
        return StubServer.ok(v);
    }

    JsonObject materialOrder(String service, Map<String, String> f) {
        String project = f.getOrDefault("global_project_id", "");
        String code = f.getOrDefault("code", "");
        JsonArray skuData = new JsonArray();
        JsonArray resData = new JsonArray();
        for (JsonObject line : s.module("Task.MaterialOrder")) {
            String lineCode = str(line, "id");
            if (!str(line, "global_project_id").equals(project) || (!code.isEmpty() && !code.equals(lineCode))) continue;
            List<JsonObject> items = new ArrayList<>();
            for (String sku : list(str(line, "sku_codes"))) {
                JsonObject g = find("MallTj.Goods", "id", sku);
                if (g == null) continue;
                JsonObject item = goodsJson(g);
                item.addProperty("code", lineCode);
                item.addProperty("plan_purchase", str(line, "quantity"));
                item.addProperty("buyed_nums", bought(lineCode, sku));
                item.addProperty("plan_order", str(line, "plan_order"));
                item.addProperty("plan_accept", str(line, "plan_accept"));
                items.add(item);
            }
            JsonArray groups = bySupplier(items);
            if (str(line, "designated").equals("1")) {
                skuData.addAll(groups);
            } else {
                JsonObject res = new JsonObject();
                for (String k : new String[]{"name", "spec", "quantity", "unit", "supply_mode", "plan_order", "plan_accept"}) {
                    res.addProperty(k, str(line, k));
                }
                res.addProperty("code", lineCode);
                res.add("sku_data", groups);
                resData.add(res);
            }
        }
        JsonObject data = new JsonObject();
        data.add("sku_data", skuData);
        data.add("res_data", resData);
        return StubServer.ok(data);
    }

    JsonObject setSku(String service, Map<String, String> f) {
        JsonObject line = find("Task.MaterialOrder", "id", f.getOrDefault("code", ""));
        if (line == null) return StubServer.error("400", "物资不存在");
        String sku = f.getOrDefault("sku_code", "");
        JsonObject g = find("MallTj.Goods", "id", sku);
        if (g == null || !str(g, "sku_status").equals("1")) return StubServer.error("40001", "商品已失效");
        List<String> skus = list(str(line, "sku_codes"));
        if (!skus.contains(sku)) skus.add(sku);
        line.addProperty("sku_codes", String.join(",", skus));
        if (!f.getOrDefault("sku_remarks", "").isEmpty()) line.addProperty("sku_remarks_" + sku, f.get("sku_remarks"));
        return StubServer.ok(line.deepCopy());
    }

    JsonObject delSku(String service, Map<String, String> f) {
        JsonObject line = find("Task.MaterialOrder", "id", f.getOrDefault("code", ""));
        if (line == null) return StubServer.error("400", "物资不存在");
        List<String> skus = list(str(line, "sku_codes"));
        if (!skus.remove(f.getOrDefault("sku_code", ""))) return StubServer.error("400", "该物资没有这个商品");
        line.addProperty("sku_codes", String.join(",", skus));
        return StubServer.ok(line.deepCopy());
    }

    // ---- the mall (MallTj.Product.GetMallData) ----

    JsonObject mall(String service, Map<String, String> f) {
        switch (f.getOrDefault("mall_service", "")) {
            case "App.Category.Search": return search(f);
            case "App.Mall.GetInfo": return info(f);
            case "App.Address.Config": return StubServer.ok(regions());
            case "App.ShoppingCart.Remove": return cartRemove(f);
            case "App.ShoppingCart.Put": return cartPut(f);
            case "App.Order.CorderConfirm": return confirm(f);
            case "App.Order.Corder": return placeOrder(f);
            case "App.Order.GetInfo": return orderInfo(f);
            case "App.Order.Cancel": return buyCancel(f.getOrDefault("ordersn", ""), "用户取消订单");
            case "App.Order.Receiving": return buyReceipt(f.getOrDefault("ordersn", ""));
            case "App.Order.GetPayParams": return orderPayParams(f);
            case "App.Order.QueryPay": return orderQueryPay(f);
            default: return StubServer.error("404", "未知服务 " + f.get("mall_service"));
        }
    }

    private JsonObject search(Map<String, String> f) {
        String word = f.getOrDefault("word", "");
        String type = f.getOrDefault("sku_type", "");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject g : s.module("MallTj.Goods")) {
            if (!word.isEmpty() && !str(g, "name").contains(word)) continue;
            if (!f.getOrDefault("spu_id", "").isEmpty() && !str(g, "spu_id").equals(f.get("spu_id"))) continue;
            if (!f.getOrDefault("brand", "").isEmpty() && !str(g, "brand_id").equals(f.get("brand"))) continue;
            if (type.equals("1") && str(g, "type").equals("2") || type.equals("2") && !str(g, "type").equals("2")) continue;
            found.add(g);
        }
        JsonArray spu = options(found, "spu_id", "spu_name");
        JsonArray brand = options(found, "brand_id", "brand_name");
        for (String key : new String[]{"sale_num", "sale_price"}) {
            String order = f.getOrDefault(key, "");
            if (order.isEmpty()) continue;
            Comparator<JsonObject> by = Comparator.comparingDouble(g -> num(str(g, key.equals("sale_num") ? "sale_num" : "batch_price")));
            found.sort(order.equals("desc") ? by.reversed() : by);
        }
        JsonArray rows = new JsonArray();
        for (JsonObject g : page(found, f)) rows.add(goodsJson(g));
        JsonObject data = new JsonObject();
        data.add("data", rows);
        data.add("spu", spu);
        data.add("brand", brand);
        return StubServer.ok(data);
    }

    private JsonObject info(Map<String, String> f) {
        JsonObject chosen = find("MallTj.Goods", "id", f.getOrDefault("sku_id", ""));
        if (chosen == null || !str(chosen, "product_id").equals(f.getOrDefault("id", ""))) {
            return StubServer.error("400", "商品不存在");
        }
        JsonObject info = new JsonObject();
        info.addProperty("sid", str(chosen, "sid"));
        info.add("params", parse(str(chosen, "params")));
        JsonArray img = new JsonArray();
        JsonArray skus = new JsonArray();
        for (JsonObject g : s.module("MallTj.Goods")) {
            if (!str(g, "product_id").equals(str(chosen, "product_id"))) continue;
            if (!str(g, "img").isEmpty()) img.add(str(g, "img"));
            JsonObject sku = goodsJson(g);
            sku.addProperty("selected", g == chosen ? "true" : "false");
            sku.addProperty("to_select", str(g, "sku_status").equals("1") ? "true" : "false");
            skus.add(sku);
        }
        JsonObject shop = new JsonObject();
        shop.addProperty("icon", "");
        shop.addProperty("name", str(chosen, "sname"));
        JsonArray score = new JsonArray();
        for (String lable : new String[]{"商品质量", "到货时间", "商家服务"}) {
            JsonObject one = new JsonObject();
            one.addProperty("lable", lable);
            one.addProperty("level", str(chosen, "score").isEmpty() ? "--" : str(chosen, "score"));
            score.add(one);
        }
        shop.add("score", score);
        JsonObject content = new JsonObject();
        content.addProperty("txt", str(chosen, "content"));
        content.add("img", new JsonArray());
        JsonObject data = new JsonObject();
        data.add("info", info);
        data.add("img", img);
        data.add("sku", skus);
        data.add("tag", goodsJson(chosen).get("service_flag"));
        data.add("shop_info", shop);
        data.add("content", content);
        return StubServer.ok(data);
    }

    /** Provinces, their cities and their districts (leaves, without children). */
    private static JsonArray regions() {
        String[][] tree = {{"上海市", "上海市", "浦东新区", "徐汇区", "闵行区"}, {"江苏省", "南京市", "玄武区", "鼓楼区"},
                {"江苏省", "苏州市", "姑苏区", "吴中区"}, {"浙江省", "杭州市", "西湖区", "上城区"}};
        Map<String, JsonObject> provinces = new LinkedHashMap<>();
        int id = 1;
        for (String[] row : tree) {
            JsonObject province = provinces.get(row[0]);
            if (province == null) {
                province = region(row[0], id++, true);
                provinces.put(row[0], province);
            }
            JsonObject city = region(row[1], id++, true);
            for (int i = 2; i < row.length; i++) city.getAsJsonArray("children").add(region(row[i], id++, false));
            province.getAsJsonArray("children").add(city);
        }
        JsonArray all = new JsonArray();
        provinces.values().forEach(all::add);
        return all;
    }

    private static JsonObject region(String name, int id, boolean parent) {
        JsonObject r = new JsonObject();
        r.addProperty("id", String.valueOf(id));
        r.addProperty("name", name);
        if (parent) r.add("children", new JsonArray());
        return r;
    }

    private JsonObject cartRemove(Map<String, String> f) {
        String project = f.getOrDefault("project_id", "");
        int before = s.module("MallTj.Cart").size();
        s.module("MallTj.Cart").removeIf(c -> str(c, "project_id").equals(project)
                && (f.getOrDefault("id", "0").equals("0") || str(c, "id").equals(f.get("id"))));
        JsonObject data = new JsonObject();
        data.addProperty("deleted", before - s.module("MallTj.Cart").size());
        return StubServer.ok(data);
    }

    private JsonObject cartPut(Map<String, String> f) {
        JsonArray lines = parse(f.getOrDefault("data", ""));
        List<JsonObject> add = new ArrayList<>();
        for (JsonElement e : lines) {
            JsonObject l = e.getAsJsonObject();
            JsonObject g = find("MallTj.Goods", "id", str(l, "sku_id"));
            if (g == null || !str(g, "product_id").equals(str(l, "id")) || !str(g, "sku_status").equals("1")) {
                return StubServer.error("40001", "有商品已失效");
            }
            if (num(str(l, "nums")) < Math.max(1, num(str(g, "minimum")))) return StubServer.error("400", "采购数量不能小于起订量");
            JsonObject c = new JsonObject();
            for (String k : new String[]{"sid", "sku_id", "nums", "project_id", "project_name", "type", "remark", "material_code"}) {
                c.addProperty(k, str(l, k));
            }
            c.addProperty("product_id", str(l, "id"));
            add.add(c);
        }
        if (add.isEmpty()) return StubServer.error("400", "请选择商品");
        s.module("MallTj.Cart").addAll(add);
        JsonObject data = new JsonObject();
        data.addProperty("count", add.size());
        return StubServer.ok(data);
    }

    private JsonObject confirm(Map<String, String> f) {
        JsonArray list = new JsonArray();
        double total = 0;
        for (JsonObject c : s.module("MallTj.Cart")) {
            if (!str(c, "project_id").equals(f.getOrDefault("project_id", ""))) continue;
            JsonObject g = find("MallTj.Goods", "id", str(c, "sku_id"));
            if (g == null) continue;
            JsonObject item = goodsJson(g);
            double price = price(g, str(c, "nums"));
            total += price;
            item.addProperty("buy_num", str(c, "nums"));
            item.addProperty("project_id", str(c, "project_id"));
            item.addProperty("material_code", str(c, "material_code"));
            if (!str(c, "remark").isEmpty()) item.addProperty("deputy_name", str(c, "remark"));
            item.addProperty("total_price", money(price));
            item.addProperty("total_discount_price", money(0));
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.addProperty("order_price", money(total));
        data.addProperty("order_discount_price", money(0));
        data.add("list", list);
        return StubServer.ok(data);
    }

    /** Places the order: a mall order per supplier of priced goods, one customised order a customised goods. */
    private JsonObject placeOrder(Map<String, String> f) {
        JsonArray lines = parse(f.getOrDefault("data", ""));
        JsonObject to = object(f.getOrDefault("project_address", ""));
        if (lines.size() == 0) return StubServer.error("400", "请选择商品");
        if (str(to, "address").isEmpty() || str(to, "phone").isEmpty() || str(to, "name").isEmpty()) {
            return StubServer.error("400", "请填写收货地址");
        }
        double total = 0;
        for (JsonElement e : lines) {
            JsonObject l = e.getAsJsonObject();
            JsonObject g = find("MallTj.Goods", "id", str(l, "sku_id"));
            if (g == null || !str(g, "sku_status").equals("1")) return StubServer.error("40001", "有商品已失效");
            total += price(g, str(l, "buy_num"));
        }
        if (Math.abs(total - num(f.getOrDefault("total_price", ""))) > 0.005) {
            return StubServer.error("400", "商品价格已变化，请重新下单");
        }
        Map<String, JsonObject> bySupplier = new LinkedHashMap<>();
        JsonArray made = new JsonArray();
        for (JsonElement e : lines) {
            JsonObject l = e.getAsJsonObject();
            JsonObject g = find("MallTj.Goods", "id", str(l, "sku_id"));
            JsonObject order;
            if (str(g, "type").equals("2")) {
                order = newOrder("C", l, g, to);
                order.addProperty("state_word", "待确认");
                order.addProperty("sku_name", str(g, "name"));
                order.addProperty("sku_img", str(g, "img"));
                order.addProperty("buy_num", str(l, "buy_num"));
                order.addProperty("supply_cycle", str(g, "supply_cycle"));
                order.addProperty("todo_workflow", "0");
                order.addProperty("todo_payment_amount", money(0));
                s.module("MallTj.CustOrder").add(order);
                made.add(str(order, "ordersn"));
                continue;
            }
            order = bySupplier.get(str(g, "sid"));
            if (order == null) {
                order = newOrder("B", l, g, to);
                order.add("mall", new JsonArray());
                bySupplier.put(str(g, "sid"), order);
                s.module("MallTj.BuyOrder").add(order);
                made.add(str(order, "ordersn"));
            }
            double price = price(g, str(l, "buy_num"));
            JsonObject item = new JsonObject();
            item.addProperty("product_id", str(g, "product_id"));
            item.addProperty("sku_id", str(g, "id"));
            item.addProperty("sku_type", str(g, "type"));
            item.addProperty("sku_name", str(g, "name"));
            item.addProperty("sku_img", str(g, "img"));
            item.addProperty("sku_attribute", str(l, "trade"));
            item.addProperty("sku_price", str(g, "batch_price"));
            item.addProperty("supply_cycle", str(g, "supply_cycle"));
            item.addProperty("buy_num", str(l, "buy_num"));
            item.addProperty("actual_sku_amount", money(price));
            item.addProperty("material_code", str(l, "details_url"));
            order.getAsJsonArray("mall").add(item);
            order.addProperty("total_amount", money(num(str(order, "total_amount")) + price));
        }
        String project = str(lines.get(0).getAsJsonObject(), "project_id");
        s.module("MallTj.Cart").removeIf(c -> str(c, "project_id").equals(project));
        JsonObject data = new JsonObject();
        data.add("ordersn", made);
        return StubServer.ok(data);
    }

    private JsonObject newOrder(String kind, JsonObject line, JsonObject goods, JsonObject to) {
        LocalDateTime now = LocalDateTime.now();
        JsonObject o = new JsonObject();
        o.addProperty("ordersn", kind + now.format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + String.format("%04d", nextOrder++));
        o.addProperty("project_id", str(line, "project_id"));
        o.addProperty("project_name", str(line, "project_name"));
        o.addProperty("sid", str(goods, "sid"));
        o.addProperty("sname", str(goods, "sname"));
        o.addProperty("state", "1");
        o.addProperty("total_amount", money(0));
        o.addProperty("total_discount_amount", money(0));
        o.addProperty("payment_amount", money(0));
        o.addProperty("order_time", now.format(TIME));
        o.addProperty("created", String.valueOf(System.currentTimeMillis() / 1000));
        o.addProperty("r_name", str(to, "name"));
        o.addProperty("r_tel", str(to, "phone"));
        o.addProperty("r_address", str(to, "address"));
        return o;
    }

    // ---- mall orders (lmall/apps/mallOrder/*, App.Order.*) ----

    JsonObject buyOrder(String service, Map<String, String> f) {
        String ordersn = f.getOrDefault("ordersn", "");
        switch (service.substring(service.lastIndexOf('/') + 1)) {
            case "list": return buyList(f);
            case "detail": {
                JsonObject o = order("MallTj.BuyOrder", ordersn);
                return o == null ? StubServer.error("400", "订单不存在") : StubServer.ok(buyView(o));
            }
            case "cancel":
                if (f.getOrDefault("cancel_reason", "").isEmpty()) return StubServer.error("400", "请选择取消原因");
                return buyCancel(ordersn, f.get("cancel_reason"));
            case "receipt": return buyReceipt(ordersn);
            case "getPayParams": {
                JsonObject o = order("MallTj.BuyOrder", ordersn);
                if (o == null || !str(o, "state").equals("1")) return StubServer.error("400", "该订单无需支付");
                return payParams(o, str(o, "total_amount"));
            }
            case "queryPay": return StubServer.error("400", "订单未支付");
            case "cancelReasonList": return StubServer.ok(reasons());
            default: return StubServer.error("404", "未知服务 " + service);
        }
    }

    private JsonObject buyList(Map<String, String> f) {
        String state = f.getOrDefault("state", "0");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : s.module("MallTj.BuyOrder")) {
            expire(o);
            if (!str(o, "project_id").equals(f.getOrDefault("project_id", ""))) continue;
            if (!state.equals("0") && !str(o, "state").equals(state)) continue;
            found.add(0, o);
        }
        JsonArray rows = new JsonArray();
        for (JsonObject o : page(found, f)) rows.add(buyView(o));
        JsonObject data = new JsonObject();
        data.add("data", rows);
        return StubServer.ok(data);
    }

    private JsonObject buyCancel(String ordersn, String reason) {
        JsonObject o = order("MallTj.BuyOrder", ordersn);
        if (o == null || !str(o, "state").equals("1")) return StubServer.error("400", "该订单不能取消");
        o.addProperty("state", "5");
        o.addProperty("cancel_reason", reason);
        o.addProperty("cancel_at", LocalDateTime.now().format(TIME));
        return StubServer.ok(buyView(o));
    }

    private JsonObject buyReceipt(String ordersn) {
        JsonObject o = order("MallTj.BuyOrder", ordersn);
        if (o == null || !str(o, "state").equals("3")) return StubServer.error("400", "该订单不能确认收货");
        o.addProperty("state", "4");
        o.addProperty("r_time", LocalDateTime.now().format(TIME));
        return StubServer.ok(buyView(o));
    }

    /** The order as the list and details read it; cancel_time is the seconds left to pay. */
    private JsonObject buyView(JsonObject o) {
        expire(o);
        JsonObject v = new JsonObject();
        for (String k : new String[]{"ordersn", "state", "sname", "total_amount", "total_discount_amount", "payment_amount",
                "payment_time", "order_time", "remark", "project_name"}) {
            v.addProperty(k, str(o, k));
        }
        v.addProperty("total_actual_amount", money(num(str(o, "total_amount")) - num(str(o, "total_discount_amount"))));
        v.addProperty("has_project", !str(o, "project_id").isEmpty());
        v.addProperty("cancel_time", str(o, "state").equals("1") ? left(o) : 0);
        v.add("mall", parse(o.get("mall")));
        JsonObject logistics = new JsonObject();
        for (String k : new String[]{"d_time", "r_time", "r_address", "r_name", "r_tel", "d_remark"}) {
            logistics.addProperty(k, str(o, k));
        }
        if (o.has("d_attach")) logistics.add("d_attach", parse(o.get("d_attach")));
        v.add("logistics", logistics);
        if (str(o, "state").equals("5")) {
            JsonObject cancel = new JsonObject();
            cancel.addProperty("cancel_time", str(o, "cancel_at"));
            cancel.addProperty("cancel_reason", str(o, "cancel_reason"));
            v.add("cancel", cancel);
        }
        return v;
    }

    /** An unpaid order whose time to pay ran out is cancelled. */
    private void expire(JsonObject o) {
        if (str(o, "state").equals("1") && !str(o, "created").isEmpty() && left(o) == 0) {
            o.addProperty("state", "5");
            o.addProperty("cancel_reason", "超时未支付，订单自动取消");
            o.addProperty("cancel_at", LocalDateTime.now().format(TIME));
        }
    }

    private static long left(JsonObject o) {
        if (str(o, "created").isEmpty()) return PAY_WINDOW;
        return Math.max(0, (long) num(str(o, "created")) + PAY_WINDOW - System.currentTimeMillis() / 1000);
    }

    /** App.Order.GetInfo: the mall order as the order tracking details screen reads it. */
    private JsonObject orderInfo(Map<String, String> f) {
        JsonObject o = order("MallTj.BuyOrder", f.getOrDefault("ordersn", ""));
        if (o == null) return StubServer.error("400", "订单不存在");
        JsonObject v = buyView(o);
        String state = str(v, "state");
        String[] status = state.equals("1") ? new String[]{"3", "待付款", "请在30分钟内完成付款"}
                : state.equals("2") ? new String[]{"6", "待发货", "商家正在备货"}
                : state.equals("3") ? new String[]{"7", "待收货", "商品已发出，请注意查收"}
                : state.equals("4") ? new String[]{"99", "已完成", "交易完成"}
                : new String[]{"26", "已取消", str(o, "cancel_reason")};
        JsonObject pub = new JsonObject();
        pub.addProperty("order_type", "1");
        pub.addProperty("is_bill", "0");
        pub.addProperty("bill_state", "0");
        JsonObject orderStatus = new JsonObject();
        orderStatus.addProperty("state", status[0]);
        orderStatus.addProperty("word", status[1]);
        orderStatus.addProperty("desc", status[2]);
        JsonObject logistics = new JsonObject();
        JsonArray r = new JsonArray();
        for (String k : new String[]{"project_name", "r_name", "r_tel", "r_address"}) r.add(pair("name", k, str(o, k)));
        logistics.add("r", r);
        JsonArray d = new JsonArray();
        if (!str(o, "d_time").isEmpty()) d.add(pair("label", "发货备注", str(o, "d_remark")));
        logistics.add("d", d);
        JsonArray mall = new JsonArray();
        for (JsonElement e : v.getAsJsonArray("mall")) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            item.addProperty("sname", str(o, "sname"));
            item.addProperty("actual_sku_price", str(item, "actual_sku_amount"));
            mall.add(item);
        }
        JsonArray price = new JsonArray();
        price.add(pair("label", "订单总额", "¥" + str(v, "total_amount")));
        price.add(pair("label", state.equals("1") ? "需支付" : "实付款", "¥" + (state.equals("1") ? str(v, "total_actual_amount") : str(v, "payment_amount"))));
        for (JsonElement e : price) e.getAsJsonObject().addProperty("name", "");
        JsonArray info = new JsonArray();
        info.add(pair("label", "订单编号", str(o, "ordersn")));
        info.add(pair("label", "下单时间", str(o, "order_time")));
        JsonArray action = new JsonArray();
        if (state.equals("1")) {
            action.add("pay");
            action.add("cancel");
        } else if (state.equals("3")) {
            action.add("receiv");
        }
        JsonObject data = new JsonObject();
        data.add("public", pub);
        data.add("order_status", orderStatus);
        data.add("logistics", logistics);
        data.add("order_mall", mall);
        data.add("order_price", price);
        data.add("order_info", info);
        data.add("action", action);
        return StubServer.ok(data);
    }

    private JsonObject orderPayParams(Map<String, String> f) {
        JsonObject o = order("MallTj.BuyOrder", f.getOrDefault("ordersn", ""));
        if (o == null) return StubServer.error("400", "订单不存在");
        expire(o);
        JsonObject data = new JsonObject();
        if (!str(o, "state").equals("1")) {
            data.addProperty("state", "2");
            data.addProperty("msg", "该订单无需支付");
            return StubServer.ok(data);
        }
        JsonObject params = new JsonObject();
        params.addProperty("data", payParams(o, str(o, "total_amount")).getAsJsonObject("data").get("params").getAsString());
        data.addProperty("state", "1");
        data.addProperty("msg", "");
        data.add("data", params);
        return StubServer.ok(data);
    }

    /** There is no payment service, so an order is never paid: "0". */
    private JsonObject orderQueryPay(Map<String, String> f) {
        if (order("MallTj.BuyOrder", f.getOrDefault("ordersn", "")) == null) return StubServer.error("400", "订单不存在");
        JsonObject data = new JsonObject();
        data.addProperty("data", "0");
        return StubServer.ok(data);
    }

    private static JsonObject payParams(JsonObject o, String amount) {
        JsonObject data = new JsonObject();
        data.addProperty("is_pay", true);
        data.addProperty("params", "out_trade_no=" + str(o, "ordersn") + "&total_amount=" + amount);
        return StubServer.ok(data);
    }

    // ---- customised orders (lmall/apps/customizedOrder/*) ----

    JsonObject custOrder(String service, Map<String, String> f) {
        JsonObject o = order("MallTj.CustOrder", f.getOrDefault("ordersn", ""));
        switch (service.substring(service.lastIndexOf('/') + 1)) {
            case "list": return custList(f);
            case "detail": return o == null ? StubServer.error("400", "订单不存在") : StubServer.ok(custDetail(o));
            case "cancel":
                if (o == null || !str(o, "state").equals("1")) return StubServer.error("400", "该订单不能取消");
                if (f.getOrDefault("cancel_reason", "").isEmpty()) return StubServer.error("400", "请选择取消原因");
                o.addProperty("state", "98");
                o.addProperty("state_word", "已取消");
                o.addProperty("cancel_reason", f.get("cancel_reason"));
                o.addProperty("cancel_at", LocalDateTime.now().format(TIME));
                return StubServer.ok(custDetail(o));
            case "acceptance":
                if (o == null || !str(o, "state").equals("2") || !str(o, "todo_workflow").equals("9")) {
                    return StubServer.error("400", "该订单当前不能验收");
                }
                o.addProperty("state", "99");
                o.addProperty("state_word", "已完成");
                JsonObject accepted = new JsonObject();
                accepted.addProperty("feedback", f.getOrDefault("feedback", ""));
                accepted.addProperty("acceptance_time", LocalDateTime.now().format(TIME));
                JsonArray acceptance = parse(o.get("acceptance"));
                acceptance.add(accepted);
                o.add("acceptance", acceptance);
                return StubServer.ok(custDetail(o));
            case "getPayParams":
                if (o == null || !str(o, "state").equals("2") || !str(o, "todo_workflow").equals("5")
                        || num(str(o, "todo_payment_amount")) <= 0) {
                    return StubServer.error("400", "该订单无需支付");
                }
                return payParams(o, str(o, "todo_payment_amount"));
            case "queryPay": return StubServer.error("400", "订单未支付");
            case "cancelReasonList": return StubServer.ok(reasons());
            default: return StubServer.error("404", "未知服务 " + service);
        }
    }

    private JsonObject custList(Map<String, String> f) {
        String state = f.getOrDefault("state", "0");
        String word = f.getOrDefault("key_word", "");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : s.module("MallTj.CustOrder")) {
            if (!str(o, "project_id").equals(f.getOrDefault("project_id", ""))) continue;
            if (!state.equals("0") && !str(o, "state").equals(state)) continue;
            if (!word.isEmpty() && !str(o, "sku_name").contains(word)) continue;
            found.add(0, o);
        }
        JsonArray rows = new JsonArray();
        for (JsonObject o : page(found, f)) {
            JsonObject v = custView(o);
            v.addProperty("workflow_config", parse(o.get("workflow_config")).toString());
            rows.add(v);
        }
        JsonObject data = new JsonObject();
        data.add("data", rows);
        return StubServer.ok(data);
    }

    private static JsonObject custView(JsonObject o) {
        JsonObject v = new JsonObject();
        for (String k : new String[]{"ordersn", "state", "state_word", "sname", "project_name", "sku_name", "sku_img", "buy_num",
                "supply_cycle", "order_time", "total_amount", "payment_amount", "todo_payment_amount", "r_address", "d_time"}) {
            v.addProperty(k, str(o, k));
        }
        v.addProperty("has_project", !str(o, "project_id").isEmpty());
        v.addProperty("cancel_time", 0);
        v.addProperty("todo_workflow", (int) num(str(o, "todo_workflow")));
        return v;
    }

    private static JsonObject custDetail(JsonObject o) {
        JsonObject v = custView(o);
        v.addProperty("total_actual_amount", money(num(str(o, "total_amount")) - num(str(o, "total_discount_amount"))));
        v.addProperty("total_discount_amount", money(num(str(o, "total_discount_amount"))));
        v.addProperty("total_todo_payment_amount", money(num(str(o, "todo_payment_amount"))));
        v.addProperty("total_mall_amount", money(num(str(o, "total_amount"))));
        v.addProperty("total_addendum_amount", money(0));
        v.addProperty("s_accid", "");
        v.addProperty("remark", str(o, "remark"));
        for (String k : new String[]{"workflow_config", "measure", "proofing", "make", "install", "payment", "acceptance"}) {
            v.add(k, parse(o.get(k)));
        }
        JsonObject logistics = new JsonObject();
        for (String k : new String[]{"r_name", "r_tel", "r_address"}) logistics.addProperty(k, str(o, k));
        v.add("logistics", logistics);
        if (str(o, "state").equals("98")) {
            JsonObject cancel = new JsonObject();
            cancel.addProperty("cancel_reason", str(o, "cancel_reason"));
            cancel.addProperty("cancel_time", str(o, "cancel_at"));
            v.add("cancel", cancel);
        }
        return v;
    }

    // ---- helpers ----

    private static JsonArray reasons() {
        JsonArray a = new JsonArray();
        Arrays.stream(CANCEL_REASONS).forEach(a::add);
        return a;
    }

    private JsonObject order(String module, String ordersn) {
        return ordersn.isEmpty() ? null : find(module, "ordersn", ordersn);
    }

    /** Units bought of the goods for the material line, in mall orders not cancelled. */
    private String bought(String lineCode, String sku) {
        double n = 0;
        for (JsonObject o : s.module("MallTj.BuyOrder")) {
            if (str(o, "state").equals("5")) continue;
            for (JsonElement e : parse(o.get("mall"))) {
                JsonObject item = e.getAsJsonObject();
                if (str(item, "material_code").equals(lineCode) && str(item, "sku_id").equals(sku)) n += num(str(item, "buy_num"));
            }
        }
        return n == Math.floor(n) ? String.valueOf((long) n) : String.valueOf(n);
    }

    /** Goods grouped by supplier, in the order met: [{sid, sname, sku_list: [...]}]. */
    private static JsonArray bySupplier(List<JsonObject> items) {
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        for (JsonObject item : items) {
            JsonObject group = groups.computeIfAbsent(str(item, "sid"), sid -> {
                JsonObject g = new JsonObject();
                g.addProperty("sid", sid);
                g.addProperty("sname", str(item, "sname"));
                g.add("sku_list", new JsonArray());
                return g;
            });
            group.getAsJsonArray("sku_list").add(item);
        }
        JsonArray all = new JsonArray();
        groups.values().forEach(all::add);
        return all;
    }

    /** A goods record as the app reads it: id the product, sku_id (uu codes alike) the sku. */
    private static JsonObject goodsJson(JsonObject g) {
        JsonObject v = g.deepCopy();
        v.addProperty("id", str(g, "product_id"));
        v.addProperty("sku_id", str(g, "id"));
        v.addProperty("uu_code", str(g, "product_id"));
        v.addProperty("sku_uu_code", str(g, "id"));
        for (String k : new String[]{"deputy_name", "sale_price", "batch_price", "minimum", "supply_cycle", "sale_num", "img", "sku_status"}) {
            v.addProperty(k, str(g, k));
        }
        JsonArray flags = new JsonArray();
        list(str(g, "service_flag")).forEach(flags::add);
        v.add("service_flag", flags);
        v.remove("params");
        return v;
    }

    private static JsonArray options(List<JsonObject> goods, String idKey, String nameKey) {
        Map<String, String> seen = new LinkedHashMap<>();
        for (JsonObject g : goods) if (!str(g, idKey).isEmpty()) seen.putIfAbsent(str(g, idKey), str(g, nameKey));
        JsonArray a = new JsonArray();
        seen.forEach((id, name) -> a.add(pair("id", id, name)));
        return a;
    }

    /** {key: k, "name"/"val": v}: pair("label", "订单编号", x) gives {"label":"订单编号","val":x}. */
    private static JsonObject pair(String key, String k, String v) {
        JsonObject o = new JsonObject();
        o.addProperty(key, k);
        o.addProperty(key.equals("id") ? "name" : "val", v);
        return o;
    }

    private static List<JsonObject> page(List<JsonObject> all, Map<String, String> f) {
        int size = Math.max(1, (int) num(f.getOrDefault("pageSize", "20")));
        return StubServer.page(all, (int) num(f.getOrDefault("page", "1")), size);
    }

    /** batch_price × quantity for priced goods; the others have no price yet. */
    private static double price(JsonObject goods, String quantity) {
        return str(goods, "type").equals("1") ? num(str(goods, "batch_price")) * num(quantity) : 0;
    }

    private JsonObject find(String module, String key, String value) {
        for (JsonObject r : s.module(module)) if (!value.isEmpty() && str(r, key).equals(value)) return r;
        return null;
    }

    private static List<String> list(String commaList) {
        List<String> l = new ArrayList<>();
        for (String v : commaList.split(",")) if (!v.trim().isEmpty()) l.add(v.trim());
        return l;
    }

    /** A JSON array held as an array or as its text (records added through the generic Add). */
    private static JsonArray parse(JsonElement e) {
        if (e == null || e.isJsonNull()) return new JsonArray();
        if (e.isJsonArray()) return e.getAsJsonArray();
        return parse(e.getAsString());
    }

    private static JsonArray parse(String text) {
        try {
            JsonElement e = JsonParser.parseString(text);
            return e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
        } catch (RuntimeException ex) {
            return new JsonArray();
        }
    }

    private static JsonObject object(String text) {
        try {
            JsonElement e = JsonParser.parseString(text);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException ex) {
            return new JsonObject();
        }
    }

    private static double num(String v) {
        try {
            return Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String money(double v) {
        return String.format("%.2f", v);
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }
}
