package com.example.copy_ios_popup_wd;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.tjhd.R;

import java.util.ArrayList;
import java.util.List;

/**
 * An action sheet at the bottom of the screen: one row per menu entry and a cancel row below.
 */
public class BottomMenuFragment extends DialogFragment {
    /**
     * Starts empty so onCreateView works when setMenuItems was never called; setMenuItems(null)
     * keeps it empty.
     */
    private List<MenuItem> menuItems = new ArrayList<>();

    public void setMenuItems(List<MenuItem> menuItems) {
        // The rows are built from this list in onCreateView, so later changes to it appear only
        // when the view is created again.
        this.menuItems = menuItems == null ? new ArrayList<>() : menuItems;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No title bar, so only the sheet's own layout shows.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_menu_fragment, container, false);
        LinearLayout list = view.findViewById(R.id.bottom_menu_fragment_list);
        for (MenuItem item : menuItems) {
            // Inflated against the list without attaching, so the row's layout params from XML
            // apply; the row is added below.
            TextView row = (TextView) inflater.inflate(R.layout.bottom_menu_fragment_item, list, false);
            row.setText(item.getText());
            // A row has no behaviour of its own; only its listener can close the sheet, and a row
            // without one does nothing when tapped.
            if (item.getMenuItemOnClickListener() != null) {
                row.setOnClickListener(item.getMenuItemOnClickListener());
            }
            list.addView(row);
        }
        view.findViewById(R.id.bottom_menu_fragment_cancel).setOnClickListener(v -> dismiss());
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog's window exists by onStart, and these settings are applied again each time
        // the fragment starts.
        Window window = getDialog().getWindow();
        if (window != null) {
            // A transparent background removes the default dialog frame, so the layout's own
            // background shows.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.share_animation);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }
}
