/*
 * Stand-in for the Aliyun AUI live kit, a live-streaming service that can't be had here: the
 * error its calls report (the stand-in reports none).
 */
package com.alivc.auimessage.model.base;

public class InteractionError {
}
