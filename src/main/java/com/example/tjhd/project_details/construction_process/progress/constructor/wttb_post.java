/*
 * Carries a posted item's content, details, deadline, notice, type and task date along with a list
 * of users and a list of task_item.FileBean attachments. The constructor keeps both lists by
 * reference, so later changes made by the caller show through. Each nested users entry holds eid,
 * uid and role strings.
 */
package com.example.tjhd.project_details.construction_process.progress.constructor;

import java.util.List;

public class wttb_post {
    String content;
    String details;
    String deadline;
    String notice;
    String type;
    String task_date;
    List<wttb_post.users> users;
    List<task_item.FileBean> files;

    public wttb_post(String content, String details, String deadline, String notice, String type, String task_date, List<users> users, List<task_item.FileBean> files) {
        this.content = content;
        this.details = details;
        this.deadline = deadline;
        this.notice = notice;
        this.type = type;
        this.task_date = task_date;
        this.users = users;
        this.files = files;
    }

    public static class users {
        String eid;
        String uid;
        String role;

        public users(String eid, String uid, String role) {
            this.eid = eid;
            this.uid = uid;
            this.role = role;
        }
    }
}
