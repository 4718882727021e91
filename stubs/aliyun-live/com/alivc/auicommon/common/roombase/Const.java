/*
 * Stand-in for the Aliyun AUI live kit's current-user holder, part of a live-streaming service that
 * can't be had here: keeps the id, name and photo the app sets.
 */
package com.alivc.auicommon.common.roombase;

public class Const {
    private static String userId;
    private static String name;
    private static String photoImg;

    public static void setUserId(String id) {
        userId = id;
    }

    public static String getUserId() {
        return userId;
    }

    public static void setName(String userName) {
        name = userName;
    }

    public static String getName() {
        return name;
    }

    public static void setPhotoImg(String photo) {
        photoImg = photo;
    }
}
