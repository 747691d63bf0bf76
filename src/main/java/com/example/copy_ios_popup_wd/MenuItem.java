package com.example.copy_ios_popup_wd;

/**
 * One entry of a BottomMenuFragment: its text and what a tap on it does.
 */
public class MenuItem {
    private String text;
    /**
     * Nothing in this class calls the listener; it runs only once something sets it as a view's
     * click handler.
     */
    private MenuItemOnClickListener menuItemOnClickListener;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public MenuItemOnClickListener getMenuItemOnClickListener() {
        return menuItemOnClickListener;
    }

    public void setMenuItemOnClickListener(MenuItemOnClickListener menuItemOnClickListener) {
        this.menuItemOnClickListener = menuItemOnClickListener;
    }
}
