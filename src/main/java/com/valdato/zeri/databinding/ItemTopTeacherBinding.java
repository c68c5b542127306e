/*
 * Binds the item_top_teacher layout: an inner ConstraintLayout, an image view, an XRecycleView and
 * five text views, alongside the root. bind walks the eight ids in a fixed order and stops at the
 * first one with no matching view below the root, throwing a NullPointerException that carries its
 * resource name. Only when all eight are found is the root cast and the instance built. The two
 * inflate overloads differ only in whether a parent is supplied and attached.
 */
package com.valdato.zeri.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.baselibrary.view.XRecycleView;
import com.valdato.zeri.R;

public final class ItemTopTeacherBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraint;

  @NonNull
  public final ImageView imgTeacherHead;

  /**
   * The layout's view with this id must be an XRecycleView; otherwise the assignment in bind fails
   * with a ClassCastException.
   */
  @NonNull
  public final XRecycleView placeHolder;

  @NonNull
  public final TextView qi;

  @NonNull
  public final TextView teacherAddress;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvTeacherName;

  @NonNull
  public final TextView tvTeacherSummaryProduce;

  private ItemTopTeacherBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraint, @NonNull ImageView imgTeacherHead,
      @NonNull XRecycleView placeHolder, @NonNull TextView qi, @NonNull TextView teacherAddress,
      @NonNull TextView tvMoney, @NonNull TextView tvTeacherName,
      @NonNull TextView tvTeacherSummaryProduce) {
    this.rootView = rootView;
    this.constraint = constraint;
    this.imgTeacherHead = imgTeacherHead;
    this.placeHolder = placeHolder;
    this.qi = qi;
    this.teacherAddress = teacherAddress;
    this.tvMoney = tvMoney;
    this.tvTeacherName = tvTeacherName;
    this.tvTeacherSummaryProduce = tvTeacherSummaryProduce;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTopTeacherBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): a detached root with no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTopTeacherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so bind always receives the layout's own root rather
    // than the parent; the root cast depends on this.
    View root = inflater.inflate(R.layout.item_top_teacher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTopTeacherBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.constraint;
      ConstraintLayout constraint = ViewBindings.findChildViewById(rootView, id);
      if (constraint == null) {
        break missingId;
      }

      id = R.id.img_teacher_head;
      ImageView imgTeacherHead = ViewBindings.findChildViewById(rootView, id);
      if (imgTeacherHead == null) {
        break missingId;
      }

      id = R.id.place_holder;
      XRecycleView placeHolder = ViewBindings.findChildViewById(rootView, id);
      if (placeHolder == null) {
        break missingId;
      }

      // If both qi and tv_money were absent, the block would break here first, so only qi's
      // resource name would reach the message.
      id = R.id.qi;
      TextView qi = ViewBindings.findChildViewById(rootView, id);
      if (qi == null) {
        break missingId;
      }

      id = R.id.teacher_address;
      TextView teacherAddress = ViewBindings.findChildViewById(rootView, id);
      if (teacherAddress == null) {
        break missingId;
      }

      id = R.id.tv_money;
      TextView tvMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvMoney == null) {
        break missingId;
      }

      id = R.id.tv_teacher_name;
      TextView tvTeacherName = ViewBindings.findChildViewById(rootView, id);
      if (tvTeacherName == null) {
        break missingId;
      }

      id = R.id.tv_teacher_summaryProduce;
      TextView tvTeacherSummaryProduce = ViewBindings.findChildViewById(rootView, id);
      if (tvTeacherSummaryProduce == null) {
        break missingId;
      }

      return new ItemTopTeacherBinding((ConstraintLayout) rootView, constraint, imgTeacherHead,
          placeHolder, qi, teacherAddress, tvMoney, tvTeacherName, tvTeacherSummaryProduce);
    }
    // The message is the fixed prefix followed by the resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
