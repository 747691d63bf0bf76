package com.example.tjhd.project_details.quality_acceptance.tool;

import com.example.tjhd.project_details.construction_process.progress.constructor.task_item;

import java.util.List;

/**
 * One row of the acceptance form: the item (main_id, name), the chosen result ("20" pass, "30"
 * fail), the reason for a fail, the attached files and the item's apply_info JSON.
 */
public class add_acceptance {
    /**
     * main_id, name and json have no setters; only the result, the reason and the files change
     * after construction.
     */
    private String main_id;
    private String name;
    private String results;
    private String no_why;
    private List<task_item.FileBean> file;
    private String json;

    public add_acceptance(String main_id, String name, String results, String no_why, List<task_item.FileBean> file, String json) {
        this.main_id = main_id;
        this.name = name;
        this.results = results;
        this.no_why = no_why;
        // The files list is kept as given with no null substitute, so getFile may return null.
        this.file = file;
        this.json = json;
    }

    public String getMain_id() {
        return main_id;
    }

    public String getName() {
        return name;
    }

    public String getResults() {
        return results;
    }

    public void setResults(String results) {
        this.results = results;
    }

    public String getNo_why() {
        return no_why;
    }

    public void setNo_why(String no_why) {
        this.no_why = no_why;
    }

    public List<task_item.FileBean> getFile() {
        return file;
    }

    /**
     * Replaces the whole list rather than merging into it.
     */
    public void setFile(List<task_item.FileBean> file) {
        this.file = file;
    }

    public String getJson() {
        return json;
    }
}
