/*
 * Binds the activity_pic_view layout: a RelativeLayout root holding a background ImageView and a
 * PinchImageView named pic. inflate creates the views and passes them to bind. bind checks
 * background first, then pic, and throws a NullPointerException naming whichever is missing first.
 */
package com.talvalia.smile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvalia.smile.R;
import com.talvalia.smile.widget.PinchImageView;

public final class ActivityPicViewBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final ImageView background;

  public final PinchImageView pic;

  private ActivityPicViewBinding(RelativeLayout rootView, ImageView background,
      PinchImageView pic) {
    this.rootView = rootView;
    this.background = background;
    this.pic = pic;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ActivityPicViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityPicViewBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent, when given, only supplies layout params here; it gains the view only through the
    // addView below.
    View root = inflater.inflate(R.layout.activity_pic_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityPicViewBinding bind(View rootView) {
    int id;
    missingId: {
      // id is assigned before each lookup so the code after the block can report which view was
      // missing.
      id = R.id.background;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.pic;
      PinchImageView pic = ViewBindings.findChildViewById(rootView, id);
      if (pic == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so bind requires the layout's root to be one.
      return new ActivityPicViewBinding((RelativeLayout) rootView, background, pic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
