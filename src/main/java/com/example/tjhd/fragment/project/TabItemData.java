package com.example.tjhd.fragment.project;

/**
 * One tab or screening entry: its label (content) with a count (number), the value sent to the
 * server when it is chosen, and whether it is the selected one.
 */
public class TabItemData {
    private boolean select;
    private String content;
    private String number;
    private String value;

    /**
     * value is left as "" rather than null, so getValue never returns null for an entry built this
     * way.
     */
    public TabItemData(boolean select, String content, String number) {
        this(select, content, number, "");
    }

    public TabItemData(boolean select, String content, String number, String value) {
        this.select = select;
        this.content = content;
        this.number = number;
        this.value = value;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getContent() {
        return content;
    }

    public String getNumber() {
        return number;
    }

    /**
     * number is a display string and is never parsed here, so any text set is shown as given.
     */
    public void setNumber(String number) {
        this.number = number;
    }

    public String getValue() {
        return value;
    }
}
