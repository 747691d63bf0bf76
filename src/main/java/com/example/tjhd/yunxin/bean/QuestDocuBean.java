package com.example.tjhd.yunxin.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A question report (问题提报单) or rectification (销项整改单) as the chat sends it: the fields the
 * chat card shows. todo lists what the viewer may do with it ("COPY" marks a copied-in user).
 */
public class QuestDocuBean {

    @SerializedName("id")
    private String id;
    @SerializedName("code")
    private String code;
    @SerializedName("content")
    private String content;
    @SerializedName("status")
    private String status;
    @SerializedName("problem_status")
    private String problemStatus;
    @SerializedName("notice_status")
    private String noticeStatus;
    @SerializedName("deadline")
    private String deadline;
    @SerializedName("task_date")
    private String taskDate;
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("todo")
    private List<String> todo;

    public String getContent() {
        return content;
    }
}
