package com.example.tjhd.project_details.construction_process.progress.constructor;

/**
 * EventBus event: the task list of the construction task screen is to be reloaded.
 */
public class task_event {
}
