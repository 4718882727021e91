/*
 * Binds the com_title_system layout: a title bar with a title text plus an image and a text view
 * on each side. inflate builds the tree, and bind looks up five child ids, using the root itself
 * as the bar background. bind throws a NullPointerException naming the first missing id.
 */
package com.talvalia.smile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvalia.smile.R;

public final class ComTitleSystemBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final TextView comTitle;

  /**
   * Holds the same object as getRoot(); NoNetLayout finds a view with the com_title_bg_rl id in
   * its own layout, but this binding never searches for that id.
   */
  public final RelativeLayout comTitleBgRl;

  public final ImageView comTitleLeftIv;

  public final TextView comTitleLeftTv;

  public final ImageView comTitleRightIv;

  public final TextView comTitleRightTv;

  private ComTitleSystemBinding(RelativeLayout rootView, TextView comTitle,
      RelativeLayout comTitleBgRl, ImageView comTitleLeftIv, TextView comTitleLeftTv,
      ImageView comTitleRightIv, TextView comTitleRightTv) {
    this.rootView = rootView;
    this.comTitle = comTitle;
    this.comTitleBgRl = comTitleBgRl;
    this.comTitleLeftIv = comTitleLeftIv;
    this.comTitleLeftTv = comTitleLeftTv;
    this.comTitleRightIv = comTitleRightIv;
    this.comTitleRightTv = comTitleRightTv;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ComTitleSystemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ComTitleSystemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params to the inflated root; adding the view is left to the
    // explicit addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.com_title_system, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ComTitleSystemBinding bind(View rootView) {
    int id;
    missingId: {
      // id is assigned before each lookup; on a break it still names the missing view, which the
      // code after the block reports.
      id = R.id.com_title;
      TextView comTitle = ViewBindings.findChildViewById(rootView, id);
      if (comTitle == null) {
        break missingId;
      }

      // The root view itself is the title background
      RelativeLayout comTitleBgRl = (RelativeLayout) rootView;

      id = R.id.com_title_left_iv;
      ImageView comTitleLeftIv = ViewBindings.findChildViewById(rootView, id);
      if (comTitleLeftIv == null) {
        break missingId;
      }

      id = R.id.com_title_left_tv;
      TextView comTitleLeftTv = ViewBindings.findChildViewById(rootView, id);
      if (comTitleLeftTv == null) {
        break missingId;
      }

      id = R.id.com_title_right_iv;
      ImageView comTitleRightIv = ViewBindings.findChildViewById(rootView, id);
      if (comTitleRightIv == null) {
        break missingId;
      }

      id = R.id.com_title_right_tv;
      TextView comTitleRightTv = ViewBindings.findChildViewById(rootView, id);
      if (comTitleRightTv == null) {
        break missingId;
      }

      // comTitleBgRl, that is the root, is passed both as rootView and as the background field.
      return new ComTitleSystemBinding(comTitleBgRl, comTitle, comTitleBgRl,
          comTitleLeftIv, comTitleLeftTv, comTitleRightIv, comTitleRightTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
