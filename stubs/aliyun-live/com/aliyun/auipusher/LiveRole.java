/*
 * Stand-in for the Aliyun AUI live kit's roles in a room, part of a live-streaming service that
 * can't be had here.
 */
package com.aliyun.auipusher;

public enum LiveRole {
    ANCHOR,
    AUDIENCE
}
