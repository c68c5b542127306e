/*
 * Binds the fragment_select_almanac layout to typed fields: a ConstraintLayout root holding a tab
 * bar, a ViewPager2, several text views and one included sub-layout. inflate creates the tree and
 * hands its root to bind. bind looks up nine ids in a fixed order, wraps the included view in its
 * own binding, and builds the object only once all nine are present. The first absent id ends the
 * search and becomes the message of a NullPointerException, so no partly filled binding is ever
 * returned.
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
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.valdato.zeri.R;

public final class FragmentSelectAlmanacBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field holds a nested binding rather than a View. It is built by passing the view found
   * under btn_service_top to ViewServiceEntryTopBinding.bind.
   */
  @NonNull
  public final ViewServiceEntryTopBinding btnServiceTop;

  @NonNull
  public final ConstraintLayout layoutParent;

  @NonNull
  public final TabLayout layoutTab;

  @NonNull
  public final ViewPager2 layoutVp2;

  @NonNull
  public final TextView networkErr;

  @NonNull
  public final TextView tvAlmanacDay;

  @NonNull
  public final TextView tvAlmanacTitle;

  @NonNull
  public final TextView tvTopCalendarTime;

  @NonNull
  public final View viewTop;

  private FragmentSelectAlmanacBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewServiceEntryTopBinding btnServiceTop,
      @NonNull ConstraintLayout layoutParent, @NonNull TabLayout layoutTab,
      @NonNull ViewPager2 layoutVp2, @NonNull TextView networkErr, @NonNull TextView tvAlmanacDay,
      @NonNull TextView tvAlmanacTitle, @NonNull TextView tvTopCalendarTime,
      @NonNull View viewTop) {
    this.rootView = rootView;
    this.btnServiceTop = btnServiceTop;
    this.layoutParent = layoutParent;
    this.layoutTab = layoutTab;
    this.layoutVp2 = layoutVp2;
    this.networkErr = networkErr;
    this.tvAlmanacDay = tvAlmanacDay;
    this.tvAlmanacTitle = tvAlmanacTitle;
    this.tvTopCalendarTime = tvTopCalendarTime;
    this.viewTop = viewTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectAlmanacBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root gets no layout params from one and is not attached, so
    // the caller must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectAlmanacBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_select_almanac, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectAlmanacBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id still in "id".
    int id;
    missingId: {
      id = R.id.btn_service_top;
      View btnServiceTop = ViewBindings.findChildViewById(rootView, id);
      if (btnServiceTop == null) {
        break missingId;
      }
      // This runs before the remaining eight lookups, so anything the nested bind throws ends the
      // method before they are tried.
      ViewServiceEntryTopBinding binding_btnServiceTop = ViewServiceEntryTopBinding.bind(btnServiceTop);

      id = R.id.layout_parent;
      ConstraintLayout layoutParent = ViewBindings.findChildViewById(rootView, id);
      if (layoutParent == null) {
        break missingId;
      }

      id = R.id.layout_tab;
      TabLayout layoutTab = ViewBindings.findChildViewById(rootView, id);
      if (layoutTab == null) {
        break missingId;
      }

      id = R.id.layout_vp2;
      ViewPager2 layoutVp2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutVp2 == null) {
        break missingId;
      }

      id = R.id.network_err;
      TextView networkErr = ViewBindings.findChildViewById(rootView, id);
      if (networkErr == null) {
        break missingId;
      }

      id = R.id.tv_almanac_day;
      TextView tvAlmanacDay = ViewBindings.findChildViewById(rootView, id);
      if (tvAlmanacDay == null) {
        break missingId;
      }

      id = R.id.tv_almanac_title;
      TextView tvAlmanacTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAlmanacTitle == null) {
        break missingId;
      }

      id = R.id.tv_top_calendar_time;
      TextView tvTopCalendarTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTopCalendarTime == null) {
        break missingId;
      }

      id = R.id.view_top;
      View viewTop = ViewBindings.findChildViewById(rootView, id);
      if (viewTop == null) {
        break missingId;
      }

      // The root is cast here rather than looked up, and only after all nine ids were found. A
      // root that is not a ConstraintLayout throws ClassCastException at this point.
      return new FragmentSelectAlmanacBinding((ConstraintLayout) rootView, binding_btnServiceTop,
          layoutParent, layoutTab, layoutVp2, networkErr, tvAlmanacDay, tvAlmanacTitle,
          tvTopCalendarTime, viewTop);
    }
    // Only the first absent id is reported. If both layout_tab and view_top are missing, the block
    // is left at layout_tab, so the message names layout_tab's resource; after that is fixed, the
    // next call would report view_top.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
