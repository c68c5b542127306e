/*
 * Holds typed references to the views of the select-day fragment layout so callers can reach them
 * without repeated id lookups. Callers go through inflate, or call bind on an already inflated
 * tree; inflate turns the layout resource into views and then hands the root to bind. bind looks
 * up each required id under the root and stores the views in final fields through the private
 * constructor. If any lookup returns null, bind stops and throws, so no instance exists with a
 * null field. An instance keeps only references: the views stay owned by the hierarchy they were
 * inflated into.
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
import com.valdato.zeri.view.ChipGridView;
import com.valdato.zeri.view.DayCourseView;
import com.valdato.zeri.view.SelectTimeView;
import com.valdato.zeri.view.TitleBar;

/**
 * Instances come only from bind, because the constructor is private, so every field is set once
 * from a lookup that did not fail.
 */
public final class FragmentSelectDayBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns the type ConstraintLayout rather than
   * plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DayCourseView bgSelectDay;

  @NonNull
  public final LinearLayout btnClearForm;

  @NonNull
  public final LinearLayout btnLoadLast;

  @NonNull
  public final Button btnQuery;

  /**
   * Holds a nested binding over the included view, not the view itself, so the included layout's
   * own children are reached through this object.
   */
  @NonNull
  public final ViewServiceEntryTopBinding btnServiceTop;

  @NonNull
  public final ChipGridView chipCat;

  @NonNull
  public final ChipGridView chipQuick;

  @NonNull
  public final ChipGridView chipSub;

  @NonNull
  public final View filling;

  /**
   * A ConstraintLayout Group, which is a helper rather than a drawn widget and applies settings
   * such as visibility to the views it references.
   */
  @NonNull
  public final Group groupLucky;

  @NonNull
  public final LinearLayout layoutAdditional;

  /**
   * Like btnServiceTop, this is a nested binding built over the view found under layout_ai.
   */
  @NonNull
  public final LayoutZeriAiCardBinding layoutAi;

  @NonNull
  public final LinearLayout layoutDyn;

  @NonNull
  public final SelectTimeView layoutEnd;

  @NonNull
  public final ConstraintLayout layoutFormRoot;

  @NonNull
  public final ConstraintLayout layoutHeader;

  @NonNull
  public final ConstraintLayout layoutPickDay;

  @NonNull
  public final SelectTimeView layoutSelectFirstItem;

  @NonNull
  public final SelectTimeView layoutSelectSecondItem;

  @NonNull
  public final SelectTimeView layoutStart;

  @NonNull
  public final TextView luckyLife;

  @NonNull
  public final TextView luckySelect;

  @NonNull
  public final TextView luckyYear;

  @NonNull
  public final TextView pdAlmanacDay;

  @NonNull
  public final TextView pdCalendarTime;

  @NonNull
  public final LinearLayout pdClearForm;

  @NonNull
  public final TextView pdDay;

  @NonNull
  public final TextView pdDayKing;

  @NonNull
  public final LinearLayout pdLoadLast;

  @NonNull
  public final TextView pdMonth;

  @NonNull
  public final TextView pdMonthKing;

  @NonNull
  public final TextView pdWeek;

  @NonNull
  public final TextView pdYear;

  @NonNull
  public final TextView pdYearKing;

  @NonNull
  public final LinearLayout rowEnd;

  @NonNull
  public final LinearLayout rowStart;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvDynBadge;

  @NonNull
  public final TextView tvDynDesc;

  @NonNull
  public final TextView tvDynTitle;

  @NonNull
  public final TextView tvEndValue;

  @NonNull
  public final TextView tvSecRange;

  @NonNull
  public final TextView tvSecUse;

  @NonNull
  public final TextView tvSecUseK;

  @NonNull
  public final TextView tvStartValue;

  @NonNull
  public final TextView tvSubHint;

  @NonNull
  public final TextView tvTop;

  @NonNull
  public final View viewDynLine;

  /**
   * Takes the already resolved views in the same order as the fields and only assigns them; all
   * null checks and type checks happen in bind before this is reached.
   */
  private FragmentSelectDayBinding(@NonNull ConstraintLayout rootView,
      @NonNull DayCourseView bgSelectDay, @NonNull LinearLayout btnClearForm,
      @NonNull LinearLayout btnLoadLast, @NonNull Button btnQuery,
      @NonNull ViewServiceEntryTopBinding btnServiceTop, @NonNull ChipGridView chipCat,
      @NonNull ChipGridView chipQuick, @NonNull ChipGridView chipSub, @NonNull View filling,
      @NonNull Group groupLucky, @NonNull LinearLayout layoutAdditional,
      @NonNull LayoutZeriAiCardBinding layoutAi, @NonNull LinearLayout layoutDyn,
      @NonNull SelectTimeView layoutEnd, @NonNull ConstraintLayout layoutFormRoot,
      @NonNull ConstraintLayout layoutHeader, @NonNull ConstraintLayout layoutPickDay,
      @NonNull SelectTimeView layoutSelectFirstItem,
      @NonNull SelectTimeView layoutSelectSecondItem, @NonNull SelectTimeView layoutStart,
      @NonNull TextView luckyLife, @NonNull TextView luckySelect, @NonNull TextView luckyYear,
      @NonNull TextView pdAlmanacDay, @NonNull TextView pdCalendarTime,
      @NonNull LinearLayout pdClearForm, @NonNull TextView pdDay, @NonNull TextView pdDayKing,
      @NonNull LinearLayout pdLoadLast, @NonNull TextView pdMonth, @NonNull TextView pdMonthKing,
      @NonNull TextView pdWeek, @NonNull TextView pdYear, @NonNull TextView pdYearKing,
      @NonNull LinearLayout rowEnd, @NonNull LinearLayout rowStart, @NonNull TitleBar titleBar,
      @NonNull TextView tvDynBadge, @NonNull TextView tvDynDesc, @NonNull TextView tvDynTitle,
      @NonNull TextView tvEndValue, @NonNull TextView tvSecRange, @NonNull TextView tvSecUse,
      @NonNull TextView tvSecUseK, @NonNull TextView tvStartValue,
      @NonNull TextView tvSubHint, @NonNull TextView tvTop, @NonNull View viewDynLine) {
    // The root is stored without a lookup, since bind casts the view it was given instead of
    // searching for it.
    this.rootView = rootView;
    this.bgSelectDay = bgSelectDay;
    this.btnClearForm = btnClearForm;
    this.btnLoadLast = btnLoadLast;
    this.btnQuery = btnQuery;
    this.btnServiceTop = btnServiceTop;
    this.chipCat = chipCat;
    this.chipQuick = chipQuick;
    this.chipSub = chipSub;
    this.filling = filling;
    this.groupLucky = groupLucky;
    this.layoutAdditional = layoutAdditional;
    this.layoutAi = layoutAi;
    this.layoutDyn = layoutDyn;
    this.layoutEnd = layoutEnd;
    this.layoutFormRoot = layoutFormRoot;
    this.layoutHeader = layoutHeader;
    this.layoutPickDay = layoutPickDay;
    this.layoutSelectFirstItem = layoutSelectFirstItem;
    this.layoutSelectSecondItem = layoutSelectSecondItem;
    this.layoutStart = layoutStart;
    this.luckyLife = luckyLife;
    this.luckySelect = luckySelect;
    this.luckyYear = luckyYear;
    this.pdAlmanacDay = pdAlmanacDay;
    this.pdCalendarTime = pdCalendarTime;
    this.pdClearForm = pdClearForm;
    this.pdDay = pdDay;
    this.pdDayKing = pdDayKing;
    this.pdLoadLast = pdLoadLast;
    this.pdMonth = pdMonth;
    this.pdMonthKing = pdMonthKing;
    this.pdWeek = pdWeek;
    this.pdYear = pdYear;
    this.pdYearKing = pdYearKing;
    this.rowEnd = rowEnd;
    this.rowStart = rowStart;
    this.titleBar = titleBar;
    this.tvDynBadge = tvDynBadge;
    this.tvDynDesc = tvDynDesc;
    this.tvDynTitle = tvDynTitle;
    this.tvEndValue = tvEndValue;
    this.tvSecRange = tvSecRange;
    this.tvSecUse = tvSecUse;
    this.tvSecUseK = tvSecUseK;
    this.tvStartValue = tvStartValue;
    this.tvSubHint = tvSubHint;
    this.tvTop = tvTop;
    this.viewDynLine = viewDynLine;
  }

  /**
   * Satisfies ViewBinding, whose contract returns a View; narrowing the return type lets callers
   * use ConstraintLayout methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent and no attach, which suits a caller that will place the
   * returned root itself, such as a fragment's view creation.
   */
  @NonNull
  public static FragmentSelectDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because addView is called
   * on it directly.
   */
  @NonNull
  public static FragmentSelectDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes LayoutInflater return the layout's own root instead of the parent.
    // When parent is non-null it still builds layout params for that parent, so bind always
    // receives the root it expects.
    View root = inflater.inflate(R.layout.fragment_select_day, parent, false);
    // Attaching is done by hand after inflation so the returned root is the inflated view in both
    // cases; with a true flag in the call above, the inflater would return the parent and bind
    // would cast the wrong view.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any failure in bind propagates from here, so a root that was just added to parent stays
    // attached even when an exception is thrown.
    return bind(root);
  }

  /**
   * Precondition: rootView must be a ConstraintLayout that contains every required id. A missing
   * id raises NullPointerException, and a root of another class raises ClassCastException at the
   * final cast.
   */
  @NonNull
  public static FragmentSelectDayBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup failed, which the error message then names.
    int id;
    // Each failed lookup breaks out of this block and skips the return, so control reaches the
    // throw below only on failure. Lookups run in alphabetical order of id name, so only the first
    // missing id in that order is reported even when several are absent.
    missingId: {
      id = R.id.bg_select_day;
      // findChildViewById searches the views under rootView and returns a result typed to the
      // variable. A view that has this id but a different class fails with ClassCastException on
      // this assignment rather than taking the null path.
      DayCourseView bgSelectDay = ViewBindings.findChildViewById(rootView, id);
      if (bgSelectDay == null) {
        break missingId;
      }

      id = R.id.btn_clear_form;
      LinearLayout btnClearForm = ViewBindings.findChildViewById(rootView, id);
      if (btnClearForm == null) {
        break missingId;
      }

      id = R.id.btn_load_last;
      LinearLayout btnLoadLast = ViewBindings.findChildViewById(rootView, id);
      if (btnLoadLast == null) {
        break missingId;
      }

      id = R.id.btn_query;
      Button btnQuery = ViewBindings.findChildViewById(rootView, id);
      if (btnQuery == null) {
        break missingId;
      }

      id = R.id.btn_service_top;
      // Looked up as plain View because only the nested binding's bind needs the concrete type;
      // that binding is stored instead of this view.
      View btnServiceTop = ViewBindings.findChildViewById(rootView, id);
      if (btnServiceTop == null) {
        break missingId;
      }
      // Runs only after the null check above, so the nested bind always receives a real view; its
      // own lookups happen under that view, not under rootView.
      ViewServiceEntryTopBinding binding_btnServiceTop = ViewServiceEntryTopBinding.bind(btnServiceTop);

      id = R.id.chip_cat;
      ChipGridView chipCat = ViewBindings.findChildViewById(rootView, id);
      if (chipCat == null) {
        break missingId;
      }

      id = R.id.chip_quick;
      ChipGridView chipQuick = ViewBindings.findChildViewById(rootView, id);
      if (chipQuick == null) {
        break missingId;
      }

      id = R.id.chip_sub;
      ChipGridView chipSub = ViewBindings.findChildViewById(rootView, id);
      if (chipSub == null) {
        break missingId;
      }

      // Kept as plain View since it is only positioned or shown and hidden, with no widget API
      // needed.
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

      id = R.id.layout_ai;
      View layoutAi = ViewBindings.findChildViewById(rootView, id);
      if (layoutAi == null) {
        break missingId;
      }
      // Built straight after its null check, so an error from this nested bind surfaces before the
      // lookups below are tried.
      LayoutZeriAiCardBinding binding_layoutAi = LayoutZeriAiCardBinding.bind(layoutAi);

      id = R.id.layout_dyn;
      LinearLayout layoutDyn = ViewBindings.findChildViewById(rootView, id);
      if (layoutDyn == null) {
        break missingId;
      }

      id = R.id.layout_end;
      SelectTimeView layoutEnd = ViewBindings.findChildViewById(rootView, id);
      if (layoutEnd == null) {
        break missingId;
      }

      id = R.id.layout_form_root;
      ConstraintLayout layoutFormRoot = ViewBindings.findChildViewById(rootView, id);
      if (layoutFormRoot == null) {
        break missingId;
      }

      id = R.id.layout_header;
      ConstraintLayout layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.layout_pick_day;
      ConstraintLayout layoutPickDay = ViewBindings.findChildViewById(rootView, id);
      if (layoutPickDay == null) {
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

      id = R.id.layout_start;
      SelectTimeView layoutStart = ViewBindings.findChildViewById(rootView, id);
      if (layoutStart == null) {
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

      id = R.id.pd_almanac_day;
      TextView pdAlmanacDay = ViewBindings.findChildViewById(rootView, id);
      if (pdAlmanacDay == null) {
        break missingId;
      }

      id = R.id.pd_calendar_time;
      TextView pdCalendarTime = ViewBindings.findChildViewById(rootView, id);
      if (pdCalendarTime == null) {
        break missingId;
      }

      id = R.id.pd_clear_form;
      LinearLayout pdClearForm = ViewBindings.findChildViewById(rootView, id);
      if (pdClearForm == null) {
        break missingId;
      }

      id = R.id.pd_day;
      TextView pdDay = ViewBindings.findChildViewById(rootView, id);
      if (pdDay == null) {
        break missingId;
      }

      id = R.id.pd_day_king;
      TextView pdDayKing = ViewBindings.findChildViewById(rootView, id);
      if (pdDayKing == null) {
        break missingId;
      }

      id = R.id.pd_load_last;
      LinearLayout pdLoadLast = ViewBindings.findChildViewById(rootView, id);
      if (pdLoadLast == null) {
        break missingId;
      }

      id = R.id.pd_month;
      TextView pdMonth = ViewBindings.findChildViewById(rootView, id);
      if (pdMonth == null) {
        break missingId;
      }

      id = R.id.pd_month_king;
      TextView pdMonthKing = ViewBindings.findChildViewById(rootView, id);
      if (pdMonthKing == null) {
        break missingId;
      }

      id = R.id.pd_week;
      TextView pdWeek = ViewBindings.findChildViewById(rootView, id);
      if (pdWeek == null) {
        break missingId;
      }

      id = R.id.pd_year;
      TextView pdYear = ViewBindings.findChildViewById(rootView, id);
      if (pdYear == null) {
        break missingId;
      }

      id = R.id.pd_year_king;
      TextView pdYearKing = ViewBindings.findChildViewById(rootView, id);
      if (pdYearKing == null) {
        break missingId;
      }

      id = R.id.row_end;
      LinearLayout rowEnd = ViewBindings.findChildViewById(rootView, id);
      if (rowEnd == null) {
        break missingId;
      }

      id = R.id.row_start;
      LinearLayout rowStart = ViewBindings.findChildViewById(rootView, id);
      if (rowStart == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_dyn_badge;
      TextView tvDynBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvDynBadge == null) {
        break missingId;
      }

      id = R.id.tv_dyn_desc;
      TextView tvDynDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDynDesc == null) {
        break missingId;
      }

      id = R.id.tv_dyn_title;
      TextView tvDynTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDynTitle == null) {
        break missingId;
      }

      id = R.id.tv_end_value;
      TextView tvEndValue = ViewBindings.findChildViewById(rootView, id);
      if (tvEndValue == null) {
        break missingId;
      }

      id = R.id.tv_sec_range;
      TextView tvSecRange = ViewBindings.findChildViewById(rootView, id);
      if (tvSecRange == null) {
        break missingId;
      }

      id = R.id.tv_sec_use;
      TextView tvSecUse = ViewBindings.findChildViewById(rootView, id);
      if (tvSecUse == null) {
        break missingId;
      }

      id = R.id.tv_sec_use_k;
      TextView tvSecUseK = ViewBindings.findChildViewById(rootView, id);
      if (tvSecUseK == null) {
        break missingId;
      }

      id = R.id.tv_start_value;
      TextView tvStartValue = ViewBindings.findChildViewById(rootView, id);
      if (tvStartValue == null) {
        break missingId;
      }

      id = R.id.tv_sub_hint;
      TextView tvSubHint = ViewBindings.findChildViewById(rootView, id);
      if (tvSubHint == null) {
        break missingId;
      }

      id = R.id.tv_top;
      TextView tvTop = ViewBindings.findChildViewById(rootView, id);
      if (tvTop == null) {
        break missingId;
      }

      // Last lookup. Once it succeeds, all 48 child references are known to be non-null, matching
      // the @NonNull promises on the fields.
      id = R.id.view_dyn_line;
      View viewDynLine = ViewBindings.findChildViewById(rootView, id);
      if (viewDynLine == null) {
        break missingId;
      }

      // The cast is unchecked until run time; a root that is not a ConstraintLayout makes bind
      // throw ClassCastException here, after all lookups have already passed.
      return new FragmentSelectDayBinding((ConstraintLayout) rootView, bgSelectDay, btnClearForm,
          btnLoadLast, btnQuery, binding_btnServiceTop, chipCat, chipQuick, chipSub, filling,
          groupLucky, layoutAdditional, binding_layoutAi, layoutDyn, layoutEnd, layoutFormRoot,
          layoutHeader, layoutPickDay, layoutSelectFirstItem, layoutSelectSecondItem, layoutStart,
          luckyLife, luckySelect, luckyYear, pdAlmanacDay, pdCalendarTime, pdClearForm, pdDay,
          pdDayKing, pdLoadLast, pdMonth, pdMonthKing, pdWeek, pdYear, pdYearKing, rowEnd, rowStart,
          titleBar, tvDynBadge, tvDynDesc, tvDynTitle, tvEndValue, tvSecRange, tvSecUse, tvSecUseK,
          tvStartValue, tvSubHint, tvTop, viewDynLine);
    }
    // getResourceName returns the full name in the form package:type/entry. For example, if
    // chip_quick were absent, id would still hold R.id.chip_quick and the name would end in
    // :id/chip_quick.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, which callers catching missing-view errors must expect; the
    // message carries the resolved name rather than the raw integer id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
