/*
 * Event carrying the adapter position of an image whose close icon was tapped.
 */
package com.brivotor.recruitment.event;

public class CloseImageEvent {
    public int pos;

    public CloseImageEvent(int pos) {
        this.pos = pos;
    }
}
