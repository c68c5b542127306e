/*
 * Binds the dialog_teacher_detail layout to sixteen typed public fields: a Barrier, four
 * ImageViews, eight TextViews, a plain View, an XRecycleView, and the root again as container.
 * inflate creates the tree and passes it to bind. bind casts the root for container, then looks up
 * fifteen IDs in order. It constructs the binding only if none is missing; otherwise it throws,
 * naming the first absent ID.
 */
package com.valdato.zeri.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.baselibrary.view.XRecycleView;
import com.valdato.zeri.R;

public final class DialogTeacherDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the root itself, the same object getRoot() returns.
   */
  @NonNull
  public final ConstraintLayout container;

  /**
   * A Barrier is a ConstraintLayout helper view; here it is required like any other child, so the
   * layout must give it the horizontal_line ID.
   */
  @NonNull
  public final Barrier horizontalLine;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final ImageView imgHead;

  @NonNull
  public final ImageView left1;

  @NonNull
  public final ImageView left2;

  @NonNull
  public final TextView leftHint;

  @NonNull
  public final TextView leftHint2;

  @NonNull
  public final View line;

  /**
   * Typed as XRecycleView, so the view at place_holder must be of that class, or bind fails with
   * ClassCastException when assigning it.
   */
  @NonNull
  public final XRecycleView placeHolder;

  @NonNull
  public final TextView teacherAddress;

  @NonNull
  public final TextView teacherHint;

  @NonNull
  public final TextView teacherName;

  @NonNull
  public final TextView teacherPruduce;

  @NonNull
  public final TextView teacherSumm;

  @NonNull
  public final TextView title;

  /**
   * Argument order mirrors field order; container and rootView receive the same object from bind.
   */
  private DialogTeacherDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull Barrier horizontalLine,
      @NonNull ImageView imgClose, @NonNull ImageView imgHead, @NonNull ImageView left1,
      @NonNull ImageView left2, @NonNull TextView leftHint, @NonNull TextView leftHint2,
      @NonNull View line, @NonNull XRecycleView placeHolder, @NonNull TextView teacherAddress,
      @NonNull TextView teacherHint, @NonNull TextView teacherName, @NonNull TextView teacherPruduce,
      @NonNull TextView teacherSumm, @NonNull TextView title) {
    this.rootView = rootView;
    this.container = container;
    this.horizontalLine = horizontalLine;
    this.imgClose = imgClose;
    this.imgHead = imgHead;
    this.left1 = left1;
    this.left2 = left2;
    this.leftHint = leftHint;
    this.leftHint2 = leftHint2;
    this.line = line;
    this.placeHolder = placeHolder;
    this.teacherAddress = teacherAddress;
    this.teacherHint = teacherHint;
    this.teacherName = teacherName;
    this.teacherPruduce = teacherPruduce;
    this.teacherSumm = teacherSumm;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTeacherDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTeacherDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false leaves attaching to the step below, so the inflater returns the layout root, with
    // layout params derived from parent when one is given.
    View root = inflater.inflate(R.layout.dialog_teacher_detail, parent, false);
    // A null parent with attachToParent true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTeacherDetailBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Cast before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException instead of producing the missing-ID message.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.horizontal_line;
      Barrier horizontalLine = ViewBindings.findChildViewById(rootView, id);
      if (horizontalLine == null) {
        break missingId;
      }

      id = R.id.img_close;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.img_head;
      ImageView imgHead = ViewBindings.findChildViewById(rootView, id);
      if (imgHead == null) {
        break missingId;
      }

      // left_1 and left_2 are separate IDs; removing either from the layout makes bind throw,
      // since every field here is required.
      id = R.id.left_1;
      ImageView left1 = ViewBindings.findChildViewById(rootView, id);
      if (left1 == null) {
        break missingId;
      }

      id = R.id.left_2;
      ImageView left2 = ViewBindings.findChildViewById(rootView, id);
      if (left2 == null) {
        break missingId;
      }

      id = R.id.left_hint;
      TextView leftHint = ViewBindings.findChildViewById(rootView, id);
      if (leftHint == null) {
        break missingId;
      }

      id = R.id.left_hint2;
      TextView leftHint2 = ViewBindings.findChildViewById(rootView, id);
      if (leftHint2 == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.place_holder;
      XRecycleView placeHolder = ViewBindings.findChildViewById(rootView, id);
      if (placeHolder == null) {
        break missingId;
      }

      id = R.id.teacher_address;
      TextView teacherAddress = ViewBindings.findChildViewById(rootView, id);
      if (teacherAddress == null) {
        break missingId;
      }

      id = R.id.teacher_hint;
      TextView teacherHint = ViewBindings.findChildViewById(rootView, id);
      if (teacherHint == null) {
        break missingId;
      }

      id = R.id.teacher_name;
      TextView teacherName = ViewBindings.findChildViewById(rootView, id);
      if (teacherName == null) {
        break missingId;
      }

      id = R.id.teacher_pruduce;
      TextView teacherPruduce = ViewBindings.findChildViewById(rootView, id);
      if (teacherPruduce == null) {
        break missingId;
      }

      id = R.id.teacher_summ;
      TextView teacherSumm = ViewBindings.findChildViewById(rootView, id);
      if (teacherSumm == null) {
        break missingId;
      }

      // Fifteenth and final lookup; for example, if only title is missing, all fourteen earlier
      // checks pass and the message names title.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new DialogTeacherDetailBinding((ConstraintLayout) rootView, container,
          horizontalLine, imgClose, imgHead, left1, left2, leftHint, leftHint2, line, placeHolder,
          teacherAddress, teacherHint, teacherName, teacherPruduce, teacherSumm, title);
    }
    // Reached only by a break, with id naming the first failed lookup in the order above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
