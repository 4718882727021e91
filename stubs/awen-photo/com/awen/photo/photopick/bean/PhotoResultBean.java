/*
 * Stand-in for the Awen photo picker's result, which no registry serves: the paths of the photos
 * picked.
 */
package com.awen.photo.photopick.bean;

import java.util.ArrayList;

public class PhotoResultBean {
    private final ArrayList<String> photoLists;

    public PhotoResultBean(ArrayList<String> photoLists) {
        this.photoLists = photoLists;
    }

    public ArrayList<String> getPhotoLists() {
        return photoLists;
    }
}
