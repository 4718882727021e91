/*
 * Binds the activity_photo_picker layout: a LinearLayout root with a photo grid, a bottom bar
 * holding a folder name and a photo count, and a ViewStub for later inflation. inflate builds the
 * views and calls bind. bind looks up five ids in a fixed order and throws a NullPointerException
 * naming the first one missing.
 */
package com.talvalia.smile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvalia.smile.R;

public final class ActivityPhotoPickerBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final RelativeLayout bottomTabBar;

  public final TextView floderName;

  /**
   * Holds the ViewStub itself; once the stub inflates and replaces itself in its parent, this
   * field still points at the stub, not at the inflated view.
   */
  public final ViewStub floderStub;

  public final GridView photoGridview;

  public final TextView photoNum;

  private ActivityPhotoPickerBinding(LinearLayout rootView, RelativeLayout bottomTabBar,
      TextView floderName, ViewStub floderStub, GridView photoGridview, TextView photoNum) {
    this.rootView = rootView;
    this.bottomTabBar = bottomTabBar;
    this.floderName = floderName;
    this.floderStub = floderStub;
    this.photoGridview = photoGridview;
    this.photoNum = photoNum;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityPhotoPickerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityPhotoPickerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_photo_picker, parent, false);
    // Calling with attachToParent true and a null parent throws at addView; inflate(inflater)
    // avoids this by passing null together with false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityPhotoPickerBinding bind(View rootView) {
    int id;
    // Lookups run in field order; the first null breaks out with id still holding that view's id,
    // so the views after it are never searched.
    missingId: {
      id = R.id.bottom_tab_bar;
      RelativeLayout bottomTabBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomTabBar == null) {
        break missingId;
      }

      id = R.id.floder_name;
      TextView floderName = ViewBindings.findChildViewById(rootView, id);
      if (floderName == null) {
        break missingId;
      }

      id = R.id.floder_stub;
      ViewStub floderStub = ViewBindings.findChildViewById(rootView, id);
      if (floderStub == null) {
        break missingId;
      }

      id = R.id.photo_gridview;
      GridView photoGridview = ViewBindings.findChildViewById(rootView, id);
      if (photoGridview == null) {
        break missingId;
      }

      id = R.id.photo_num;
      TextView photoNum = ViewBindings.findChildViewById(rootView, id);
      if (photoNum == null) {
        break missingId;
      }

      // All five views were found, so every field of the binding is non-null.
      return new ActivityPhotoPickerBinding((LinearLayout) rootView, bottomTabBar, floderName,
          floderStub, photoGridview, photoNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
