package com.brivotor.net.param;

/**
 * The page (from 1) of one of the user's own lists, with the user's uid and token.
 */
public class MinePageParam extends UserParam {
    private String page;

    public MinePageParam(String page) {
        this.page = page;
    }
}
