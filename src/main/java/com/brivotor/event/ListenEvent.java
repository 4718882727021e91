/*
 * Wraps an object id string as an event; the id field is public and can be reassigned.
 */
package com.brivotor.event;

/**
 * 传递对象ID
 */
public class ListenEvent {
    public ListenEvent(String id) {
        this.id = id;
    }

    public String id;
}
