/*
 * Holds a single type string alongside UserParam's session fields.
 */
package com.brivotor.net.param;

public class TopicParam extends UserParam {
    private String type;

    public TopicParam(String type) {
        this.type = type;
    }
}
