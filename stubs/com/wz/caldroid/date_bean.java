// Stand-in for com.wz.caldroid (date_bean): what the calendar knows about one day: its date
// ("yyyy-MM-dd"), a status or reason text (e.g. "停", "休", or a stop-work reason), whether it
// is marked (a report filled in, or the day picked), and whether the day is allowed to be acted
// on, which CalendarPickerView hands back to OnMyClickListener.
package com.wz.caldroid;

import java.io.Serializable;

public class date_bean implements Serializable {
    private final String date;
    private final String type;
    private final boolean is_tb;
    private final boolean is_allowed;

    public date_bean(String date, String type, boolean is_tb, boolean is_allowed) {
        this.date = date;
        this.type = type;
        this.is_tb = is_tb;
        this.is_allowed = is_allowed;
    }

    public String getDate() {
        return date;
    }

    public String getType() {
        return type;
    }

    public boolean isIs_tb() {
        return is_tb;
    }

    public boolean isIs_allowed() {
        return is_allowed;
    }
}
