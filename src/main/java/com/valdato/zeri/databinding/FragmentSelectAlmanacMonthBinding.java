/*
 * Binds the views of the fragment_select_almanac_month layout to typed final fields, including two
 * HoroscopeView and two XRecycleView children, so callers work with them directly. Both inflate
 * methods inflate the layout and hand its root to bind, and callers with an existing root call
 * bind themselves. bind looks up every required child by id in a fixed order, stops at the first
 * one that is absent and reports its resource name in a NullPointerException. Only when all
 * lookups succeed does it cast the root to ConstraintLayout and build the instance, whose
 * references never change afterwards.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.baselibrary.view.XRecycleView;
import com.valdato.zeri.R;
import com.valdato.zeri.view.HoroscopeView;

public final class FragmentSelectAlmanacMonthBinding implements ViewBinding {
  /**
   * Returned by getRoot as a ConstraintLayout; bind's cast makes that the required class of the
   * layout's top view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgEndTab;

  @NonNull
  public final ImageView imgStartTab;

  /**
   * The section container, bound separately from the HoroscopeView inside it so the two can be
   * shown, hidden or filled independently.
   */
  @NonNull
  public final ConstraintLayout layoutEcliptic;

  /**
   * Looked up as a HoroscopeView, so the view under layout_ecliptic_horoscope must be that class
   * or a subclass, or the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final HoroscopeView layoutEclipticHoroscope;

  @NonNull
  public final ConstraintLayout layoutFierceGod;

  @NonNull
  public final ConstraintLayout layoutFlyingStar;

  /**
   * Same HoroscopeView type requirement as the ecliptic one, checked at its own lookup in bind.
   */
  @NonNull
  public final HoroscopeView layoutFlyingStarHoroscope;

  @NonNull
  public final ConstraintLayout layoutJiGod;

  /**
   * A LinearLayout holding the tvTop text views; the TextViews below are bound as fields of their
   * own, so no code here walks the grid's children.
   */
  @NonNull
  public final LinearLayout layoutTopGrid;

  /**
   * An XRecycleView, not a plain RecyclerView field, so anything assigned to it must suit that
   * class's API.
   */
  @NonNull
  public final XRecycleView rcFierceGod;

  @NonNull
  public final XRecycleView rcJiGod;

  @NonNull
  public final TextView tvAlmanacMonth;

  @NonNull
  public final TextView tvEcliptic;

  @NonNull
  public final TextView tvFierceTitle;

  @NonNull
  public final TextView tvFlyingStar;

  @NonNull
  public final TextView tvJiTitle;

  @NonNull
  public final TextView tvTopCalendarTime;

  /**
   * The tvTop suffixes are used as they stand; each is a separate TextView lookup with its own id.
   */
  @NonNull
  public final TextView tvTopLb;

  @NonNull
  public final TextView tvTopLt;

  @NonNull
  public final TextView tvTopMl;

  @NonNull
  public final TextView tvTopMr;

  @NonNull
  public final TextView tvTopRb;

  @NonNull
  public final TextView tvTopRt;

  @NonNull
  public final TextView tvTopTerm;

  /**
   * Typed as plain View, so bind checks only that each view_line id exists, not its class.
   */
  @NonNull
  public final View viewLine3;

  @NonNull
  public final View viewLine4;

  @NonNull
  public final View viewLine5;

  @NonNull
  public final View viewLine6;

  /**
   * Private, so the only way to get an instance is bind, which passes references already found to
   * be non-null.
   */
  private FragmentSelectAlmanacMonthBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgEndTab, @NonNull ImageView imgStartTab,
      @NonNull ConstraintLayout layoutEcliptic, @NonNull HoroscopeView layoutEclipticHoroscope,
      @NonNull ConstraintLayout layoutFierceGod, @NonNull ConstraintLayout layoutFlyingStar,
      @NonNull HoroscopeView layoutFlyingStarHoroscope, @NonNull ConstraintLayout layoutJiGod,
      @NonNull LinearLayout layoutTopGrid, @NonNull XRecycleView rcFierceGod,
      @NonNull XRecycleView rcJiGod, @NonNull TextView tvAlmanacMonth, @NonNull TextView tvEcliptic,
      @NonNull TextView tvFierceTitle, @NonNull TextView tvFlyingStar, @NonNull TextView tvJiTitle,
      @NonNull TextView tvTopCalendarTime, @NonNull TextView tvTopLb, @NonNull TextView tvTopLt,
      @NonNull TextView tvTopMl, @NonNull TextView tvTopMr, @NonNull TextView tvTopRb,
      @NonNull TextView tvTopRt, @NonNull TextView tvTopTerm, @NonNull View viewLine3,
      @NonNull View viewLine4, @NonNull View viewLine5, @NonNull View viewLine6) {
    this.rootView = rootView;
    this.imgEndTab = imgEndTab;
    this.imgStartTab = imgStartTab;
    this.layoutEcliptic = layoutEcliptic;
    this.layoutEclipticHoroscope = layoutEclipticHoroscope;
    this.layoutFierceGod = layoutFierceGod;
    this.layoutFlyingStar = layoutFlyingStar;
    this.layoutFlyingStarHoroscope = layoutFlyingStarHoroscope;
    this.layoutJiGod = layoutJiGod;
    this.layoutTopGrid = layoutTopGrid;
    this.rcFierceGod = rcFierceGod;
    this.rcJiGod = rcJiGod;
    this.tvAlmanacMonth = tvAlmanacMonth;
    this.tvEcliptic = tvEcliptic;
    this.tvFierceTitle = tvFierceTitle;
    this.tvFlyingStar = tvFlyingStar;
    this.tvJiTitle = tvJiTitle;
    this.tvTopCalendarTime = tvTopCalendarTime;
    this.tvTopLb = tvTopLb;
    this.tvTopLt = tvTopLt;
    this.tvTopMl = tvTopMl;
    this.tvTopMr = tvTopMr;
    this.tvTopRb = tvTopRb;
    this.tvTopRt = tvTopRt;
    this.tvTopTerm = tvTopTerm;
    this.viewLine3 = viewLine3;
    this.viewLine4 = viewLine4;
    this.viewLine5 = viewLine5;
    this.viewLine6 = viewLine6;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectAlmanacMonthBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, which yields a detached root with no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectAlmanacMonthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root; when
    // attachToParent is true the view is added to parent afterwards, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_select_almanac_month, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectAlmanacMonthBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup; after a break it is the id of the first missing view,
    // which the throw below reports.
    int id;
    // Every null check breaks out of this block, so code after it runs only on failure, and the
    // lookup order decides which id is reported when several are missing.
    missingId: {
      id = R.id.img_end_tab;
      ImageView imgEndTab = ViewBindings.findChildViewById(rootView, id);
      if (imgEndTab == null) {
        break missingId;
      }

      id = R.id.img_start_tab;
      ImageView imgStartTab = ViewBindings.findChildViewById(rootView, id);
      if (imgStartTab == null) {
        break missingId;
      }

      id = R.id.layout_ecliptic;
      ConstraintLayout layoutEcliptic = ViewBindings.findChildViewById(rootView, id);
      if (layoutEcliptic == null) {
        break missingId;
      }

      id = R.id.layout_ecliptic_horoscope;
      HoroscopeView layoutEclipticHoroscope = ViewBindings.findChildViewById(rootView, id);
      if (layoutEclipticHoroscope == null) {
        break missingId;
      }

      id = R.id.layout_fierce_god;
      ConstraintLayout layoutFierceGod = ViewBindings.findChildViewById(rootView, id);
      if (layoutFierceGod == null) {
        break missingId;
      }

      id = R.id.layout_flying_star;
      ConstraintLayout layoutFlyingStar = ViewBindings.findChildViewById(rootView, id);
      if (layoutFlyingStar == null) {
        break missingId;
      }

      id = R.id.layout_flying_star_horoscope;
      HoroscopeView layoutFlyingStarHoroscope = ViewBindings.findChildViewById(rootView, id);
      if (layoutFlyingStarHoroscope == null) {
        break missingId;
      }

      id = R.id.layout_ji_god;
      ConstraintLayout layoutJiGod = ViewBindings.findChildViewById(rootView, id);
      if (layoutJiGod == null) {
        break missingId;
      }

      id = R.id.layout_top_grid;
      LinearLayout layoutTopGrid = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopGrid == null) {
        break missingId;
      }

      id = R.id.rc_fierce_god;
      XRecycleView rcFierceGod = ViewBindings.findChildViewById(rootView, id);
      if (rcFierceGod == null) {
        break missingId;
      }

      id = R.id.rc_ji_god;
      XRecycleView rcJiGod = ViewBindings.findChildViewById(rootView, id);
      if (rcJiGod == null) {
        break missingId;
      }

      id = R.id.tv_almanac_month;
      TextView tvAlmanacMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvAlmanacMonth == null) {
        break missingId;
      }

      id = R.id.tv_ecliptic;
      TextView tvEcliptic = ViewBindings.findChildViewById(rootView, id);
      if (tvEcliptic == null) {
        break missingId;
      }

      id = R.id.tv_fierce_title;
      TextView tvFierceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFierceTitle == null) {
        break missingId;
      }

      id = R.id.tv_flying_star;
      TextView tvFlyingStar = ViewBindings.findChildViewById(rootView, id);
      if (tvFlyingStar == null) {
        break missingId;
      }

      id = R.id.tv_ji_title;
      TextView tvJiTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvJiTitle == null) {
        break missingId;
      }

      id = R.id.tv_top_calendar_time;
      TextView tvTopCalendarTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTopCalendarTime == null) {
        break missingId;
      }

      id = R.id.tv_top_lb;
      TextView tvTopLb = ViewBindings.findChildViewById(rootView, id);
      if (tvTopLb == null) {
        break missingId;
      }

      id = R.id.tv_top_lt;
      TextView tvTopLt = ViewBindings.findChildViewById(rootView, id);
      if (tvTopLt == null) {
        break missingId;
      }

      id = R.id.tv_top_ml;
      TextView tvTopMl = ViewBindings.findChildViewById(rootView, id);
      if (tvTopMl == null) {
        break missingId;
      }

      id = R.id.tv_top_mr;
      TextView tvTopMr = ViewBindings.findChildViewById(rootView, id);
      if (tvTopMr == null) {
        break missingId;
      }

      id = R.id.tv_top_rb;
      TextView tvTopRb = ViewBindings.findChildViewById(rootView, id);
      if (tvTopRb == null) {
        break missingId;
      }

      id = R.id.tv_top_rt;
      TextView tvTopRt = ViewBindings.findChildViewById(rootView, id);
      if (tvTopRt == null) {
        break missingId;
      }

      id = R.id.tv_top_term;
      TextView tvTopTerm = ViewBindings.findChildViewById(rootView, id);
      if (tvTopTerm == null) {
        break missingId;
      }

      id = R.id.view_line_3;
      View viewLine3 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine3 == null) {
        break missingId;
      }

      id = R.id.view_line_4;
      View viewLine4 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine4 == null) {
        break missingId;
      }

      id = R.id.view_line_5;
      View viewLine5 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine5 == null) {
        break missingId;
      }

      id = R.id.view_line_6;
      View viewLine6 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine6 == null) {
        break missingId;
      }

      // Reached only after all lookups have returned non-null; the cast requires the root to be a
      // ConstraintLayout.
      return new FragmentSelectAlmanacMonthBinding((ConstraintLayout) rootView, imgEndTab,
          imgStartTab, layoutEcliptic, layoutEclipticHoroscope, layoutFierceGod, layoutFlyingStar,
          layoutFlyingStarHoroscope, layoutJiGod, layoutTopGrid, rcFierceGod, rcJiGod,
          tvAlmanacMonth, tvEcliptic, tvFierceTitle, tvFlyingStar, tvJiTitle, tvTopCalendarTime,
          tvTopLb, tvTopLt, tvTopMl, tvTopMr, tvTopRb, tvTopRt, tvTopTerm, viewLine3, viewLine4,
          viewLine5, viewLine6);
    }
    // Resolves the failing id to its resource name, e.g. a missing rc_ji_god gives a message
    // ending in id/rc_ji_god, so the layout at fault is easy to find.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
