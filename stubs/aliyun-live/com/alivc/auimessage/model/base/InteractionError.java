/*
 * Stand-in for the Aliyun AUI live kit's message-service error, part of a live-streaming service
 * that can't be had here.
 */
package com.alivc.auimessage.model.base;

public class InteractionError {
    private final String message;

    public InteractionError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "InteractionError{" + message + "}";
    }
}
