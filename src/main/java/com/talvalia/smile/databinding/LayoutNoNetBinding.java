/*
 * Gives typed access to the no-network layout's background, image, refresh view and text. Both
 * inflate paths inflate the layout and give its root to bind, which uses the root as bg and finds
 * the other three views by ID in a fixed order, stopping at the first one absent.
 */
package com.talvalia.smile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvalia.smile.R;
import com.talvalia.smile.widget.Refreshview.XRefreshView;

public final class LayoutNoNetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bg;

  @NonNull
  public final ImageView image;

  @NonNull
  public final XRefreshView refresh;

  @NonNull
  public final TextView text;

  private LayoutNoNetBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout bg,
      @NonNull ImageView image, @NonNull XRefreshView refresh, @NonNull TextView text) {
    this.rootView = rootView;
    this.bg = bg;
    this.image = image;
    this.refresh = refresh;
    this.text = text;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNoNetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNoNetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false inflate returns the inflated root rather than the parent; when
    // attaching, addView runs before bind, so the view stays in the parent even if bind then
    // throws.
    View root = inflater.inflate(R.layout.layout_no_net, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNoNetBinding bind(@NonNull View rootView) {
    // The root is not among the views the child lookups search, so bg comes from casting the root;
    // this cast happens first, so a non-RelativeLayout root throws ClassCastException before any
    // ID is checked.
    RelativeLayout bg = (RelativeLayout) rootView;

    int id;
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.refresh;
      XRefreshView refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new LayoutNoNetBinding((RelativeLayout) rootView, bg, image, refresh, text);
    }
    // id still holds the lookup that returned null, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
