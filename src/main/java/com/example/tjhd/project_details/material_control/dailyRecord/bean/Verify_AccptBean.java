/*
 * Mutable holder for one acceptance record: a type, an integer result, and text for a file
 * reference, remarks and a value. It is filled through the constructor or the setters and does no
 * validation or parsing.
 */
package com.example.tjhd.project_details.material_control.dailyRecord.bean;

public class Verify_AccptBean {

    String accept_type;
    /**
     * Primitive int, so it is never null; the only constructor always assigns it.
     */
    int accept_result;
    /**
     * Stored as given; the class does not check that it names an existing file.
     */
    String accept_file;
    String accept_remarks;
    String accept_value;

    public String getAccept_type() {
        return accept_type;
    }

    public void setAccept_type(String accept_type) {
        this.accept_type = accept_type;
    }

    public int getAccept_result() {
        return accept_result;
    }

    public void setAccept_result(int accept_result) {
        this.accept_result = accept_result;
    }

    public String getAccept_file() {
        return accept_file;
    }

    public void setAccept_file(String accept_file) {
        this.accept_file = accept_file;
    }

    public String getAccept_remarks() {
        return accept_remarks;
    }

    public void setAccept_remarks(String accept_remarks) {
        this.accept_remarks = accept_remarks;
    }

    public String getAccept_value() {
        return accept_value;
    }

    public void setAccept_value(String accept_value) {
        this.accept_value = accept_value;
    }

    public Verify_AccptBean(String accept_type, int accept_result, String accept_file, String accept_remarks, String accept_value) {
        this.accept_type = accept_type;
        this.accept_result = accept_result;
        this.accept_file = accept_file;
        this.accept_remarks = accept_remarks;
        this.accept_value = accept_value;
    }
}
