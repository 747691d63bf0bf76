// Stand-in for Umeng share's cache helper: deletes a file, or a folder with everything in it.
package com.umeng.socialize.net.dplus.cache;

import java.io.File;

public class DplueCache {
    public static boolean deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }
}
