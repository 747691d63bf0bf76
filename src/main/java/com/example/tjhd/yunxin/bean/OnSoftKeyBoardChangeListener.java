/*
 * Two no-argument callbacks, keyBoardShow and keyBoardHide, for soft-keyboard changes.
 */
package com.example.tjhd.yunxin.bean;

public interface OnSoftKeyBoardChangeListener {

    void keyBoardShow();

    void keyBoardHide();

}
