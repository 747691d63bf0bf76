package com.example.tjhd.project_details.construction_process.progress.constructor;

/**
 * A task picked on the add-tasks screen: its gantt id and the task's JSON as listed.
 */
public class Add_tasks_item {
    private String id;
    private String json;

    /**
     * Both values are stored as given. Nothing is parsed or checked here.
     */
    public Add_tasks_item(String id, String json) {
        this.id = id;
        this.json = json;
    }

    public String getId() {
        return id;
    }
}
