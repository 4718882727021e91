/*
 * Supplies only the layout for the leave-message screen; BaseFragment provides all the behaviour.
 */
package com.brivotor.fragment.mes;

import com.brivotor.R;
import com.brivotor.base.BaseFragment;

/**
 * 留言消息
 */
public class LeaveInfoFragment extends BaseFragment {


    @Override
    protected int loadLayout() {
        return R.layout.fragment_leave_info;
    }
}
