package com.example.tjhd.project_details.project_todo.fragment;

/**
 * Tomorrow's plan tab of project_todo_Activity: the same list as the to-do tab, asked for with
 * isTomorrow "true".
 */
public class Tomorrow_plan_fragment extends todo_fragment {

    @Override
    protected String isTomorrow() {
        return "true";
    }
}
