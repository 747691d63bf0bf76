package com.example.tjhd_hy.project.quality.activity.adapter;

import android.content.Context;

import com.example.image.NoScrollGridAdapter;

import java.util.ArrayList;

/**
 * Image grid of a quality record row: one cell per image url.
 */
public class Quality_recordsGridImage extends NoScrollGridAdapter {
    /**
     * Passes its arguments straight to NoScrollGridAdapter and adds nothing of its own.
     */
    public Quality_recordsGridImage(Context context, ArrayList<String> imageUrls) {
        super(context, imageUrls);
    }
}
