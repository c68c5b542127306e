/*
 * Binds the dialog_teacher_close layout, a ConstraintLayout root with three TextViews and two
 * plain Views, to public final fields. inflate creates the tree and delegates to bind, which can
 * also be given an existing root. The container field is the root itself rather than a looked-up
 * child, so bind checks only five IDs before constructing the binding.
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

public final class DialogTeacherCloseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as getRoot(); bind fills it from the root cast, not from an ID lookup.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvSure;

  @NonNull
  public final View viewLine;

  @NonNull
  public final View viewVeriticalLine;

  /**
   * Argument order mirrors field order; rootView and container receive the same object from bind.
   */
  private DialogTeacherCloseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull TextView tvCancel, @NonNull TextView tvContent,
      @NonNull TextView tvSure, @NonNull View viewLine, @NonNull View viewVeriticalLine) {
    this.rootView = rootView;
    this.container = container;
    this.tvCancel = tvCancel;
    this.tvContent = tvContent;
    this.tvSure = tvSure;
    this.viewLine = viewLine;
    this.viewVeriticalLine = viewVeriticalLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTeacherCloseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTeacherCloseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent for its layout params but leaves attaching to the next step, so
    // the returned view is always the layout root.
    View root = inflater.inflate(R.layout.dialog_teacher_close, parent, false);
    // A null parent combined with attachToParent true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTeacherCloseBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // This cast runs first, so a root of the wrong type throws ClassCastException before any
      // child is looked up and never reaches the missing-ID message.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_sure;
      TextView tvSure = ViewBindings.findChildViewById(rootView, id);
      if (tvSure == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // This is the last check; bind returns only when view_veritical_line is also found.
      id = R.id.view_veritical_line;
      View viewVeriticalLine = ViewBindings.findChildViewById(rootView, id);
      if (viewVeriticalLine == null) {
        break missingId;
      }

      return new DialogTeacherCloseBinding((ConstraintLayout) rootView, container, tvCancel,
          tvContent, tvSure, viewLine, viewVeriticalLine);
    }
    // id still holds the lookup that broke out, so its name, for example one ending in id/tv_sure,
    // is what the NullPointerException reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
