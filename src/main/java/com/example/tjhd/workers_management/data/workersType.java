package com.example.tjhd.workers_management.data;

/** A trade (worker type) by name, and whether the user has chosen it. */
public class workersType {
    private final String name;
    /**
     * Only the choice changes; the name is fixed.
     */
    private boolean selected;

    public workersType(String name, boolean selected) {
        this.name = name;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
