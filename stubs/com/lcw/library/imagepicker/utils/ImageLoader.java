// Stand-in for com.lcw.library.imagepicker (utils.ImageLoader): the type of loader callers hand
// to ImagePicker.setImageLoader. The stand-in picker is the system's, which draws its own
// thumbnails, so it asks nothing of the loader.
package com.lcw.library.imagepicker.utils;

/**
 * Declares no methods here, unlike the library's loader.
 */
public interface ImageLoader {
}
