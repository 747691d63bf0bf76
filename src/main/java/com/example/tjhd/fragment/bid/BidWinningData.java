/*
 * Holds one announcement section: type picks the holder in BidWinningAnnouncementAdapter (1 list,
 * 2 result), name picks the rows, and jsonObject supplies their values.
 */
package com.example.tjhd.fragment.bid;

import org.json.JSONObject;

public class BidWinningData {
    private int type;//1.代表列表类型 2.代表中标结果类型
    private String name;//名称
    private JSONObject jsonObject;//对象

    public BidWinningData(int type, String name, JSONObject jsonObject) {
        this.type = type;
        this.name = name;
        this.jsonObject = jsonObject;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }
}
