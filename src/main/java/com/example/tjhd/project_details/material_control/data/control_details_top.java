package com.example.tjhd.project_details.material_control.data;

/**
 * One step of the material flow strip on the details screen: its name and its state (0 to come,
 * 1 the current step, 2 done).
 */
public class control_details_top {
    private String name;
    private int state;

    public control_details_top(String name, int state) {
        this.name = name;
        this.state = state;
    }

    public String getName() {
        return name;
    }

    public int getState() {
        return state;
    }

    /**
     * The name is fixed, and only the state moves between 0, 1 and 2.
     */
    public void setState(int state) {
        this.state = state;
    }
}
