/*
 * Callback for BaseFragment.noToken: onFinish runs on a login refresh signal and onCancel runs
 * when login is cancelled.
 */
package com.brivotor.base;

public interface OnLoginComplete {
    void onFinish();

    void onCancel();
}
