/*
 * Gives typed access to the top tab layout's icon, LinearLayout container, MsgView and title text.
 * Both inflate paths inflate the layout and pass its root to bind, which looks up the four
 * children by ID in a fixed order, builds the binding with the root as a RelativeLayout when all
 * are found, and otherwise throws naming the first one missing.
 */
package com.talvalia.smile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvalia.smile.R;
import com.talvalia.smile.widget.FlycoTableLayout.widget.MsgView;

public final class LayoutTabTopBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivTabIcon;

  @NonNull
  public final LinearLayout llTap;

  @NonNull
  public final MsgView rtvMsgTip;

  @NonNull
  public final TextView tvTabTitle;

  private LayoutTabTopBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivTabIcon,
      @NonNull LinearLayout llTap, @NonNull MsgView rtvMsgTip, @NonNull TextView tvTabTitle) {
    this.rootView = rootView;
    this.ivTabIcon = ivTabIcon;
    this.llTap = llTap;
    this.rtvMsgTip = rtvMsgTip;
    this.tvTabTitle = tvTabTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTabTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTabTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater create the root's layout params; false keeps the
    // returned view the inflated root, and attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_tab_top, parent, false);
    if (attachToParent) {
      // Attaching happens before bind, so a bind failure leaves the view already added to the
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTabTopBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is updated before each lookup so the throw below can name the view that failed; with
      // only tv_tab_title absent, the first three checks pass and the message names tv_tab_title.
      id = R.id.iv_tab_icon;
      ImageView ivTabIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTabIcon == null) {
        break missingId;
      }

      id = R.id.ll_tap;
      LinearLayout llTap = ViewBindings.findChildViewById(rootView, id);
      if (llTap == null) {
        break missingId;
      }

      id = R.id.rtv_msg_tip;
      MsgView rtvMsgTip = ViewBindings.findChildViewById(rootView, id);
      if (rtvMsgTip == null) {
        break missingId;
      }

      id = R.id.tv_tab_title;
      TextView tvTabTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTabTitle == null) {
        break missingId;
      }

      return new LayoutTabTopBinding((RelativeLayout) rootView, ivTabIcon, llTap, rtvMsgTip,
          tvTabTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
