package com.example.tjhd.mqtt;

/** A message that arrived over MQTT, posted on EventBus on the main thread. */
public class MqttMessageEvent {
    /**
     * The text is kept exactly as it was given, and it is not parsed here.
     */
    private final String message;

    public MqttMessageEvent(String message) {
        this.message = message;
    }

    /** The message text (JSON such as {"event": "job.create", "params": {...}}). */
    public String getMessage() {
        return message;
    }
}
