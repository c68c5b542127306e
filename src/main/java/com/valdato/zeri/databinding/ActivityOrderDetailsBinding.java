/*
 * Wraps the activity_order_details layout so its ImageView, TabLayout, TitleBar, XViewPage and one
 * plain View can be reached through typed fields. The inflate overloads build the tree and pass
 * the root to bind, which looks up the five ids in order. bind throws a NullPointerException
 * naming the first id that has no view. On success it returns an instance over the
 * ConstraintLayout root.
 */
package com.valdato.zeri.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.baselibrary.view.XViewPage;
import com.google.android.material.tabs.TabLayout;
import com.valdato.zeri.R;
import com.valdato.zeri.view.TitleBar;

public final class ActivityOrderDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgOrderBg;

  @NonNull
  public final TabLayout layoutTab;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Typed as plain View, so any widget class with this id passes the lookup.
   */
  @NonNull
  public final View viewTopLine;

  @NonNull
  public final XViewPage vpPage;

  /**
   * Private, so an instance exists only after bind has found all five views.
   */
  private ActivityOrderDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgOrderBg, @NonNull TabLayout layoutTab, @NonNull TitleBar titleBar,
      @NonNull View viewTopLine, @NonNull XViewPage vpPage) {
    this.rootView = rootView;
    this.imgOrderBg = imgOrderBg;
    this.layoutTab = layoutTab;
    this.titleBar = titleBar;
    this.viewTopLine = viewTopLine;
    this.vpPage = vpPage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut that inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root takes its layout params from parent but is attached only by addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_order_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderDetailsBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // The first null lookup breaks out with id set to its id. Example: with img_order_bg and
    // layout_tab present but title_bar absent, id is R.id.title_bar and the last two lookups never
    // run.
    missingId: {
      id = R.id.img_order_bg;
      ImageView imgOrderBg = ViewBindings.findChildViewById(rootView, id);
      if (imgOrderBg == null) {
        break missingId;
      }

      id = R.id.layout_tab;
      TabLayout layoutTab = ViewBindings.findChildViewById(rootView, id);
      if (layoutTab == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.view_top_line;
      View viewTopLine = ViewBindings.findChildViewById(rootView, id);
      if (viewTopLine == null) {
        break missingId;
      }

      id = R.id.vp_page;
      XViewPage vpPage = ViewBindings.findChildViewById(rootView, id);
      if (vpPage == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed. The cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new ActivityOrderDetailsBinding((ConstraintLayout) rootView, imgOrderBg, layoutTab,
          titleBar, viewTopLine, vpPage);
    }
    // Only reached through a break; the message carries the resource name of the first missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
