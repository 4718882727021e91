/*
 * Keeps one private file string set by the constructor, with no getter here.
 */
package com.brivotor.recruitment.param;

public class UploadImageParam {
    private String file;

    public UploadImageParam(String file) {
        this.file = file;
    }
}
