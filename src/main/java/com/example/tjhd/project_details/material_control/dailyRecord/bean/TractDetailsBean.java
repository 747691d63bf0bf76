/*
 * Plain holder for a track type code, a JSON string and a count, all set in the constructor and
 * exposed through getters and setters, with no other logic.
 */
package com.example.tjhd.project_details.material_control.dailyRecord.bean;

public class TractDetailsBean {
    int trackType;
    /**
     * Kept as raw JSON text; nothing here parses it.
     */
    String track_json;
    int number;
    public TractDetailsBean(int trackType, String track_json, int number) {
        this.trackType = trackType;
        this.track_json = track_json;
        this.number = number;
    }

    public int getTrackType() {
        return trackType;
    }

    public void setTrackType(int trackType) {
        this.trackType = trackType;
    }

    public String getTrack_json() {
        return track_json;
    }

    public void setTrack_json(String track_json) {
        this.track_json = track_json;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
