/*
 * Bundles the seven strings passed to its only constructor; with no getters or setters, its fields
 * can be read only by code in the same package.
 */
package com.example.tjhd.project_details.quality_acceptance.tool;

public class quality_commits {
    String main_id;
    String rec_type;
    String content;
    String resdata;
    String status;
    String involved;
    String pid;

    public quality_commits(String main_id, String rec_type, String content, String resdata, String status, String involved, String pid) {
        this.main_id = main_id;
        this.rec_type = rec_type;
        this.content = content;
        this.resdata = resdata;
        this.status = status;
        this.involved = involved;
        this.pid = pid;
    }
}
