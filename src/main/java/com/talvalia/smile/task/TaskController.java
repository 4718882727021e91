/*
 * Declares the contract for running and scheduling Runnables and AbsTask jobs: immediate, posted
 * and delayed work, removal, single tasks run asynchronously or synchronously, and task groups
 * reporting to a group callback.
 */
package com.talvalia.smile.task;

import com.talvalia.smile.user_interface.Callback;

public interface TaskController {
    Runnable run(final Runnable runnable);

    Runnable post(final Runnable runnable);

    Runnable autoPost(final Runnable runnable);

    Runnable postDelayed(final Runnable runnable, final long delayMillis);

    void removeCallbacks(final Runnable runnable);

    <T> AbsTask<T> start(AbsTask<T> task);

    <T> T startSync(AbsTask<T> task) throws Throwable;

    <T extends AbsTask<?>> Callback.Cancelable startTasks(final Callback.GroupCallback<T> groupCallback, final T... tasks);
}
