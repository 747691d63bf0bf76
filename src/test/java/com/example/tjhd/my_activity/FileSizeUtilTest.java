/*
 * Checks how FileSizeUtil formats byte counts and how it totals the size of a folder tree on disk.
 * The files are written into a JUnit TemporaryFolder that is removed after each test.
 */
package com.example.tjhd.my_activity;

import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileSizeUtilTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void sizesAreShownInTheLargestUnitBelow1024() {
        // Units step by 1024. 1023 stays in bytes, 1536 / 1024 = 1.5KB, 2359296 / 1048576 =
        // 2.25MB, and 1073741824 is exactly 1GB with no decimals. ConvertFileSize parses a numeric
        // string and returns "unknown" unchanged.
        assertEquals("0B", FileSizeUtil.FormetFileSize(0));
        assertEquals("1023B", FileSizeUtil.FormetFileSize(1023));
        assertEquals("1.5KB", FileSizeUtil.FormetFileSize(1536));
        assertEquals("2.25MB", FileSizeUtil.FormetFileSize(2359296));
        assertEquals("1GB", FileSizeUtil.FormetFileSize(1073741824L));
        assertEquals("1.5KB", FileSizeUtil.ConvertFileSize("1536"));
        assertEquals("unknown", FileSizeUtil.ConvertFileSize("unknown"));
    }

    @Test
    public void aFolderCountsEverythingInIt() throws IOException {
        write(folder.newFile("a.bin"), 1024);
        File sub = folder.newFolder("sub");
        write(new File(sub, "b.bin"), 512);
        // 1024 bytes at the top level plus 512 in a subfolder make 1536 bytes, shown as 1.5KB, so
        // nested files are counted.
        assertEquals("1.5KB", FileSizeUtil.getAutoFileOrFilesSize(folder.getRoot().getPath()));
        // A path that does not exist gives 0B instead of an exception.
        assertEquals("0B", FileSizeUtil.getAutoFileOrFilesSize(new File(folder.getRoot(), "missing").getPath()));
    }

    /**
     * Writes the given number of zero bytes; try-with-resources closes the stream even if the
     * write fails.
     */
    private static void write(File file, int bytes) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
    }
}
