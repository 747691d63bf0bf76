/*
 * Holds one product line as plain strings: identifiers, name, model, brand, quantity and unit,
 * cost and selling prices with their tax and sum variants, image, supplier, manufacturer, supply
 * cycle and remark. All of them are passed through a single constructor.
 */
package com.example.tjhd.project_details.construction_process.tool;

public class products {
    String sku_id;
    String product_id;
    String product_name;
    String model;
    String stander;
    String brand_name;
    String product_quantity;
    String commodity_unit;
    String ratio;
    String cost_price;
    String cost_price_tax;
    String cost_price_sum;
    String cost_price_sum_tax;
    String price;
    String price_tax;
    String price_sum;
    String price_sum_notax;
    String image;
    String supplier_eid;
    String manufacturer;
    String supply_cycle;
    String remark;

    /**
     * Stores each of the twenty-two arguments in the same-named field. Because every argument is a
     * String passed by position, swapping two neighbours such as price and price_tax still
     * compiles. The fields are package-private and have no getters, so only code in this package
     * can read them.
     */
    public products(String sku_id, String product_id, String product_name, String model, String stander, String brand_name, String product_quantity, String commodity_unit, String ratio, String cost_price, String cost_price_tax, String cost_price_sum, String cost_price_sum_tax, String price, String price_tax, String price_sum, String price_sum_notax, String image, String supplier_eid, String manufacturer, String supply_cycle, String remark) {
        this.sku_id = sku_id;
        this.product_id = product_id;
        this.product_name = product_name;
        this.model = model;
        this.stander = stander;
        this.brand_name = brand_name;
        this.product_quantity = product_quantity;
        this.commodity_unit = commodity_unit;
        this.ratio = ratio;
        this.cost_price = cost_price;
        this.cost_price_tax = cost_price_tax;
        this.cost_price_sum = cost_price_sum;
        this.cost_price_sum_tax = cost_price_sum_tax;
        this.price = price;
        this.price_tax = price_tax;
        this.price_sum = price_sum;
        this.price_sum_notax = price_sum_notax;
        this.image = image;
        this.supplier_eid = supplier_eid;
        this.manufacturer = manufacturer;
        this.supply_cycle = supply_cycle;
        this.remark = remark;
    }
}
