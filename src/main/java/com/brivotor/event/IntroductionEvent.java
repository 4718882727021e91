package com.brivotor.event;

/**
 * Event that carries a single string in data.
 */
public class IntroductionEvent {
    public IntroductionEvent(String s) {
        data = s;
    }

    public String data;
}
