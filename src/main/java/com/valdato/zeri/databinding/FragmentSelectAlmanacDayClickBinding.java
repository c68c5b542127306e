/*
 * Binds the views of the fragment_select_almanac_day_click layout to typed final fields, so
 * callers reach them without their own findViewById calls. A caller either inflates the layout
 * through one of the inflate methods, which both end in bind, or passes an already inflated root
 * straight to bind. bind looks up each required child by id and wraps the huangli_card subtree in
 * its own ViewHuangliCardBinding. It builds the object only once every lookup has succeeded; the
 * first missing id aborts with a NullPointerException that names it. The instance holds nothing
 * but these references, each set once in the constructor.
 */
package com.valdato.zeri.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdato.zeri.R;

public final class FragmentSelectAlmanacDayClickBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot with its concrete ConstraintLayout type; bind casts the
   * given root to this type, so a root of any other class fails with a ClassCastException even
   * after every child lookup has passed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View emptyBottom;

  /**
   * Holds the nested binding for the included card rather than the card view itself, so the card's
   * children are reached through this object.
   */
  @NonNull
  public final ViewHuangliCardBinding huangliCard;

  @NonNull
  public final ImageView imgEndTab;

  /**
   * Typed as a LinearLayout despite its img prefix; the lookup in bind assigns to a LinearLayout
   * local, so a view of another class under img_save_case fails with a ClassCastException there.
   */
  @NonNull
  public final LinearLayout imgSaveCase;

  @NonNull
  public final ImageView imgStartTab;

  @NonNull
  public final TextView jumpNext;

  @NonNull
  public final LinearLayout layoutBottomActions;

  @NonNull
  public final NestedScrollView layoutScroll;

  @NonNull
  public final ConstraintLayout layoutSolarTerms;

  @NonNull
  public final TextView noVipHint;

  @NonNull
  public final TextView tvAlmanacDay;

  @NonNull
  public final TextView tvDay;

  @NonNull
  public final TextView tvDayKing;

  @NonNull
  public final TextView tvMiddleQi;

  @NonNull
  public final TextView tvMonth;

  @NonNull
  public final TextView tvMonthKing;

  @NonNull
  public final TextView tvSolarTerms;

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
   * Private so instances come only from bind, which has already checked every argument for null
   * before calling it.
   */
  private FragmentSelectAlmanacDayClickBinding(@NonNull ConstraintLayout rootView,
      @NonNull View emptyBottom, @NonNull ViewHuangliCardBinding huangliCard,
      @NonNull ImageView imgEndTab, @NonNull LinearLayout imgSaveCase, @NonNull ImageView imgStartTab,
      @NonNull TextView jumpNext, @NonNull LinearLayout layoutBottomActions,
      @NonNull NestedScrollView layoutScroll, @NonNull ConstraintLayout layoutSolarTerms,
      @NonNull TextView noVipHint, @NonNull TextView tvAlmanacDay, @NonNull TextView tvDay,
      @NonNull TextView tvDayKing, @NonNull TextView tvMiddleQi, @NonNull TextView tvMonth,
      @NonNull TextView tvMonthKing, @NonNull TextView tvSolarTerms,
      @NonNull TextView tvTopCalendarTime, @NonNull TextView tvWeek, @NonNull TextView tvWeekKing,
      @NonNull TextView tvYear, @NonNull TextView tvYearKing) {
    this.rootView = rootView;
    this.emptyBottom = emptyBottom;
    this.huangliCard = huangliCard;
    this.imgEndTab = imgEndTab;
    this.imgSaveCase = imgSaveCase;
    this.imgStartTab = imgStartTab;
    this.jumpNext = jumpNext;
    this.layoutBottomActions = layoutBottomActions;
    this.layoutScroll = layoutScroll;
    this.layoutSolarTerms = layoutSolarTerms;
    this.noVipHint = noVipHint;
    this.tvAlmanacDay = tvAlmanacDay;
    this.tvDay = tvDay;
    this.tvDayKing = tvDayKing;
    this.tvMiddleQi = tvMiddleQi;
    this.tvMonth = tvMonth;
    this.tvMonthKing = tvMonthKing;
    this.tvSolarTerms = tvSolarTerms;
    this.tvTopCalendarTime = tvTopCalendarTime;
    this.tvWeek = tvWeek;
    this.tvWeekKing = tvWeekKing;
    this.tvYear = tvYear;
    this.tvYearKing = tvYearKing;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container; use the
   * three-argument form when the view will go into a known ViewGroup.
   */
  @NonNull
  public static FragmentSelectAlmanacDayClickBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectAlmanacDayClickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and adds the view by hand afterwards, so the
    // returned root is the layout's own top view, which bind needs, rather than the parent; a
    // non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_select_almanac_day_click, parent, false);
    // Precondition: parent must be non-null whenever attachToParent is true, because it is
    // dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectAlmanacDayClickBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id of the
    // lookup that failed.
    int id;
    // Each break leaves the block at the first null lookup, skipping all later lookups and the
    // constructor; only a full pass reaches the return.
    missingId: {
      id = R.id.empty_bottom;
      View emptyBottom = ViewBindings.findChildViewById(rootView, id);
      if (emptyBottom == null) {
        break missingId;
      }

      id = R.id.huangli_card;
      View huangliCard = ViewBindings.findChildViewById(rootView, id);
      if (huangliCard == null) {
        break missingId;
      }
      // Bound as soon as its view is found, before the remaining lookups; if a later view is
      // missing, this nested binding is simply dropped with the rest.
      ViewHuangliCardBinding binding_huangliCard = ViewHuangliCardBinding.bind(huangliCard);

      id = R.id.img_end_tab;
      ImageView imgEndTab = ViewBindings.findChildViewById(rootView, id);
      if (imgEndTab == null) {
        break missingId;
      }

      id = R.id.img_save_case;
      LinearLayout imgSaveCase = ViewBindings.findChildViewById(rootView, id);
      if (imgSaveCase == null) {
        break missingId;
      }

      id = R.id.img_start_tab;
      ImageView imgStartTab = ViewBindings.findChildViewById(rootView, id);
      if (imgStartTab == null) {
        break missingId;
      }

      id = R.id.jump_next;
      TextView jumpNext = ViewBindings.findChildViewById(rootView, id);
      if (jumpNext == null) {
        break missingId;
      }

      id = R.id.layout_bottom_actions;
      LinearLayout layoutBottomActions = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomActions == null) {
        break missingId;
      }

      id = R.id.layout_scroll;
      NestedScrollView layoutScroll = ViewBindings.findChildViewById(rootView, id);
      if (layoutScroll == null) {
        break missingId;
      }

      id = R.id.layout_solar_terms;
      ConstraintLayout layoutSolarTerms = ViewBindings.findChildViewById(rootView, id);
      if (layoutSolarTerms == null) {
        break missingId;
      }

      id = R.id.no_vip_hint;
      TextView noVipHint = ViewBindings.findChildViewById(rootView, id);
      if (noVipHint == null) {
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

      id = R.id.tv_middle_qi;
      TextView tvMiddleQi = ViewBindings.findChildViewById(rootView, id);
      if (tvMiddleQi == null) {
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

      id = R.id.tv_solar_terms;
      TextView tvSolarTerms = ViewBindings.findChildViewById(rootView, id);
      if (tvSolarTerms == null) {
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

      return new FragmentSelectAlmanacDayClickBinding((ConstraintLayout) rootView, emptyBottom,
          binding_huangliCard, imgEndTab, imgSaveCase, imgStartTab, jumpNext, layoutBottomActions,
          layoutScroll, layoutSolarTerms, noVipHint, tvAlmanacDay, tvDay, tvDayKing, tvMiddleQi,
          tvMonth, tvMonthKing, tvSolarTerms, tvTopCalendarTime, tvWeek, tvWeekKing, tvYear,
          tvYearKing);
    }
    // getResourceName turns the numeric id into its qualified resource name, so a missing tv_week
    // yields a message ending in id/tv_week instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
