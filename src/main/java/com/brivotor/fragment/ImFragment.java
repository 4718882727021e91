/*
 * Message tab fragment that only supplies its layout to BaseFragment.
 */
package com.brivotor.fragment;

import com.brivotor.R;
import com.brivotor.base.BaseFragment;

/**
 *功能: 消息页面
 */
public class ImFragment extends BaseFragment {

    @Override
    protected int loadLayout() {
        return R.layout.fragment_im;
    }
}
