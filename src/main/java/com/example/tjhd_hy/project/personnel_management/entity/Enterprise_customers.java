package com.example.tjhd_hy.project.personnel_management.entity;

/**
 * A project user picked on the enterprise customers list: name (nickname), phone and user id.
 */
public class Enterprise_customers {
    private String name;
    private String phone;
    private String id;

    /**
     * All three fields are fixed once built, since there are no setters.
     */
    public Enterprise_customers(String name, String phone, String id) {
        this.name = name;
        this.phone = phone;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getId() {
        return id;
    }
}
