/*
 * Stand-in for the Aliyun short-video SDK, an editing engine that can't be had here: the media
 * types a crop accepts.
 */
package com.aliyun.svideosdk.common.struct.common;

public enum MediaType {
    ANY_VIDEO_TYPE
}
