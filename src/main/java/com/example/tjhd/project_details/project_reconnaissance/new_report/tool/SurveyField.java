package com.example.tjhd.project_details.project_reconnaissance.new_report.tool;

/**
 * What a survey page's rows (SurVeyFramentBean) and their form items (Childbean) both carry,
 * read with Gson; a missing required reads "0", a missing name "".
 */
public class SurveyField {
    private String id;
    private String name;
    private String value;
    private String default_value;
    private String placeholder;
    private String required;

    public String getId() {
        // id, value, default_value and placeholder are returned as read and may be null; only name
        // and required have fallbacks.
        return id;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getDefault_value() {
        return default_value;
    }

    public String getPlaceholder() {
        return placeholder;
    }

    public String getRequired() {
        return required == null ? "0" : required;
    }
}
