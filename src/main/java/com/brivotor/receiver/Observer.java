/*
 * Generic callback: onEvent receives one value of type T per event, and implementations are
 * Serializable.
 */
package com.brivotor.receiver;

import java.io.Serializable;

/**
 * 观察者回调接口
 */
public interface Observer<T> extends Serializable {
    void onEvent(T t);
}
