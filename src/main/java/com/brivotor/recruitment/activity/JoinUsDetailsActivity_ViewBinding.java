/*
 * Binds eleven display views of JoinUsDetailsActivity and routes clicks on two rows to its
 * onViewClicked method. Construction looks up each view by id under the root, failing at the first
 * absent one, then installs debounced listeners on ll_kf and ll_dh. Unbind reverses this: it nulls
 * the activity's view fields, detaches both listeners and forgets the row views, and it may be
 * called once per binding.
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

public class JoinUsDetailsActivity_ViewBinding implements Unbinder {
    private JoinUsDetailsActivity target;

    /**
     * Row views are held by the binding, not the activity, because unbind must detach their
     * listeners later.
     */
    private View llKfView;
    private View llDhView;

    @UiThread
    public JoinUsDetailsActivity_ViewBinding(JoinUsDetailsActivity target) {
        // Binding through the decor view requires the activity's layout to be set already.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public JoinUsDetailsActivity_ViewBinding(final JoinUsDetailsActivity target, View source) {
        this.target = target;

        // A missing id or wrong view class throws with the field named in the quoted text.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvSshy = Utils.findRequiredViewAsType(source, R.id.tv_sshy, "field 'tvSshy'", TextView.class);
        target.tvZpgw = Utils.findRequiredViewAsType(source, R.id.tv_zpgw, "field 'tvZpgw'", TextView.class);
        target.tvYx = Utils.findRequiredViewAsType(source, R.id.tv_yx, "field 'tvYx'", TextView.class);
        target.tvQzxz = Utils.findRequiredViewAsType(source, R.id.tv_qzxz, "field 'tvQzxz'", TextView.class);
        target.tvGzdq = Utils.findRequiredViewAsType(source, R.id.tv_gzdq, "field 'tvGzdq'", TextView.class);
        target.tvGznx = Utils.findRequiredViewAsType(source, R.id.tv_gznx, "field 'tvGznx'", TextView.class);
        target.tvFl = Utils.findRequiredViewAsType(source, R.id.tv_fl, "field 'tvFl'", TextView.class);
        target.tvLxdh = Utils.findRequiredViewAsType(source, R.id.tv_lxdh, "field 'tvLxdh'", TextView.class);
        target.rvImage = Utils.findRequiredViewAsType(source, R.id.rv_image, "field 'rvImage'", RecyclerView.class);
        target.mExpressContainer = Utils.findRequiredViewAsType(source, R.id.mExpressContainer, "field 'mExpressContainer'", FrameLayout.class);
        // Failure here is described against method 'onViewClicked' rather than a field, since the
        // row is bound only for clicks.
        llKfView = Utils.findRequiredView(source, R.id.ll_kf, "method 'onViewClicked'");
        // Debouncing drops repeat taps that arrive before the first click has been handled.
        llKfView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Both rows share this call; the handler distinguishes them by the clicked view's
                // id.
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
        JoinUsDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Once target is null, a later unbind call throws at the check above.
        this.target = null;

        target.tvName = null;
        target.tvSshy = null;
        target.tvZpgw = null;
        target.tvYx = null;
        target.tvQzxz = null;
        target.tvGzdq = null;
        target.tvGznx = null;
        target.tvFl = null;
        target.tvLxdh = null;
        target.rvImage = null;
        target.mExpressContainer = null;

        // Detaching the listener first frees the captured activity reference before the row view
        // is forgotten.
        llKfView.setOnClickListener(null);
        llKfView = null;
        llDhView.setOnClickListener(null);
        llDhView = null;
    }
}
