/*
 * Stand-in for the Aliyun short-video SDK, an editing engine that can't be had here: the encoder a
 * crop writes with.
 */
package com.aliyun.svideosdk.common.struct.encoder;

public enum VideoCodecs {
    H264_HARDWARE
}
