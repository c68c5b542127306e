/*
 * Holds direct references to a course-item layout whose root is a DayCourseLayout, with three
 * title text views inside it. The one-argument inflate delegates with no parent; the
 * three-argument one inflates the layout and hands the root to bind. bind checks the children in
 * the order kun, qian, two-line and throws, naming the first one that is absent.
 */
package com.valdato.zeri.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdato.zeri.R;
import com.valdato.zeri.view.DayCourseLayout;

public final class ItemDayCourseMarryBinding implements ViewBinding {
  @NonNull
  private final DayCourseLayout rootView;

  /**
   * Same object as rootView; bind takes it from the root cast rather than from a child lookup.
   */
  @NonNull
  public final DayCourseLayout layoutItem;

  @NonNull
  public final TextView tvTitleKun;

  @NonNull
  public final TextView tvTitleQian;

  @NonNull
  public final TextView tvTitleTwoLine;

  private ItemDayCourseMarryBinding(@NonNull DayCourseLayout rootView,
      @NonNull DayCourseLayout layoutItem, @NonNull TextView tvTitleKun,
      @NonNull TextView tvTitleQian, @NonNull TextView tvTitleTwoLine) {
    this.rootView = rootView;
    this.layoutItem = layoutItem;
    this.tvTitleKun = tvTitleKun;
    this.tvTitleQian = tvTitleQian;
    this.tvTitleTwoLine = tvTitleTwoLine;
  }

  @Override
  @NonNull
  public DayCourseLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDayCourseMarryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDayCourseMarryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a null parent, as passed by the one-argument overload, the root gets no layout params
    // from a container.
    View root = inflater.inflate(R.layout.item_day_course_marry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDayCourseMarryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Casting first means a root of any other type fails with ClassCastException before any
      // child lookup.
      DayCourseLayout layoutItem = (DayCourseLayout) rootView;

      id = R.id.tv_title_kun;
      TextView tvTitleKun = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleKun == null) {
        break missingId;
      }

      id = R.id.tv_title_qian;
      TextView tvTitleQian = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleQian == null) {
        break missingId;
      }

      id = R.id.tv_title_two_line;
      TextView tvTitleTwoLine = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleTwoLine == null) {
        break missingId;
      }

      return new ItemDayCourseMarryBinding((DayCourseLayout) rootView, layoutItem, tvTitleKun,
          tvTitleQian, tvTitleTwoLine);
    }
    // Turns the numeric id into its resource name for the message. For example, the name ends in
    // "id/tv_title_qian" when kun is found but qian is not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
