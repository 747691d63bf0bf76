/*
 * Holds the data for one row of a form, tagged by an int type, with constructors that each fill a
 * different subset of fields: text rows get a title, hint and content, file rows get a file list,
 * and the longest constructor fills the extra wysm fields and a nested new_field record. Fields
 * that a constructor does not set keep Java defaults: null strings and lists, false flags, and a
 * number of 0. FileBean stores one attachment's url, type and name, and both the row and new_field
 * keep lists of it. Lists are stored by reference, not copied, so a caller that later changes a
 * list it passed in also changes the row.
 */
package com.example.tjhd.project_details.project_reconnaissance.new_report.tool;

import java.util.List;

public class fwxc_data_classes {
    /**
     * Every constructor sets this tag, but nothing in this class reads it, so its meaning rests
     * entirely with the callers that build and display rows.
     */
    int type;
    String title;
    String content_hint;
    String content;
    boolean isMust;
    /**
     * Stored as the caller's own list instance, so adding to or clearing that list after
     * construction is visible through getFile.
     */
    List<FileBean> file;
    /**
     * Only the six-argument constructor or setView sets this; every other constructor leaves it
     * false.
     */
    boolean isView;

    public boolean isView() {
        return isView;
    }

    public void setView(boolean view) {
        isView = view;
    }

    public List<FileBean> getFile() {
        return file;
    }

    public void setFile(List<FileBean> file) {
        this.file = file;
    }


    /**
     * File-row constructor: content_hint, content, every wysm field and new_field stay null,
     * isView stays false and number stays 0.
     */
    public fwxc_data_classes(int type, String title, boolean isMust, List<FileBean> file) {
        this.type = type;
        this.title = title;
        this.isMust = isMust;
        this.file = file;
    }


    /**
     * Same as the five-argument text constructor below, plus an explicit isView; the file list
     * stays null here.
     */
    public fwxc_data_classes(int type, String title, String content_hint, String content, boolean isMust, boolean isView) {
        this.type = type;
        this.title = title;
        this.content_hint = content_hint;
        this.content = content;
        this.isMust = isMust;
        this.isView = isView;
    }

    public String getContent_hint() {
        return content_hint;
    }

    public void setContent_hint(String content_hint) {
        this.content_hint = content_hint;
    }

