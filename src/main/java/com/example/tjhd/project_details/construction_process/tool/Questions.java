/*
 * Holds a question's type and status as two strings, set once by the constructor.
 */
package com.example.tjhd.project_details.construction_process.tool;

public class Questions {
    String type;
    String status;

    public Questions(String type, String status) {
        this.type = type;
        this.status = status;
    }
}
