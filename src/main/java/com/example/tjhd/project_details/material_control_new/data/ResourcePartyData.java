package com.example.tjhd.project_details.material_control_new.data;

/** A resource party tab: its shown name and the type sent with the material request. */
public class ResourcePartyData {

    private String name;
    private String type;

    /**
     * Both values are stored as given; null is not replaced.
     */
    public ResourcePartyData(String name, String type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }
}
