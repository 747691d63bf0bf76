package com.example.tjhd.project_details.procurement.bean;

/**
 * One row of the procurement list. type is the row's view type (1 title, 2 project info,
 * 3 goods, 4 other resources); json is the title text or the row's JSON; tab_tag ties the row to
 * a tab. Goods rows also carry their supplier, quantity, choice and order state.
 */
public class Commodity_bean {
    private int type;
    private String json;
    private int tab_tag;
    private String supplier_eid = "";
    private boolean is_supplierChoose;
    /**
     * The quantity as text; empty until a goods row sets it.
     */
    private String number = "";
    /**
     * Unlike is_top, is_end has a setter, so the mark of a group's last row can move after the
     * list is built.
     */
    private boolean is_top;
    private boolean is_end;
    /**
     * sku_status describes the supplier group, str_sku_status the single item, so an item can be
     * unselectable in a group that has selectable ones.
     */
    private boolean sku_status;
    /**
     * choose can change after building, unlike the item's states.
     */
    private boolean choose;
    private int size;
    private String product_id_sku_id = "";
    private String str_sku_status = "";
    private String orderCode = "";

    /**
     * A title, project or other-resource row; the goods fields keep their defaults (empty strings,
     * false, 0).
     */
    public Commodity_bean(int type, String json, int tab_tag) {
        this.type = type;
        this.json = json;
        this.tab_tag = tab_tag;
    }

    /**
     * A goods row. supplier_eid is the supplier's sid; sku_status tells whether its supplier
     * group has a selectable item, str_sku_status is the item's own state ("1" selectable); size
     * is the number of items in its group.
     */
    public Commodity_bean(int type, String json, int tab_tag, String supplier_eid, boolean is_supplierChoose,
                          String number, boolean is_top, boolean is_end, boolean sku_status, boolean choose,
                          int size, String product_id_sku_id, String str_sku_status, String orderCode) {
        this(type, json, tab_tag);
        this.supplier_eid = supplier_eid;
        this.is_supplierChoose = is_supplierChoose;
        this.number = number;
        this.is_top = is_top;
        this.is_end = is_end;
        this.sku_status = sku_status;
        this.choose = choose;
        this.size = size;
        this.product_id_sku_id = product_id_sku_id;
        this.str_sku_status = str_sku_status;
        this.orderCode = orderCode;
    }

    public int getType() {
        return type;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public int getTab_tag() {
        return tab_tag;
    }

    public String getSupplier_eid() {
        return supplier_eid;
    }

    public boolean isIs_supplierChoose() {
        return is_supplierChoose;
    }

    public void setIs_supplierChoose(boolean is_supplierChoose) {
        this.is_supplierChoose = is_supplierChoose;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public boolean isIs_top() {
        return is_top;
    }

    public boolean isIs_end() {
        return is_end;
    }

    public void setIs_end(boolean is_end) {
        this.is_end = is_end;
    }

    public boolean isSku_status() {
        return sku_status;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    public String getProduct_id_sku_id() {
        return product_id_sku_id;
    }

    public String getStr_sku_status() {
        return str_sku_status;
    }

    public String getOrderCode() {
        return orderCode;
    }
}
