package com.brivotor.event;

/**
 * 传递对象ID
 */
public class ListenEvent {
    public ListenEvent(String s) {
        id = s;
    }

    /**
     * The ID string exactly as given to the constructor.
     */
    public String id;
}
