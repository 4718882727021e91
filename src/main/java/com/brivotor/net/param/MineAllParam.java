package com.brivotor.net.param;

/**
 * The page (from 1) of the user's own orders of one type (social agency: 1 person, 2 company;
 * thesis: 1 graduation, 2 publication).
 */
public class MineAllParam extends UserParam {
    private String page;
    private String type;

    public MineAllParam(String page, String type) {
        this.page = page;
        this.type = type;
    }
}
