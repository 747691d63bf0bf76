package com.example.tjhd.project_details.procurement.eventbus;

/**
 * EventBus message between the procurement screens: "refresh" asks the procurement list to
 * reload its orders; the other-goods list closes on any message.
 */
public class other_commodity_refresh {
    private String msg;

    public other_commodity_refresh(String msg) {
        this.msg = msg;
    }

    /**
     * The procurement list reloads only on "refresh"; the other-goods list closes on any value.
     */
    public String getMsg() {
        return msg;
    }
}
