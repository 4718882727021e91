/*
 * Supplies a tab's title plus its selected and unselected icon values.
 */
package com.talvalia.smile.widget.FlycoTableLayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
