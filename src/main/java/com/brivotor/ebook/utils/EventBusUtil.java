package com.brivotor.ebook.utils;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's events over greenrobot's default EventBus: subscribers register and unregister, and
 * posted events reach each registered subscriber's @Subscribe method for that event type.
 */
public class EventBusUtil {

    public static void register(Object subscriber) {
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
