/*
 * Binds the refresh footer layout: a RelativeLayout root with a click TextView, a hint TextView
 * and a ProgressBar. inflate creates the tree and passes the root to bind, which resolves these
 * children in order. The content field is filled from the root rather than by a lookup. bind
 * returns a holder with final fields, or throws naming the first id it could not find.
 */
package com.talvalia.smile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvalia.smile.R;

public final class XrefreshviewFooterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView xrefreshviewFooterClickTextview;

  /**
   * This field holds the same object that getRoot returns, as bind assigns it from the root view.
   */
  @NonNull
  public final RelativeLayout xrefreshviewFooterContent;

  @NonNull
  public final TextView xrefreshviewFooterHintTextview;

  @NonNull
  public final ProgressBar xrefreshviewFooterProgressbar;

  private XrefreshviewFooterBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView xrefreshviewFooterClickTextview,
      @NonNull RelativeLayout xrefreshviewFooterContent,
      @NonNull TextView xrefreshviewFooterHintTextview,
      @NonNull ProgressBar xrefreshviewFooterProgressbar) {
    this.rootView = rootView;
    this.xrefreshviewFooterClickTextview = xrefreshviewFooterClickTextview;
    this.xrefreshviewFooterContent = xrefreshviewFooterContent;
    this.xrefreshviewFooterHintTextview = xrefreshviewFooterHintTextview;
    this.xrefreshviewFooterProgressbar = xrefreshviewFooterProgressbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XrefreshviewFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XrefreshviewFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only to size the root. It is added to the parent in the next step when
    // the flag is true, and bound the same way in both cases.
    View root = inflater.inflate(R.layout.xrefreshview_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XrefreshviewFooterBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      // If the click textview is missing, the block is left at once and the hint textview and
      // progress bar are never looked up.
      id = R.id.xrefreshview_footer_click_textview;
      TextView xrefreshviewFooterClickTextview = ViewBindings.findChildViewById(rootView, id);
      if (xrefreshviewFooterClickTextview == null) {
        break missingId;
      }

      // No lookup happens here, so this step cannot fail. The root is reused by casting it, and id
      // keeps the click textview's value until the next assignment.
      RelativeLayout xrefreshviewFooterContent = (RelativeLayout) rootView;

      id = R.id.xrefreshview_footer_hint_textview;
      TextView xrefreshviewFooterHintTextview = ViewBindings.findChildViewById(rootView, id);
      if (xrefreshviewFooterHintTextview == null) {
        break missingId;
      }

      // The progress bar is checked last. A layout missing both the hint textview and the progress
      // bar therefore reports the hint textview.
      id = R.id.xrefreshview_footer_progressbar;
      ProgressBar xrefreshviewFooterProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (xrefreshviewFooterProgressbar == null) {
        break missingId;
      }

      // The root is passed twice: once as rootView and once inside xrefreshviewFooterContent. Both
      // fields refer to the same view.
      return new XrefreshviewFooterBinding((RelativeLayout) rootView,
          xrefreshviewFooterClickTextview, xrefreshviewFooterContent, xrefreshviewFooterHintTextview,
          xrefreshviewFooterProgressbar);
    }
    // id names whichever required child was missing first and is resolved to its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
