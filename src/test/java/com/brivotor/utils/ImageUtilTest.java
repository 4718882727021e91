/*
 * Downloads two images with the same extension into one fresh temp directory and checks that
 * ImageUtil.getImageURI gives each its own non-empty file.
 */
package com.brivotor.utils;

import com.brivotor.AppTestBase;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

public class ImageUtilTest extends AppTestBase {

    @Test
    public void keepsTwoPicturesOfTheSameTypeInFilesOfTheirOwn() throws Exception {
        File dir = Files.createTempDirectory("images").toFile();

        // The two paths share the extension but differ in name, so distinct results show the file
        // name is not taken from the type alone.
        String first = ImageUtil.getImageURI("http://img.example/uploads/a.jpg", dir).getPath();
        String second = ImageUtil.getImageURI("http://img.example/uploads/b.jpg", dir).getPath();

        assertNotEquals(first, second);
        assertTrue(new File(first).length() > 0 && new File(second).length() > 0);
    }
}
