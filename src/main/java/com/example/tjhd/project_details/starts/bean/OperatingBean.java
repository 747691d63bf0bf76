package com.example.tjhd.project_details.starts.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of the start-up preparation lists: type picks the row layout, json is the item as the
 * server sent it (the adapters write edits back into it), file the pictures of a picture row.
 * The details footer row carries the update time and the last editor's nickname instead.
 */
public class OperatingBean {
    private int type;
    private String json;
    private List<FileBean> file;
    private String updated_at;
    private String nickname;

    public OperatingBean(int type, String json) {
        // Each row gets its own new list, so picture rows never share one.
        this(type, json, new ArrayList<>());
    }

    /**
     * The files list is kept as given, so the adapters' changes show in it.
     */
    public OperatingBean(int type, String json, List<FileBean> file) {
        this.type = type;
        this.json = json;
        this.file = file;
    }

    public OperatingBean(int type, String updated_at, String nickname) {
        // The footer row gets "{}" and an empty list, so getJson and getFile are never null for
        // it.
        this(type, "{}");
        this.updated_at = updated_at;
        this.nickname = nickname;
    }

    public int getType() {
        return type;
    }

    public String getJson() {
        return json;
    }

    /**
     * Replaces the stored JSON text; the type and the file list stay as they were.
     */
    public void setJson(String json) {
        this.json = json;
    }

    public List<FileBean> getFile() {
        return file;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public String getNickname() {
        return nickname;
    }

    /**
     * A picture of a row: url (a local path before upload, else the full address), type, name.
     */
    public static class FileBean {
        private String url;
        private String type;
        private String name;

        public FileBean(String url, String type, String name) {
            this.url = url;
            this.type = type;
            this.name = name;
        }

        public String getUrl() {
            return url;
        }

        public String getType() {
            return type;
        }

        public String getName() {
            return name;
        }
    }
}
