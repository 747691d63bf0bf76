/*
 * Holds one change item: its text content, the task_item.FileBean attachments and a list of Cost
 * rows, each row keeping its name, unit, quantity and price as strings.
 */
package com.example.tjhd.project_details.change_negotiation.bean;

import com.example.tjhd.project_details.construction_process.progress.constructor.task_item;

import java.util.List;

public class changeParts {
    String id;
    String content;
    List<task_item.FileBean> files;
    List<Cost> cost;

    public changeParts(String id, String content, List<task_item.FileBean> files, List<Cost> cost) {
        this.id = id;
        this.content = content;
        this.files = files;
        this.cost = cost;
    }

    /**
     * Same as the four-argument constructor, except that id stays null.
     */
    public changeParts(String content, List<task_item.FileBean> files, List<Cost> cost) {
        this.content = content;
        this.files = files;
        this.cost = cost;
    }

    /**
     * Quantity and price are kept as text, so any arithmetic on them has to parse them first.
     */
    public static class Cost {
        public String name;//费用名称
        public String unit;//单位
        public String quantity;//数量
        public String price;//单价
        public String id;

        /**
         * id stays null here; only the five-argument form sets it.
         */
        public Cost(String name, String unit, String quantity, String price) {
            this.name = name;
            this.unit = unit;
            this.quantity = quantity;
            this.price = price;
        }

        public Cost(String id, String name, String unit, String quantity, String price) {
            this.id = id;
            this.name = name;
            this.unit = unit;
            this.quantity = quantity;
            this.price = price;
        }
    }
}
