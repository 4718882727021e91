/*
 * Stand-in for the Aliyun AUI live kit, a live-streaming service that can't be had here: the
 * signed-in user's id, name and photo that the kit keeps.
 */
package com.alivc.auicommon.common.roombase;

public class Const {
    private static String userId;
    private static String name;
    private static String photoImg;

    public static void setUserId(String userId) {
        Const.userId = userId;
    }

    public static void setName(String name) {
        Const.name = name;
    }

    public static void setPhotoImg(String photoImg) {
        Const.photoImg = photoImg;
    }
}
