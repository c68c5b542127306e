/*
 * Wraps the views of the fragment_select_day_from_almanac layout so callers reach each one through
 * a typed field instead of repeated id lookups. Either inflate overload creates the view tree and
 * hands it to bind. bind looks up all twenty-two child views by id and only then builds the object
 * through the private constructor. bind can also be called directly on a tree that was inflated
 * elsewhere. Once built, the object only holds references: every field points at a view inside the
 * tree returned by getRoot, and nothing is cached or rebuilt later.
 */
package com.valdato.zeri.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdato.zeri.R;
import com.valdato.zeri.view.SelectTimeView;
import com.valdato.zeri.view.TitleBar;

/**
 * Instances are created only through bind, so a binding never holds a partial set of views; if any
 * lookup fails, no object is created at all.
 */
public final class FragmentSelectDayFromAlmanacBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bgSelectDay;

  @NonNull
  public final ConstraintLayout bgTop;

  @NonNull
  public final Button btnQuery;

  @NonNull
  public final View filling;

  /**
   * A ConstraintLayout Group: changing its visibility applies to every view it references in the
   * layout, so that set is shown or hidden together rather than one view at a time.
   */
  @NonNull
  public final Group groupLucky;

  @NonNull
  public final LinearLayout layoutAdditional;

  /**
   * Both selectors are requested as SelectTimeView, so a layout element of another class under
   * these ids would fail when bind assigns the lookup result to its typed local.
   */
  @NonNull
  public final SelectTimeView layoutSelectFirstItem;

  @NonNull
  public final SelectTimeView layoutSelectSecondItem;

  @NonNull
  public final TextView luckyLife;

  @NonNull
  public final TextView luckySelect;

  @NonNull
  public final TextView luckyYear;

  /**
   * TitleBar is looked up the same way as the platform widgets; only its declared class differs.
   */
  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvAlmanacDay;

  @NonNull
  public final TextView tvDay;

  @NonNull
  public final TextView tvDayKing;

  @NonNull
  public final TextView tvMonth;

  @NonNull
  public final TextView tvMonthKing;

  @NonNull
  public final TextView tvTopCalendarTime;

  @NonNull
  public final TextView tvWeek;

  @NonNull
  public final TextView tvWeekKing;

  @NonNull
  public final TextView tvYear;

  @NonNull
  public final TextView tvYearKing;

  /**
   * Stores the views exactly as bind found them; it runs only after every lookup succeeded, so
   * each argument is non-null.
   */
  private FragmentSelectDayFromAlmanacBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bgSelectDay, @NonNull ConstraintLayout bgTop, @NonNull Button btnQuery,
      @NonNull View filling, @NonNull Group groupLucky, @NonNull LinearLayout layoutAdditional,
      @NonNull SelectTimeView layoutSelectFirstItem, @NonNull SelectTimeView layoutSelectSecondItem,
      @NonNull TextView luckyLife, @NonNull TextView luckySelect, @NonNull TextView luckyYear,
      @NonNull TitleBar titleBar, @NonNull TextView tvAlmanacDay, @NonNull TextView tvDay,
      @NonNull TextView tvDayKing, @NonNull TextView tvMonth, @NonNull TextView tvMonthKing,
      @NonNull TextView tvTopCalendarTime, @NonNull TextView tvWeek, @NonNull TextView tvWeekKing,
      @NonNull TextView tvYear, @NonNull TextView tvYearKing) {
    this.rootView = rootView;
    this.bgSelectDay = bgSelectDay;
    this.bgTop = bgTop;
    this.btnQuery = btnQuery;
    this.filling = filling;
    this.groupLucky = groupLucky;
    this.layoutAdditional = layoutAdditional;
    this.layoutSelectFirstItem = layoutSelectFirstItem;
    this.layoutSelectSecondItem = layoutSelectSecondItem;
    this.luckyLife = luckyLife;
    this.luckySelect = luckySelect;
    this.luckyYear = luckyYear;
    this.titleBar = titleBar;
    this.tvAlmanacDay = tvAlmanacDay;
    this.tvDay = tvDay;
    this.tvDayKing = tvDayKing;
    this.tvMonth = tvMonth;
    this.tvMonthKing = tvMonthKing;
    this.tvTopCalendarTime = tvTopCalendarTime;
    this.tvWeek = tvWeek;
    this.tvWeekKing = tvWeekKing;
    this.tvYear = tvYear;
    this.tvYearKing = tvYearKing;
  }

  /**
   * Returns the same root instance on every call, which is what lets callers hand the whole tree
   * to a fragment or container.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes from the XML are not resolved against any
   * container, and the caller must attach getRoot itself.
   */
  @NonNull
  public static FragmentSelectDayFromAlmanacBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectDayFromAlmanacBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true; passing parent
    // still lets it build layout parameters from the root's XML attributes, and attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.fragment_select_day_from_almanac, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is then called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so getRoot on the result is the view that now sits inside
    // parent.
    return bind(root);
  }

  /**
   * Checks the ids in a fixed order and stops at the first absent one, so only that id is reported
   * even if several are missing. Example: if lucky_year is absent, the lookups for bg_select_day
   * through lucky_select succeed, id is left as R.id.lucky_year, and the block exits before
   * title_bar is tried.
   */
  @NonNull
  public static FragmentSelectDayFromAlmanacBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The labeled block lets every failed lookup jump straight to the shared error path below,
    // while a complete set of views returns from inside it.
    missingId: {
      id = R.id.bg_select_day;
      View bgSelectDay = ViewBindings.findChildViewById(rootView, id);
      if (bgSelectDay == null) {
        break missingId;
      }

      id = R.id.bg_top;
      ConstraintLayout bgTop = ViewBindings.findChildViewById(rootView, id);
      if (bgTop == null) {
        break missingId;
      }

      id = R.id.btn_query;
      Button btnQuery = ViewBindings.findChildViewById(rootView, id);
      if (btnQuery == null) {
        break missingId;
      }

      id = R.id.filling;
      View filling = ViewBindings.findChildViewById(rootView, id);
      if (filling == null) {
        break missingId;
      }

      id = R.id.group_lucky;
      Group groupLucky = ViewBindings.findChildViewById(rootView, id);
      if (groupLucky == null) {
        break missingId;
      }

      id = R.id.layout_additional;
      LinearLayout layoutAdditional = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdditional == null) {
        break missingId;
      }

      id = R.id.layout_select_first_item;
      SelectTimeView layoutSelectFirstItem = ViewBindings.findChildViewById(rootView, id);
      if (layoutSelectFirstItem == null) {
        break missingId;
      }

      id = R.id.layout_select_second_item;
      SelectTimeView layoutSelectSecondItem = ViewBindings.findChildViewById(rootView, id);
      if (layoutSelectSecondItem == null) {
        break missingId;
      }

      id = R.id.lucky_life;
      TextView luckyLife = ViewBindings.findChildViewById(rootView, id);
      if (luckyLife == null) {
        break missingId;
      }

      id = R.id.lucky_select;
      TextView luckySelect = ViewBindings.findChildViewById(rootView, id);
      if (luckySelect == null) {
        break missingId;
      }

      id = R.id.lucky_year;
      TextView luckyYear = ViewBindings.findChildViewById(rootView, id);
      if (luckyYear == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_almanac_day;
      TextView tvAlmanacDay = ViewBindings.findChildViewById(rootView, id);
      if (tvAlmanacDay == null) {
        break missingId;
      }

      id = R.id.tv_day;
      TextView tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
        break missingId;
      }

      id = R.id.tv_day_king;
      TextView tvDayKing = ViewBindings.findChildViewById(rootView, id);
      if (tvDayKing == null) {
        break missingId;
      }

      id = R.id.tv_month;
      TextView tvMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvMonth == null) {
        break missingId;
      }

      id = R.id.tv_month_king;
      TextView tvMonthKing = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthKing == null) {
        break missingId;
      }

      id = R.id.tv_top_calendar_time;
      TextView tvTopCalendarTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTopCalendarTime == null) {
        break missingId;
      }

      id = R.id.tv_week;
      TextView tvWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvWeek == null) {
        break missingId;
      }

      id = R.id.tv_week_king;
      TextView tvWeekKing = ViewBindings.findChildViewById(rootView, id);
      if (tvWeekKing == null) {
        break missingId;
      }

      id = R.id.tv_year;
      TextView tvYear = ViewBindings.findChildViewById(rootView, id);
      if (tvYear == null) {
        break missingId;
      }

      id = R.id.tv_year_king;
      TextView tvYearKing = ViewBindings.findChildViewById(rootView, id);
      if (tvYearKing == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups returned a view; the root cast happens here,
      // after the lookups.
      return new FragmentSelectDayFromAlmanacBinding((ConstraintLayout) rootView, bgSelectDay,
          bgTop, btnQuery, filling, groupLucky, layoutAdditional, layoutSelectFirstItem,
          layoutSelectSecondItem, luckyLife, luckySelect, luckyYear, titleBar, tvAlmanacDay, tvDay,
          tvDayKing, tvMonth, tvMonthKing, tvTopCalendarTime, tvWeek, tvWeekKing, tvYear, tvYearKing);
    }
    // getResourceName turns the numeric id into the package:type/entry form, e.g.
    // com.valdato.zeri:id/lucky_year for the example above, so the message names the view
    // readably.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null because every field is declared non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
