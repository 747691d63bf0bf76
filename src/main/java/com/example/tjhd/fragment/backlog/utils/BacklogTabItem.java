package com.example.tjhd.fragment.backlog.utils;

/**
 * One entry of the to-do filter column: a type name with its count. select marks the chosen
 * entry; topRightRadius and bottomRightRadius round the corners of the entries next to it.
 */
public class BacklogTabItem {
    /**
     * These two flags and select change through the setters; name is fixed once the entry is made.
     */
    private boolean topRightRadius;
    private boolean bottomRightRadius;
    private boolean select;
    private String name;
    private int number;

    public BacklogTabItem(boolean topRightRadius, boolean bottomRightRadius, boolean select, String name, int number) {
        this.topRightRadius = topRightRadius;
        this.bottomRightRadius = bottomRightRadius;
        this.select = select;
        this.name = name;
        this.number = number;
    }

    public boolean isTopRightRadius() {
        return topRightRadius;
    }

    public void setTopRightRadius(boolean topRightRadius) {
        this.topRightRadius = topRightRadius;
    }

    public boolean isBottomRightRadius() {
        return bottomRightRadius;
    }

    public void setBottomRightRadius(boolean bottomRightRadius) {
        this.bottomRightRadius = bottomRightRadius;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getName() {
        return name;
    }

    public int getNumber() {
        return number;
    }

    /**
     * The count changes in place; the view shows the new number only once the row is bound again.
     */
    public void setNumber(int number) {
        this.number = number;
    }
}
