package com.talvalia.smile.user_interface;

/**
 * The callback types TaskController names for a group of tasks.
 */
public interface Callback {

    /** What startTasks hands back for the started group. */
    interface Cancelable {
    }

    /** Hears of the tasks of a group started by startTasks. */
    interface GroupCallback<ItemType> {
    }
}
