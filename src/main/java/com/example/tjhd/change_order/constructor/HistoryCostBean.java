/*
 * A read-only holder: the class has getters but no constructor or setters, so its values come only
 * from the Gson read named above. A key absent from the JSON leaves that field null.
 */
package com.example.tjhd.change_order.constructor;

/**
 * 变更明细中的一行费用（由 Gson 从变更单的 price 数组读出）：名称、单位、工程量、单价（含税/除税）、
 * 劳务单价 price2 与上浮比例 ratio，均为文本。
 */
public class HistoryCostBean {
    private String id;
    private String name;
    private String unit;
    private String quantity;
    private String price;
    private String price2;
    private String ratio;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUnit() {
        return unit;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getPrice() {
        return price;
    }

    public String getPrice2() {
        return price2;
    }

    public String getRatio() {
        return ratio;
    }
}
