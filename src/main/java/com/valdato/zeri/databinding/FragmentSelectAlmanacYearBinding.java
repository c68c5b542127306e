/*
 * Binds the views of the fragment_select_almanac_year layout to typed fields, so callers can reach
 * each child without looking it up again. Both inflate overloads lead to bind. Bind finds every
 * child by id under the root, and only when all of them are found does it build an instance
 * through the private constructor. Every reference is final, so one binding always describes one
 * view tree; another tree needs a new inflate or bind call. If any child is absent, bind throws
 * rather than returning a partly filled object.
 */
package com.valdato.zeri.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.baselibrary.view.XRecycleView;
import com.valdato.zeri.R;
import com.valdato.zeri.view.GossipView;

public final class FragmentSelectAlmanacYearBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot. It is typed ConstraintLayout because bind casts the
   * view it receives to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgEndTab;

  @NonNull
  public final ImageView imgStartTab;

  @NonNull
  public final ConstraintLayout layoutFierceGod;

  @NonNull
  public final ConstraintLayout layoutGossip;

  /**
   * Typed as the app's own GossipView, so callers get that class's methods directly from this
   * field.
   */
  @NonNull
  public final GossipView layoutGossipView;

  @NonNull
  public final ConstraintLayout layoutJiGod;

  /**
   * The three XRecycleView fields come from the base library's list view and are bound the same
   * way as plain views.
   */
  @NonNull
  public final XRecycleView rcFierceGod;

  @NonNull
  public final XRecycleView rcJiGod;

  @NonNull
  public final XRecycleView rcSurname;

  @NonNull
  public final TextView tvAlmanacYear;

  @NonNull
  public final TextView tvFierceTitle;

  @NonNull
  public final TextView tvGossipTitle;

  @NonNull
  public final TextView tvGossipTitle2;

  @NonNull
  public final TextView tvGossipTitle3;

  @NonNull
  public final TextView tvJiTitle;

  @NonNull
  public final TextView tvTopCalendarTime;

  /**
   * The line fields are typed as plain View, so only View methods are available on them without a
   * cast.
   */
  @NonNull
  public final View viewLine1;

  @NonNull
  public final View viewLine2;

  @NonNull
  public final View viewLine2b;

  @NonNull
  public final View viewLine3;

  @NonNull
  public final View viewLine4;

  private FragmentSelectAlmanacYearBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgEndTab, @NonNull ImageView imgStartTab,
      @NonNull ConstraintLayout layoutFierceGod, @NonNull ConstraintLayout layoutGossip,
      @NonNull GossipView layoutGossipView, @NonNull ConstraintLayout layoutJiGod,
      @NonNull XRecycleView rcFierceGod, @NonNull XRecycleView rcJiGod,
      @NonNull XRecycleView rcSurname, @NonNull TextView tvAlmanacYear,
      @NonNull TextView tvFierceTitle, @NonNull TextView tvGossipTitle,
      @NonNull TextView tvGossipTitle2, @NonNull TextView tvGossipTitle3,
      @NonNull TextView tvJiTitle, @NonNull TextView tvTopCalendarTime, @NonNull View viewLine1,
      @NonNull View viewLine2, @NonNull View viewLine2b, @NonNull View viewLine3,
      @NonNull View viewLine4) {
    this.rootView = rootView;
    this.imgEndTab = imgEndTab;
    this.imgStartTab = imgStartTab;
    this.layoutFierceGod = layoutFierceGod;
    this.layoutGossip = layoutGossip;
    this.layoutGossipView = layoutGossipView;
    this.layoutJiGod = layoutJiGod;
    this.rcFierceGod = rcFierceGod;
    this.rcJiGod = rcJiGod;
    this.rcSurname = rcSurname;
    this.tvAlmanacYear = tvAlmanacYear;
    this.tvFierceTitle = tvFierceTitle;
    this.tvGossipTitle = tvGossipTitle;
    this.tvGossipTitle2 = tvGossipTitle2;
    this.tvGossipTitle3 = tvGossipTitle3;
    this.tvJiTitle = tvJiTitle;
    this.tvTopCalendarTime = tvTopCalendarTime;
    this.viewLine1 = viewLine1;
    this.viewLine2 = viewLine2;
    this.viewLine2b = viewLine2b;
    this.viewLine3 = viewLine3;
    this.viewLine4 = viewLine4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same object bind received. For an inflated binding, this root sits in a parent
    // only if attachToParent was true.
    return rootView;
  }

  @NonNull
  public static FragmentSelectAlmanacYearBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is created without layout params from a parent
    // and is not attached. The caller must add it, for example by returning it from onCreateView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectAlmanacYearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, so the inflater returns the layout's own root rather than the parent.
    // Passing the parent still lets the inflater derive layout params from it. Attaching is then
    // done separately, just below.
    View root = inflater.inflate(R.layout.fragment_select_almanac_year, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Bind gets the layout root whether or not it was attached, so lookups always search the
    // fragment's own tree.
    return bind(root);
  }

  @NonNull
  public static FragmentSelectAlmanacYearBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing child can be named in the exception below.
    int id;
    // Each failed lookup breaks out of this labeled block to the code after it, with id holding
    // the id that failed. The return inside the block runs only when all 21 lookups succeed.
    missingId: {
      // Lookups run in a fixed order, starting with img_end_tab. If several children are missing,
      // only the first in this order is reported.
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

      id = R.id.layout_fierce_god;
      ConstraintLayout layoutFierceGod = ViewBindings.findChildViewById(rootView, id);
      if (layoutFierceGod == null) {
        break missingId;
      }

      id = R.id.layout_gossip;
      ConstraintLayout layoutGossip = ViewBindings.findChildViewById(rootView, id);
      if (layoutGossip == null) {
        break missingId;
      }

      id = R.id.layout_gossip_view;
      GossipView layoutGossipView = ViewBindings.findChildViewById(rootView, id);
      if (layoutGossipView == null) {
        break missingId;
      }

      id = R.id.layout_ji_god;
      ConstraintLayout layoutJiGod = ViewBindings.findChildViewById(rootView, id);
      if (layoutJiGod == null) {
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

      id = R.id.rc_surname;
      XRecycleView rcSurname = ViewBindings.findChildViewById(rootView, id);
      if (rcSurname == null) {
        break missingId;
      }

      id = R.id.tv_almanac_year;
      TextView tvAlmanacYear = ViewBindings.findChildViewById(rootView, id);
      if (tvAlmanacYear == null) {
        break missingId;
      }

      id = R.id.tv_fierce_title;
      TextView tvFierceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFierceTitle == null) {
        break missingId;
      }

      id = R.id.tv_gossip_title;
      TextView tvGossipTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGossipTitle == null) {
        break missingId;
      }

      id = R.id.tv_gossip_title_2;
      TextView tvGossipTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvGossipTitle2 == null) {
        break missingId;
      }

      id = R.id.tv_gossip_title_3;
      TextView tvGossipTitle3 = ViewBindings.findChildViewById(rootView, id);
      if (tvGossipTitle3 == null) {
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

      id = R.id.view_line_1;
      View viewLine1 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine1 == null) {
        break missingId;
      }

      id = R.id.view_line_2;
      View viewLine2 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine2 == null) {
        break missingId;
      }

      id = R.id.view_line_2b;
      View viewLine2b = ViewBindings.findChildViewById(rootView, id);
      if (viewLine2b == null) {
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

      // The root must be a ConstraintLayout. Any other root type throws ClassCastException here,
      // even after every child was found.
      return new FragmentSelectAlmanacYearBinding((ConstraintLayout) rootView, imgEndTab,
          imgStartTab, layoutFierceGod, layoutGossip, layoutGossipView, layoutJiGod, rcFierceGod,
          rcJiGod, rcSurname, tvAlmanacYear, tvFierceTitle, tvGossipTitle, tvGossipTitle2,
          tvGossipTitle3, tvJiTitle, tvTopCalendarTime, viewLine1, viewLine2, viewLine2b, viewLine3,
          viewLine4);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message ends
    // in something like ":id/view_line_4" instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws NullPointerException instead of returning a partial binding, so code using the
    // @NonNull fields never meets a null child.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
