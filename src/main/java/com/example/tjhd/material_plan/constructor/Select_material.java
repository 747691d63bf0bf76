/*
 * Plain data holder for one selectable material entry. It carries a type code, a JSON text
 * payload, two visibility flags, an id, a remaining count and an optional material_item_data.
 * Values are set through either constructor or the setters and read back unchanged. The fields
 * have package access, so classes in this package can also read and write them directly.
 */
package com.example.tjhd.material_plan.constructor;

public class Select_material {
int type;
String json;
boolean isview;
boolean isShow;
String id;
int left_number;


/**
 * Stays null when the six-argument constructor is used; only the seven-argument constructor or the
 * setter fills it.
 */
material_item_data material_item_data;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public com.example.tjhd.material_plan.constructor.material_item_data getMaterial_item_data() {
        return material_item_data;
    }

    public void setMaterial_item_data(material_item_data material_item_data) {
        this.material_item_data = material_item_data;
    }

    public int getLeft_number() {
        return left_number;
    }

    public void setLeft_number(int left_number) {
        this.left_number = left_number;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public boolean isIsview() {
        return isview;
    }

    public void setIsview(boolean isview) {
        this.isview = isview;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

/**
 * Leaves material_item_data null, so callers of getMaterial_item_data must handle null.
 */
public Select_material(int type_value, String json_value, boolean isview_value, boolean isShow_value, String id_value, int left_number_value){
    type=type_value;
    json=json_value;
    isview=isview_value;
    isShow=isShow_value;
    id=id_value;
    left_number=left_number_value;

}

    public Select_material(int type_value, String json_value, boolean isview_value, boolean isShow_value, String id_value, int left_number_value, material_item_data item_data){
        type=type_value;
        json=json_value;
        isview=isview_value;
        isShow=isShow_value;
        id=id_value;
        left_number=left_number_value;
        material_item_data=item_data;

    }

}
