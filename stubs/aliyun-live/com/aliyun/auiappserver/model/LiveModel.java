/*
 * Stand-in for the Aliyun AUI live kit's live-room record, part of a live-streaming service that
 * can't be had here: the app only keeps lists of it.
 */
package com.aliyun.auiappserver.model;

public class LiveModel {
}
