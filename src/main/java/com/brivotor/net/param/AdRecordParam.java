/*
 * Packs a code id, an integer ad type and a mode string on top of whatever UserParam holds.
 */
package com.brivotor.net.param;

public class AdRecordParam extends UserParam {
    String codeId;
    int adTypeId;
    String  adMode;
    public AdRecordParam(String codeId, int adTypeId, String adMode) {
        this.codeId = codeId;
        this.adTypeId = adTypeId;
        this.adMode = adMode;
    }
}
