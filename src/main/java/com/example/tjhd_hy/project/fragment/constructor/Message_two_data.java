package com.example.tjhd_hy.project.fragment.constructor;

/**
 * One daily-notice message of the project message list, kept as the JSON text the server sent.
 */
public class Message_two_data {
    private String data;

    /**
     * This holds the raw JSON text; readers parse it when they need a field.
     */
    public Message_two_data(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
