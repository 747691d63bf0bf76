package com.example.oss_upload_file;

/**
 * One file of an OSS upload batch. url holds the local path until the upload succeeds, then the
 * object key; the batch is sent to the server as JSON (Gson), so the field names are the keys.
 */
public class FileBean {
    private String url;
    private String name;
    private String type;
    private String size;

    public FileBean(String url, String name, String type, String size) {
        this.url = url;
        this.name = name;
        this.type = type;
        this.size = size;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Replaces the local path with the object key once the upload has succeeded; the key is what
     * the server receives.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }
}
