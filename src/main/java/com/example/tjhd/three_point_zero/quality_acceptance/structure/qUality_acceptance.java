/*
 * Holds one quality-acceptance entry as public fields with plain getters and setters. Three
 * constructors each fill a different subset. All three set type and json; the eight-argument one
 * adds name, trace_status, neirong, method_arr, Cishu and check_method, and the three-argument one
 * adds method_json. A field that a constructor skips stays null, or 0 for the int Cishu. Nothing
 * here checks or converts values, so code reading an instance must know which constructor built
 * it.
 */
package com.example.tjhd.three_point_zero.quality_acceptance.structure;

public class qUality_acceptance {
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMethod_arr() {
        return method_arr;
    }

    public void setMethod_arr(String method_arr) {
        this.method_arr = method_arr;
    }


    public int getCishu() {
        return Cishu;
    }

    public void setCishu(int cishu) {
        Cishu = cishu;
    }

    public String getCheck_method() {
        return check_method;
    }

    public void setCheck_method(String check_method) {
        this.check_method = check_method;
    }

    public qUality_acceptance(int type, String json, String name, String trace_status, String neirong, String method_arr, int cishu, String check_method) {
        this.type = type;
        this.json = json;
        this.name = name;
        this.trace_status = trace_status;
        this.neirong=neirong;
        this.method_arr=method_arr;
        // The parameter is spelled cishu and the field Cishu, so this plain assignment reaches the
        // field without needing this.
        Cishu=cishu;
        this.check_method=check_method;
    }

    public String name;
    public String method_arr;
    public int Cishu;

    public String check_method;

    public String getNeirong() {
        return neirong;
    }

    public void setNeirong(String neirong) {
        this.neirong = neirong;
    }

    public String neirong;

    public String getTrace_status() {
        return trace_status;
    }

    public void setTrace_status(String trace_status) {
        this.trace_status = trace_status;
    }

    public String trace_status;

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public String json;

    /**
     * Leaves name, method_arr, check_method and the other text fields null, and Cishu at 0.
     */
    public qUality_acceptance(int type, String json, String method_json) {
        this.type = type;
        this.json = json;
        this.method_json = method_json;
    }

    public String getMethod_json() {
        return method_json;
    }

    public void setMethod_json(String method_json) {
        this.method_json = method_json;
    }

    public String method_json;


    public qUality_acceptance(int type, String json) {
        this.type = type;
        this.json = json;
    }


}
