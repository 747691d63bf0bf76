package com.example.tjhd.project_details.please_pay.constructor;

/**
 * EventBus event posted after a payment request changed, so the screens showing payments reload.
 */
public class pay_eventbus {
    private String message;

    /**
     * The message has no getter; only the event's arrival matters.
     */
    public pay_eventbus(String message) {
        this.message = message;
    }
}
