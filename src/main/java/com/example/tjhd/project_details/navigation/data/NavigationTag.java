package com.example.tjhd.project_details.navigation.data;

/**
 * One filter chip of the navigation page: its name (sent as the keyword) and whether it is picked.
 */
public class NavigationTag {
    private String name;
    private boolean selected;

    public NavigationTag(String name, boolean selected) {
        this.name = name;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * The only mutable field, so a tap can toggle the chip in place while its name stays the same.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
