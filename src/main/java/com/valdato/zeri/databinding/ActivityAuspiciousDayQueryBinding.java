/*
 * Binds the three views of the activity_auspicious_day_query layout, whose root is a
 * ConstraintLayout. inflate builds the tree and passes it to bind, which finds the children by id
 * in field order. bind builds the binding only when all three are found and otherwise throws,
 * naming the first missing id.
 */
package com.valdato.zeri.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdato.zeri.R;
import com.valdato.zeri.view.TitleBar;

/**
 * Fields are final, so each binding refers to a single view tree for its whole life.
 */
public final class ActivityAuspiciousDayQueryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is bound from the snake_case id of its name: layout_rc, layout_title_bar and
   * scroll_view.
   */
  @NonNull
  public final RecyclerView layoutRc;

  @NonNull
  public final TitleBar layoutTitleBar;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Called only from bind, after all three lookups returned views.
   */
  private ActivityAuspiciousDayQueryBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView layoutRc, @NonNull TitleBar layoutTitleBar,
      @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.layoutRc = layoutRc;
    this.layoutTitleBar = layoutTitleBar;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAuspiciousDayQueryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuspiciousDayQueryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached during inflation; addView below does that when requested and
    // throws if parent is null.
    View root = inflater.inflate(R.layout.activity_auspicious_day_query, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout, since it is cast to one when the binding is built.
   */
  @NonNull
  public static ActivityAuspiciousDayQueryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // If layout_rc is missing, the block exits at the first check with id still set to layout_rc,
    // and the later two views are never searched.
    missingId: {
      id = R.id.layout_rc;
      RecyclerView layoutRc = ViewBindings.findChildViewById(rootView, id);
      if (layoutRc == null) {
        break missingId;
      }

      id = R.id.layout_title_bar;
      TitleBar layoutTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitleBar == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      return new ActivityAuspiciousDayQueryBinding((ConstraintLayout) rootView, layoutRc,
          layoutTitleBar, scrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
