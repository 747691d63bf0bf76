/*
 * A mutable holder whose three fields stay null until set, and its setters take any value without
 * checks.
 */
package com.example.tjhd.project_details.material_control.dailyRecord.bean;

/**
 * One contract a material can be bound to: its id, name and code.
 */
public class ContractBean {
    private String id;
    private String contract_name;
    private String contract_code;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContract_name() {
        return contract_name;
    }

    public void setContract_name(String contract_name) {
        this.contract_name = contract_name;
    }

    public String getContract_code() {
        return contract_code;
    }

    public void setContract_code(String contract_code) {
        this.contract_code = contract_code;
    }
}
