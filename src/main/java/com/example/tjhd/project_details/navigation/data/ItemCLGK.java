package com.example.tjhd.project_details.navigation.data;

/**
 * One stage node of a material's flow: its name and state (1 done, 2 in progress, 3 not started).
 */
public class ItemCLGK {
    private String name;
    /**
     * The stage state, one of 1, 2 or 3 as listed above.
     */
    private int type;

    public ItemCLGK(String name, int type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
