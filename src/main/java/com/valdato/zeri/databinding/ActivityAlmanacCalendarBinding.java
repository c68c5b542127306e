/*
 * Binds the fifteen views of the activity_almanac_calendar layout, whose root is a
 * ConstraintLayout, into one object. The inflate methods create the tree and pass it to bind. bind
 * searches for every child by id in a fixed order and either constructs the binding or throws,
 * naming the first id that was not found. A returned binding therefore holds non-null references
 * to all fifteen views.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdato.zeri.R;

/**
 * Fields are final and set once by the private constructor, so the object cannot be rebound to
 * another tree.
 */
public final class ActivityAlmanacCalendarBinding implements ViewBinding {
  /**
   * The top-level view is returned by getRoot as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field holds the view under rootView with the matching snake_case id, such as
   * rc_days for rcDays.
   */
  @NonNull
  public final LinearLayout layoutCard;

  @NonNull
  public final LinearLayout layoutWeek;

  @NonNull
  public final RecyclerView rcDays;

  @NonNull
  public final NestedScrollView scrollContent;

  @NonNull
  public final TextView tvBannerDate;

  @NonNull
  public final TextView tvCalendarTitle;

  @NonNull
  public final TextView tvDetail;

  @NonNull
  public final TextView tvGanzhi;

  @NonNull
  public final TextView tvJi;

  @NonNull
  public final TextView tvJiBadge;

  @NonNull
  public final TextView tvLunarTitle;

  @NonNull
  public final TextView tvYi;

  @NonNull
  public final TextView tvYiBadge;

  /**
   * Typed as plain View, so any view carrying view_banner satisfies the lookup, whatever its
   * class.
   */
  @NonNull
  public final View viewBanner;

  @NonNull
  public final View viewHeaderBg;

  /**
   * Reached only from bind, once every lookup has produced a view.
   */
  private ActivityAlmanacCalendarBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout layoutCard, @NonNull LinearLayout layoutWeek,
      @NonNull RecyclerView rcDays, @NonNull NestedScrollView scrollContent,
      @NonNull TextView tvBannerDate, @NonNull TextView tvCalendarTitle, @NonNull TextView tvDetail,
      @NonNull TextView tvGanzhi, @NonNull TextView tvJi, @NonNull TextView tvJiBadge,
      @NonNull TextView tvLunarTitle, @NonNull TextView tvYi, @NonNull TextView tvYiBadge,
      @NonNull View viewBanner, @NonNull View viewHeaderBg) {
    this.rootView = rootView;
    this.layoutCard = layoutCard;
    this.layoutWeek = layoutWeek;
    this.rcDays = rcDays;
    this.scrollContent = scrollContent;
    this.tvBannerDate = tvBannerDate;
    this.tvCalendarTitle = tvCalendarTitle;
    this.tvDetail = tvDetail;
    this.tvGanzhi = tvGanzhi;
    this.tvJi = tvJi;
    this.tvJiBadge = tvJiBadge;
    this.tvLunarTitle = tvLunarTitle;
    this.tvYi = tvYi;
    this.tvYiBadge = tvYiBadge;
    this.viewBanner = viewBanner;
    this.viewHeaderBg = viewHeaderBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlmanacCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the tree without a parent, so the root's layout_* attributes have no container to
    // turn them into layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlmanacCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout parameters. Attaching happens separately below, and
    // with attachToParent true a null parent makes addView throw.
    View root = inflater.inflate(R.layout.activity_almanac_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout, or the cast at construction throws ClassCastException
   * after all the lookups pass.
   */
  @NonNull
  public static ActivityAlmanacCalendarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is reassigned before each search, so a break leaves it holding the missing view's id.
    // When several views are missing, the first in field order is reported; with both tv_ji and
    // view_banner absent, the message names tv_ji.
    missingId: {
      id = R.id.layout_card;
      LinearLayout layoutCard = ViewBindings.findChildViewById(rootView, id);
      if (layoutCard == null) {
        break missingId;
      }

      id = R.id.layout_week;
      LinearLayout layoutWeek = ViewBindings.findChildViewById(rootView, id);
      if (layoutWeek == null) {
        break missingId;
      }

      id = R.id.rc_days;
      // findChildViewById is generic, so assigning its result to a typed local inserts a cast. A
      // view with this id that is not a RecyclerView throws ClassCastException here rather than
      // producing null.
      RecyclerView rcDays = ViewBindings.findChildViewById(rootView, id);
      if (rcDays == null) {
        break missingId;
      }

      id = R.id.scroll_content;
      NestedScrollView scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      id = R.id.tv_banner_date;
      TextView tvBannerDate = ViewBindings.findChildViewById(rootView, id);
      if (tvBannerDate == null) {
        break missingId;
      }

      id = R.id.tv_calendar_title;
      TextView tvCalendarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCalendarTitle == null) {
        break missingId;
      }

      id = R.id.tv_detail;
      TextView tvDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvDetail == null) {
        break missingId;
      }

      id = R.id.tv_ganzhi;
      TextView tvGanzhi = ViewBindings.findChildViewById(rootView, id);
      if (tvGanzhi == null) {
        break missingId;
      }

      id = R.id.tv_ji;
      TextView tvJi = ViewBindings.findChildViewById(rootView, id);
      if (tvJi == null) {
        break missingId;
      }

      id = R.id.tv_ji_badge;
      TextView tvJiBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvJiBadge == null) {
        break missingId;
      }

      id = R.id.tv_lunar_title;
      TextView tvLunarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLunarTitle == null) {
        break missingId;
      }

      id = R.id.tv_yi;
      TextView tvYi = ViewBindings.findChildViewById(rootView, id);
      if (tvYi == null) {
        break missingId;
      }

      id = R.id.tv_yi_badge;
      TextView tvYiBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvYiBadge == null) {
        break missingId;
      }

      id = R.id.view_banner;
      View viewBanner = ViewBindings.findChildViewById(rootView, id);
      if (viewBanner == null) {
        break missingId;
      }

      id = R.id.view_header_bg;
      View viewHeaderBg = ViewBindings.findChildViewById(rootView, id);
      if (viewHeaderBg == null) {
        break missingId;
      }

      return new ActivityAlmanacCalendarBinding((ConstraintLayout) rootView, layoutCard, layoutWeek,
          rcDays, scrollContent, tvBannerDate, tvCalendarTitle, tvDetail, tvGanzhi, tvJi, tvJiBadge,
          tvLunarTitle, tvYi, tvYiBadge, viewBanner, viewHeaderBg);
    }
    // The numeric id becomes a package:type/entry name so the message shows which id was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
