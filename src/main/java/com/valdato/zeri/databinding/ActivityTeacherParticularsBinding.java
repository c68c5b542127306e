/*
 * Binds the teacher-particulars layout to 32 typed child views plus its ConstraintLayout root.
 * Either inflate overload inflates the layout and hands the root to bind, which looks up all 32
 * IDs in field order and constructs the binding only once every one is found. Several children are
 * typed as specific view classes such as TitleBar, DWebView, XRecycleView and NestedScrollView, so
 * the layout must use those classes for the assigning casts in bind to succeed. The first missing
 * ID aborts binding with a NullPointerException carrying that ID's resource name.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.baselibrary.view.XRecycleView;
import com.valdato.zeri.R;
import com.valdato.zeri.view.TitleBar;

import wendu.dsbridge.DWebView;

/**
 * Every reference is final and assigned once by the private constructor, so an instance stays tied
 * to the views of one inflation.
 */
public final class ActivityTeacherParticularsBinding implements ViewBinding {
  /**
   * Exposed via getRoot; because bind casts the bound view to ConstraintLayout, the layout's top
   * element must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field and every other public one are non-null in any constructed instance, because bind
   * refuses to construct one while a lookup result is null.
   */
  @NonNull
  public final ConstraintLayout constraintBuy;

  @NonNull
  public final ConstraintLayout constraintCase;

  @NonNull
  public final ConstraintLayout constraintProblem;

  @NonNull
  public final ConstraintLayout constraintServer;

  @NonNull
  public final ConstraintLayout constraintSummary;

  @NonNull
  public final ImageView imgHead;

  /**
   * Typed as TitleBar, so the element with this ID must be that class or a subclass for the
   * assignment in bind to succeed.
   */
  @NonNull
  public final TitleBar layoutTitleBar;

  /**
   * Held as DWebView rather than a plain View, so callers get that type without casting.
   */
  @NonNull
  public final DWebView layoutWeb;

  @NonNull
  public final ImageView left1;

  @NonNull
  public final ImageView left2;

  @NonNull
  public final TextView leftHint;

  @NonNull
  public final TextView leftHint2;

  @NonNull
  public final NestedScrollView nestedScrollView;

  /**
   * placeHolder and the two server lists share the XRecycleView type; each is looked up separately
   * and must exist in the layout for bind to succeed.
   */
  @NonNull
  public final XRecycleView placeHolder;

  @NonNull
  public final XRecycleView rvOfflineServer;

  @NonNull
  public final XRecycleView rvOnlineServer;

  @NonNull
  public final TextView teacherAddress;

  @NonNull
  public final ConstraintLayout teacherMessage;

  @NonNull
  public final TextView teacherName;

  @NonNull
  public final TextView teacherPruduce;

  @NonNull
  public final TextView tv;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv4;

  @NonNull
  public final TextView tv5;

  /**
   * Declared as a plain View, so bind puts no constraint on which widget class carries this ID.
   */
  @NonNull
  public final View tv6;

  @NonNull
  public final TextView tv7;

  @NonNull
  public final TextView tv8;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvOfflineServer;

  @NonNull
  public final TextView tvOnlineServer;

  @NonNull
  public final TextView tvSummary;

  @NonNull
  public final View view1;

