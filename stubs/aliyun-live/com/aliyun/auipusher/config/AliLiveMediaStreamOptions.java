/*
 * Stand-in for the Aliyun AUI live kit's push-stream options, part of a live-streaming service that
 * can't be had here: nothing is pushed, so it holds no options.
 */
package com.aliyun.auipusher.config;

public class AliLiveMediaStreamOptions {
}
