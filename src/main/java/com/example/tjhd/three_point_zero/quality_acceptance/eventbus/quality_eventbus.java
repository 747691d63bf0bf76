package com.example.tjhd.three_point_zero.quality_acceptance.eventbus;

/** Posted when a quality acceptance changed, so the open acceptance list fetches itself again. */
public class quality_eventbus {
    /**
     * confirm_acceptance_results_Activity posts it with "", so receivers can't rely on its text.
     */
    private String message;

    public quality_eventbus(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
