package com.talvalia.smile.task;

/**
 * A task that TaskController starts, giving a result of type ResultType.
 */
public abstract class AbsTask<ResultType> {
}
