/*
 * Gson model for one penalty record in a JSON response. Each field is bound to a snake_case key
 * through @SerializedName, so the Java names can change freely, but the annotation values must
 * match the server keys. Most fields are plain Strings, including amounts, ids and times. The draw
 * fields and punish_time are typed Object, so Gson accepts whatever JSON type arrives there. The
 * class holds no logic: every getter returns the stored value and every setter overwrites it.
 */
package com.example.tjhd.yunxin.bean;

import com.google.gson.annotations.SerializedName;

public class PunishDocuBean {

    /**
     * Kept as text. A JSON number such as 500 is read by Gson into the string "500", so code that
     * needs arithmetic must parse it first.
     */
    @SerializedName("amount")
    private String amount;

    @SerializedName("code")
    private String code;

    @SerializedName("content")
    private String content;

    @SerializedName("create_uid")
    private String createUid;

    @SerializedName("ctime")
    private String ctime;

    @SerializedName("date")
    private String date;

    /**
     * Typed Object, so Gson stores a JSON string as a String, a number as a Double, an object as a
     * map and null as null. Code reading getDrawReason must check the runtime type before casting.
     */
    @SerializedName("draw_reason")
    private Object drawReason;

    /**
     * Same Object typing as drawReason. A time sent as the number 1700000000 arrives as the Double
     * 1.7E9, not as a String.
     */
    @SerializedName("draw_time")
    private Object drawTime;

    /**
     * Also Object-typed, so an id sent as a number comes back as a Double, for example 42 becomes
     * 42.0 when printed.
     */
    @SerializedName("draw_uid")
    private Object drawUid;

    @SerializedName("enterprise_eid")
    private String enterpriseEid;

    @SerializedName("enterprise_id")
    private String enterpriseId;

    /**
     * Read as a single String. If the server sent a JSON array or object under files, Gson would
     * throw and fail the whole parse instead of skipping this field.
     */
    @SerializedName("files")
    private String files;

    @SerializedName("flag")
    private String flag;

    @SerializedName("global_project_id")
    private String globalProjectId;

    @SerializedName("id")
    private String id;

    @SerializedName("item_id")
    private String itemId;

    @SerializedName("mtime")
    private String mtime;

    @SerializedName("project_id")
    private String projectId;

    @SerializedName("punish_eid")
    private String punishEid;

    @SerializedName("punish_name")
    private String punishName;

    /**
     * Unlike the String-typed ctime, mtime and date fields, punish_time is an Object, so the two
     * kinds of time value need different handling by readers.
     */
    @SerializedName("punish_time")
    private Object punishTime;

    @SerializedName("punish_uid")
    private String punishUid;

    /**
     * status holds the raw status key, while statusName holds the status_name text.
     * DocuPunishFragment reads status_name straight from its JSON rather than through this class.
     */
    @SerializedName("status")
    private String status;

    @SerializedName("status_name")
    private String statusName;

    @SerializedName("update_uid")
    private String updateUid;

    /**
     * The accessors below pass values through unchanged. The Object-typed getters return whatever
     * Gson built, so their result may be a String, a Double, a map or null.
     */
    public Object getDrawUid() {
        return drawUid;
    }

    public void setDrawUid(Object drawUid) {
        this.drawUid = drawUid;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Object getDrawTime() {
        return drawTime;
    }

    public void setDrawTime(Object drawTime) {
        this.drawTime = drawTime;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String getFiles() {
        return files;
    }

    public void setFiles(String files) {
        this.files = files;
    }

    public String getUpdateUid() {
        return updateUid;
    }

    public void setUpdateUid(String updateUid) {
        this.updateUid = updateUid;
    }

    public String getGlobalProjectId() {
        return globalProjectId;
    }

    public void setGlobalProjectId(String globalProjectId) {
        this.globalProjectId = globalProjectId;
    }

    public String getMtime() {
        return mtime;
    }

    public void setMtime(String mtime) {
        this.mtime = mtime;
    }

    public Object getPunishTime() {
        return punishTime;
    }

    public void setPunishTime(Object punishTime) {
        this.punishTime = punishTime;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getPunishEid() {
        return punishEid;
    }

    public void setPunishEid(String punishEid) {
        this.punishEid = punishEid;
    }

    public String getPunishUid() {
        return punishUid;
    }

    public void setPunishUid(String punishUid) {
        this.punishUid = punishUid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(String enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public String getPunishName() {
        return punishName;
    }

    public void setPunishName(String punishName) {
        this.punishName = punishName;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getCreateUid() {
        return createUid;
    }

    public void setCreateUid(String createUid) {
        this.createUid = createUid;
    }

    public String getEnterpriseEid() {
        return enterpriseEid;
    }

    public void setEnterpriseEid(String enterpriseEid) {
        this.enterpriseEid = enterpriseEid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Object getDrawReason() {
        return drawReason;
    }

    public void setDrawReason(Object drawReason) {
        this.drawReason = drawReason;
    }
}
