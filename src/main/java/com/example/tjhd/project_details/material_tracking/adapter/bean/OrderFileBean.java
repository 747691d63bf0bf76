package com.example.tjhd.project_details.material_tracking.adapter.bean;

/**
 * A file attached to an order: its url (the object key on the file host) and name.
 */
public class OrderFileBean {
    /**
     * The object key on the file host; a full link needs the host put before it.
     */
    private String url;
    private String name;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }
}
