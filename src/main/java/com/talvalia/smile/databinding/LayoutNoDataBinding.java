/*
 * Gives typed access to the no-data layout's image, refresh view and text, with the root kept as
 * the RelativeLayout returned by getRoot. Both inflate paths inflate the layout and hand its root
 * to bind, which looks up the three views by ID in order and throws as soon as one is missing.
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

public final class LayoutNoDataBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final XRefreshView refresh;

  @NonNull
  public final TextView text;

  private LayoutNoDataBinding(@NonNull RelativeLayout rootView, @NonNull ImageView image,
      @NonNull XRefreshView refresh, @NonNull TextView text) {
    this.rootView = rootView;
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
  public static LayoutNoDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNoDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent only supplies layout params; false keeps inflate returning the inflated
    // root, and since addView runs before bind, attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_no_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNoDataBinding bind(@NonNull View rootView) {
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

      // The root is cast only here, after all lookups succeed, so a missing view is reported
      // before a wrong root type would be.
      return new LayoutNoDataBinding((RelativeLayout) rootView, image, refresh, text);
    }
    // id holds the last ID tried, which is the one that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
