/*
 * Stand-in for the Aliyun live SDK, a live-streaming service that can't be had here: it keeps the
 * integration tag the app reports and streams nothing.
 */
package com.aliyun.common;

public class AlivcBase {
    private static String integrationWay;

    public static void setIntegrationWay(String way) {
        integrationWay = way;
    }
}
