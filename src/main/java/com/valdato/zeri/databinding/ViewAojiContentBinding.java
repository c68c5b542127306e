/*
 * Holds typed references into the view_aoji_content layout. Its root is a LinearLayout holding a
 * disclaimer text, an hours RecyclerView, a sections container and two included sub-layouts.
 * inflate builds the tree from the layout and hands its root to bind, and bind can also be called
 * on a tree that already exists. bind resolves each child once, so the references stay fixed for
 * the life of the object.
 */
package com.valdato.zeri.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdato.zeri.R;

public final class ViewAojiContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView ajDisclaimer;

  @NonNull
  public final RecyclerView ajHoursRc;

  /**
   * The included aj_inc_xiangxuan view is exposed as its own binding, so its children are reached
   * through this object rather than through rootView.
   */
  @NonNull
  public final ItemSelectDayCourseCarefullyBinding ajIncXiangxuan;

  @NonNull
  public final ItemDayCoursePrincipalFateBinding ajIncZuoxiang;

  @NonNull
  public final LinearLayout ajSections;

  private ViewAojiContentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView ajDisclaimer, @NonNull RecyclerView ajHoursRc,
      @NonNull ItemSelectDayCourseCarefullyBinding ajIncXiangxuan,
      @NonNull ItemDayCoursePrincipalFateBinding ajIncZuoxiang,
      @NonNull LinearLayout ajSections) {
    this.rootView = rootView;
    this.ajDisclaimer = ajDisclaimer;
    this.ajHoursRc = ajHoursRc;
    this.ajIncXiangxuan = ajIncXiangxuan;
    this.ajIncZuoxiang = ajIncZuoxiang;
    this.ajSections = ajSections;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAojiContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAojiContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root the parent's layout params without
    // adding it, and addView below attaches it at most once. A true attachToParent needs a
    // non-null parent or addView fails.
    View root = inflater.inflate(R.layout.view_aoji_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAojiContentBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.aj_disclaimer;
      TextView ajDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (ajDisclaimer == null) {
        break missingId;
      }

      id = R.id.aj_hours_rc;
      RecyclerView ajHoursRc = ViewBindings.findChildViewById(rootView, id);
      if (ajHoursRc == null) {
        break missingId;
      }

      id = R.id.aj_inc_xiangxuan;
      View ajIncXiangxuan = ViewBindings.findChildViewById(rootView, id);
      if (ajIncXiangxuan == null) {
        break missingId;
      }
      // The nested bind works from the include's root, and anything it throws escapes before
      // aj_inc_zuoxiang is looked up.
      ItemSelectDayCourseCarefullyBinding binding_ajIncXiangxuan = ItemSelectDayCourseCarefullyBinding.bind(ajIncXiangxuan);

      id = R.id.aj_inc_zuoxiang;
      View ajIncZuoxiang = ViewBindings.findChildViewById(rootView, id);
      if (ajIncZuoxiang == null) {
        break missingId;
      }
      ItemDayCoursePrincipalFateBinding binding_ajIncZuoxiang = ItemDayCoursePrincipalFateBinding.bind(ajIncZuoxiang);

      id = R.id.aj_sections;
      LinearLayout ajSections = ViewBindings.findChildViewById(rootView, id);
      if (ajSections == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout; any other type fails this cast with
      // ClassCastException.
      return new ViewAojiContentBinding((LinearLayout) rootView, ajDisclaimer, ajHoursRc,
          binding_ajIncXiangxuan, binding_ajIncZuoxiang, ajSections);
    }
    // Only the first missing child is named. With aj_disclaimer found but aj_hours_rc absent, id
    // holds R.id.aj_hours_rc and the message ends with its entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
