package com.example.tjhd.project_details.procurement.bean;

/**
 * What an order posts (App.Order.Corder), as Gson writes it: the goods lines and the delivery
 * address. The field names are the JSON keys.
 */
public class Order_Corder_bean {

    /** One goods line of the order. */
    public static class data_bean {
        /**
         * Gson reads the fields directly, package-private ones included, so renaming a field
         * changes the JSON key sent.
         */
        String id;
        String sku_id;
        String sid;
        /**
         * Quantities and ids are strings, so they go out as JSON strings, not numbers.
         */
        String buy_num;
        String project_id;
        String project_name;
        String type;
        String sname;
        String trade;
        String details_url;

        public data_bean(String id, String sku_id, String sid, String buy_num, String project_id,
                         String project_name, String type, String sname, String trade, String details_url) {
            this.id = id;
            this.sku_id = sku_id;
            this.sid = sid;
            this.buy_num = buy_num;
            this.project_id = project_id;
            this.project_name = project_name;
            this.type = type;
            this.sname = sname;
            this.trade = trade;
            this.details_url = details_url;
        }
    }

    /** The delivery address of one project. */
    public static class project_address {
        String address;
        String phone;
        String name;

        public project_address(String address, String phone, String name) {
            this.address = address;
            this.phone = phone;
            this.name = name;
        }
    }

    /** The address the order is sent to. */
    public static class default_address {
        /**
         * Same fields as project_address; each class is written as its own JSON object.
         */
        String address;
        String phone;
        String name;

        public default_address(String address, String phone, String name) {
            this.address = address;
            this.phone = phone;
            this.name = name;
        }
    }
}
