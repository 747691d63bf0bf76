package com.example.tjhd.imagepicker;

import com.lcw.library.imagepicker.utils.ImageLoader;

/**
 * The image loader the screens hand to ImagePicker. The picker (the system's, through the
 * stand-in) draws its own thumbnails and asks nothing of its loader, so this carries no members.
 */
public class GlideLoader implements ImageLoader {
}
