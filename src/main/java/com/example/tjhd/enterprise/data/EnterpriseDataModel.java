/*
 * Bundles one enterprise record as four parts: the contact person's details, the service scope,
 * the company details, and a list of entries that each pair a contract amount with attached file
 * URLs. The outer constructor only stores the four parts it is given, and each nested class
 * likewise stores its constructor arguments in private fields with no getters or setters here, so
 * a record is fully set at construction. Every scalar value, amounts and flags included, is kept
 * as a String.
 */
package com.example.tjhd.enterprise.data;

import java.util.List;

public class EnterpriseDataModel {
    private PersonalInfo personalInfo;
    private ServiceInfo serviceInfo;
    private EnterpriseInfo enterpriseInfo;
    /**
     * Stored as passed, so the caller's list object is held rather than a copy, and null stays
     * null.
     */
    private List<BehalfInfo> behalfInfo;

    public EnterpriseDataModel(PersonalInfo personalInfo, ServiceInfo serviceInfo, EnterpriseInfo enterpriseInfo, List<BehalfInfo> behalfInfo) {
        this.personalInfo = personalInfo;
        this.serviceInfo = serviceInfo;
        this.enterpriseInfo = enterpriseInfo;
        this.behalfInfo = behalfInfo;
    }

    /**
     * One entry per item: a contract amount together with the files that belong to it.
     */
    public static class BehalfInfo {
        private List<Files> files;
        private String contract_amount;

        public BehalfInfo(String contract_amount,List<Files> files) {
            this.contract_amount = contract_amount;
            this.files = files;
        }

        /**
         * Wraps a single file URL so the file list holds objects rather than bare strings.
         */
        public static class Files {
            private String url;

            public Files(String url) {
                this.url = url;
            }
        }
    }

    public static class EnterpriseInfo {
        private String enterprise_name;
        private String address;
        private String leader;
        private String license_img;
        /**
         * Flag-like values are Strings, not booleans, so their format is whatever the caller
         * supplies.
         */
        private String is_construction;
        private String is_labour;
        private String construction;
        private String labour;
        private String authorization_letter;

        public EnterpriseInfo(String enterprise_name, String address, String leader, String license_img, String is_construction, String is_labour, String construction, String labour, String authorization_letter) {
            this.enterprise_name = enterprise_name;
            this.address = address;
            this.leader = leader;
            this.license_img = license_img;
            this.is_construction = is_construction;
            this.is_labour = is_labour;
            this.construction = construction;
            this.labour = labour;
            this.authorization_letter = authorization_letter;
        }
    }

    public static class ServiceInfo {
        private String work_type;
        private String engage_capacity;
        private String primary;
        /**
         * Several secondary values held alongside the single primary value.
         */
        private List<String> second;

        public ServiceInfo(String work_type, String engage_capacity, String primary, List<String> second) {
            this.work_type = work_type;
            this.engage_capacity = engage_capacity;
            this.primary = primary;
            this.second = second;
        }
    }

    public static class PersonalInfo {
        private String contact;
        private String contact_number;
        private String card;
        private String card_img_font;
        private String card_img_back;

        public PersonalInfo(String contact, String contact_number, String card, String card_img_font, String card_img_back) {
            this.contact = contact;
            this.contact_number = contact_number;
            this.card = card;
            this.card_img_font = card_img_font;
            this.card_img_back = card_img_back;
        }
    }
}
