package com.example.tjhd.project_details.construction_process.progress.constructor;

import java.util.ArrayList;
import java.util.List;

/**
 * One problem report (问题提报) added on the progress form: type 2 is a report to send, with its
 * summary (title), description (content), link data of the log it belongs to, SMS urging flag
 * ("0"/"1"), the responsible person, the copied users, attachments and the handling deadline.
 */
public class add_wttb_item {
    private int type;
    private String title;
    private String linkdata;
    /**
     * The SMS flag is kept as the string "0" or "1", not as a boolean.
     */
    private String sms_urge;
    private ArrayList<user> user_id_main;
    private ArrayList<user> user_ids_copy;
    /**
     * Attachments use task_item.FileBean, the same form as the files of a task.
     */
    private List<task_item.FileBean> wpsdata;
    private String time;
    private String content;

    /**
     * The lists are stored by reference, so later changes to the caller's lists show through the
     * getters.
     */
    public add_wttb_item(int type, String title, String linkdata, String sms_urge, ArrayList<user> user_id_main,
                         ArrayList<user> user_ids_copy, List<task_item.FileBean> wpsdata, String time, String content) {
        this.type = type;
        this.title = title;
        this.linkdata = linkdata;
        this.sms_urge = sms_urge;
        this.user_id_main = user_id_main;
        this.user_ids_copy = user_ids_copy;
        this.wpsdata = wpsdata;
        this.time = time;
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSms_urge() {
        return sms_urge;
    }

    public void setSms_urge(String sms_urge) {
        this.sms_urge = sms_urge;
    }

    public ArrayList<user> getUser_id_main() {
        return user_id_main;
    }

    public ArrayList<user> getUser_ids_copy() {
        return user_ids_copy;
    }

    public List<task_item.FileBean> getWpsdata() {
        return wpsdata;
    }

    public void setWpsdata(List<task_item.FileBean> wpsdata) {
        this.wpsdata = wpsdata;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /** A chosen person: avatar, name, user id and enterprise id. */
    public static class user {
        private String avatar;
        private String name;
        private String user_id;
        private String eid;

        public user(String avatar, String name, String user_id, String eid) {
            this.avatar = avatar;
            this.name = name;
            this.user_id = user_id;
            this.eid = eid;
        }

        public String getName() {
            return name;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getEid() {
            return eid;
        }
    }
}
