package com.example.tjhd.fragment.bean;

/**
 * How one recent conversation is shown in the message tab: the peer's or team's name and avatar,
 * type "1" for a one-to-one chat or "2" for a group, whether notifications are muted (is_disturb),
 * and unread "2" when the user was @-mentioned.
 */
public class IMTeamBean {
    private String name;
    private String avatar;
    private String type;
    /**
     * is_disturb true means notifications for this conversation are muted.
     */
    private boolean is_disturb;
    /**
     * unread is text, not a count. The message tab sets only "1" (something unread) or "0"; "2"
     * marks an @-mention.
     */
    private String unread;

    public IMTeamBean(String name, String avatar, String type, boolean is_disturb, String unread) {
        this.name = name;
        this.avatar = avatar;
        this.type = type;
        this.is_disturb = is_disturb;
        this.unread = unread;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getType() {
        return type;
    }

    public boolean isIs_disturb() {
        return is_disturb;
    }

    public String getUnread() {
        return unread;
    }
}
