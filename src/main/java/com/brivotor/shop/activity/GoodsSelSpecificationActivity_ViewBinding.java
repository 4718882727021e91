/*
 * Uses ButterKnife to tie views from a GoodsSelSpecificationActivity layout to the activity's
 * fields, and sends clicks on two views to its onViewClicked method. The constructor looks up each
 * required view under a root view and keeps the two clickable views so that unbind can later
 * remove their listeners. unbind may run only once; it nulls the activity's fields and detaches
 * both listeners.
 */
package com.brivotor.shop.activity;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivotor.R;

public class GoodsSelSpecificationActivity_ViewBinding implements Unbinder {
  private GoodsSelSpecificationActivity target;

  private View view2131296619;

  private View view2131299016;

  public GoodsSelSpecificationActivity_ViewBinding(GoodsSelSpecificationActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public GoodsSelSpecificationActivity_ViewBinding(final GoodsSelSpecificationActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view is not the given class; the quoted text
    // names the field in that error.
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvSelSpecification = Utils.findRequiredViewAsType(source, R.id.tv_sel_specification, "field 'tvSelSpecification'", TextView.class);
    target.tvStock = Utils.findRequiredViewAsType(source, R.id.tv_stock, "field 'tvStock'", TextView.class);
    target.rlSelSpecification = Utils.findRequiredViewAsType(source, R.id.rl_sel_specification, "field 'rlSelSpecification'", RelativeLayout.class);
    target.rvSpec = Utils.findRequiredViewAsType(source, R.id.rv_spec, "field 'rvSpec'", RecyclerView.class);
    target.rlSpec = Utils.findRequiredViewAsType(source, R.id.rl_spec, "field 'rlSpec'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ay_explain_close_iv, "method 'onViewClicked'");
    // Kept only so unbind can clear this listener.
    view2131296619 = view;
    // The debouncing listener drops rapid repeat clicks, so onViewClicked is not run twice for one
    // tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_to_submit, "method 'onViewClicked'");
    view2131299016 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    GoodsSelSpecificationActivity target = this.target;
    // A null target marks the bindings as cleared, so a second call throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCover = null;
    target.tvPrice = null;
    target.tvSelSpecification = null;
    target.tvStock = null;
    target.rlSelSpecification = null;
    target.rvSpec = null;
    target.rlSpec = null;

    // Clearing the listeners removes the views' references to the activity, which each anonymous
    // listener holds.
    view2131296619.setOnClickListener(null);
    view2131296619 = null;
    view2131299016.setOnClickListener(null);
    view2131299016 = null;
  }
}
