package com.example.tjhd.project_details.construction_process.progress.constructor;

import java.util.ArrayList;
import java.util.List;

/**
 * One acceptance check of a task: its id, name, the hint shown, the sample images and the photos
 * attached for it (as many as there are sample images).
 */
public class progress_item_acceptance {
    private String main_id;
    private String name;
    private String hint;
    private ArrayList<String> sampleImage;
    /**
     * The acceptance adapter puts the add cell at index file.size() and passes sampleImage.size()
     * as the number of photos.
     */
    private List<task_item.FileBean> file;

    public progress_item_acceptance(String main_id, String name, String hint, ArrayList<String> sampleImage,
                                    List<task_item.FileBean> file) {
        this.main_id = main_id;
        this.name = name;
        this.hint = hint;
        this.sampleImage = sampleImage;
        this.file = file;
    }

    public String getMain_id() {
        return main_id;
    }

    public String getName() {
        return name;
    }

    public String getHint() {
        return hint;
    }

    public ArrayList<String> getSampleImage() {
        return sampleImage;
    }

    public List<task_item.FileBean> getFile() {
        return file;
    }

    /**
     * The whole list is replaced. The acceptance grid reads getFile() only on bind, so the row has
     * to be bound again to show the change.
     */
    public void setFile(List<task_item.FileBean> file) {
        this.file = file;
    }
}
