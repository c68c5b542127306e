/*
 * Holds direct references to the views of the fragment_top_teacher layout, so callers reach them
 * as fields instead of by repeated id lookups. Both inflate methods build the view tree and pass
 * it to bind. bind finds each required child by id and throws a NullPointerException naming the
 * first one that is missing; otherwise it wraps the root and nine children in a new instance.
 * Every field is set once in the private constructor, so an instance exists only after all lookups
 * have succeeded.
 */
package com.valdato.zeri.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valdato.zeri.R;

public final class FragmentTopTeacherBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintScreen;

  @NonNull
  public final RecyclerView layoutRc;

  @NonNull
  public final SmartRefreshLayout layoutRefresh;

  @NonNull
  public final TextView layoutTeacher;

  @NonNull
  public final TextView tvNoData;

  @NonNull
  public final TextView tvSort;

  @NonNull
  public final View view1;

  @NonNull
  public final View viewBg;

  @NonNull
  public final View viewLucency;

  private FragmentTopTeacherBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintScreen, @NonNull RecyclerView layoutRc,
      @NonNull SmartRefreshLayout layoutRefresh, @NonNull TextView layoutTeacher,
      @NonNull TextView tvNoData, @NonNull TextView tvSort, @NonNull View view1,
      @NonNull View viewBg, @NonNull View viewLucency) {
    this.rootView = rootView;
    this.constraintScreen = constraintScreen;
    this.layoutRc = layoutRc;
    this.layoutRefresh = layoutRefresh;
    this.layoutTeacher = layoutTeacher;
    this.tvNoData = tvNoData;
    this.tvSort = tvSort;
    this.view1 = view1;
    this.viewBg = viewBg;
    this.viewLucency = viewLucency;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTopTeacherBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTopTeacherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot always false lets the inflater build the root's layout
    // params from the parent, and leaves attaching to the explicit addView below. When
    // attachToParent is true, parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_top_teacher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTopTeacherBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      // Each lookup stores its id before searching, so after a break, id still holds the view that
      // was not found. Lookups run in this order, so when several views are missing, only the
      // first one is reported.
      id = R.id.constraint_screen;
      ConstraintLayout constraintScreen = ViewBindings.findChildViewById(rootView, id);
      if (constraintScreen == null) {
        break missingId;
      }

      id = R.id.layout_rc;
      RecyclerView layoutRc = ViewBindings.findChildViewById(rootView, id);
      if (layoutRc == null) {
        break missingId;
      }

      id = R.id.layout_refresh;
      SmartRefreshLayout layoutRefresh = ViewBindings.findChildViewById(rootView, id);
      if (layoutRefresh == null) {
        break missingId;
      }

      id = R.id.layout_teacher;
      TextView layoutTeacher = ViewBindings.findChildViewById(rootView, id);
      if (layoutTeacher == null) {
        break missingId;
      }

      id = R.id.tv_no_data;
      TextView tvNoData = ViewBindings.findChildViewById(rootView, id);
      if (tvNoData == null) {
        break missingId;
      }

      id = R.id.tv_sort;
      TextView tvSort = ViewBindings.findChildViewById(rootView, id);
      if (tvSort == null) {
        break missingId;
      }

      id = R.id.view_1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      id = R.id.view_lucency;
      View viewLucency = ViewBindings.findChildViewById(rootView, id);
      if (viewLucency == null) {
        break missingId;
      }

      // Reached only after all nine lookups returned non-null; the root cast is the last check.
      return new FragmentTopTeacherBinding((ConstraintLayout) rootView, constraintScreen, layoutRc,
          layoutRefresh, layoutTeacher, tvNoData, tvSort, view1, viewBg, viewLucency);
    }
    // getResourceName turns the numeric id into its package-qualified resource name, so the
    // message says which layout entry is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
