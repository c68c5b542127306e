/*
 * Binds the R.layout.item_select_case row. It exposes a LinearLayout content area, a SwipeLayout,
 * and two TextViews for sort and title. The ConstraintLayout root is held only privately for
 * getRoot and has no public alias. bind resolves the four children in a fixed order and builds the
 * object only when all are present; both inflate overloads pass through bind.
 */
package com.valdato.zeri.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdato.zeri.R;
import com.valdato.zeri.view.SwipeLayout;

public final class ItemSelectCaseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout layoutContent;

  /**
   * Typed as the app's SwipeLayout. The view with id layout_swipe must be a SwipeLayout, or
   * assigning the lookup result in bind throws ClassCastException.
   */
  @NonNull
  public final SwipeLayout layoutSwipe;

  @NonNull
  public final TextView tvCaseSort;

  @NonNull
  public final TextView tvCaseTitle;

  private ItemSelectCaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout layoutContent, @NonNull SwipeLayout layoutSwipe,
      @NonNull TextView tvCaseSort, @NonNull TextView tvCaseTitle) {
    this.rootView = rootView;
    this.layoutContent = layoutContent;
    this.layoutSwipe = layoutSwipe;
    this.tvCaseSort = tvCaseSort;
    this.tvCaseTitle = tvCaseTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectCaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectCaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for the root's layout parameters. Attaching is done by the branch below,
    // so the inflater returns the row root itself.
    View root = inflater.inflate(R.layout.item_select_case, parent, false);
    // Requires a non-null parent when true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectCaseBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id first, so a null result leaves id naming the missing view. For example,
    // if layout_content and layout_swipe exist but tv_case_sort does not, the message names
    // tv_case_sort.
    missingId: {
      id = R.id.layout_content;
      LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layout_swipe;
      SwipeLayout layoutSwipe = ViewBindings.findChildViewById(rootView, id);
      if (layoutSwipe == null) {
        break missingId;
      }

      id = R.id.tv_case_sort;
      TextView tvCaseSort = ViewBindings.findChildViewById(rootView, id);
      if (tvCaseSort == null) {
        break missingId;
      }

      id = R.id.tv_case_title;
      TextView tvCaseTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCaseTitle == null) {
        break missingId;
      }

      // The root is cast only here, after all four lookups succeed. A root of the wrong type
      // therefore throws ClassCastException at this point, not earlier.
      return new ItemSelectCaseBinding((ConstraintLayout) rootView, layoutContent, layoutSwipe,
          tvCaseSort, tvCaseTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
