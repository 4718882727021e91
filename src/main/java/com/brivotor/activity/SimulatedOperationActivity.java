/*
 * Declares an activity on BaseActivity that overrides only the layout hook and adds no behavior.
 */
package com.brivotor.activity;

import com.brivotor.base.BaseActivity;

/**
 * 实操考试
 */

public class SimulatedOperationActivity extends BaseActivity {

    @Override
    protected int loadLayout() {
        return 0;
    }

}
