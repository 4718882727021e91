/*
 * Gives typed access to the loading layout's background, image, refresh view and text. Both
 * inflate paths inflate the layout and hand its root to bind, which takes the root as bg and looks
 * up the other three views by ID in a fixed order, throwing on the first one not found.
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

public final class LayoutLoadingBinding implements ViewBinding {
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

  private LayoutLoadingBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout bg,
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
  public static LayoutLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the return value, with the parent, when given, only
    // supplying layout params; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoadingBinding bind(@NonNull View rootView) {
    // bg is the root itself, so bg and rootView are one object; this cast runs before any lookup,
    // so a root that is not a RelativeLayout fails with ClassCastException even when every child
    // exists.
    RelativeLayout bg = (RelativeLayout) rootView;

    int id;
    // id is overwritten before each lookup; if image and text were both missing, the break after
    // image leaves id at R.id.image and only that view is named.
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

      return new LayoutLoadingBinding((RelativeLayout) rootView, bg, image, refresh, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
