/*
 * Gives typed access to the twelve views of the popup_teacher_select layout: five plain views,
 * five text views and two Guideline objects, all inside a ConstraintLayout root. bind looks them
 * up one by one in a fixed order, keeping the current id so that the first absent one is named in
 * a NullPointerException. Only after all twelve are found does it cast the root and call the
 * private constructor. Callers get an instance through inflate, or by passing an already inflated
 * tree to bind.
 */
package com.valdato.zeri.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdato.zeri.R;

public final class PopupTeacherSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bg;

  @NonNull
  public final View bgMid;

  @NonNull
  public final TextView condition;

  @NonNull
  public final TextView defaultCondition;

  @NonNull
  public final TextView distance;

  /**
   * Guideline is a ConstraintLayout helper that positions other children without being drawn, so
   * this field and guideStart carry layout positions rather than visible content.
   */
  @NonNull
  public final Guideline guideEnd;

  @NonNull
  public final Guideline guideStart;

  /**
   * The three line views are typed as plain View, so only generic View methods apply without a
   * cast.
   */
  @NonNull
  public final View lineVertical;

  @NonNull
  public final View lineVertical1;

  @NonNull
  public final View lineVertical2;

  @NonNull
  public final TextView permanent;

  @NonNull
  public final TextView select;

  private PopupTeacherSelectBinding(@NonNull ConstraintLayout rootView, @NonNull View bg,
      @NonNull View bgMid, @NonNull TextView condition, @NonNull TextView defaultCondition,
      @NonNull TextView distance, @NonNull Guideline guideEnd, @NonNull Guideline guideStart,
      @NonNull View lineVertical, @NonNull View lineVertical1, @NonNull View lineVertical2,
      @NonNull TextView permanent, @NonNull TextView select) {
    this.rootView = rootView;
    this.bg = bg;
    this.bgMid = bgMid;
    this.condition = condition;
    this.defaultCondition = defaultCondition;
    this.distance = distance;
    this.guideEnd = guideEnd;
    this.guideStart = guideStart;
    this.lineVertical = lineVertical;
    this.lineVertical1 = lineVertical1;
    this.lineVertical2 = lineVertical2;
    this.permanent = permanent;
    this.select = select;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupTeacherSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree; any container must add getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupTeacherSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so inflate returns the popup's own root for bind. Attaching is
    // done by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.popup_teacher_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupTeacherSelectBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.bg;
      View bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.bg_mid;
      View bgMid = ViewBindings.findChildViewById(rootView, id);
      if (bgMid == null) {
        break missingId;
      }

      id = R.id.condition;
      TextView condition = ViewBindings.findChildViewById(rootView, id);
      if (condition == null) {
        break missingId;
      }

      id = R.id.default_condition;
      TextView defaultCondition = ViewBindings.findChildViewById(rootView, id);
      if (defaultCondition == null) {
        break missingId;
      }

      id = R.id.distance;
      TextView distance = ViewBindings.findChildViewById(rootView, id);
      if (distance == null) {
        break missingId;
      }

      // The two guidelines are found through the same child lookup as ordinary views, so a layout
      // that drops either one makes bind throw just as a missing visible view would.
      id = R.id.guide_end;
      Guideline guideEnd = ViewBindings.findChildViewById(rootView, id);
      if (guideEnd == null) {
        break missingId;
      }

      id = R.id.guide_start;
      Guideline guideStart = ViewBindings.findChildViewById(rootView, id);
      if (guideStart == null) {
        break missingId;
      }

      id = R.id.line_vertical;
      View lineVertical = ViewBindings.findChildViewById(rootView, id);
      if (lineVertical == null) {
        break missingId;
      }

      id = R.id.line_vertical1;
      View lineVertical1 = ViewBindings.findChildViewById(rootView, id);
      if (lineVertical1 == null) {
        break missingId;
      }

      id = R.id.line_vertical2;
      View lineVertical2 = ViewBindings.findChildViewById(rootView, id);
      if (lineVertical2 == null) {
        break missingId;
      }

      id = R.id.permanent;
      TextView permanent = ViewBindings.findChildViewById(rootView, id);
      if (permanent == null) {
        break missingId;
      }

      id = R.id.select;
      TextView select = ViewBindings.findChildViewById(rootView, id);
      if (select == null) {
        break missingId;
      }

      // Reached only when all twelve lookups are non-null; the ConstraintLayout cast of the root
      // is the last check before construction.
      return new PopupTeacherSelectBinding((ConstraintLayout) rootView, bg, bgMid, condition,
          defaultCondition, distance, guideEnd, guideStart, lineVertical, lineVertical1,
          lineVertical2, permanent, select);
    }
    // Example: a layout with every view except select breaks at the final lookup, leaving id as
    // R.id.select, and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
