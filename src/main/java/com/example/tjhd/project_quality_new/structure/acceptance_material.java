package com.example.tjhd.project_quality_new.structure;

import com.example.tjhd.project_details.construction_process.progress.constructor.task_item.FileBean;

import java.util.List;

/**
 * One material row of an acceptance: the material's JSON, the result ("20" passed, "30" failed),
 * why it failed and the files attached to it.
 */
public class acceptance_material {
    /**
     * json has no setter; only the result, the reason and the files change.
     */
    private String json;
    private String results;
    private String no_why;
    private List<FileBean> file;

    public acceptance_material(String json, String results, String no_why, List<FileBean> file) {
        this.json = json;
        this.results = results;
        this.no_why = no_why;
        // The list is kept as given, so it may be null, and callers' changes show in it.
        this.file = file;
    }

    public String getJson() {
        return json;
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

    public List<FileBean> getFile() {
        return file;
    }
}
