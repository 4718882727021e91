/*
 * Trims a directory's cache once the plain files directly inside it exceed 150 MB, deleting the
 * oldest part of its entries. removeSpaceCache lists the directory once, measures it with
 * filesSize, sorts the listing oldest-first with FileLastModifiedSort and deletes from the front.
 * Subdirectories are neither measured, searched nor deleted.
 */
package com.brivotor.utils;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

public class FileClearUtil {

    private static final float RATIO = 0.3F;
    private static final float CACHE_SIZE = 150 * 1024 * 1024;//150M

    public static void removeSpaceCache(File rootFile) {
        File[] files = rootFile.listFiles();
        if (files != null && filesSize(files) > CACHE_SIZE) {
            // The count is taken over all entries, subdirectories included, e.g. 7 entries gives
            // ceil(2.1) = 3; subdirectories among those are skipped below, so fewer files may be
            // removed.
            int needDeleteNumber = (int) Math.ceil(files.length * RATIO);
            Arrays.sort(files, new FileLastModifiedSort());//将目录文件按照修改最后修改时间排序
            for (int i = 0; i < needDeleteNumber; i++) {//删除前需要删除的文件总数的30%修改时间较久的文件
                if (files[i].isFile()) {
                    files[i].delete();
                }
            }
        }
    }

    /**
     * 文件排序内部类
     */
    static class FileLastModifiedSort implements Comparator<File> {
        @Override
        public int compare(File file, File other) {
            // Ascending by modification time, so the oldest entry sorts to index 0.
            if (file.lastModified() > other.lastModified()) return 1;
            else if (file.lastModified() == other.lastModified()) return 0;
            else return -1;
        }
    }


    /**
     * Adds the lengths of regular files only; directories add nothing and are not descended into.
     */
    public static int filesSize(File[] files) {
        int sumSize = 0;
        for (int i = 0; i < files.length; i++) {
            File fileTemp = files[i];
            if (fileTemp.isFile()) {
                int length = (int) fileTemp.length();
                sumSize += length;
            }
        }
        return sumSize;
    }
}
