package com.example.tjhd_hy.project.personnel_management.entity;

/**
 * One contact of the phone's address book: display name and phone number.
 */
public class PhoneDto {
    private String name;
    private String telPhone;

    /**
     * PhoneUtil builds these only from rows where both values are non-null.
     */
    public PhoneDto(String name, String telPhone) {
        this.name = name;
        this.telPhone = telPhone;
    }

    public String getName() {
        return name;
    }

    public String getTelPhone() {
        return telPhone;
    }
}
