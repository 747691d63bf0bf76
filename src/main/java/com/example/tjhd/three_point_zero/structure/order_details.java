/*
 * Holds one record of text, list and flag fields as public members, each with a plain getter and
 * setter except total_price. Seven constructors fill different subsets. One fills the wps fields
 * and wps_fujian, two fill image lists, one fills type_name with or without gf_obj, one takes
 * twenty-one arguments and fills type, type_name and the string fields from check_status to
 * is_check, and one takes no arguments. Every constructor except the no-argument one sets type;
 * other skipped fields stay null or false. Nothing validates or converts the strings, so any
 * parsing happens in the code that builds or reads these objects.
 */
package com.example.tjhd.three_point_zero.structure;

import java.util.ArrayList;

public class order_details {

    /**
     * total_price has no accessor and no constructor sets it, so it starts null and is read or
     * written only as a public field.
     */
    public String total_price;

    public String getWps_type() {
        return wps_type;
    }

    public void setWps_type(String wps_type) {
        this.wps_type = wps_type;
    }
    public boolean isWps_fujian() {
        return wps_fujian;
    }

    public void setWps_fujian(boolean wps_fujian) {
        this.wps_fujian = wps_fujian;
    }
    public boolean wps_fujian;
    /**
     * type comes fourth here, after the three wps strings, while every other constructor takes it
     * first.
     */
    public order_details(String wps_name, String wps_url,String wps_type, int type,boolean wps_fujian) {
        this.wps_name = wps_name;
        this.wps_url = wps_url;
        this.wps_type=wps_type;
        this.type=type;
        this.wps_fujian=wps_fujian;
    }

    public String getWps_name() {
        return wps_name;
    }

    public void setWps_name(String wps_name) {
        this.wps_name = wps_name;
    }

    public String getWps_url() {
        return wps_url;
    }

    public void setWps_url(String wps_url) {
        this.wps_url = wps_url;
    }

    /**
     * Only the five-argument constructor sets these three strings and wps_fujian; every other
     * constructor leaves them null and false.
     */
    public String wps_name;
    public String wps_url;
    public String wps_type;

    public ArrayList<String> getmJpg_arr() {
        return mJpg_arr;
    }

    public void setmJpg_arr(ArrayList<String> mJpg_arr) {
        this.mJpg_arr = mJpg_arr;
    }

    /**
     * Stores both lists by reference; nothing here requires the two lists to have the same length
     * or to match item for item.
     */
    public order_details(int type, ArrayList<String> mJpg_arr, ArrayList<String> mJpg_arr_suolv) {
        this.type = type;
        this.mJpg_arr = mJpg_arr;
        this.mJpg_arr_suolv=mJpg_arr_suolv;
    }

    public ArrayList<String> getmJpg_arr_suolv() {
        return mJpg_arr_suolv;
    }

    public void setmJpg_arr_suolv(ArrayList<String> mJpg_arr_suolv) {
        this.mJpg_arr_suolv = mJpg_arr_suolv;
    }

    public ArrayList<String> mJpg_arr;
    public ArrayList<String> mJpg_arr_suolv;


    /**
     * Sets only type and type_name, so gf_obj and every other field stay null.
     */
    public order_details(int type, String type_name) {
        this.type = type;
        this.type_name = type_name;
    }

    /**
     * Same as the two-argument form plus gf_obj, which is kept as an unparsed String.
     */
    public order_details(int type, String type_name,String gf_obj) {
        this.type = type;
        this.type_name = type_name;
        this.gf_obj=gf_obj;
    }

    public String getGf_obj() {
        return gf_obj;
    }

    public void setGf_obj(String gf_obj) {
        this.gf_obj = gf_obj;
    }

    public String gf_obj;

    public String getConfirm_nickname() {
        return confirm_nickname;
    }

    public void setConfirm_nickname(String confirm_nickname) {
        this.confirm_nickname = confirm_nickname;
    }

    public String getSubmit_nickname() {
        return submit_nickname;
    }

    public void setSubmit_nickname(String submit_nickname) {
        this.submit_nickname = submit_nickname;
    }

    public String confirm_nickname;

    public String submit_nickname;

    public String sgt_json;

    public String getSgt_json() {
        return sgt_json;
    }

