// Stand-in for com.lcw.library.imagepicker (ImagePicker): the builder callers chain from
// getInstance(). start() opens the system picker for images and/or videos through
// ImagePickerActivity, which answers the caller's requestCode with RESULT_OK and the full
// selection (the paths given to setImagePaths followed by the new picks, at most maxCount) as an
// ArrayList<String> of file paths under EXTRA_SELECT_IMAGES ("selectItems").
package com.lcw.library.imagepicker;

import android.app.Activity;
import android.content.Intent;

import com.lcw.library.imagepicker.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ImagePicker {
    public static final String EXTRA_SELECT_IMAGES = "selectItems";

    static final String EXTRA_TITLE = "imagepicker.title";
    static final String EXTRA_SHOW_IMAGE = "imagepicker.showImage";
    static final String EXTRA_SHOW_VIDEO = "imagepicker.showVideo";
    static final String EXTRA_MAX_COUNT = "imagepicker.maxCount";
    static final String EXTRA_IMAGE_PATHS = "imagepicker.imagePaths";

    private String mTitle;
    private boolean mShowCamera;
    private boolean mShowImage = true;
    private boolean mShowVideo = true;
    private int mMaxCount = 1;
    private ImageLoader mImageLoader;
    private final ArrayList<String> mImagePaths = new ArrayList<>();

    private ImagePicker() {
    }

    /** Each chain starts from fresh settings, so paths picked on one screen never reach another. */
    public static ImagePicker getInstance() {
        // The library's getInstance hands back one shared picker; this makes a new one per call.
        return new ImagePicker();
    }

    public ImagePicker setTitle(String title) {
        mTitle = title;
        return this;
    }

    /** The system picker has no camera entry; every caller passes false. */
    public ImagePicker showCamera(boolean showCamera) {
        mShowCamera = showCamera;
        return this;
    }

    public ImagePicker showImage(boolean showImage) {
        mShowImage = showImage;
        return this;
    }

    public ImagePicker showVideo(boolean showVideo) {
        mShowVideo = showVideo;
        return this;
    }

    public ImagePicker setMaxCount(int maxCount) {
        mMaxCount = maxCount;
        return this;
    }

    public ImagePicker setImageLoader(ImageLoader imageLoader) {
        // Only stored; the library draws its thumbnails through this loader.
        mImageLoader = imageLoader;
        return this;
    }

    /** The earlier selection, kept at the front of the returned list. */
    public ImagePicker setImagePaths(List<String> imagePaths) {
        mImagePaths.clear();
        if (imagePaths != null) mImagePaths.addAll(imagePaths);
        return this;
    }

    public void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, ImagePickerActivity.class);
        intent.putExtra(EXTRA_TITLE, mTitle);
        intent.putExtra(EXTRA_SHOW_IMAGE, mShowImage);
        intent.putExtra(EXTRA_SHOW_VIDEO, mShowVideo);
        intent.putExtra(EXTRA_MAX_COUNT, mMaxCount);
        intent.putStringArrayListExtra(EXTRA_IMAGE_PATHS, mImagePaths);
        activity.startActivityForResult(intent, requestCode);
    }
}
