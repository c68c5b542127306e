/*
 * Binds the view_time_jx layout and exposes its root, six plain views and six text views as typed
 * fields. The inflate overloads create the layout and delegate to bind, which finds each child by
 * id in a fixed order and throws at the first one that is absent. The root is exposed twice,
 * through getRoot and layoutItem, and both refer to the same ConstraintLayout. Fields are final
 * and set only in the private constructor, so a binding always reflects the tree it was bound to.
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

import com.valdato.zeri.R;

public final class ViewTimeJxBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The root view itself, not a separate child; layout changes made through this field also apply
   * to getRoot().
   */
  @NonNull
  public final ConstraintLayout layoutItem;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  @NonNull
  public final View line4;

  @NonNull
  public final View line5;

  @NonNull
  public final View line6;

  @NonNull
  public final TextView tvLunarCalendarJContent;

  @NonNull
  public final TextView tvLunarCalendarLuckyStar;

  @NonNull
  public final TextView tvLunarCalendarProfit;

  @NonNull
  public final TextView tvLunarCalendarX;

  @NonNull
  public final TextView tvLunarCalendarXContent;

  @NonNull
  public final TextView tvLunarCalendarYear;

  /**
   * Private, so every instance comes from bind, which has already checked that none of these views
   * is null.
   */
  private ViewTimeJxBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutItem, @NonNull View line1, @NonNull View line2,
      @NonNull View line3, @NonNull View line4, @NonNull View line5, @NonNull View line6,
      @NonNull TextView tvLunarCalendarJContent, @NonNull TextView tvLunarCalendarLuckyStar,
      @NonNull TextView tvLunarCalendarProfit, @NonNull TextView tvLunarCalendarX,
      @NonNull TextView tvLunarCalendarXContent, @NonNull TextView tvLunarCalendarYear) {
    this.rootView = rootView;
    this.layoutItem = layoutItem;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.line4 = line4;
    this.line5 = line5;
    this.line6 = line6;
    this.tvLunarCalendarJContent = tvLunarCalendarJContent;
    this.tvLunarCalendarLuckyStar = tvLunarCalendarLuckyStar;
    this.tvLunarCalendarProfit = tvLunarCalendarProfit;
    this.tvLunarCalendarX = tvLunarCalendarX;
    this.tvLunarCalendarXContent = tvLunarCalendarXContent;
    this.tvLunarCalendarYear = tvLunarCalendarYear;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTimeJxBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container from which to build layout parameters for the
    // root, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTimeJxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from attaching; when attachToParent is true the root is
    // added once by addView, and parent is then needed as a container.
    View root = inflater.inflate(R.layout.view_time_jx, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTimeJxBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken straight from the argument with no id lookup, since the root is always present; a
      // root that is not a ConstraintLayout throws ClassCastException here, before any child is
      // searched.
      ConstraintLayout layoutItem = (ConstraintLayout) rootView;

      // ViewBindings.findChildViewById searches only beneath the root, so a view with this id
      // outside that subtree does not count. If line_3 is missing, the search of line_1 and line_2
      // succeeds, id is left at line_3, and the break skips the nine lookups that follow.
      id = R.id.line_1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line_2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.line_3;
      View line3 = ViewBindings.findChildViewById(rootView, id);
      if (line3 == null) {
        break missingId;
      }

      id = R.id.line_4;
      View line4 = ViewBindings.findChildViewById(rootView, id);
      if (line4 == null) {
        break missingId;
      }

      id = R.id.line_5;
      View line5 = ViewBindings.findChildViewById(rootView, id);
      if (line5 == null) {
        break missingId;
      }

      id = R.id.line_6;
      View line6 = ViewBindings.findChildViewById(rootView, id);
      if (line6 == null) {
        break missingId;
      }

      id = R.id.tv_lunar_calendar_j_content;
      TextView tvLunarCalendarJContent = ViewBindings.findChildViewById(rootView, id);
      if (tvLunarCalendarJContent == null) {
        break missingId;
      }

      id = R.id.tv_lunar_calendar_lucky_star;
      TextView tvLunarCalendarLuckyStar = ViewBindings.findChildViewById(rootView, id);
      if (tvLunarCalendarLuckyStar == null) {
        break missingId;
      }

      id = R.id.tv_lunar_calendar_profit;
      TextView tvLunarCalendarProfit = ViewBindings.findChildViewById(rootView, id);
      if (tvLunarCalendarProfit == null) {
        break missingId;
      }

      id = R.id.tv_lunar_calendar_x;
      TextView tvLunarCalendarX = ViewBindings.findChildViewById(rootView, id);
      if (tvLunarCalendarX == null) {
        break missingId;
      }

      id = R.id.tv_lunar_calendar_x_content;
      TextView tvLunarCalendarXContent = ViewBindings.findChildViewById(rootView, id);
      if (tvLunarCalendarXContent == null) {
        break missingId;
      }

      id = R.id.tv_lunar_calendar_year;
      TextView tvLunarCalendarYear = ViewBindings.findChildViewById(rootView, id);
      if (tvLunarCalendarYear == null) {
        break missingId;
      }

      // Only reached when all twelve lookups found a view, so every non-null annotation on the
      // fields holds.
      return new ViewTimeJxBinding((ConstraintLayout) rootView, layoutItem, line1, line2, line3,
          line4, line5, line6, tvLunarCalendarJContent, tvLunarCalendarLuckyStar,
          tvLunarCalendarProfit, tvLunarCalendarX, tvLunarCalendarXContent, tvLunarCalendarYear);
    }
    // getResourceName yields the package:type/entry name of the missing id, so the message points
    // to the exact view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
