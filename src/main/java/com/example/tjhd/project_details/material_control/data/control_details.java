package com.example.tjhd.project_details.material_control.data;

/**
 * One row of the material details list. type 1 is a section header (title, and content shown as
 * its right-hand text), type 2 a section body whose content is the JSON text of the record, type 3
 * the confirmation body, type 10 the closing blank row. The tracking body also carries the
 * project name, address, tracking code and creation time and creator; sample, order and delivery
 * bodies carry the supply mode.
 */
public class control_details {
    private int type;
    private String title;
    private String content;
    /**
     * The extras default to "" and are set only by the longer constructors. A row built with three
     * arguments has "" in all of them.
     */
    private String supply_mode = "";
    private String project_name = "";
    private String address = "";
    private String code = "";
    private String created_at = "";
    private String created_name = "";

    public control_details(int type, String title, String content) {
        this.type = type;
        this.title = title;
        this.content = content;
    }

    /**
     * This form is used for sample, order and delivery bodies, which carry a supply mode.
     */
    public control_details(int type, String title, String content, String supply_mode) {
        this(type, title, content);
        this.supply_mode = supply_mode;
    }

    /**
     * This form is used for the tracking body. Its supply_mode stays "".
     */
    public control_details(int type, String title, String content, String project_name, String address,
                           String code, String created_at, String created_name) {
        this(type, title, content);
        this.project_name = project_name;
        this.address = address;
        this.code = code;
        this.created_at = created_at;
        this.created_name = created_name;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getSupply_mode() {
        return supply_mode;
    }

    public String getProject_name() {
        return project_name;
    }

    public String getAddress() {
        return address;
    }

    public String getCode() {
        return code;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getCreated_name() {
        return created_name;
    }
}
