/*
 * Binds the activity_cut_image layout, a LinearLayout root holding one CropImageView, so callers
 * get the cropper without their own lookups. inflate builds the view tree and passes it to bind,
 * which throws a NullPointerException naming the id if that view is absent.
 */
package com.talvalia.smile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvalia.smile.R;
import com.talvalia.smile.picture.Cropper.CropImageView;

public final class ActivityCutImageBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final CropImageView CropImageView;

  private ActivityCutImageBinding(LinearLayout rootView, CropImageView CropImageView) {
    this.rootView = rootView;
    this.CropImageView = CropImageView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityCutImageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityCutImageBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_cut_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityCutImageBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.CropImageView;
      CropImageView CropImageView = ViewBindings.findChildViewById(rootView, id);
      if (CropImageView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; passing bind a view of another type throws
      // ClassCastException here.
      return new ActivityCutImageBinding((LinearLayout) rootView, CropImageView);
    }
    // Reached only through the break; getResourceName turns the numeric id into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
