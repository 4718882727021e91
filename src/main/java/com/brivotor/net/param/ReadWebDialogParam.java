package com.brivotor.net.param;

/**
 * Asks whether the user is a member for the service of this type (UserRead/vip/, UserRead/v1/).
 */
public class ReadWebDialogParam extends UserParam {
    private String type;
    private String read;

    public ReadWebDialogParam(String type, String read) {
        this.type = type;
        this.read = read;
    }
}
