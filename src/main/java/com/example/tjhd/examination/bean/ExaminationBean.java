/*
 * Plain data holder that pairs an item id with two string lists, select and filter_value. Its
 * getters and setters store and return the references as given, with no validation or copying.
 */
package com.example.tjhd.examination.bean;

import java.util.List;

public class ExaminationBean {
    private String item_id;
    private List<String> select;
    private List<String> filter_value;

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public List<String> getSelect() {
        return select;
    }

    public void setSelect(List<String> select) {
        this.select = select;
    }

    public List<String> getFilter_value() {
        return filter_value;
    }

    public void setFilter_value(List<String> filter_value) {
        this.filter_value = filter_value;
    }
}
