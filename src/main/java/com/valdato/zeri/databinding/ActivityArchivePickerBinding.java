/*
 * Binds the seven views of the activity_archive_picker layout, rooted in a ConstraintLayout, into
 * one immutable object. inflate creates the tree and passes it to bind, which finds each child by
 * id in field order. Any missing view stops the lookup and throws with that view's resource name.
 */
package com.valdato.zeri.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdato.zeri.R;
import com.valdato.zeri.view.TitleBar;

/**
 * Holds only view references set once in the constructor; getRoot returns the root passed to bind.
 */
public final class ActivityArchivePickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The public fields are children of rootView, each bound from the snake_case id matching its
   * name; for example, tv_new_project becomes tvNewProject.
   */
  @NonNull
  public final LinearLayout layoutList;

  @NonNull
  public final TitleBar layoutTitleBar;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvNewProject;

  /**
   * Only bind reaches this, so each argument is non-null by the time it is stored.
   */
  private ActivityArchivePickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout layoutList, @NonNull TitleBar layoutTitleBar,
      @NonNull ProgressBar loading, @NonNull ScrollView scroll, @NonNull TextView tvEmpty,
      @NonNull TextView tvHint, @NonNull TextView tvNewProject) {
    this.rootView = rootView;
    this.layoutList = layoutList;
    this.layoutTitleBar = layoutTitleBar;
    this.loading = loading;
    this.scroll = scroll;
    this.tvEmpty = tvEmpty;
    this.tvHint = tvHint;
    this.tvNewProject = tvNewProject;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityArchivePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityArchivePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; when attachToParent is true, addView does so afterwards,
    // which needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_archive_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout because of the cast at construction. A view of the wrong
   * class under one of these ids fails at the typed assignment of that lookup.
   */
  @NonNull
  public static ActivityArchivePickerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The first missing view wins: with scroll and tv_hint both absent, the break at scroll leaves
    // id set to scroll, and tv_hint is never searched.
    missingId: {
      id = R.id.layout_list;
      LinearLayout layoutList = ViewBindings.findChildViewById(rootView, id);
      if (layoutList == null) {
        break missingId;
      }

      id = R.id.layout_title_bar;
      TitleBar layoutTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitleBar == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.scroll;
      ScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_new_project;
      TextView tvNewProject = ViewBindings.findChildViewById(rootView, id);
      if (tvNewProject == null) {
        break missingId;
      }

      return new ActivityArchivePickerBinding((ConstraintLayout) rootView, layoutList, layoutTitleBar,
          loading, scroll, tvEmpty, tvHint, tvNewProject);
    }
    // getResourceName turns the numeric id into a readable package:type/entry name for the error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
