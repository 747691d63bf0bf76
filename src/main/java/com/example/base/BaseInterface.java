package com.example.base;

/**
 * The three set-up steps a screen runs in order from onCreate: look up its views, load its data,
 * then wire its listeners.
 */
public interface BaseInterface {
    /**
     * Runs first, so initData and initViewOper can use the views.
     */
    void initView();

    void initData();

    /**
     * Runs last, after views and data are in place.
     */
    void initViewOper();
}
