/*
 * Declares the storage operations for progress plan rows: adding rows, deleting by item id,
 * updating and fetching by user_item_id, listing by user id, and checking whether a user_item_id
 * is present.
 */
package com.example.tjhd.project_details.construction_process.progress.SQLite;

import java.util.List;

public interface progressDAO {
    /**
     * 添加进度计划数据
     */
    public void insertProgress(progressInfo info);

    /**
     * 删除进度计划数据
     */
    public void deleteProgress(String itemId);

    /**
     * 修改进度计划数据
     */
    public void updateProgress(String itemid, String userid, long time, String json, String user_item_id);

    /**
     * 查询进度计划数据
     */
    public List<progressInfo> getProgresss(String userid);

    /**
     * 查询进度计划数据
     */
    public progressInfo getProgress(String user_item_id);
    /**
     * 根据ID查询数据是否存在
     */
    public boolean isExists(String user_item_id);
}