    /**
     * Text-row constructor: file stays null, so a caller that reads getFile on such a row must
     * handle null.
     */
    public fwxc_data_classes(int type, String title, String content_hint, String content, boolean isMust) {
        this.type = type;
        this.title = title;
        this.content_hint = content_hint;
        this.content = content;
        this.isMust = isMust;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isMust() {
        return isMust;
    }

    public void setMust(boolean must) {
        isMust = must;
    }


    /**
     * These wysm fields are only filled by the long constructor at the end of the class or by
     * their setters; rows built any other way return null for them.
     */
    String wysm_shuoming1_title;
    String wysm_shuoming2_title;

    public String getWysm_shuoming1_title() {
        return wysm_shuoming1_title;
    }

    public void setWysm_shuoming1_title(String wysm_shuoming1_title) {
        this.wysm_shuoming1_title = wysm_shuoming1_title;
    }

    public String getWysm_shuoming2_title() {
        return wysm_shuoming2_title;
    }

    public void setWysm_shuoming2_title(String wysm_shuoming2_title) {
        this.wysm_shuoming2_title = wysm_shuoming2_title;
    }

    String wysm_shuoming1_content;
    String wysm_shuoming2_content;

    public String getWysm_shuoming1_content() {
        return wysm_shuoming1_content;
    }

    public void setWysm_shuoming1_content(String wysm_shuoming1_content) {
        this.wysm_shuoming1_content = wysm_shuoming1_content;
    }

    public String getWysm_shuoming2_content() {
        return wysm_shuoming2_content;
    }

    public void setWysm_shuoming2_content(String wysm_shuoming2_content) {
        this.wysm_shuoming2_content = wysm_shuoming2_content;
    }


    String wysm_xz_title;
    String wysm_xz_content;

    public String getWysm_xz_title() {
        return wysm_xz_title;
    }

    public void setWysm_xz_title(String wysm_xz_title) {
        this.wysm_xz_title = wysm_xz_title;
    }

    public String getWysm_xz_content() {
        return wysm_xz_content;
    }

    public void setWysm_xz_content(String wysm_xz_content) {
        this.wysm_xz_content = wysm_xz_content;
    }

    /**
     * Both flags default to false unless the long constructor or their setters supply them.
     */
    boolean isdelete_wysm;
    boolean isadd_wysm;

    public boolean isIsdelete_wysm() {
        return isdelete_wysm;
    }

    public void setIsdelete_wysm(boolean isdelete_wysm) {
        this.isdelete_wysm = isdelete_wysm;
    }

    public boolean isIsadd_wysm() {
        return isadd_wysm;
    }

    public void setIsadd_wysm(boolean isadd_wysm) {
        this.isadd_wysm = isadd_wysm;
    }

    /**
     * Stays 0 unless the long constructor or setNumber supplies a value.
     */
    int number;

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    /**
     * The field has the same name as the nested type; Java keeps type names and variable names
     * apart, so both are allowed, and the accessors spell out the type's full name.
     */
    new_field new_field;

    public com.example.tjhd.project_details.project_reconnaissance.new_report.tool.fwxc_data_classes.new_field getNew_field() {
        return new_field;
    }

    public void setNew_field(com.example.tjhd.project_details.project_reconnaissance.new_report.tool.fwxc_data_classes.new_field new_field) {
        this.new_field = new_field;
    }

    /**
     * Extra record attached to a row; each of its three constructors sets a different subset, and
     * any field a constructor skips stays null.
     */
    public static class new_field {
        List<FileBean> file;
        private String content1;

        /**
         * Sets only content1 and new_shuoming; content2 to content4 and file stay null.
         */
        public new_field(String content1, String new_shuoming) {
            this.content1 = content1;
            this.new_shuoming = new_shuoming;
        }

        private String content2;
        private String new_shuoming;
        private String content3;
        private String content4;

        /**
         * Sets content1 to content3; content4, file and new_shuoming stay null.
         */
        public new_field(String content1, String content2, String content3) {
            this.content1 = content1;
            this.content2 = content2;
            this.content3 = content3;
        }

        /**
         * Sets every field; the file list is kept by reference like the outer class's list.
         */
        public new_field(String content1, String content2, String content3, String content4, List<FileBean> file, String new_shuoming) {
            this.content1 = content1;
            this.content2 = content2;
            this.content3 = content3;
            this.content4 = content4;
            this.file = file;
            this.new_shuoming = new_shuoming;
        }

        public String getContent1() {
            return content1;
        }

        public void setContent1(String content1) {
            this.content1 = content1;
        }

        public String getContent2() {
            return content2;
        }

        public void setContent2(String content2) {
            this.content2 = content2;
        }

        public String getContent3() {
            return content3;
        }

        public void setContent3(String content3) {
            this.content3 = content3;
        }

        public String getContent4() {
            return content4;
        }

        public void setContent4(String content4) {
            this.content4 = content4;
        }

        public List<FileBean> getFile() {
            return file;
        }

        public void setFile(List<FileBean> file) {
            this.file = file;
        }

        public String getNew_shuoming() {
            return new_shuoming;
        }

        public void setNew_shuoming(String new_shuoming) {
            this.new_shuoming = new_shuoming;
        }
    }


    /**
     * Long constructor for wysm rows: it sets no title, content_hint or content, so those stay
     * null, and isView stays false.
     */
    public fwxc_data_classes(int type, boolean isMust, List<FileBean> file, String wysm_shuoming1_title, String wysm_shuoming2_title, String wysm_shuoming1_content, String wysm_shuoming2_content, String wysm_xz_title, String wysm_xz_content, boolean isdelete_wysm, boolean isadd_wysm, int number, com.example.tjhd.project_details.project_reconnaissance.new_report.tool.fwxc_data_classes.new_field new_field) {
        this.type = type;
        this.isMust = isMust;
        this.file = file;
        this.wysm_shuoming1_title = wysm_shuoming1_title;
        this.wysm_shuoming2_title = wysm_shuoming2_title;
        this.wysm_shuoming1_content = wysm_shuoming1_content;
        this.wysm_shuoming2_content = wysm_shuoming2_content;
        this.wysm_xz_title = wysm_xz_title;
        this.wysm_xz_content = wysm_xz_content;
        this.isdelete_wysm = isdelete_wysm;
        this.isadd_wysm = isadd_wysm;
        this.number = number;
        this.new_field = new_field;
    }

    /**
     * Its only constructor takes all three strings, so Java provides no no-argument constructor,
     * and each FileBean has to be built with explicit values.
     */
    public static class FileBean {

        private String url;
        private String type;
        private String name;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public FileBean(String url, String type, String name) {
            this.url = url;
            this.type = type;
            this.name = name;
        }
    }
}
