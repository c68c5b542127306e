/*
 * Binds the dialog_pay_mode layout: a ConstraintLayout root with containers and images named for
 * alipay and wx, select markers, text fields, divider and placeholder views, a close image and a
 * submit image. inflate produces the tree and defers to bind, which finds fourteen children by ID
 * and uses the root itself for the constraint field. Only when every lookup succeeds does bind
 * call the private constructor, so all fifteen public fields are set and non-null.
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

import com.valdato.zeri.R;

public final class DialogPayModeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout alipayContainer;

  @NonNull
  public final ImageView alipayPay;

  @NonNull
  public final View bottom;

  /**
   * Not a separate child: bind sets this to the root view itself, so constraint and getRoot()
   * return the same object.
   */
  @NonNull
  public final ConstraintLayout constraint;

  @NonNull
  public final View horLine;

  @NonNull
  public final ImageView imgFinish;

  @NonNull
  public final TextView payHint;

  @NonNull
  public final TextView payInfo;

  @NonNull
  public final ImageView paySelect;

  @NonNull
  public final View servicePlaceHolder;

  @NonNull
  public final ImageView submit;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ConstraintLayout wxContainer;

  @NonNull
  public final ImageView wxPay;

  @NonNull
  public final ImageView wxSelect;

  /**
   * Receives the root twice, once as rootView and once as constraint.
   */
  private DialogPayModeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout alipayContainer, @NonNull ImageView alipayPay,
      @NonNull View bottom, @NonNull ConstraintLayout constraint, @NonNull View horLine,
      @NonNull ImageView imgFinish, @NonNull TextView payHint, @NonNull TextView payInfo,
      @NonNull ImageView paySelect, @NonNull View servicePlaceHolder, @NonNull ImageView submit,
      @NonNull TextView tvTitle, @NonNull ConstraintLayout wxContainer, @NonNull ImageView wxPay,
      @NonNull ImageView wxSelect) {
    this.rootView = rootView;
    this.alipayContainer = alipayContainer;
    this.alipayPay = alipayPay;
    this.bottom = bottom;
    this.constraint = constraint;
    this.horLine = horLine;
    this.imgFinish = imgFinish;
    this.payHint = payHint;
    this.payInfo = payInfo;
    this.paySelect = paySelect;
    this.servicePlaceHolder = servicePlaceHolder;
    this.submit = submit;
    this.tvTitle = tvTitle;
    this.wxContainer = wxContainer;
    this.wxPay = wxPay;
    this.wxSelect = wxSelect;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPayModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPayModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from the parent, but false keeps the inflater from attaching and makes it
    // return the layout's own root.
    View root = inflater.inflate(R.layout.dialog_pay_mode, parent, false);
    // attachToParent with a null parent fails here with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPayModeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // The first absent ID in the order below stops the checks; for example, with both pay_info and
    // wx_pay missing, the message names pay_info.
    missingId: {
      id = R.id.alipay_container;
      ConstraintLayout alipayContainer = ViewBindings.findChildViewById(rootView, id);
      if (alipayContainer == null) {
        break missingId;
      }

      id = R.id.alipay_pay;
      ImageView alipayPay = ViewBindings.findChildViewById(rootView, id);
      if (alipayPay == null) {
        break missingId;
      }

      id = R.id.bottom;
      View bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      // The root fills the constraint role, so it is cast rather than searched for; a root that is
      // not a ConstraintLayout throws ClassCastException here, before hor_line and the later IDs
      // are checked.
      ConstraintLayout constraint = (ConstraintLayout) rootView;

      id = R.id.hor_line;
      View horLine = ViewBindings.findChildViewById(rootView, id);
      if (horLine == null) {
        break missingId;
      }

      id = R.id.img_finish;
      ImageView imgFinish = ViewBindings.findChildViewById(rootView, id);
      if (imgFinish == null) {
        break missingId;
      }

      id = R.id.pay_hint;
      TextView payHint = ViewBindings.findChildViewById(rootView, id);
      if (payHint == null) {
        break missingId;
      }

      id = R.id.pay_info;
      TextView payInfo = ViewBindings.findChildViewById(rootView, id);
      if (payInfo == null) {
        break missingId;
      }

      id = R.id.pay_select;
      ImageView paySelect = ViewBindings.findChildViewById(rootView, id);
      if (paySelect == null) {
        break missingId;
      }

      id = R.id.service_place_holder;
      View servicePlaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (servicePlaceHolder == null) {
        break missingId;
      }

      id = R.id.submit;
      ImageView submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Each result is assigned to a typed local, so a view with the right ID but the wrong class,
      // say a non-ConstraintLayout at wx_container, fails with ClassCastException rather than
      // being treated as missing.
      id = R.id.wx_container;
      ConstraintLayout wxContainer = ViewBindings.findChildViewById(rootView, id);
      if (wxContainer == null) {
        break missingId;
      }

      id = R.id.wx_pay;
      ImageView wxPay = ViewBindings.findChildViewById(rootView, id);
      if (wxPay == null) {
        break missingId;
      }

      id = R.id.wx_select;
      ImageView wxSelect = ViewBindings.findChildViewById(rootView, id);
      if (wxSelect == null) {
        break missingId;
      }

      // All fourteen lookups passed; argument order must match the constructor, where constraint
      // repeats the root.
      return new DialogPayModeBinding((ConstraintLayout) rootView, alipayContainer, alipayPay,
          bottom, constraint, horLine, imgFinish, payHint, payInfo, paySelect, servicePlaceHolder,
          submit, tvTitle, wxContainer, wxPay, wxSelect);
    }
    // Converts the failed ID to its resource name for the message, so a missing submit view gives
    // a message ending in id/submit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
