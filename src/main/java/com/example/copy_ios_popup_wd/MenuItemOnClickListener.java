package com.example.copy_ios_popup_wd;

import android.view.View;

/**
 * Tap handler of a menu entry: the menu closes first, then onClickMenuItem runs with the entry.
 */
public abstract class MenuItemOnClickListener implements View.OnClickListener {
    private final BottomMenuFragment bottomMenuFragment;
    private final MenuItem menuItem;

    public MenuItemOnClickListener(BottomMenuFragment bottomMenuFragment, MenuItem menuItem) {
        this.bottomMenuFragment = bottomMenuFragment;
        this.menuItem = menuItem;
    }

    public abstract void onClickMenuItem(View v, MenuItem menuItem);

    @Override
    public void onClick(View v) {
        // isAdded skips dismiss for a menu already closed or never shown; the entry's action still
        // runs either way, after the menu closes.
        if (bottomMenuFragment != null && bottomMenuFragment.isAdded()) {
            bottomMenuFragment.dismiss();
        }
        onClickMenuItem(v, menuItem);
    }
}
