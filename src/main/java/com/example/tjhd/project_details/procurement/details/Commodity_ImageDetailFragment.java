/*
 * Shows one banner image as a full-size zoomable PhotoView. newInstance stores the URL and the
 * page position in the fragment arguments. onCreateView reads them back, starts the Glide load and
 * wires taps to the optional listener.
 */
package com.example.tjhd.project_details.procurement.details;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.example.base.BaseFragment;

import uk.co.senab.photoview.PhotoView;

/**
 * One zoomable picture of a goods banner, loaded from its URL; a tap on the picture calls the
 * listener with the page's position.
 */
public class Commodity_ImageDetailFragment extends BaseFragment {
    /**
     * These are the argument keys. Arguments are restored by the framework when the fragment is
     * recreated, unlike constructor fields.
     */
    private static final String ARG_URL = "url";
    private static final String ARG_POSITION = "position";

    private OnItemClickListener mListener;

    /**
     * Build the fragment only through newInstance. requireArguments throws if the arguments were
     * never set.
     */
    public static Commodity_ImageDetailFragment newInstance(String url, int position) {
        Commodity_ImageDetailFragment fragment = new Commodity_ImageDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        args.putInt(ARG_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * The listener is a plain field and is not restored with the arguments. After recreation it
     * stays null until set again.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        PhotoView photoView = new PhotoView(inflater.getContext());
        // The position is read once and captured by the tap lambda.
        int position = requireArguments().getInt(ARG_POSITION);
        photoView.setOnPhotoTapListener((view, x, y) -> {
            // Taps are ignored while no listener is set.
            if (mListener != null) {
                mListener.onItemClick(position);
            }
        });
        // Glide.with(this) ties the load to this fragment's lifecycle.
        Glide.with(this).load(requireArguments().getString(ARG_URL)).into(photoView);
        return photoView;
    }
}
