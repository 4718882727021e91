/*
 * Declares one void method with no arguments that callers implement to be notified.
 */
package com.brivotor.activity;

/**
 * 回调接口
 */

public interface Callback {
    void callback();
}
