/*
 * Binds the picker layout holding the WheelViews day, hour, min, month and year, plus a
 * LinearLayout named timepicker. inflate builds the tree and delegates to bind. bind resolves each
 * of the six children by id and either returns a holder with all of them or throws. Callers then
 * reach each view through a public final field instead of looking it up again.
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
import com.talvalia.smile.picker.lib.WheelView;

public final class PickerviewTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WheelView day;

  @NonNull
  public final WheelView hour;

  @NonNull
  public final WheelView min;

  @NonNull
  public final WheelView month;

  @NonNull
  public final LinearLayout timepicker;

  @NonNull
  public final WheelView year;

  private PickerviewTimeBinding(@NonNull LinearLayout rootView, @NonNull WheelView day,
      @NonNull WheelView hour, @NonNull WheelView min, @NonNull WheelView month,
      @NonNull LinearLayout timepicker, @NonNull WheelView year) {
    this.rootView = rootView;
    this.day = day;
    this.hour = hour;
    this.min = min;
    this.month = month;
    this.timepicker = timepicker;
    this.year = year;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickerviewTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickerviewTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent with attachToRoot false lets the inflater build layout params for the root
    // without adding it. The attach flag is then honoured by hand, so bind receives the same root
    // either way.
    View root = inflater.inflate(R.layout.pickerview_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickerviewTimeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      // The lookups run in a fixed order, so the first missing view decides the error. For
      // example, if both hour and year are absent, the block is left while id still holds
      // R.id.hour, and the message names hour.
      id = R.id.day;
      WheelView day = ViewBindings.findChildViewById(rootView, id);
      if (day == null) {
        break missingId;
      }

      id = R.id.hour;
      WheelView hour = ViewBindings.findChildViewById(rootView, id);
      if (hour == null) {
        break missingId;
      }

      id = R.id.min;
      WheelView min = ViewBindings.findChildViewById(rootView, id);
      if (min == null) {
        break missingId;
      }

      id = R.id.month;
      WheelView month = ViewBindings.findChildViewById(rootView, id);
      if (month == null) {
        break missingId;
      }

      id = R.id.timepicker;
      // timepicker is looked up like the wheels, so a missing or renamed container fails bind in
      // the same way.
      LinearLayout timepicker = ViewBindings.findChildViewById(rootView, id);
      if (timepicker == null) {
        break missingId;
      }

      id = R.id.year;
      WheelView year = ViewBindings.findChildViewById(rootView, id);
      if (year == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast. The six children are already known to be
      // non-null here.
      return new PickerviewTimeBinding((LinearLayout) rootView, day, hour, min, month, timepicker,
          year);
    }
    // At this point id holds the first id that failed, and it is reported by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
