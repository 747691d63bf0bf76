package com.example.shuffling;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Makes the page views of the cycling pager.
 */
public class ViewFactory {

    /** An ImageView filling its page that shows the picture at url. */
    public static ImageView getImageView(Context context, String url) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(context).load(url).into(imageView);
        return imageView;
    }
}
