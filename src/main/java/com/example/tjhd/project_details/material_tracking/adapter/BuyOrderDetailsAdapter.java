package com.example.tjhd.project_details.material_tracking.adapter;

import android.content.Context;

import java.util.List;

/**
 * The goods of a mall order on its details screen, one JSON string per goods line; the rows are
 * those of the order list's goods (BuyWholeDetailsAdapter).
 */
public class BuyOrderDetailsAdapter extends BuyWholeDetailsAdapter {

    /**
     * list holds one goods line per entry as a JSON string and goes to the parent unchanged.
     */
    public BuyOrderDetailsAdapter(Context context, List<String> list) {
        super(context, list);
    }
}
