/*
 * Wraps the activity_select_day_from_almanac layout, which exposes no child views by id, so the
 * binding holds only its ConstraintLayout root.
 */
package com.valdato.zeri.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.valdato.zeri.R;

@SuppressWarnings("all")
public final class ActivitySelectDayFromAlmanacBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivitySelectDayFromAlmanacBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectDayFromAlmanacBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectDayFromAlmanacBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_select_day_from_almanac, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind looks up no ids here, so the result is just the inflated root wrapped in a binding.
    return bind(root);
  }

  @NonNull
  public static ActivitySelectDayFromAlmanacBinding bind(@NonNull View rootView) {
    // With nothing to look up, this null check is the only test bind makes. A non-null root of
    // another type fails at the cast below with ClassCastException instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivitySelectDayFromAlmanacBinding((ConstraintLayout) rootView);
  }
}
