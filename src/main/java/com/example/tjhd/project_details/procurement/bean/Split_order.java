package com.example.tjhd.project_details.procurement.bean;

import java.util.ArrayList;

/**
 * One group of the order being filled: the goods JSON of one supplier (or one customised item),
 * the supplier's name, the group's type ("1" when it has priced goods), its total and discount,
 * and the buyer's note typed for it.
 */
public class Split_order {
    /**
     * Each entry is one goods line as a JSON string; the list is kept as passed, not copied.
     */
    private ArrayList<String> mDatas;
    private String e_name;
    private String type;
    /**
     * Prices stay the strings received, for display; no sums are done here.
     */
    private String total_price;
    private String discount_price;
    private String content;

    public Split_order(ArrayList<String> mDatas, String e_name, String type, String total_price,
                       String discount_price, String content) {
        this.mDatas = mDatas;
        this.e_name = e_name;
        this.type = type;
        this.total_price = total_price;
        this.discount_price = discount_price;
        this.content = content;
    }

    public ArrayList<String> getmDatas() {
        return mDatas;
    }

    public String getE_name() {
        return e_name;
    }

    public String getType() {
        return type;
    }

    public String getTotal_price() {
        return total_price;
    }

    public String getDiscount_price() {
        return discount_price;
    }

    public String getContent() {
        return content;
    }

    /**
     * Only the note changes after building, as the buyer types it.
     */
    public void setContent(String content) {
        this.content = content;
    }
}
