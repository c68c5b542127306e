/*
 * Binds the dialog_almanac_shensha layout: under a ConstraintLayout root it looks up a
 * LinearLayout, a NestedScrollView and a TextView by id, in that order, and exposes them as final
 * fields. Any absent id makes bind throw a NullPointerException naming it, so a returned binding
 * always holds all three views.
 */
package com.valdato.zeri.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdato.zeri.R;

public final class DialogAlmanacShenshaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Fields are non-null and fixed once the private constructor runs.
   */
  @NonNull
  public final LinearLayout layoutRows;

  @NonNull
  public final NestedScrollView layoutScroll;

  @NonNull
  public final TextView tvSure;

  private DialogAlmanacShenshaBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout layoutRows, @NonNull NestedScrollView layoutScroll,
      @NonNull TextView tvSure) {
    this.rootView = rootView;
    this.layoutRows = layoutRows;
    this.layoutScroll = layoutScroll;
    this.tvSure = tvSure;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAlmanacShenshaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAlmanacShenshaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the root is what comes back; addView attaches it only on request and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_almanac_shensha, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAlmanacShenshaBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    // Example: if layout_rows exists but layout_scroll does not, the break in that lookup leaves
    // id at R.id.layout_scroll, tv_sure is never searched, and the message names layout_scroll.
    missingId: {
      id = R.id.layout_rows;
      LinearLayout layoutRows = ViewBindings.findChildViewById(rootView, id);
      if (layoutRows == null) {
        break missingId;
      }

      id = R.id.layout_scroll;
      NestedScrollView layoutScroll = ViewBindings.findChildViewById(rootView, id);
      if (layoutScroll == null) {
        break missingId;
      }

      id = R.id.tv_sure;
      TextView tvSure = ViewBindings.findChildViewById(rootView, id);
      if (tvSure == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new DialogAlmanacShenshaBinding((ConstraintLayout) rootView, layoutRows, layoutScroll,
          tvSure);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
