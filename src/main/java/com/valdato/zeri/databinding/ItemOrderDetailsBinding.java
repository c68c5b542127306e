/*
 * Holds direct references to an order item whose ConstraintLayout root contains an image, an inner
 * ConstraintLayout, several order text views and a plain View. inflate builds the layout and hands
 * it to bind, which looks up nine children in order. bind constructs the binding only when every
 * child is found. The first missing child stops the lookups and the exception names its id, so
 * callers get either a full binding or an exception.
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

public final class ItemOrderDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView img;

  /**
   * Looked up by id rather than taken from the root cast.
   */
  @NonNull
  public final ConstraintLayout itemOrder;

  @NonNull
  public final TextView orderType;

  @NonNull
  public final TextView tvOrderDelete;

  @NonNull
  public final TextView tvOrderMoney;

  @NonNull
  public final TextView tvOrderPay;

  @NonNull
  public final TextView tvOrderState;

  @NonNull
  public final TextView tvOrderType;

  /**
   * Declared as a plain View, so any view class with this id is accepted.
   */
  @NonNull
  public final View view;

  private ItemOrderDetailsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView img,
      @NonNull ConstraintLayout itemOrder, @NonNull TextView orderType,
      @NonNull TextView tvOrderDelete, @NonNull TextView tvOrderMoney, @NonNull TextView tvOrderPay,
      @NonNull TextView tvOrderState, @NonNull TextView tvOrderType, @NonNull View view) {
    this.rootView = rootView;
    this.img = img;
    this.itemOrder = itemOrder;
    this.orderType = orderType;
    this.tvOrderDelete = tvOrderDelete;
    this.tvOrderMoney = tvOrderMoney;
    this.tvOrderPay = tvOrderPay;
    this.tvOrderState = tvOrderState;
    this.tvOrderType = tvOrderType;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params. Attachment depends on attachToParent, and a
    // true value needs a non-null parent.
    View root = inflater.inflate(R.layout.item_order_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderDetailsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The nine lookups run in field order. For example, if only tv_order_pay is absent, img
      // through tv_order_money succeed and the error names tv_order_pay.
      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.item_order;
      ConstraintLayout itemOrder = ViewBindings.findChildViewById(rootView, id);
      if (itemOrder == null) {
        break missingId;
      }

      id = R.id.order_type;
      TextView orderType = ViewBindings.findChildViewById(rootView, id);
      if (orderType == null) {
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

      id = R.id.tv_order_state;
      TextView tvOrderState = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderState == null) {
        break missingId;
      }

      id = R.id.tv_order_type;
      TextView tvOrderType = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderType == null) {
        break missingId;
      }

      id = R.id.view;
      // No narrower type is required here, so this lookup fails only when the id is absent, never
      // with ClassCastException.
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout happens only after all nine children are found.
      return new ItemOrderDetailsBinding((ConstraintLayout) rootView, img, itemOrder, orderType,
          tvOrderDelete, tvOrderMoney, tvOrderPay, tvOrderState, tvOrderType, view);
    }
    // Turns the failing id into its resource name for the message, for example one ending in
    // "id/view".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
