/*
 * Binds the smiley header layout. inflate creates the tree and hands its root to bind. bind
 * fetches the one SmileyLoadingView child and wraps it, together with the root, in a holder with
 * final fields. A layout without that child makes bind throw, so any instance that is returned
 * holds every field set.
 */
package com.talvalia.smile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvalia.smile.R;
import com.talvalia.smile.widget.Refreshview.ui.smileyloadingview.SmileyLoadingView;

public final class SmileyHeaderviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SmileyLoadingView loadingView;

  private SmileyHeaderviewBinding(@NonNull LinearLayout rootView,
      @NonNull SmileyLoadingView loadingView) {
    this.rootView = rootView;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SmileyHeaderviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmileyHeaderviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only to build layout params. The root is attached in the next step
    // when requested, and then bound the same way in both cases.
    View root = inflater.inflate(R.layout.smiley_headerview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmileyHeaderviewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.loading_view;
      // The lookup searches below the root. A loading view placed on the root itself would not be
      // found here.
      SmileyLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout. Otherwise a ClassCastException
      // is raised instead of the missing-view error.
      return new SmileyHeaderviewBinding((LinearLayout) rootView, loadingView);
    }
    // The failing id is reported by its resource name, not its integer value, so the message shows
    // which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
