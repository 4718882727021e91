/*
 * Thin static wrappers over EventBus.getDefault, so registering, unregistering, checking and
 * posting all go through the one default bus.
 */
package com.brivotor.ebook.utils;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's one way to EventBus's default bus.
 */
public class EventBusUtil {

    public static void register(Object subscriber) {
        // EventBus throws if the subscriber is already registered, so callers check isRegistered
        // first.
        EventBus.getDefault().register(subscriber);
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public static boolean isRegistered(Object subscriber) {
        return EventBus.getDefault().isRegistered(subscriber);
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
