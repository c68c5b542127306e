/*
 * Binds the item_almanac_ji_god_month layout: a ConstraintLayout root that also serves as
 * layoutItem, an XRecycleView, two title texts and three plain views. The inflate overloads pass
 * the inflated tree to bind. bind resolves six ids in order and either constructs the binding or
 * throws for the first one absent.
 */
package com.valdato.zeri.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.baselibrary.view.XRecycleView;
import com.valdato.zeri.R;

public final class ItemAlmanacJiGodMonthBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the root itself, not a child; bind assigns it from the cast root, so it equals
   * getRoot.
   */
  @NonNull
  public final ConstraintLayout layoutItem;

  /**
   * Declared as the base library's XRecycleView; a view of another class under layout_rc_h fails
   * when bind assigns it.
   */
  @NonNull
  public final XRecycleView layoutRcH;

  @NonNull
  public final TextView tvTitle1;

  @NonNull
  public final TextView tvTitle2;

  /**
   * Plain View fields accept any widget class at their ids, so these lookups fail only when the id
   * is absent.
   */
  @NonNull
  public final View viewClick;

  @NonNull
  public final View viewSpace1;

  @NonNull
  public final View viewSpace2;

  private ItemAlmanacJiGodMonthBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutItem, @NonNull XRecycleView layoutRcH,
      @NonNull TextView tvTitle1, @NonNull TextView tvTitle2, @NonNull View viewClick,
      @NonNull View viewSpace1, @NonNull View viewSpace2) {
    this.rootView = rootView;
    this.layoutItem = layoutItem;
    this.layoutRcH = layoutRcH;
    this.tvTitle1 = tvTitle1;
    this.tvTitle2 = tvTitle2;
    this.viewClick = viewClick;
    this.viewSpace1 = viewSpace1;
    this.viewSpace2 = viewSpace2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlmanacJiGodMonthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlmanacJiGodMonthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so parent only shapes the layout parameters; it must be non-null if
    // attachToParent is true, because the view is then added to it directly.
    View root = inflater.inflate(R.layout.item_almanac_ji_god_month, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlmanacJiGodMonthBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Cast before the labeled checks run, so a root that is not a ConstraintLayout raises
      // ClassCastException rather than the missing-view message.
      ConstraintLayout layoutItem = (ConstraintLayout) rootView;

      id = R.id.layout_rc_h;
      XRecycleView layoutRcH = ViewBindings.findChildViewById(rootView, id);
      if (layoutRcH == null) {
        break missingId;
      }

      id = R.id.tv_title_1;
      TextView tvTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle1 == null) {
        break missingId;
      }

      id = R.id.tv_title_2;
      TextView tvTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle2 == null) {
        break missingId;
      }

      id = R.id.view_click;
      View viewClick = ViewBindings.findChildViewById(rootView, id);
      if (viewClick == null) {
        break missingId;
      }

      // For example, if view_space_1 is absent, the five preceding lookups succeed, id stays
      // R.id.view_space_1, and view_space_2 is never checked.
      id = R.id.view_space_1;
      View viewSpace1 = ViewBindings.findChildViewById(rootView, id);
      if (viewSpace1 == null) {
        break missingId;
      }

      id = R.id.view_space_2;
      View viewSpace2 = ViewBindings.findChildViewById(rootView, id);
      if (viewSpace2 == null) {
        break missingId;
      }

      return new ItemAlmanacJiGodMonthBinding((ConstraintLayout) rootView, layoutItem, layoutRcH,
          tvTitle1, tvTitle2, viewClick, viewSpace1, viewSpace2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
