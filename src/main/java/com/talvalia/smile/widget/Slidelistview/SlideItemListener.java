/*
 * Callback told when the row at a position slides open or closes, with its direction.
 */
package com.talvalia.smile.widget.Slidelistview;

public interface SlideItemListener {
    void onOpend(int position, boolean toRight);
    void onClosed(int position, boolean fromRight);
}
