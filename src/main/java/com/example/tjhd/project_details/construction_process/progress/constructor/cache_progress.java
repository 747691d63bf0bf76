package com.example.tjhd.project_details.construction_process.progress.constructor;

/**
 * A progress report draft kept on the device (as Gson JSON) after a failed upload: the tasks, the
 * remark, the report attachments and the worker types, each already in JSON but the remark. The
 * field names are the keys read back when the draft is restored.
 */
public class cache_progress {
    /**
     * There are no getters, because Gson reads the fields directly. Renaming a field changes the
     * key in the stored draft, and drafts saved earlier will no longer restore it.
     */
    private String taskDetail;
    private String remark;
    private String remarks_tpwj;
    private String zdy_gz;

    public cache_progress(String taskDetail, String remark, String remarks_tpwj, String zdy_gz) {
        this.taskDetail = taskDetail;
        this.remark = remark;
        this.remarks_tpwj = remarks_tpwj;
        this.zdy_gz = zdy_gz;
    }
}
