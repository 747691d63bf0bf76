/*
 * Groups entries under a section title, where each Item carries a name, an id and an auth string.
 * All values are set once through the constructors and read back only through getters.
 */
package com.example.tjhd.project_details.adapter;

import java.util.ArrayList;

public class WorkTableData {
    String title;
    ArrayList<Item> list;

    public ArrayList<Item> getList() {
        return list;
    }

    public WorkTableData(String title, ArrayList<Item> list) {
        this.title = title;
        this.list = list;
    }

    public String getTitle() {
        return title;
    }

    public static class Item{
        String name;
        String id;
        String auth;

        public Item(String name, String id, String auth) {
            this.name = name;
            this.id = id;
            this.auth = auth;
        }

        public String getName() {
            return name;
        }

        public String getId() {
            return id;
        }

        public String getAuth() {
            return auth;
        }
    }
}
