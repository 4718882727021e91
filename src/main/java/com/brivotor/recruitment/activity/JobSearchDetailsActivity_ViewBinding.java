/*
 * Binds ten display views of JobSearchDetailsActivity and wires two clickable rows to its
 * onViewClicked method. The constructor looks up every view by id under the root and installs
 * debounced click listeners on ll_kf and ll_dh; unbind nulls the activity's view fields, detaches
 * both listeners and drops the row references. The row views live in this binding rather than in
 * the activity, so unbind can reach them.
 */
package com.brivotor.recruitment.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivotor.R;

public class JobSearchDetailsActivity_ViewBinding implements Unbinder {
    private JobSearchDetailsActivity target;

    /**
     * Kept here only so unbind can remove the click listener installed on ll_kf.
     */
    private View llKfView;
    private View llDhView;

    @UiThread
    public JobSearchDetailsActivity_ViewBinding(JobSearchDetailsActivity target) {
        // The decor view serves as root, so the content view must be set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public JobSearchDetailsActivity_ViewBinding(final JobSearchDetailsActivity target, View source) {
        this.target = target;

        // Each lookup is required: the first id missing from the layout throws, naming its field,
        // and binding stops there.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvXl = Utils.findRequiredViewAsType(source, R.id.tv_xl, "field 'tvXl'", TextView.class);
        target.tvYpgw = Utils.findRequiredViewAsType(source, R.id.tv_ypgw, "field 'tvYpgw'", TextView.class);
        target.tvYx = Utils.findRequiredViewAsType(source, R.id.tv_yx, "field 'tvYx'", TextView.class);
        target.tvQzxz = Utils.findRequiredViewAsType(source, R.id.tv_qzxz, "field 'tvQzxz'", TextView.class);
        target.tvGzdq = Utils.findRequiredViewAsType(source, R.id.tv_gzdq, "field 'tvGzdq'", TextView.class);
        target.tvGznx = Utils.findRequiredViewAsType(source, R.id.tv_gznx, "field 'tvGznx'", TextView.class);
        target.tvLxdh = Utils.findRequiredViewAsType(source, R.id.tv_lxdh, "field 'tvLxdh'", TextView.class);
        target.rvImage = Utils.findRequiredViewAsType(source, R.id.rv_image, "field 'rvImage'", RecyclerView.class);
        target.mExpressContainer = Utils.findRequiredViewAsType(source, R.id.mExpressContainer, "field 'mExpressContainer'", FrameLayout.class);
        // The description names the handler method, so a missing ll_kf is reported against
        // onViewClicked.
        llKfView = Utils.findRequiredView(source, R.id.ll_kf, "method 'onViewClicked'");
        // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, so a fast
        // double tap runs the handler once.
        llKfView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Both rows call the same handler with the clicked view, so onViewClicked must
                // tell them apart by the view's id.
                target.onViewClicked(clickedView);
            }
        });
        llDhView = Utils.findRequiredView(source, R.id.ll_dh, "method 'onViewClicked'");
        llDhView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        JobSearchDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind throw before any field is touched.
        this.target = null;

        target.tvName = null;
        target.tvXl = null;
        target.tvYpgw = null;
        target.tvYx = null;
        target.tvQzxz = null;
        target.tvGzdq = null;
        target.tvGznx = null;
        target.tvLxdh = null;
        target.rvImage = null;
        target.mExpressContainer = null;

        // Removing the listener first releases the anonymous listener that still captures the
        // activity; only then is the reference dropped.
        llKfView.setOnClickListener(null);
        llKfView = null;
        llDhView.setOnClickListener(null);
        llDhView = null;
    }
}
