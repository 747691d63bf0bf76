package com.example.tjhd.change_order.constructor;

import com.example.tjhd.project_details.construction_process.progress.constructor.task_item;

import java.util.ArrayList;
import java.util.List;

/**
 * One change (洽商) detail of a change order: its text, attached files, cost lines and the cost
 * total (除税, uplift included) as last computed, as text.
 */
public class newChangeItemBean {
    /**
     * Starts empty, so the submit check can trim a new detail's content.
     */
    private String content = "";
    private List<task_item.FileBean> files = new ArrayList<>();
    private List<ChangeEfftBean> cost = new ArrayList<>();
    /**
     * null until setTotal is called.
     */
    private String total;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /** The list itself: the file grid adds, moves and removes in it. */
    public List<task_item.FileBean> getFiles() {
        return files;
    }

    /** The list itself: the cost rows edit it in place. */
    public List<ChangeEfftBean> getCost() {
        return cost;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    /** One cost line: name, unit, quantity and unit price (除税), all as typed. */
    public static class ChangeEfftBean {
        /**
         * NewChangeActivity calls equals on name, price and quantity, so none of them may be null.
         * Empty text means not filled.
         */
        private String name;
        private String unit;
        private String quantity;
        private String price;

        /**
         * Argument order is name, unit, quantity, price: quantity comes before price.
         */
        public ChangeEfftBean(String name, String unit, String quantity, String price) {
            this.name = name;
            this.unit = unit;
            this.quantity = quantity;
            this.price = price;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getQuantity() {
            return quantity;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
