package com.example.tjhd.project_details.project_reconnaissance.look_report.tool;

/**
 * One read-only row of a survey report tab: its kind (0 title, 1 text, 2 images, 100 spacer),
 * title and content, whether the top line shows, and whether the content is free text (true) or a
 * choice code.
 */
public class look_data {

    /**
     * One of 0, 1, 2 or 100 as listed above. The class does not check the value.
     */
    private int type;
    private String title;
    private String content;
    private boolean isview1;
    private boolean iscontent;

    /**
     * All fields are set once here, and there are no setters.
     */
    public look_data(int type, String title, String content, boolean isview1, boolean iscontent) {
        this.type = type;
        this.title = title;
        this.content = content;
        this.isview1 = isview1;
        this.iscontent = iscontent;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public boolean isIsview1() {
        return isview1;
    }

    public boolean isIscontent() {
        return iscontent;
    }
}
