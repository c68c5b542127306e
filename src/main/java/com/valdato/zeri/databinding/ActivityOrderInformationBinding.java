/*
 * Gives typed access to the views of the activity_order_information layout, whose root must be a
 * ConstraintLayout. A caller either inflates the layout through one of the two inflate overloads
 * or passes an already inflated root to bind. Both paths end in bind, which looks up each required
 * child by id under the root and builds an instance only once every lookup has found a view. If
 * any child is absent, bind throws NullPointerException instead of returning, so a returned
 * binding never holds a null view. The root itself is reached through getRoot, and the views
 * through public final fields.
 */
package com.valdato.zeri.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdato.zeri.R;
import com.valdato.zeri.view.TitleBar;

/**
 * Instances come only from bind through the private constructor, and every field is final, so the
 * set of views a binding refers to is fixed for its whole life.
 */
public final class ActivityOrderInformationBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each field is found by its own id anywhere below the root, so a view can move to another
   * parent inside the layout and its field still binds, as long as its id and type stay the same.
   */
  @NonNull
  public final RelativeLayout actualPayment;

  @NonNull
  public final RelativeLayout applyMoney;

  @NonNull
  public final RelativeLayout applyTime;

  @NonNull
  public final RelativeLayout buyServe;

  @NonNull
  public final RelativeLayout buyServeType;

  @NonNull
  public final RelativeLayout buyTime;

  @NonNull
  public final ConstraintLayout constraintOrderInformation;

  @NonNull
  public final ConstraintLayout constraintRefund;

  @NonNull
  public final ImageView img;

  @NonNull
  public final ConstraintLayout layoutOrderBottom;

  @NonNull
  public final RelativeLayout line;

  @NonNull
  public final RelativeLayout orderCancellationTime;

  @NonNull
  public final RelativeLayout orderMoney;

  @NonNull
  public final RelativeLayout orderNumber;

  @NonNull
  public final RelativeLayout orderTime;

  @NonNull
  public final RelativeLayout otherMoney;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView textView;

  /**
   * Typed as the app's TitleBar, so the view carrying title_bar in the layout must be that class
   * or a subclass for the assignment in bind to succeed.
   */
  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tv;

  @NonNull
  public final TextView tvActualMoney;

  @NonNull
  public final TextView tvApplyMoney;

  @NonNull
  public final TextView tvApplyTime;

  @NonNull
  public final TextView tvBuyTime;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvOrderCancellationTime;

  @NonNull
  public final TextView tvOrderDelete;

  @NonNull
  public final TextView tvOrderMoney;

  @NonNull
  public final TextView tvOrderPay;

  @NonNull
  public final TextView tvOrderTime;

  @NonNull
  public final TextView tvOrderTimeRemaining;

  @NonNull
  public final TextView tvOtherMoney;

  @NonNull
  public final TextView tvProject;

  @NonNull
  public final TextView tvProjectType;

  @NonNull
  public final TextView tvRefundCause;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so bind is the only way in. Arguments are positional and follow the field order. Many
   * of them share the type TextView or RelativeLayout, so swapping two in the call at the end of
   * bind would still compile but attach the wrong views to the fields.
   */
  private ActivityOrderInformationBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout actualPayment, @NonNull RelativeLayout applyMoney,
      @NonNull RelativeLayout applyTime, @NonNull RelativeLayout buyServe,
      @NonNull RelativeLayout buyServeType, @NonNull RelativeLayout buyTime,
      @NonNull ConstraintLayout constraintOrderInformation,
      @NonNull ConstraintLayout constraintRefund, @NonNull ImageView img,
      @NonNull ConstraintLayout layoutOrderBottom, @NonNull RelativeLayout line,
      @NonNull RelativeLayout orderCancellationTime, @NonNull RelativeLayout orderMoney,
      @NonNull RelativeLayout orderNumber, @NonNull RelativeLayout orderTime,
      @NonNull RelativeLayout otherMoney, @NonNull TextView text, @NonNull TextView textView,
      @NonNull TitleBar titleBar, @NonNull TextView tv, @NonNull TextView tvActualMoney,
      @NonNull TextView tvApplyMoney, @NonNull TextView tvApplyTime, @NonNull TextView tvBuyTime,
      @NonNull TextView tvNumber, @NonNull TextView tvOrderCancellationTime,
      @NonNull TextView tvOrderDelete, @NonNull TextView tvOrderMoney, @NonNull TextView tvOrderPay,
      @NonNull TextView tvOrderTime, @NonNull TextView tvOrderTimeRemaining,
      @NonNull TextView tvOtherMoney, @NonNull TextView tvProject, @NonNull TextView tvProjectType,
      @NonNull TextView tvRefundCause, @NonNull TextView tvTitle) {
    // No null checks are needed here: bind has already tested every view before calling, and that
    // is what makes the @NonNull field annotations hold.
    this.rootView = rootView;
    this.actualPayment = actualPayment;
    this.applyMoney = applyMoney;
    this.applyTime = applyTime;
    this.buyServe = buyServe;
    this.buyServeType = buyServeType;
    this.buyTime = buyTime;
    this.constraintOrderInformation = constraintOrderInformation;
    this.constraintRefund = constraintRefund;
    this.img = img;
    this.layoutOrderBottom = layoutOrderBottom;
    this.line = line;
    this.orderCancellationTime = orderCancellationTime;
    this.orderMoney = orderMoney;
    this.orderNumber = orderNumber;
    this.orderTime = orderTime;
    this.otherMoney = otherMoney;
    this.text = text;
    this.textView = textView;
    this.titleBar = titleBar;
    this.tv = tv;
    this.tvActualMoney = tvActualMoney;
    this.tvApplyMoney = tvApplyMoney;
    this.tvApplyTime = tvApplyTime;
    this.tvBuyTime = tvBuyTime;
    this.tvNumber = tvNumber;
    this.tvOrderCancellationTime = tvOrderCancellationTime;
    this.tvOrderDelete = tvOrderDelete;
    this.tvOrderMoney = tvOrderMoney;
    this.tvOrderPay = tvOrderPay;
    this.tvOrderTime = tvOrderTime;
    this.tvOrderTimeRemaining = tvOrderTimeRemaining;
    this.tvOtherMoney = tvOtherMoney;
    this.tvProject = tvProject;
    this.tvProjectType = tvProjectType;
    this.tvRefundCause = tvRefundCause;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the same view that was passed to bind, already cast, so callers need no cast of their
   * own.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, LayoutInflater cannot build layout params for the root, so the root's
   * layout_ attributes from the XML are not applied until it is added to some container.
   */
  @NonNull
  public static ActivityOrderInformationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null whenever attachToParent is true, because addView is called on it. When
   * attachToParent is false, parent may be null and serves only for layout params.
   */
  @NonNull
  public static ActivityOrderInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given. The parent then only supplies
    // layout params, and inflate returns the layout's own root rather than the parent, which is
    // the view bind needs.
    View root = inflater.inflate(R.layout.activity_order_information, parent, false);
    if (attachToParent) {
      // Attaching by hand after inflating keeps root pointing at the layout root, so bind searches
      // the right tree and getRoot returns it rather than the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView can be any view whose subtree already holds this layout's children, for example one
   * inflated elsewhere. It must itself be a ConstraintLayout, or the cast in the return fails with
   * ClassCastException after every lookup has passed.
   */
  @NonNull
  public static ActivityOrderInformationBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in the same alphabetical order as the fields, and only the first absent id is
      // reported. For example, if both apply_money and tv_title are missing, the message names
      // apply_money alone.
      id = R.id.actual_payment;
      // findChildViewById searches the subtrees of rootView's children rather than rootView
      // itself, so an id set on the root view does not satisfy a lookup.
      RelativeLayout actualPayment = ViewBindings.findChildViewById(rootView, id);
      if (actualPayment == null) {
        break missingId;
      }

      id = R.id.apply_money;
      RelativeLayout applyMoney = ViewBindings.findChildViewById(rootView, id);
      if (applyMoney == null) {
        break missingId;
      }

      id = R.id.apply_time;
      RelativeLayout applyTime = ViewBindings.findChildViewById(rootView, id);
      if (applyTime == null) {
        break missingId;
      }

      id = R.id.buy_serve;
      RelativeLayout buyServe = ViewBindings.findChildViewById(rootView, id);
      if (buyServe == null) {
        break missingId;
      }

      id = R.id.buy_serve_type;
      RelativeLayout buyServeType = ViewBindings.findChildViewById(rootView, id);
      if (buyServeType == null) {
        break missingId;
      }

      id = R.id.buy_time;
      RelativeLayout buyTime = ViewBindings.findChildViewById(rootView, id);
      if (buyTime == null) {
        break missingId;
      }

      id = R.id.constraint_order_information;
      ConstraintLayout constraintOrderInformation = ViewBindings.findChildViewById(rootView, id);
      if (constraintOrderInformation == null) {
        break missingId;
      }

      id = R.id.constraint_refund;
      ConstraintLayout constraintRefund = ViewBindings.findChildViewById(rootView, id);
      if (constraintRefund == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.layout_order_bottom;
      ConstraintLayout layoutOrderBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutOrderBottom == null) {
        break missingId;
      }

      id = R.id.line;
      RelativeLayout line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.order_cancellation_time;
      RelativeLayout orderCancellationTime = ViewBindings.findChildViewById(rootView, id);
      if (orderCancellationTime == null) {
        break missingId;
      }

      id = R.id.order_money;
      RelativeLayout orderMoney = ViewBindings.findChildViewById(rootView, id);
      if (orderMoney == null) {
        break missingId;
      }

      id = R.id.order_number;
      RelativeLayout orderNumber = ViewBindings.findChildViewById(rootView, id);
      if (orderNumber == null) {
        break missingId;
      }

      id = R.id.order_time;
      RelativeLayout orderTime = ViewBindings.findChildViewById(rootView, id);
      if (orderTime == null) {
        break missingId;
      }

      id = R.id.other_money;
      RelativeLayout otherMoney = ViewBindings.findChildViewById(rootView, id);
      if (otherMoney == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.title_bar;
      // findChildViewById returns whatever type the assignment asks for without checking it, so a
      // view of a different class under title_bar surfaces as ClassCastException on this line, not
      // as a missing view.
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      id = R.id.tv_actual_money;
      TextView tvActualMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvActualMoney == null) {
        break missingId;
      }

      id = R.id.tv_apply_money;
      TextView tvApplyMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvApplyMoney == null) {
        break missingId;
      }

      id = R.id.tv_apply_time;
      TextView tvApplyTime = ViewBindings.findChildViewById(rootView, id);
      if (tvApplyTime == null) {
        break missingId;
      }

      id = R.id.tv_buy_time;
      TextView tvBuyTime = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyTime == null) {
        break missingId;
      }

      id = R.id.tv_number;
      TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tv_order_cancellation_time;
      TextView tvOrderCancellationTime = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderCancellationTime == null) {
        break missingId;
      }

      id = R.id.tv_order_delete;
      TextView tvOrderDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderDelete == null) {
        break missingId;
      }

      id = R.id.tv_order_money;
      TextView tvOrderMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderMoney == null) {
        break missingId;
      }

      id = R.id.tv_order_pay;
      TextView tvOrderPay = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderPay == null) {
        break missingId;
      }

      id = R.id.tv_order_time;
      TextView tvOrderTime = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderTime == null) {
        break missingId;
      }

      id = R.id.tv_order_time_remaining;
      TextView tvOrderTimeRemaining = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderTimeRemaining == null) {
        break missingId;
      }

      id = R.id.tv_other_money;
      TextView tvOtherMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherMoney == null) {
        break missingId;
      }

      id = R.id.tv_project;
      TextView tvProject = ViewBindings.findChildViewById(rootView, id);
      if (tvProject == null) {
        break missingId;
      }

      id = R.id.tv_project_type;
      TextView tvProjectType = ViewBindings.findChildViewById(rootView, id);
      if (tvProjectType == null) {
        break missingId;
      }

      id = R.id.tv_refund_cause;
      TextView tvRefundCause = ViewBindings.findChildViewById(rootView, id);
      if (tvRefundCause == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when every lookup above found a view. The cast assumes the view handed to
      // bind is the layout's ConstraintLayout root.
      return new ActivityOrderInformationBinding((ConstraintLayout) rootView, actualPayment,
          applyMoney, applyTime, buyServe, buyServeType, buyTime, constraintOrderInformation,
          constraintRefund, img, layoutOrderBottom, line, orderCancellationTime, orderMoney,
          orderNumber, orderTime, otherMoney, text, textView, titleBar, tv, tvActualMoney,
          tvApplyMoney, tvApplyTime, tvBuyTime, tvNumber, tvOrderCancellationTime, tvOrderDelete,
          tvOrderMoney, tvOrderPay, tvOrderTime, tvOrderTimeRemaining, tvOtherMoney, tvProject,
          tvProjectType, tvRefundCause, tvTitle);
    }
    // Reached only through a break. getResourceName renders the id in package:id/entry form, so a
    // missing tv_title gives a message ending in id/tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown rather than returning null, so callers that rely on the @NonNull result never receive
    // a partly bound object; catching this exception is the only way to recover.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
