/*
 * Carries a single string in its public data field as an event payload.
 */
package com.brivotor.event;

public class IntroductionEvent {
    public IntroductionEvent(String data) {
        this.data = data;
    }

    public String data;
}
