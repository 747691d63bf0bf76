/*
 * Holds a task progress submission as six strings, all set once by the constructor and read by no
 * getter. The nested check_file describes one attachment by url, type, name and main_id, while the
 * outer check_file field is a plain String.
 */
package com.example.tjhd.project_details.construction_process.progress.constructor;

public class task_post {
    String gantt_id;
    String progress;
    String file;

    String plan_nature;
    String check_file;
    String plan_progress;

    public task_post(String gantt_id, String progress, String file, String plan_nature, String check_file, String plan_progress) {
        this.gantt_id = gantt_id;
        this.progress = progress;
        this.file = file;
        this.plan_nature = plan_nature;
        this.check_file = check_file;
        this.plan_progress = plan_progress;
    }

    public static class check_file{
        private String url;
        private String type;
        private String name;
        private String main_id;

        public check_file(String url, String type, String name, String main_id) {
            this.url = url;
            this.type = type;
            this.name = name;
            this.main_id = main_id;
        }
    }


}
