package com.example.tjhd.progress_fill;

import android.graphics.Bitmap;

import com.example.base.Util;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The progress-filling screen's shared part: the grid adapters of the start-of-work and
 * reconnaissance screens save the first frame of a network video here, as a JPEG named by the
 * caller, and read it back from the cache folder next time. Nothing opens this class as a screen,
 * so it holds only that.
 */
public class progress_fill_Activity {
    /** Same cache folder as the file grid of this package (adapter.Image_File_GridAdapter). */
    public static final String FILE_PATH = Util.getInnerSDCardPath() + "/ExampleApp/";

    /**
     * Writes the bitmap as a JPEG at quality 100 to FILE_PATH/fileName, creating missing folders
     * (fileName may hold subfolders). A null bitmap or an unwritable folder is only logged.
     */
    public static void saveBitmapToLocal(String fileName, Bitmap bitmap) {
        // fileName is resolved under FILE_PATH, so a name containing "/" lands in a subfolder.
        File file = new File(FILE_PATH, fileName);
        File parent = file.getParentFile();
        // The mkdirs result is not checked. If it fails, opening the stream throws and the catch
        // below only logs it.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // try-with-resources closes the stream even when compress throws.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
