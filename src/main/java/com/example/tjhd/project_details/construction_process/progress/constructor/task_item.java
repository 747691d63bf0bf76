package com.example.tjhd.project_details.construction_process.progress.constructor;

import java.util.ArrayList;
import java.util.List;

/**
 * One task row of a progress report: its plan and reported progress (percent strings), the
 * allowed range min..max, attached files, acceptance checks and plan dates. isDefault marks a
 * task the report came with, as opposed to one the user added.
 */
public class task_item {
    private String id;
    private String name;
    /**
     * Progress, min and max are strings, so they must be parsed before comparing. As text, "9"
     * sorts after "10".
     */
    private String planProgress;
    private String progress;
    private String min;
    private String max;
    private List<FileBean> file;
    private String delete_allow;
    private ArrayList<progress_item_acceptance> check;
    private String status;
    private boolean isDefault;
    private String planed_start;
    private String planed_end;

    public task_item(String id, String name, String planProgress, String progress, String min, String max,
                     List<FileBean> file, String delete_allow, ArrayList<progress_item_acceptance> check,
                     String status, boolean isDefault, String planed_start, String planed_end) {
        this.id = id;
        this.name = name;
        this.planProgress = planProgress;
        this.progress = progress;
        this.min = min;
        this.max = max;
        this.file = file;
        this.delete_allow = delete_allow;
        this.check = check;
        this.status = status;
        this.isDefault = isDefault;
        this.planed_start = planed_start;
        this.planed_end = planed_end;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPlanProgress() {
        return planProgress;
    }

    public String getProgress() {
        return progress;
    }

    /**
     * Only progress and file can be changed after construction. All other fields are fixed.
     */
    public void setProgress(String progress) {
        this.progress = progress;
    }

    public String getMin() {
        return min;
    }

    public String getMax() {
        return max;
    }

    public List<FileBean> getFile() {
        return file;
    }

    public void setFile(List<FileBean> file) {
        this.file = file;
    }

    public String getDelete_allow() {
        return delete_allow;
    }

    public ArrayList<progress_item_acceptance> getCheck() {
        return check;
    }

    public String getStatus() {
        return status;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public String getPlaned_start() {
        return planed_start;
    }

    public String getPlaned_end() {
        return planed_end;
    }

    /**
     * An attached file: url (a local path before upload, a url or object key after), type, name
     * and a tag telling where it came from. Lists of these are sent to the server as JSON (Gson),
     * so the field names are the keys.
     */
    public static class FileBean {
        private String url;
        private String type;
        private String name;
        private String tag;

        /**
         * tag becomes "" rather than null, so getTag() is non-null for files made through this
         * constructor.
         */
        public FileBean(String url, String type, String name) {
            this(url, type, name, "");
        }

        public FileBean(String url, String type, String name, String tag) {
            this.url = url;
            this.type = type;
            this.name = name;
            this.tag = tag;
        }

        public String getUrl() {
            return url;
        }

        /**
         * Lets an upload swap the local path for the stored url or key in place, keeping the type,
         * name and tag.
         */
        public void setUrl(String url) {
            this.url = url;
        }

        public String getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public String getTag() {
            return tag;
        }
    }
}
