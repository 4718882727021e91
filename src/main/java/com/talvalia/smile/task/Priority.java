package com.talvalia.smile.task;

/**
 * the priority of task。<br>
 * 0. the priority of the UI: UI_TOP -> UI_NORMAL -> UI_LOW -> DEFAULT <br>
 * 1. the priority of the non-UI: BG_TOP -> BG_NORMAL -> BG_LOW <br>
 */
public enum Priority {
    /**
     * Constants run from highest to lowest as the class comment describes; reordering changes
     * ordinal() and therefore the ranking.
     */
    UI_TOP,
    UI_NORMAL,
    UI_LOW,
    DEFAULT,
    BG_TOP,
    BG_NORMAL,
    BG_LOW,
}
