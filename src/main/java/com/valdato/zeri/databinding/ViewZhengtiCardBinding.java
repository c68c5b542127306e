/*
 * Binds the view_zhengti_card layout, exposing its ConstraintLayout root, one plain view, a title
 * text and a LinearLayout for rows. inflate builds the tree and bind looks up the three children
 * by id, throwing for the first one missing.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdato.zeri.R;

public final class ViewZhengtiCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as getRoot(); bind stores the root here instead of finding a child.
   */
  @NonNull
  public final ConstraintLayout layoutItem;

  @NonNull
  public final View line;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final LinearLayout ztRows;

  private ViewZhengtiCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutItem, @NonNull View line, @NonNull TextView tvTitle,
      @NonNull LinearLayout ztRows) {
    this.rootView = rootView;
    this.layoutItem = layoutItem;
    this.line = line;
    this.tvTitle = tvTitle;
    this.ztRows = ztRows;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewZhengtiCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewZhengtiCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters while attaching is left to addView, so the root is
    // added only when attachToParent is true.
    View root = inflater.inflate(R.layout.view_zhengti_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewZhengtiCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Bound before any lookup and needs no id check, since the root always exists; a
      // non-ConstraintLayout root throws ClassCastException here.
      ConstraintLayout layoutItem = (ConstraintLayout) rootView;

      // If line is missing, id stays at R.id.line, tv_title and zt_rows are never searched, and
      // the exception names line.
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.zt_rows;
      LinearLayout ztRows = ViewBindings.findChildViewById(rootView, id);
      if (ztRows == null) {
        break missingId;
      }

      // All three lookups succeeded, so the constructor receives only non-null views.
      return new ViewZhengtiCardBinding((ConstraintLayout) rootView, layoutItem, line, tvTitle,
          ztRows);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
