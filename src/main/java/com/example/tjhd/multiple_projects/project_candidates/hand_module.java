package com.example.tjhd.multiple_projects.project_candidates;

/**
 * 交接的模块：类型（如 PROJECT）与其 id，以 JSON 数组提交给 V3En.HandWork.Hand。
 */
public class hand_module {
    /**
     * There are no getters, so the fields are set only by the constructor.
     */
    private String module;
    private String id;

    public hand_module(String module, String id) {
        this.module = module;
        this.id = id;
    }
}
