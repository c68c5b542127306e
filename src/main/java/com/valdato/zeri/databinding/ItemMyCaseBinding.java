/*
 * Holds direct references to a case-list item whose FrameLayout root contains a SwipeLayout, a
 * delete TextView, content and title containers, a day frame, and name, sort and time texts.
 * inflate builds the layout and passes it to bind, which looks up all eight children in a fixed
 * order. bind constructs the binding only when every child is present. A missing child ends the
 * lookups at that point and raises an exception naming its id, so no partial binding is returned.
 */
package com.valdato.zeri.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdato.zeri.R;
import com.valdato.zeri.view.SwipeLayout;

public final class ItemMyCaseBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnDelete;

  @NonNull
  public final ConstraintLayout layoutCaseTitle;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final FrameLayout layoutDay;

  /**
   * Typed as the app's SwipeLayout. The lookup result is cast to that type, so a view with this id
   * of another class throws ClassCastException in bind.
   */
  @NonNull
  public final SwipeLayout layoutSwipe;

  @NonNull
  public final TextView tvCaseName;

  @NonNull
  public final TextView tvCaseSort;

  @NonNull
  public final TextView tvCaseTime;

  private ItemMyCaseBinding(@NonNull FrameLayout rootView, @NonNull TextView btnDelete,
      @NonNull ConstraintLayout layoutCaseTitle, @NonNull LinearLayout layoutContent,
      @NonNull FrameLayout layoutDay, @NonNull SwipeLayout layoutSwipe,
      @NonNull TextView tvCaseName, @NonNull TextView tvCaseSort, @NonNull TextView tvCaseTime) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.layoutCaseTitle = layoutCaseTitle;
    this.layoutContent = layoutContent;
    this.layoutDay = layoutDay;
    this.layoutSwipe = layoutSwipe;
    this.tvCaseName = tvCaseName;
    this.tvCaseSort = tvCaseSort;
    this.tvCaseTime = tvCaseTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyCaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyCaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, supplies layout params; attaching is left to attachToParent.
    View root = inflater.inflate(R.layout.item_my_case, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyCaseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups follow field order. For example, if layout_day and tv_case_time are both absent,
      // btn_delete through layout_content succeed and the error names layout_day.
      id = R.id.btn_delete;
      TextView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.layout_case_title;
      ConstraintLayout layoutCaseTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutCaseTitle == null) {
        break missingId;
      }

      id = R.id.layout_content;
      LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layout_day;
      FrameLayout layoutDay = ViewBindings.findChildViewById(rootView, id);
      if (layoutDay == null) {
        break missingId;
      }

      id = R.id.layout_swipe;
      // findChildViewById is generic, so the value is cast to SwipeLayout at this assignment.
      SwipeLayout layoutSwipe = ViewBindings.findChildViewById(rootView, id);
      if (layoutSwipe == null) {
        break missingId;
      }

      id = R.id.tv_case_name;
      TextView tvCaseName = ViewBindings.findChildViewById(rootView, id);
      if (tvCaseName == null) {
        break missingId;
      }

      id = R.id.tv_case_sort;
      TextView tvCaseSort = ViewBindings.findChildViewById(rootView, id);
      if (tvCaseSort == null) {
        break missingId;
      }

      id = R.id.tv_case_time;
      TextView tvCaseTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCaseTime == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the root is cast to FrameLayout here.
      return new ItemMyCaseBinding((FrameLayout) rootView, btnDelete, layoutCaseTitle, layoutContent,
          layoutDay, layoutSwipe, tvCaseName, tvCaseSort, tvCaseTime);
    }
    // id holds the last id tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
