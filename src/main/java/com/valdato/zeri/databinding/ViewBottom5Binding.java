/*
 * Gives typed access to the root of the view_bottom_5 layout, a ConstraintLayout whose children
 * are not bound.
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

public final class ViewBottom5Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ViewBottom5Binding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBottom5Binding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent skips both container layout params and attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBottom5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_bottom_5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBottom5Binding bind(@NonNull View rootView) {
    // Checked explicitly because @NonNull is only an annotation; a null root fails here, not at
    // the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a ConstraintLayout fails this cast with ClassCastException.
    return new ViewBottom5Binding((ConstraintLayout) rootView);
  }
}
