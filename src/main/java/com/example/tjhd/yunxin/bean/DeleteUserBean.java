package com.example.tjhd.yunxin.bean;

/**
 * A team member offered for removal, written as JSON into a selectWork row; the row reads
 * nickname, worker_type and uid back (uid is empty: removal goes by the row's accid).
 */
public class DeleteUserBean {
    /**
     * There are no getters, so the fields reach the row only through Gson, and their names are the
     * JSON keys.
     */
    private String nickname;
    private String phone;
    private String worker_type;
    private String uid;

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setWorker_type(String worker_type) {
        this.worker_type = worker_type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