    /**
     * This shares its first two parameter types with the (type, mJpg_arr, mJpg_arr_suolv)
     * constructor. The compiler chooses between them by the third argument: a String selects this
     * one. A literal null fits both, so it is ambiguous and needs a cast. This form leaves
     * mJpg_arr_suolv null.
     */
    public order_details(int type, ArrayList<String> mJpg_arr, String sgt_json) {
        this.type = type;
        this.mJpg_arr = mJpg_arr;
        this.sgt_json = sgt_json;
    }

    public void setSgt_json(String sgt_json) {
        this.sgt_json = sgt_json;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String type_name;
    /**
     * type is an int, so an instance built by the no-argument constructor reports 0 until setType
     * is called.
     */
    public int type;
    public String check_status;
    public String trace_status;
    public String code;
    public String m_time;
    public String create_nickname;
    public String name;
    public String children;
    public String s_date_e_date;
    public String project_name1;
    public String address;
    public String project_manager_name;
    public String main_nickname;
    public String copy_nickname;
    public String remark;
    public String final_status;
    public String check_nickname;
    public String is_check;


    public String getCheck_status() {
        return check_status;
    }

    public void setCheck_status(String check_status) {
        this.check_status = check_status;
    }
    public String getTrace_status() {
        return trace_status;
    }

    public void setTrace_status(String trace_status) {
        this.trace_status = trace_status;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getM_time() {
        return m_time;
    }

    public void setM_time(String m_time) {
        this.m_time = m_time;
    }

    public String getCreate_nickname() {
        return create_nickname;
    }

    public void setCreate_nickname(String create_nickname) {
        this.create_nickname = create_nickname;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getChildren() {
        return children;
    }

    public void setChildren(String children) {
        this.children = children;
    }

    public String getS_date_e_date() {
        return s_date_e_date;
    }

    public void setS_date_e_date(String s_date_e_date) {
        this.s_date_e_date = s_date_e_date;
    }

    public String getProject_name1() {
        return project_name1;
    }

    public void setProject_name1(String project_name1) {
        this.project_name1 = project_name1;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getProject_manager_name() {
        return project_manager_name;
    }

    public void setProject_manager_name(String project_manager_name) {
        this.project_manager_name = project_manager_name;
    }

    public String getMain_nickname() {
        return main_nickname;
    }

    public void setMain_nickname(String main_nickname) {
        this.main_nickname = main_nickname;
    }

    public String getCopy_nickname() {
        return copy_nickname;
    }

    public void setCopy_nickname(String copy_nickname) {
        this.copy_nickname = copy_nickname;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getFinal_status() {
        return final_status;
    }

    public void setFinal_status(String final_status) {
        this.final_status = final_status;
    }

    public String getCheck_nickname() {
        return check_nickname;
    }

    public void setCheck_nickname(String check_nickname) {
        this.check_nickname = check_nickname;
    }

    public String getIs_check() {
        return is_check;
    }

    public void setIs_check(String is_check) {
        this.is_check = is_check;
    }

    /**
     * Arguments are matched purely by position, and all twenty after type are Strings, so a
     * swapped pair still compiles but lands in the wrong field. The order here also differs from
     * the field declarations: create_nickname comes before m_time, and s_date_e_date comes before
     * children.
     */
    public order_details(int type, String type_name,String check_status, String trace_status, String code, String create_nickname,
                         String m_time, String name, String s_date_e_date, String children, String project_name1,
                         String address, String project_manager_name, String main_nickname, String copy_nickname,
                         String remark, String final_status, String check_nickname, String confirm_nickname, String submit_nickname, String is_check ) {
        this.type = type;
        this.type_name = type_name;
        this.check_status=check_status;
        this.trace_status = trace_status;
        this.code = code;
        this.create_nickname = create_nickname;
        this.m_time = m_time;
        this.name = name;
        this.s_date_e_date = s_date_e_date;
        this.children = children;
        this.project_name1 = project_name1;
        this.address = address;
        this.project_manager_name = project_manager_name;
        this.main_nickname = main_nickname;
        this.copy_nickname = copy_nickname;
        this.remark = remark;
        this.final_status = final_status;
        this.check_nickname = check_nickname;
        this.confirm_nickname=confirm_nickname;
        this.submit_nickname=submit_nickname;
        this.is_check=is_check;
    }
    /**
     * Leaves every reference field null, wps_fujian false and type 0, so callers fill the object
     * through the setters or public fields.
     */
    public order_details() {
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
