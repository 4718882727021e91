/*
 * Stand-in for the Aliyun short-video SDK, an editing engine that can't be had here: how a crop
 * scales the picture.
 */
package com.aliyun.svideosdk.common.struct.common;

public enum VideoDisplayMode {
    FILL
}
