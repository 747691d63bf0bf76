package com.example.tjhd.project_details.material_control_new.data;

/**
 * One cell of a material's stage strip: a stage node (kind 1) or the link after it (kind 2),
 * with the stage name and its state (3 passed, 2 current, 1 not reached yet).
 */
public class ListSubItemData {

    private int kind;
    private String name;
    private int state;

    /**
     * kind 2 is a link and any other kind a node; state 3 passed, 2 current, otherwise not
     * reached.
     */
    public ListSubItemData(int kind, String name, int state) {
        this.kind = kind;
        this.name = name;
        this.state = state;
    }

    public int getKind() {
        return kind;
    }

    public String getName() {
        return name;
    }

    public int getState() {
        return state;
    }
}
