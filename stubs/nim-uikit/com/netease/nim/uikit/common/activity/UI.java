/*
 * Stand-in for the NetEase IM UIKit, which no registry serves: only the members this app calls.
 * UI is the kit's base activity; setToolBar sets the title of the kit's own screens.
 */
package com.netease.nim.uikit.common.activity;

import androidx.appcompat.app.AppCompatActivity;

public abstract class UI extends AppCompatActivity {
    public void setToolBar(int titleId, int leftIconId, int rightIconId) {
        setTitle(titleId);
    }
}
