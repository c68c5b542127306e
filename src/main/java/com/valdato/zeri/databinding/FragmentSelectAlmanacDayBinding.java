/*
 * Binds the fragment_select_almanac_day layout to typed fields: a ConstraintLayout root holding a
 * nested scroll view, three image views, a LinearLayout, another ConstraintLayout, a plain View,
 * sixteen text views and one included sub-layout wrapped in its own binding. inflate creates the
 * tree and passes the root to bind. bind resolves twenty-four ids one after another and, once all
 * are found, hands them with the cast root to the private constructor. The first id that resolves
 * to nothing stops the lookups and becomes a NullPointerException message, so callers get either a
 * complete binding or an exception.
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

public final class FragmentSelectAlmanacDayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field is typed as plain View, so any view class under card_top_bg is accepted without a
   * cast failure.
   */
  @NonNull
  public final View cardTopBg;

  /**
   * This holds the result of ViewHuangliCardBinding.bind, not the view found under huangli_card.
   */
  @NonNull
  public final ViewHuangliCardBinding huangliCard;

  @NonNull
  public final ImageView imgDetail;

  @NonNull
  public final ImageView imgEndTab;

  /**
   * Declared as LinearLayout, so the view with id img_save_case must be a LinearLayout or a
   * subclass of it. Any other class throws ClassCastException at its lookup in bind.
   */
  @NonNull
  public final LinearLayout imgSaveCase;

  @NonNull
  public final ImageView imgStartTab;

  @NonNull
  public final NestedScrollView layoutScroll;

  @NonNull
  public final ConstraintLayout layoutSolarTerms;

  @NonNull
  public final TextView tvAlmanacDay;

  @NonNull
  public final TextView tvAuspiciousDay;

  @NonNull
  public final TextView tvDay;

  @NonNull
  public final TextView tvDayKing;

  @NonNull
  public final TextView tvJieAfter;

  @NonNull
  public final TextView tvJieBefore;

  @NonNull
  public final TextView tvMiddleQi;

  @NonNull
  public final TextView tvMonth;

  @NonNull
  public final TextView tvMonthKing;

  @NonNull
  public final TextView tvProfessional;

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
   * Sixteen of these parameters share the TextView type, so the compiler cannot catch two swapped
   * arguments. The call in bind must list them in exactly this order, or fields will point at the
   * wrong views.
   */
  private FragmentSelectAlmanacDayBinding(@NonNull ConstraintLayout rootView,
      @NonNull View cardTopBg, @NonNull ViewHuangliCardBinding huangliCard,
      @NonNull ImageView imgDetail, @NonNull ImageView imgEndTab,
      @NonNull LinearLayout imgSaveCase, @NonNull ImageView imgStartTab,
      @NonNull NestedScrollView layoutScroll, @NonNull ConstraintLayout layoutSolarTerms,
      @NonNull TextView tvAlmanacDay, @NonNull TextView tvAuspiciousDay, @NonNull TextView tvDay,
      @NonNull TextView tvDayKing, @NonNull TextView tvJieAfter, @NonNull TextView tvJieBefore,
      @NonNull TextView tvMiddleQi, @NonNull TextView tvMonth, @NonNull TextView tvMonthKing,
      @NonNull TextView tvProfessional, @NonNull TextView tvSolarTerms,
      @NonNull TextView tvTopCalendarTime, @NonNull TextView tvWeek, @NonNull TextView tvWeekKing,
      @NonNull TextView tvYear, @NonNull TextView tvYearKing) {
    this.rootView = rootView;
    this.cardTopBg = cardTopBg;
    this.huangliCard = huangliCard;
    this.imgDetail = imgDetail;
    this.imgEndTab = imgEndTab;
    this.imgSaveCase = imgSaveCase;
    this.imgStartTab = imgStartTab;
    this.layoutScroll = layoutScroll;
    this.layoutSolarTerms = layoutSolarTerms;
    this.tvAlmanacDay = tvAlmanacDay;
    this.tvAuspiciousDay = tvAuspiciousDay;
    this.tvDay = tvDay;
    this.tvDayKing = tvDayKing;
    this.tvJieAfter = tvJieAfter;
    this.tvJieBefore = tvJieBefore;
    this.tvMiddleQi = tvMiddleQi;
    this.tvMonth = tvMonth;
    this.tvMonthKing = tvMonthKing;
    this.tvProfessional = tvProfessional;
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
    // Returns the same object bind cast from its argument: the view inflate created, or the one
    // the caller passed to bind.
    return rootView;
  }

  @NonNull
  public static FragmentSelectAlmanacDayBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is left unattached and gets no layout params
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectAlmanacDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView keeps the returned root as the layout's own
    // root, which bind casts to ConstraintLayout. A true attachToParent with a null parent throws
    // in addView.
    View root = inflater.inflate(R.layout.fragment_select_almanac_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectAlmanacDayBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id still in "id".
    int id;
    // Each lookup result is converted to its declared type at the assignment. A view of the wrong
    // class therefore throws ClassCastException instead of reaching the missing-view message
    // below.
    missingId: {
      id = R.id.card_top_bg;
      View cardTopBg = ViewBindings.findChildViewById(rootView, id);
      if (cardTopBg == null) {
        break missingId;
      }

      id = R.id.huangli_card;
      View huangliCard = ViewBindings.findChildViewById(rootView, id);
      if (huangliCard == null) {
        break missingId;
      }
      // This is called before the twenty-two later lookups, so an exception from the nested bind
      // skips both those lookups and the missing-view message.
      ViewHuangliCardBinding binding_huangliCard = ViewHuangliCardBinding.bind(huangliCard);

      id = R.id.img_detail;
      ImageView imgDetail = ViewBindings.findChildViewById(rootView, id);
      if (imgDetail == null) {
        break missingId;
      }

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

      id = R.id.tv_almanac_day;
      TextView tvAlmanacDay = ViewBindings.findChildViewById(rootView, id);
      if (tvAlmanacDay == null) {
        break missingId;
      }

      id = R.id.tv_auspicious_day;
      TextView tvAuspiciousDay = ViewBindings.findChildViewById(rootView, id);
      if (tvAuspiciousDay == null) {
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

      id = R.id.tv_jie_after;
      TextView tvJieAfter = ViewBindings.findChildViewById(rootView, id);
      if (tvJieAfter == null) {
        break missingId;
      }

      id = R.id.tv_jie_before;
      TextView tvJieBefore = ViewBindings.findChildViewById(rootView, id);
      if (tvJieBefore == null) {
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

      id = R.id.tv_professional;
      TextView tvProfessional = ViewBindings.findChildViewById(rootView, id);
      if (tvProfessional == null) {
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

      // Reached only when all twenty-four lookups returned non-null. The root cast here throws
      // ClassCastException if the layout's root is not a ConstraintLayout, and the argument order
      // must mirror the constructor.
      return new FragmentSelectAlmanacDayBinding((ConstraintLayout) rootView, cardTopBg,
          binding_huangliCard, imgDetail, imgEndTab, imgSaveCase, imgStartTab, layoutScroll,
          layoutSolarTerms, tvAlmanacDay, tvAuspiciousDay, tvDay, tvDayKing, tvJieAfter, tvJieBefore,
          tvMiddleQi, tvMonth, tvMonthKing, tvProfessional, tvSolarTerms, tvTopCalendarTime, tvWeek,
          tvWeekKing, tvYear, tvYearKing);
    }
    // For example, with tv_week absent, the block exits at tv_week's lookup after finding the
    // twenty views before it, and the message names tv_week's resource. tv_week_king, tv_year and
    // tv_year_king are never searched, so any gaps among them stay hidden until this one is fixed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
