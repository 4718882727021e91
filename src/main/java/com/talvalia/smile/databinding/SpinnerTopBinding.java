/*
 * Binds the spinner header layout: a LinearLayout root holding an ImageView, a TextView and a
 * RelativeLayout. inflate builds the tree and passes the root to bind. bind resolves the three
 * children in order and returns a holder exposing them as public final fields. If any child is
 * missing, bind throws a NullPointerException naming the first id that could not be found.
 */
package com.talvalia.smile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvalia.smile.R;

public final class SpinnerTopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView spinnerIcon;

  @NonNull
  public final TextView spinnerTitle;

  @NonNull
  public final RelativeLayout spinnerTopLl;

  private SpinnerTopBinding(@NonNull LinearLayout rootView, @NonNull ImageView spinnerIcon,
      @NonNull TextView spinnerTitle, @NonNull RelativeLayout spinnerTopLl) {
    this.rootView = rootView;
    this.spinnerIcon = spinnerIcon;
    this.spinnerTitle = spinnerTitle;
    this.spinnerTopLl = spinnerTopLl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while the root stays detached. Attaching happens just
    // below, which keeps one code path for both flag values.
    View root = inflater.inflate(R.layout.spinner_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerTopBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      // The checks run icon, title, then spinner_top_ll. For example, a layout missing both the
      // title and spinner_top_ll leaves the block with id equal to R.id.spinner_title, and only
      // that name appears in the error.
      id = R.id.spinner_icon;
      ImageView spinnerIcon = ViewBindings.findChildViewById(rootView, id);
      if (spinnerIcon == null) {
        break missingId;
      }

      id = R.id.spinner_title;
      TextView spinnerTitle = ViewBindings.findChildViewById(rootView, id);
      if (spinnerTitle == null) {
        break missingId;
      }

      id = R.id.spinner_top_ll;
      // spinnerTopLl is typed as a RelativeLayout, so the view with this id must be that class or
      // a subclass of it.
      RelativeLayout spinnerTopLl = ViewBindings.findChildViewById(rootView, id);
      if (spinnerTopLl == null) {
        break missingId;
      }

      // Reaching this line means all three lookups succeeded. The root must be a LinearLayout for
      // the cast to hold.
      return new SpinnerTopBinding((LinearLayout) rootView, spinnerIcon, spinnerTitle,
          spinnerTopLl);
    }
    // id still holds the value from the failing step, which is resolved here to a readable
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
