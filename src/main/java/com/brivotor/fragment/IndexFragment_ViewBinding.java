/*
 * Binds IndexFragment's mExpressContainer FrameLayout from a supplied root view and clears it on
 * unbind. Only the two-argument constructor exists, so binding waits for the fragment's view to be
 * inflated.
 */
package com.brivotor.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivotor.R;

public class IndexFragment_ViewBinding implements Unbinder {
    private IndexFragment target;

    @UiThread
    public IndexFragment_ViewBinding(IndexFragment target, View source) {
        this.target = target;

        // Fails with an exception naming mExpressContainer if the id is absent or not a
        // FrameLayout.
        target.mExpressContainer = Utils.findRequiredViewAsType(source, R.id.mExpressContainer, "field 'mExpressContainer'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IndexFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // A repeated unbind meets a null target and throws.
        this.target = null;

        target.mExpressContainer = null;
    }
}
