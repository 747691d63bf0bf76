package com.example.tjhd.fragment.interf;

/**
 * Implemented by the main screen so a tab's fragment can report a count for a tab (named by its
 * title, e.g. "待办" or "消息") to show on the tab bar.
 */
public interface IFragmentCallback {
    /**
     * tab is the tab's visible title, so the string sent must equal that title exactly.
     */
    void sendMsgToActivity(String tab, int count);
}
