package com.example.tjhd.yunxin.bean;

/**
 * One emoji of the chat panel: the tag written into the message text (such as "[微笑]"), its name
 * and the drawable that shows it.
 */
public class EmojiModel {
    /**
     * All three fields are set once in the constructor and never change.
     */
    private final String tag;
    private final String name;
    private final String image;

    public EmojiModel(String tag, String name, String image) {
        this.tag = tag;
        this.name = name;
        this.image = image;
    }

    public String getTag() {
        return tag;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
