/*
 * Holds nickname and photo strings, set once by the constructor, alongside whatever UserParam
 * holds.
 */
package com.brivotor.net.param;

public class EditInfoParam extends UserParam {
    private String nickname;
    private String photo;

    public EditInfoParam(String nickname, String photo) {
        this.nickname = nickname;
        this.photo = photo;
    }
}
