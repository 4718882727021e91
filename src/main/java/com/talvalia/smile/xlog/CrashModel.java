/*
 * Snapshot of app and device details taken at construction, plus crash text set afterwards. Most
 * getters prefix their value with a Chinese label so XCrash can join them line by line into a
 * report. The IMEI, dump and exception getters return raw values.
 */
package com.talvalia.smile.xlog;

import com.talvalia.smile.utils.AndroidUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class CrashModel {

    private String logTime;
    private String appVerName;
    private String appVerCode;
    private String OsVer;
    private String vendor;
    private String model;
    private String imei;
    private String androidId;
    private String deviceSerialno;
    private String crashDump;
    private String exception;
    public CrashModel() {
        // The time is formatted when the object is built, so it marks construction rather than
        // when the crash text was set.
        logTime = getCurrentTime("yyyy-MM-dd HH:mm:ss");
        appVerName =  AndroidUtils.getVerName();
        appVerCode =  AndroidUtils.getVerCode();
        OsVer =  AndroidUtils.getOsVer();
        vendor =  AndroidUtils.getVendor();
        model =  AndroidUtils.getModel();
        imei =  AndroidUtils.getIMEI();
        androidId =  AndroidUtils.getAndroidId();
        deviceSerialno =  AndroidUtils.getDeviceSerialno();
    }

    public void setCrashDump(String crashDump) {
        this.crashDump = crashDump;
    }
    public void setException(String exception) {
        this.exception = exception;
    }

    public String getLogTime() {
        return "日志时间:" + this.logTime;
    }

    public String getAppVerName() {
        return "app版本名:" + this.appVerName;
    }

    public String getAppVerCode() {
        return "app版本号:" + this.appVerCode;
    }

    public String getOsVer() {
        return "手机操作系统版本号:" + this.OsVer;
    }

    public String getVendor() {
        return "手机厂商:" + this.vendor;
    }

    public String getModel() {
        return "手机厂商和型号:" + this.model;
    }

    /**
     * Returned without a label, unlike the other device getters.
     */
    public String getImei() {
        return this.imei;
    }

    public String getAndroidId() {
        return "手机ID:" + this.androidId;
    }

    public String getDeviceSerialno() {
        return "手机设备号:" + this.deviceSerialno;
    }

    public String getCrashDump() {
        return this.crashDump;
    }

    public String getException() {
        return this.exception;
    }


    /**
     * Formats the current system time with the given pattern in the default locale; "yyyy-MM-dd
     * HH:mm:ss" gives a 19-character stamp.
     */
    private String getCurrentTime(String pattern) {
        long time = System.currentTimeMillis();
        Date d = new Date(time);
        SimpleDateFormat sf = new SimpleDateFormat(pattern, Locale.getDefault());
        return sf.format(d);
    }

}
