package com.brivotor.net.param;

/**
 * The page (from 1) of the user's own part-time bids of one type: 1 qualification, 2 design,
 * 3 cost.
 */
public class MinePartParam extends UserParam {
    private String type;
    private String page;

    public MinePartParam(String type, String page) {
        this.type = type;
        this.page = page;
    }
}
