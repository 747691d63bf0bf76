package com.example.tjhd.yunxin.bean;

import android.app.Activity;

/**
 * Tells the chat when the soft keyboard opens and closes, through the bids' keyboard watcher on
 * the activity's window.
 */
public class SoftKeyBoardListener {

    /**
     * Only the static setListener is used, so there is nothing to instantiate.
     */
    private SoftKeyBoardListener() {
    }

    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        // The watcher's height is dropped; the chat's listener only learns whether the keyboard is
        // shown or hidden.
        new com.example.tjhd.bid.bean.SoftKeyBoardListener(activity).setListener(
                new com.example.tjhd.bid.bean.SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
                    @Override
                    public void keyBoardShow(int height) {
                        listener.keyBoardShow();
                    }

                    @Override
                    public void keyBoardHide(int height) {
                        listener.keyBoardHide();
                    }
                });
    }
}