  /**
   * Only bind calls this, after all 32 lookups succeeded; the argument order must match bind's
   * call exactly, because neighbours share types, so swapping rvOfflineServer and rvOnlineServer
   * would still compile but bind each field to the other list.
   */
  private ActivityTeacherParticularsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintBuy, @NonNull ConstraintLayout constraintCase,
      @NonNull ConstraintLayout constraintProblem, @NonNull ConstraintLayout constraintServer,
      @NonNull ConstraintLayout constraintSummary, @NonNull ImageView imgHead,
      @NonNull TitleBar layoutTitleBar, @NonNull DWebView layoutWeb, @NonNull ImageView left1,
      @NonNull ImageView left2, @NonNull TextView leftHint, @NonNull TextView leftHint2,
      @NonNull NestedScrollView nestedScrollView, @NonNull XRecycleView placeHolder,
      @NonNull XRecycleView rvOfflineServer, @NonNull XRecycleView rvOnlineServer,
      @NonNull TextView teacherAddress, @NonNull ConstraintLayout teacherMessage,
      @NonNull TextView teacherName, @NonNull TextView teacherPruduce, @NonNull TextView tv,
      @NonNull TextView tv1, @NonNull TextView tv4, @NonNull TextView tv5, @NonNull View tv6,
      @NonNull TextView tv7, @NonNull TextView tv8, @NonNull TextView tvLogin,
      @NonNull TextView tvOfflineServer, @NonNull TextView tvOnlineServer,
      @NonNull TextView tvSummary, @NonNull View view1) {
    this.rootView = rootView;
    this.constraintBuy = constraintBuy;
    this.constraintCase = constraintCase;
    this.constraintProblem = constraintProblem;
    this.constraintServer = constraintServer;
    this.constraintSummary = constraintSummary;
    this.imgHead = imgHead;
    this.layoutTitleBar = layoutTitleBar;
    this.layoutWeb = layoutWeb;
    this.left1 = left1;
    this.left2 = left2;
    this.leftHint = leftHint;
    this.leftHint2 = leftHint2;
    this.nestedScrollView = nestedScrollView;
    this.placeHolder = placeHolder;
    this.rvOfflineServer = rvOfflineServer;
    this.rvOnlineServer = rvOnlineServer;
    this.teacherAddress = teacherAddress;
    this.teacherMessage = teacherMessage;
    this.teacherName = teacherName;
    this.teacherPruduce = teacherPruduce;
    this.tv = tv;
    this.tv1 = tv1;
    this.tv4 = tv4;
    this.tv5 = tv5;
    this.tv6 = tv6;
    this.tv7 = tv7;
    this.tv8 = tv8;
    this.tvLogin = tvLogin;
    this.tvOfflineServer = tvOfflineServer;
    this.tvOnlineServer = tvOnlineServer;
    this.tvSummary = tvSummary;
    this.view1 = view1;
  }

  /**
   * Returns the ConstraintLayout passed into bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_* attributes that need a parent's LayoutParams are not
   * applied.
   */
  @NonNull
  public static ActivityTeacherParticularsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTeacherParticularsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so LayoutInflater can build matching layout params; attachToRoot is
    // fixed to false so any attachment happens through the explicit addView below.
    View root = inflater.inflate(R.layout.activity_teacher_particulars, parent, false);
    // With attachToParent true, parent must be non-null because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a root view inflated elsewhere, skipping inflate.
   */
  @NonNull
  public static ActivityTeacherParticularsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any break leaves this block with id set to the failing lookup's ID, skipping the constructor
    // call.
    missingId: {
      // Lookups run in field order and stop at the first null, so only the earliest missing ID is
      // reported; if both left_1 and tv_8 are missing, the message names left_1.
      id = R.id.constraint_buy;
      // The lookup searches only rootView's descendants; its generic result is cast to
      // ConstraintLayout on assignment, so an ID carried by a different widget type throws
      // ClassCastException here instead of reporting a missing view.
      ConstraintLayout constraintBuy = ViewBindings.findChildViewById(rootView, id);
      if (constraintBuy == null) {
        break missingId;
      }

      id = R.id.constraint_case;
      ConstraintLayout constraintCase = ViewBindings.findChildViewById(rootView, id);
      if (constraintCase == null) {
        break missingId;
      }

      id = R.id.constraint_problem;
      ConstraintLayout constraintProblem = ViewBindings.findChildViewById(rootView, id);
      if (constraintProblem == null) {
        break missingId;
      }

      id = R.id.constraint_server;
      ConstraintLayout constraintServer = ViewBindings.findChildViewById(rootView, id);
      if (constraintServer == null) {
        break missingId;
      }

      id = R.id.constraint_summary;
      ConstraintLayout constraintSummary = ViewBindings.findChildViewById(rootView, id);
      if (constraintSummary == null) {
        break missingId;
      }

      id = R.id.img_head;
      ImageView imgHead = ViewBindings.findChildViewById(rootView, id);
      if (imgHead == null) {
        break missingId;
      }

      id = R.id.layout_title_bar;
      TitleBar layoutTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitleBar == null) {
        break missingId;
      }

      id = R.id.layout_web;
      DWebView layoutWeb = ViewBindings.findChildViewById(rootView, id);
      if (layoutWeb == null) {
        break missingId;
      }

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

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.place_holder;
      XRecycleView placeHolder = ViewBindings.findChildViewById(rootView, id);
      if (placeHolder == null) {
        break missingId;
      }

      id = R.id.rv_offlineServer;
      XRecycleView rvOfflineServer = ViewBindings.findChildViewById(rootView, id);
      if (rvOfflineServer == null) {
        break missingId;
      }

      id = R.id.rv_onlineServer;
      XRecycleView rvOnlineServer = ViewBindings.findChildViewById(rootView, id);
      if (rvOnlineServer == null) {
        break missingId;
      }

      id = R.id.teacher_address;
      TextView teacherAddress = ViewBindings.findChildViewById(rootView, id);
      if (teacherAddress == null) {
        break missingId;
      }

      id = R.id.teacher_message;
      ConstraintLayout teacherMessage = ViewBindings.findChildViewById(rootView, id);
      if (teacherMessage == null) {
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

      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      id = R.id.tv_1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv_4;
      TextView tv4 = ViewBindings.findChildViewById(rootView, id);
      if (tv4 == null) {
        break missingId;
      }

      id = R.id.tv_5;
      TextView tv5 = ViewBindings.findChildViewById(rootView, id);
      if (tv5 == null) {
        break missingId;
      }

      id = R.id.tv_6;
      // Declared as View, so no cast applies and any widget type with this ID is accepted; view1
      // below is handled the same way.
      View tv6 = ViewBindings.findChildViewById(rootView, id);
      if (tv6 == null) {
        break missingId;
      }

      id = R.id.tv_7;
      TextView tv7 = ViewBindings.findChildViewById(rootView, id);
      if (tv7 == null) {
        break missingId;
      }

      id = R.id.tv_8;
      TextView tv8 = ViewBindings.findChildViewById(rootView, id);
      if (tv8 == null) {
        break missingId;
      }

      id = R.id.tv_login;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tv_offlineServer;
      TextView tvOfflineServer = ViewBindings.findChildViewById(rootView, id);
      if (tvOfflineServer == null) {
        break missingId;
      }

      id = R.id.tv_onlineServer;
      TextView tvOnlineServer = ViewBindings.findChildViewById(rootView, id);
      if (tvOnlineServer == null) {
        break missingId;
      }

      id = R.id.tv_summary;
      TextView tvSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvSummary == null) {
        break missingId;
      }

      id = R.id.view_1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      // Reached only after all 32 non-null checks; the cast of rootView throws ClassCastException
      // when the root is not a ConstraintLayout.
      return new ActivityTeacherParticularsBinding((ConstraintLayout) rootView, constraintBuy,
          constraintCase, constraintProblem, constraintServer, constraintSummary, imgHead,
          layoutTitleBar, layoutWeb, left1, left2, leftHint, leftHint2, nestedScrollView,
          placeHolder, rvOfflineServer, rvOnlineServer, teacherAddress, teacherMessage, teacherName,
          teacherPruduce, tv, tv1, tv4, tv5, tv6, tv7, tv8, tvLogin, tvOfflineServer,
          tvOnlineServer, tvSummary, view1);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message reads
    // like one ending in id/tv_summary instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is returned; the failure surfaces as this NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
