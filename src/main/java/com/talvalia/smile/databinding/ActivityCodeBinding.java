/*
 * Binds the activity_code layout: a LinearLayout root holding two ImageViews that are looked up
 * once and exposed as final fields. inflate creates the views and hands them to bind, which throws
 * a NullPointerException naming the first id it cannot find.
 */
package com.talvalia.smile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvalia.smile.R;

public final class ActivityCodeBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView ayCodeCodeoneIv;

  public final ImageView ayCodeCodetwoIv;

  private ActivityCodeBinding(LinearLayout rootView, ImageView ayCodeCodeoneIv,
      ImageView ayCodeCodetwoIv) {
    this.rootView = rootView;
    this.ayCodeCodeoneIv = ayCodeCodeoneIv;
    this.ayCodeCodetwoIv = ayCodeCodetwoIv;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityCodeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityCodeBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attachToRoot false, so parent only supplies layout params; when attachToParent
    // is true the view is added by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityCodeBinding bind(View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so that, after a break, it still holds the missing view's id
      // for the error message.
      id = R.id.ay_code_codeone_iv;
      ImageView ayCodeCodeoneIv = ViewBindings.findChildViewById(rootView, id);
      if (ayCodeCodeoneIv == null) {
        break missingId;
      }

      id = R.id.ay_code_codetwo_iv;
      ImageView ayCodeCodetwoIv = ViewBindings.findChildViewById(rootView, id);
      if (ayCodeCodetwoIv == null) {
        break missingId;
      }

      return new ActivityCodeBinding((LinearLayout) rootView, ayCodeCodeoneIv, ayCodeCodetwoIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
