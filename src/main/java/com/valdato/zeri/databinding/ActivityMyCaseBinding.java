/*
 * Exposes the activity_my_case layout as typed fields: a RecyclerView, a SmartRefreshLayout, a
 * TitleBar and a TextView under a ConstraintLayout root. Inflation through either overload ends in
 * bind, which can also be given a tree inflated elsewhere. bind checks the four ids in order and
 * throws on the first that has no view. Otherwise it builds an instance holding the root and the
 * four views.
 */
package com.valdato.zeri.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valdato.zeri.R;
import com.valdato.zeri.view.TitleBar;

public final class ActivityMyCaseBinding implements ViewBinding {
  /**
   * The root handed to bind, cast to ConstraintLayout and returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView layoutRc;

  @NonNull
  public final SmartRefreshLayout layoutRefresh;

  @NonNull
  public final TitleBar layoutTitleBar;

  @NonNull
  public final TextView tvNotData;

  /**
   * Only bind calls this, after all four lookups have returned non-null views.
   */
  private ActivityMyCaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView layoutRc, @NonNull SmartRefreshLayout layoutRefresh,
      @NonNull TitleBar layoutTitleBar, @NonNull TextView tvNotData) {
    this.rootView = rootView;
    this.layoutRc = layoutRc;
    this.layoutRefresh = layoutRefresh;
    this.layoutTitleBar = layoutTitleBar;
    this.tvNotData = tvNotData;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyCaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the caller is left to place the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyCaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here only affects the root's layout params; adding the root to parent happens
    // below and needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_my_case, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyCaseBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // A missing view breaks out with id still set to its id. Example: if layout_rc and
    // layout_refresh resolve but layout_title_bar does not, id is R.id.layout_title_bar and the
    // tv_not_data lookup is skipped.
    missingId: {
      id = R.id.layout_rc;
      RecyclerView layoutRc = ViewBindings.findChildViewById(rootView, id);
      if (layoutRc == null) {
        break missingId;
      }

      id = R.id.layout_refresh;
      SmartRefreshLayout layoutRefresh = ViewBindings.findChildViewById(rootView, id);
      if (layoutRefresh == null) {
        break missingId;
      }

      id = R.id.layout_title_bar;
      TitleBar layoutTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitleBar == null) {
        break missingId;
      }

      id = R.id.tv_not_data;
      TextView tvNotData = ViewBindings.findChildViewById(rootView, id);
      if (tvNotData == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed. The cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ActivityMyCaseBinding((ConstraintLayout) rootView, layoutRc, layoutRefresh,
          layoutTitleBar, tvNotData);
    }
    // Names only the first missing view in lookup order, using the resource name of its id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
