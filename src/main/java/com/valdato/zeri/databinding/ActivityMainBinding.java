/*
 * Gives typed access to the activity_main layout: a ViewPager2, a LinearLayout and four
 * RadioButtons beneath a ConstraintLayout root. Either inflate overload creates the tree and
 * passes its root to bind, and bind also accepts a tree that already exists. bind resolves the six
 * ids in a fixed order and throws a NullPointerException naming the first one it cannot find. On
 * success, bind stores the root and the six views in a new instance.
 */
package com.valdato.zeri.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.valdato.zeri.R;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Stored as a ConstraintLayout after bind casts the incoming root; getRoot returns it unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout layoutGroup;

  @NonNull
  public final ViewPager2 layoutVp2;

  @NonNull
  public final RadioButton rbSelectAlmanac;

  @NonNull
  public final RadioButton rbSelectDay;

  @NonNull
  public final RadioButton rbSelectDiscover;

  @NonNull
  public final RadioButton rbSelectMine;

  /**
   * Only bind constructs instances, so every field here has already passed a null check.
   */
  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout layoutGroup, @NonNull ViewPager2 layoutVp2,
      @NonNull RadioButton rbSelectAlmanac, @NonNull RadioButton rbSelectDay,
      @NonNull RadioButton rbSelectDiscover, @NonNull RadioButton rbSelectMine) {
    this.rootView = rootView;
    this.layoutGroup = layoutGroup;
    this.layoutVp2 = layoutVp2;
    this.rbSelectAlmanac = rbSelectAlmanac;
    this.rbSelectDay = rbSelectDay;
    this.rbSelectDiscover = rbSelectDiscover;
    this.rbSelectMine = rbSelectMine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, producing a tree that is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the parent's layout params on the root. The
    // addView call below requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // Any lookup that returns null breaks out with id naming it. For example, if layout_group and
    // layout_vp2 resolve but rb_select_almanac does not, id is R.id.rb_select_almanac and the
    // three radio-button lookups after it are skipped.
    missingId: {
      id = R.id.layout_group;
      LinearLayout layoutGroup = ViewBindings.findChildViewById(rootView, id);
      if (layoutGroup == null) {
        break missingId;
      }

      id = R.id.layout_vp2;
      ViewPager2 layoutVp2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutVp2 == null) {
        break missingId;
      }

      id = R.id.rb_select_almanac;
      RadioButton rbSelectAlmanac = ViewBindings.findChildViewById(rootView, id);
      if (rbSelectAlmanac == null) {
        break missingId;
      }

      id = R.id.rb_select_day;
      RadioButton rbSelectDay = ViewBindings.findChildViewById(rootView, id);
      if (rbSelectDay == null) {
        break missingId;
      }

      id = R.id.rb_select_discover;
      RadioButton rbSelectDiscover = ViewBindings.findChildViewById(rootView, id);
      if (rbSelectDiscover == null) {
        break missingId;
      }

      id = R.id.rb_select_mine;
      RadioButton rbSelectMine = ViewBindings.findChildViewById(rootView, id);
      if (rbSelectMine == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed. The cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new ActivityMainBinding((ConstraintLayout) rootView, layoutGroup, layoutVp2,
          rbSelectAlmanac, rbSelectDay, rbSelectDiscover, rbSelectMine);
    }
    // getResourceName turns the numeric id into the resource name used in the message, so only the
    // first missing view in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
