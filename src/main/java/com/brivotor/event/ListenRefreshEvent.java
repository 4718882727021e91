/*
 * Carries no data, so receiving an instance is itself the signal.
 */
package com.brivotor.event;

public class ListenRefreshEvent {
    public ListenRefreshEvent() {
    }
}
