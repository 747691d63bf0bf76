package com.example.tjhd.questions_submitted.constructor;

/** One earlier handling of a question: its JSON, whether its row is opened, and its number. */
public class Historical_question {
    private String json;
    /**
     * The only field that changes after construction; flipping it opens or closes the row.
     */
    private boolean mTag;
    private int number;

    /**
     * json and number are fixed once made.
     */
    public Historical_question(String json, boolean mTag, int number) {
        this.json = json;
        this.mTag = mTag;
        this.number = number;
    }

    public String getJson() {
        return json;
    }

    public boolean ismTag() {
        return mTag;
    }

    public void setmTag(boolean mTag) {
        this.mTag = mTag;
    }

    public int getNumber() {
        return number;
    }
}
