/*
 * Stand-in for the Aliyun short-video SDK, an editing engine that can't be had here: the SDK's
 * marker for public API classes; it marks and does nothing.
 */
package com.aliyun.aio.keep;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface API {
}
