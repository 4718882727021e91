/*
 * Numeric codes for three live-stream modes, read through value().
 */
package com.brivotor.live;

public enum LiveMode {

    Standard(0),  // 标准推流
    Microphone(1), // 语音聊天室
    Common(2); // 普通直播

    private int value;

    LiveMode(int value) {
        this.value = value;
    }

    public int value() {
        return this.value;
    }
}
