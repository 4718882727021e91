/*
 * Stand-in for the Aliyun short-video SDK, an editing engine that can't be had here: the output
 * quality of a crop.
 */
package com.aliyun.svideosdk.common.struct.common;

public enum VideoQuality {
    HD
}
