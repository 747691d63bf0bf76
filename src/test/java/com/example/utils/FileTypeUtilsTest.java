package com.example.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class FileTypeUtilsTest {

    @Test
    public void kindComesFromTheExtensionOfPathsUrlsAndBareExtensions() {
        assertTrue(FileTypeUtils.Image("/storage/DCIM/IMG_01.JPG"));
        assertTrue(FileTypeUtils.Image("https://files.example/a/b.png?x-oss-process=image/resize,m_fixed,h_100,w_100"));
        assertTrue(FileTypeUtils.Image("jpeg"));
        assertTrue(FileTypeUtils.MP4("report/clip.mp4"));
        assertTrue(FileTypeUtils.Excel("list.xlsx"));
        assertTrue(FileTypeUtils.Ppt("plan.PPT"));
        assertTrue(FileTypeUtils.Txt("notes.txt"));
        assertTrue(FileTypeUtils.Dwg("floor.dxf"));
        assertTrue(FileTypeUtils.Dwg_dwg("floor.dwg"));
    }

    @Test
    public void otherNamesAreNoneOfTheKinds() {
        assertFalse(FileTypeUtils.Image("photo.jpg.pdf"));
        assertFalse(FileTypeUtils.Image("https://files.example/png/readme"));
        assertFalse(FileTypeUtils.MP4(null));
        assertFalse(FileTypeUtils.Dwg_dwg("floor.dxf"));
    }
}
