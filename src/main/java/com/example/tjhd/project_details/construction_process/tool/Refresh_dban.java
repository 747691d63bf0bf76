package com.example.tjhd.project_details.construction_process.tool;

/**
 * Event marker: the to-do list of the project details page is to be reloaded.
 */
public class Refresh_dban {
}
