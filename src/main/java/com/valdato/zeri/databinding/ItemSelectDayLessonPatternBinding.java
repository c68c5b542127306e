/*
 * Binds the item_select_day_lesson_pattern layout to typed view fields. Both inflate overloads
 * build the view tree from the layout resource and hand its root to bind. bind looks up each
 * required child by id in a fixed order and passes every view it finds to the private constructor.
 * If a child is missing, it stops at the first one and throws an exception naming that id. The
 * root ConstraintLayout also serves as layoutItem, so those two fields refer to the same object.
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

import com.valdato.zeri.R;

/**
 * The constructor is private, so instances come only from bind, and every field is non-null once
 * an instance exists.
 */
public final class ItemSelectDayLessonPatternBinding implements ViewBinding {

  /**
   * Kept private and exposed only through getRoot, which the ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, because bind casts the root itself instead of searching for a child
   * with this name.
   */
  @NonNull
  public final ConstraintLayout layoutItem;

  @NonNull
  public final ConstraintLayout layoutItemChild;

  @NonNull
  public final ConstraintLayout layoutLessonPattern;

  @NonNull
  public final RecyclerView layoutRc;

  @NonNull
  public final View line;

  @NonNull
  public final TextView tvDay;

  @NonNull
  public final TextView tvDay1;

  @NonNull
  public final TextView tvHour;

  @NonNull
  public final TextView tvHour1;

  @NonNull
  public final TextView tvMonth;

  @NonNull
  public final TextView tvMonth1;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvYear;

  @NonNull
  public final TextView tvYear1;

  private ItemSelectDayLessonPatternBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutItem, @NonNull ConstraintLayout layoutItemChild,
      @NonNull ConstraintLayout layoutLessonPattern, @NonNull RecyclerView layoutRc,
      @NonNull View line, @NonNull TextView tvDay, @NonNull TextView tvDay1,
      @NonNull TextView tvHour, @NonNull TextView tvHour1, @NonNull TextView tvMonth,
      @NonNull TextView tvMonth1, @NonNull TextView tvTitle, @NonNull TextView tvYear,
      @NonNull TextView tvYear1) {
    this.rootView = rootView;
    this.layoutItem = layoutItem;
    this.layoutItemChild = layoutItemChild;
    this.layoutLessonPattern = layoutLessonPattern;
    this.layoutRc = layoutRc;
    this.line = line;
    this.tvDay = tvDay;
    this.tvDay1 = tvDay1;
    this.tvHour = tvHour;
    this.tvHour1 = tvHour1;
    this.tvMonth = tvMonth;
    this.tvMonth1 = tvMonth1;
    this.tvTitle = tvTitle;
    this.tvYear = tvYear;
    this.tvYear1 = tvYear1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectDayLessonPatternBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectDayLessonPatternBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build LayoutParams for the root; attaching is
    // done separately below, so a caller passing attachToParent as true must also pass a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_select_day_lesson_pattern, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws ClassCastException if rootView is not a ConstraintLayout, and NullPointerException
   * naming the first required child that cannot be found.
   */
  @NonNull
  public static ItemSelectDayLessonPatternBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    // Each step stores its id before searching, and a null result breaks out of this block, which
    // skips the return and leaves id holding the id of the view that was missing.
    missingId: {
      // The root needs no lookup, so it is cast directly and can never be reported as missing.
      ConstraintLayout layoutItem = (ConstraintLayout) rootView;

      id = R.id.layout_item_child;
      // findChildViewById searches the children of rootView rather than the root itself, so each
      // id below must belong to a descendant view.
      ConstraintLayout layoutItemChild = ViewBindings.findChildViewById(rootView, id);
      if (layoutItemChild == null) {
        break missingId;
      }

      id = R.id.layout_lesson_pattern;
      ConstraintLayout layoutLessonPattern = ViewBindings.findChildViewById(rootView, id);
      if (layoutLessonPattern == null) {
        break missingId;
      }

      id = R.id.layout_rc;
      RecyclerView layoutRc = ViewBindings.findChildViewById(rootView, id);
      if (layoutRc == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      // Lookups run in this order, so if both tv_day and tv_year were absent, the error would name
      // only tv_day.
      id = R.id.tv_day;
      TextView tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
        break missingId;
      }

      id = R.id.tv_day_1;
      TextView tvDay1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDay1 == null) {
        break missingId;
      }

      id = R.id.tv_hour;
      TextView tvHour = ViewBindings.findChildViewById(rootView, id);
      if (tvHour == null) {
        break missingId;
      }

      id = R.id.tv_hour_1;
      TextView tvHour1 = ViewBindings.findChildViewById(rootView, id);
      if (tvHour1 == null) {
        break missingId;
      }

      id = R.id.tv_month;
      TextView tvMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvMonth == null) {
        break missingId;
      }

      id = R.id.tv_month_1;
      TextView tvMonth1 = ViewBindings.findChildViewById(rootView, id);
      if (tvMonth1 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_year;
      TextView tvYear = ViewBindings.findChildViewById(rootView, id);
      if (tvYear == null) {
        break missingId;
      }

      id = R.id.tv_year_1;
      TextView tvYear1 = ViewBindings.findChildViewById(rootView, id);
      if (tvYear1 == null) {
        break missingId;
      }

      // rootView is cast a second time here, so the first two constructor arguments are the same
      // reference.
      return new ItemSelectDayLessonPatternBinding((ConstraintLayout) rootView, layoutItem,
          layoutItemChild, layoutLessonPattern, layoutRc, line, tvDay, tvDay1, tvHour, tvHour1,
          tvMonth, tvMonth1, tvTitle, tvYear, tvYear1);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message shows
    // a readable name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
