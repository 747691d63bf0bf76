package com.example.tjhd.my_activity;

import java.io.File;
import java.text.DecimalFormat;

/**
 * Sizes of files and folders as short text: "0B", "512B", "1.5KB", "2.25MB", "1GB".
 */
public class FileSizeUtil {

    /**
     * Size of a file, or of a folder with everything in it, as text; a missing path counts as 0.
     */
    public static String getAutoFileOrFilesSize(String filePath) {
        return FormetFileSize(getSize(new File(filePath)));
    }

    private static long getSize(File file) {
        // A missing path is neither a file nor a folder. listFiles() then returns null, so it adds
        // 0.
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getSize(child);
            }
        }
        return size;
    }

    /**
     * Bytes as text in the largest unit under 1024 of it (B, KB, MB, GB), with up to two decimals.
     */
    public static String FormetFileSize(long size) {
        DecimalFormat df = new DecimalFormat("0.##");
        // DecimalFormat drops trailing zeros. Examples: 1023 gives "1023B", 1536 gives "1.5KB",
        // 1048576 gives "1MB", and 2 TiB stays in GB as "2048GB".
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024L * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024L * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }

    /**
     * A byte count given as text (as it comes in JSON); text that is not a whole number is
     * returned as it is.
     */
    public static String ConvertFileSize(String size) {
        // size must not be null, because only NumberFormatException is caught. Surrounding spaces
        // are allowed, and -5 gives "-5B".
        try {
            return FormetFileSize(Long.parseLong(size.trim()));
        } catch (NumberFormatException e) {
            return size;
        }
    }
}
