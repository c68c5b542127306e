/*
 * Binds the dialog_teacher_sort layout. The inflate overloads inflate it and pass the tree to
 * bind, which looks up five child views by id and builds the binding only when all of them are
 * found. The root also serves as constraintSort, so that field and getRoot return the same
 * ConstraintLayout.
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

import com.valdato.zeri.R;

public final class DialogTeacherSortBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not looked up: bind casts the root into it, so a root that is not a ConstraintLayout throws a
   * ClassCastException before any lookup runs.
   */
  @NonNull
  public final ConstraintLayout constraintSort;

  @NonNull
  public final TextView dateMonth;

  @NonNull
  public final TextView dateThreeMonth;

  @NonNull
  public final TextView dateWeek;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  private DialogTeacherSortBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintSort, @NonNull TextView dateMonth,
      @NonNull TextView dateThreeMonth, @NonNull TextView dateWeek, @NonNull View line1,
      @NonNull View line2) {
    this.rootView = rootView;
    this.constraintSort = constraintSort;
    this.dateMonth = dateMonth;
    this.dateThreeMonth = dateThreeMonth;
    this.dateWeek = dateWeek;
    this.line1 = line1;
    this.line2 = line2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTeacherSortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToParent false and attaches by hand, so bind always receives the inflated
   * root and not parent; parent must be non-null when attachToParent is true.
   */
  @NonNull
  public static DialogTeacherSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_teacher_sort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTeacherSortBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // A missing view breaks to the throw after this block, with id still holding that view's id.
    // For example, if line1 is absent, the dateMonth, dateThreeMonth and dateWeek lookups succeed
    // first and the message names line1.
    missingId: {
      ConstraintLayout constraintSort = (ConstraintLayout) rootView;

      id = R.id.date_month;
      TextView dateMonth = ViewBindings.findChildViewById(rootView, id);
      if (dateMonth == null) {
        break missingId;
      }

      id = R.id.date_three_month;
      TextView dateThreeMonth = ViewBindings.findChildViewById(rootView, id);
      if (dateThreeMonth == null) {
        break missingId;
      }

      id = R.id.date_week;
      TextView dateWeek = ViewBindings.findChildViewById(rootView, id);
      if (dateWeek == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null, which is what makes every field safe
      // to treat as @NonNull.
      return new DialogTeacherSortBinding((ConstraintLayout) rootView, constraintSort, dateMonth,
          dateThreeMonth, dateWeek, line1, line2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
