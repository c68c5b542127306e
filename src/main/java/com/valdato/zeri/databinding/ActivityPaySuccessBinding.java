/*
 * Gives typed, non-null references to the 25 id-bearing views of the activity_pay_success layout,
 * whose root is a ConstraintLayout. Among them are two ConstraintLayout containers (info_container
 * and warn_container), three ImageViews, and many TextViews paired with a *_hint partner, such as
 * order_amt with order_amt_hint. The inflate overloads build the view tree, optionally add it to a
 * parent, and pass the root to bind. bind looks up each id in a fixed order and either assembles
 * an instance or throws a NullPointerException naming the first id missing. This class sets no
 * text or images itself; it only holds the references.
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

public final class ActivityPaySuccessBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot; bind guarantees it is a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed only as View, so only base View methods are available on it without a cast.
   */
  @NonNull
  public final View bottomBg;

  @NonNull
  public final ImageView imgFinish;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final ConstraintLayout infoContainer;

  @NonNull
  public final TextView infoHint;

  @NonNull
  public final TextView orderAmt;

  @NonNull
  public final TextView orderAmtHint;

  @NonNull
  public final TextView orderNo;

  @NonNull
  public final TextView orderNoHint;

  @NonNull
  public final TextView orderTime;

  @NonNull
  public final TextView orderTimeHint;

  @NonNull
  public final TextView otherAmt;

  @NonNull
  public final TextView otherAmtHint;

  @NonNull
  public final TextView realAmt;

  @NonNull
  public final TextView realAmtHint;

  @NonNull
  public final TextView serverName;

  @NonNull
  public final TextView serverNameHint;

  /**
   * Bound as a TextView, so any click handling relies on the View listener methods rather than a
   * button type.
   */
  @NonNull
  public final TextView submit;

  @NonNull
  public final ImageView submitInfo;

  @NonNull
  public final TextView successHint;

  @NonNull
  public final TextView topTeacher;

  @NonNull
  public final TextView tvTeacher;

  @NonNull
  public final TextView warn;

  @NonNull
  public final ConstraintLayout warnContainer;

  @NonNull
  public final TextView warnHint;

  /**
   * Private, so bind is the only way to get an instance, and bind calls this only after all 25
   * lookups returned a view; every public field is therefore non-null.
   */
  private ActivityPaySuccessBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomBg,
      @NonNull ImageView imgFinish, @NonNull ImageView imgLogo,
      @NonNull ConstraintLayout infoContainer, @NonNull TextView infoHint,
      @NonNull TextView orderAmt, @NonNull TextView orderAmtHint, @NonNull TextView orderNo,
      @NonNull TextView orderNoHint, @NonNull TextView orderTime, @NonNull TextView orderTimeHint,
      @NonNull TextView otherAmt, @NonNull TextView otherAmtHint, @NonNull TextView realAmt,
      @NonNull TextView realAmtHint, @NonNull TextView serverName,
      @NonNull TextView serverNameHint, @NonNull TextView submit, @NonNull ImageView submitInfo,
      @NonNull TextView successHint, @NonNull TextView topTeacher, @NonNull TextView tvTeacher,
      @NonNull TextView warn, @NonNull ConstraintLayout warnContainer,
      @NonNull TextView warnHint) {
    this.rootView = rootView;
    this.bottomBg = bottomBg;
    this.imgFinish = imgFinish;
    this.imgLogo = imgLogo;
    this.infoContainer = infoContainer;
    this.infoHint = infoHint;
    this.orderAmt = orderAmt;
    this.orderAmtHint = orderAmtHint;
    this.orderNo = orderNo;
    this.orderNoHint = orderNoHint;
    this.orderTime = orderTime;
    this.orderTimeHint = orderTimeHint;
    this.otherAmt = otherAmt;
    this.otherAmtHint = otherAmtHint;
    this.realAmt = realAmt;
    this.realAmtHint = realAmtHint;
    this.serverName = serverName;
    this.serverNameHint = serverNameHint;
    this.submit = submit;
    this.submitInfo = submitInfo;
    this.successHint = successHint;
    this.topTeacher = topTeacher;
    this.tvTeacher = tvTeacher;
    this.warn = warn;
    this.warnContainer = warnContainer;
    this.warnHint = warnHint;
  }

  /**
   * Returns the root narrowed to ConstraintLayout, which the ViewBinding contract allows because
   * it only asks for a View.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root's own layout_* attributes are not turned into layout params
   * at inflation.
   */
  @NonNull
  public static ActivityPaySuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaySuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout's root, not the parent; the
    // parent, when given, only shapes layout params here.
    View root = inflater.inflate(R.layout.activity_pay_success, parent, false);
    // attachToParent true needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view tree carrying the 25 ids under a ConstraintLayout root. A tree inflated from
   * another layout fails at the first id it lacks.
   */
  @NonNull
  public static ActivityPaySuccessBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still held in "id".
    int id;
    // Each failed lookup breaks out of this block to the shared error code, skipping the return.
    missingId: {
      // Lookups follow field order. For example, a tree lacking both order_no and warn reports
      // order_no, because it is checked earlier. findChildViewById searches the root's children,
      // not the root itself.
      id = R.id.bottom_bg;
      View bottomBg = ViewBindings.findChildViewById(rootView, id);
      if (bottomBg == null) {
        break missingId;
      }

      id = R.id.img_finish;
      ImageView imgFinish = ViewBindings.findChildViewById(rootView, id);
      if (imgFinish == null) {
        break missingId;
      }

      id = R.id.img_logo;
      ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.info_container;
      // findChildViewById is generic, so if the view with this id is not a ConstraintLayout the
      // assignment throws ClassCastException instead of yielding null.
      ConstraintLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }

      id = R.id.info_hint;
      TextView infoHint = ViewBindings.findChildViewById(rootView, id);
      if (infoHint == null) {
        break missingId;
      }

      id = R.id.order_amt;
      TextView orderAmt = ViewBindings.findChildViewById(rootView, id);
      if (orderAmt == null) {
        break missingId;
      }

      id = R.id.order_amt_hint;
      TextView orderAmtHint = ViewBindings.findChildViewById(rootView, id);
      if (orderAmtHint == null) {
        break missingId;
      }

      id = R.id.order_no;
      TextView orderNo = ViewBindings.findChildViewById(rootView, id);
      if (orderNo == null) {
        break missingId;
      }

      id = R.id.order_no_hint;
      TextView orderNoHint = ViewBindings.findChildViewById(rootView, id);
      if (orderNoHint == null) {
        break missingId;
      }

      id = R.id.order_time;
      TextView orderTime = ViewBindings.findChildViewById(rootView, id);
      if (orderTime == null) {
        break missingId;
      }

      id = R.id.order_time_hint;
      TextView orderTimeHint = ViewBindings.findChildViewById(rootView, id);
      if (orderTimeHint == null) {
        break missingId;
      }

      id = R.id.other_amt;
      TextView otherAmt = ViewBindings.findChildViewById(rootView, id);
      if (otherAmt == null) {
        break missingId;
      }

      id = R.id.other_amt_hint;
      TextView otherAmtHint = ViewBindings.findChildViewById(rootView, id);
      if (otherAmtHint == null) {
        break missingId;
      }

      id = R.id.real_amt;
      TextView realAmt = ViewBindings.findChildViewById(rootView, id);
      if (realAmt == null) {
        break missingId;
      }

      id = R.id.real_amt_hint;
      TextView realAmtHint = ViewBindings.findChildViewById(rootView, id);
      if (realAmtHint == null) {
        break missingId;
      }

      id = R.id.server_name;
      TextView serverName = ViewBindings.findChildViewById(rootView, id);
      if (serverName == null) {
        break missingId;
      }

      id = R.id.server_name_hint;
      TextView serverNameHint = ViewBindings.findChildViewById(rootView, id);
      if (serverNameHint == null) {
        break missingId;
      }

      id = R.id.submit;
      TextView submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.submit_info;
      ImageView submitInfo = ViewBindings.findChildViewById(rootView, id);
      if (submitInfo == null) {
        break missingId;
      }

      id = R.id.success_hint;
      TextView successHint = ViewBindings.findChildViewById(rootView, id);
      if (successHint == null) {
        break missingId;
      }

      id = R.id.top_teacher;
      TextView topTeacher = ViewBindings.findChildViewById(rootView, id);
      if (topTeacher == null) {
        break missingId;
      }

      id = R.id.tv_teacher;
      TextView tvTeacher = ViewBindings.findChildViewById(rootView, id);
      if (tvTeacher == null) {
        break missingId;
      }

      id = R.id.warn;
      TextView warn = ViewBindings.findChildViewById(rootView, id);
      if (warn == null) {
        break missingId;
      }

      id = R.id.warn_container;
      ConstraintLayout warnContainer = ViewBindings.findChildViewById(rootView, id);
      if (warnContainer == null) {
        break missingId;
      }

      id = R.id.warn_hint;
      TextView warnHint = ViewBindings.findChildViewById(rootView, id);
      if (warnHint == null) {
        break missingId;
      }

      // Reached only with all 25 views found; the root cast happens here, after the id checks
      // pass.
      return new ActivityPaySuccessBinding((ConstraintLayout) rootView, bottomBg, imgFinish,
          imgLogo, infoContainer, infoHint, orderAmt, orderAmtHint, orderNo, orderNoHint, orderTime,
          orderTimeHint, otherAmt, otherAmtHint, realAmt, realAmtHint, serverName, serverNameHint,
          submit, submitInfo, successHint, topTeacher, tvTeacher, warn, warnContainer, warnHint);
    }
    // Turns the numeric id into its package:type/entry name, so a missing warn_hint shows as a
    // name ending in id/warn_hint rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing with an exception keeps the @NonNull return true on every path.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
