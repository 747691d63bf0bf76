/*
 * Backs a photo grid from a list of paths. getCount and getView both treat index images.size() as
 * the add cell, and only photo cells reach the listener set through setOnItemClickListener.
 */
package com.example.tjhd_hy.project.construction_of_the_log.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.tjhd.R;

import java.util.ArrayList;

/**
 * Photo grid of a log or check row: one cell per photo (path or address) with a delete mark, then
 * one "add" cell at index images.size(). The delete mark hands the photo's index and path on.
 */
public class Material_equipmentGridImage extends BaseAdapter {

    private Context context;
    private ArrayList<String> images;
    private OnItemClickListener mListener;

    public Material_equipmentGridImage(Context context, ArrayList<String> images) {
        this.context = context;
        // A null list becomes an empty one, so the grid shows just the add cell. A given list is
        // kept, not copied, so later changes to it show once the grid is notified and redraws.
        this.images = images == null ? new ArrayList<String>() : images;
    }

    @Override
    public int getCount() {
        // For example, 3 photos give 4 cells: photos at 0 to 2 and the add cell at 3.
        return images.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // The add cell has no item, so it returns null.
        return position < images.size() ? images.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Inflates a new cell every time and ignores convertView, so no cell carries the listener
        // of an earlier position.
        View view = LayoutInflater.from(context).inflate(R.layout.item_material_equipment_grid_image, parent, false);
        ImageView image = view.findViewById(R.id.item_material_equipment_grid_image_iv);
        ImageView delete = view.findViewById(R.id.item_material_equipment_grid_image_delete);
        if (position == images.size()) {
            image.setImageResource(R.drawable.icon_addpic_unfocused);
            delete.setVisibility(View.GONE);
        } else {
            Glide.with(context).load(images.get(position)).into(image);
            delete.setVisibility(View.VISIBLE);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // Hands over the index and the path as they stand at the tap; changing the
                        // list is left to the listener.
                        mListener.onItemClick(position, images.get(position));
                    }
                }
            });
        }
        return view;
    }

    public void setOnItemClickListener(OnItemClickListener mListener) {
        this.mListener = mListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, String item);
    }
}
