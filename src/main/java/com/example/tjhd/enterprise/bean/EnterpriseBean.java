package com.example.tjhd.enterprise.bean;

/**
 * One row of the enterprise page: its view type (MyEnterpriseAdapter's constants) and the JSON
 * text of the section it shows.
 */
public class EnterpriseBean {
    private int type;
    /**
     * Stored as text. It is parsed only when the row is bound.
     */
    private String json;

    public EnterpriseBean(int type, String json) {
        this.type = type;
        this.json = json;
    }

    public int getType() {
        return type;
    }

    public String getJson() {
        return json;
    }
}
