package com.example.tjhd.enterprise_registration.bean;

/**
 * One business-scope tag of an enterprise registration, sent as JSON in the "label" field: its
 * kind (专业筛选, 服务区域, 供应类型, 供货区域) and the chosen value.
 */
public class Register {
    private String type;
    private String label;

    /**
     * Both values are kept as given: type names one of the four kinds, label the chosen value.
     */
    public Register(String type, String label) {
        this.type = type;
        this.label = label;
    }

    public String getType() {
        return type;
    }

    public String getLabel() {
        return label;
    }
}
