/*
 * Holds one list entry as a type tag plus a raw JSON string, which the drawings adapter parses for
 * each row; the constructor sets both.
 */
package com.example.tjhd_hy.project.activity.adapter;

public class Construction_look {



    private String type;


    private String josn;




    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getJosn() {
        return josn;
    }

    public void setJosn(String josn) {
        this.josn = josn;
    }



    public Construction_look(String type,String josn) {



        this.type = type;
        this.josn = josn;

    }
}
