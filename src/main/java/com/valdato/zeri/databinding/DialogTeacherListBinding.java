/*
 * Holds typed references to the dialog_teacher_list layout's ConstraintLayout root and to the
 * child views that bind looks up, so callers can reach them without repeated lookups. Both inflate
 * overloads inflate the layout and pass the tree to bind. bind can also be called on a view tree
 * that already exists. It resolves each id in turn and hands every reference to the private
 * constructor. If any id cannot be found, construction stops with a NullPointerException naming
 * that resource, so a returned binding has no null field. All fields are final and set once, so a
 * binding stays tied to the tree it was built from.
 */
package com.valdato.zeri.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.baselibrary.view.XRecycleView;
import com.valdato.zeri.R;

/**
 * Fields, constructor parameters, assignments, lookups in bind and arguments in the final
 * constructor call all follow the same alphabetical order. Adding a view means touching each of
 * these at the matching position.
 */
public final class DialogTeacherListBinding implements ViewBinding {
  /**
   * This is the same object as container; getRoot returns it typed as ConstraintLayout rather than
   * as the plain View the ViewBinding interface declares.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout alipayContainer;

  @NonNull
  public final ImageView alipayPay;

  @NonNull
  public final View bottom;

  @NonNull
  public final ConstraintLayout constraintServiceInformation;

  /**
   * Not found by id: bind casts the root view itself into this field, so it is the same instance
   * as rootView and getRoot().
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final EditText editPhone;

  @NonNull
  public final EditText editSite;

  @NonNull
  public final TextView emptyHint;

  @NonNull
  public final View horLine;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final ImageView imgTop;

  @NonNull
  public final NestedScrollView layoutScroll;

  @NonNull
  public final TextView orderHint;

  @NonNull
  public final TextView orderType;

  @NonNull
  public final TextView payHint;

  @NonNull
  public final TextView payInfo;

  @NonNull
  public final ImageView paySelect;

  @NonNull
  public final RecyclerView placeHolder;

  @NonNull
  public final RecyclerView rcServerAct;

  @NonNull
  public final RecyclerView rcServerType;

  @NonNull
  public final TextView serviceAmt;

  @NonNull
  public final TextView serviceHint;

  /**
   * Declared as XRecycleView, so a view of another class under this id fails on the assignment in
   * bind with a ClassCastException, not with the missing-view exception.
   */
  @NonNull
  public final XRecycleView servicePlaceHolder;

  @NonNull
  public final ImageView submit;

  @NonNull
  public final TextView teacherHint;

  @NonNull
  public final TextView timeSelect;

  @NonNull
  public final TextView tvCourseName;

  @NonNull
  public final TextView tvOfflineServer;

  @NonNull
  public final TextView tvOnlineServer;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvServerAct;

  @NonNull
  public final TextView tvServerType;

  @NonNull
  public final TextView tvSite;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final View view;

  @NonNull
  public final ConstraintLayout wxContainer;

  @NonNull
  public final ImageView wxPay;

  @NonNull
  public final ImageView wxSelect;

  /**
   * Only bind calls this, after every lookup has returned non-null; the references are stored as
   * given, without further checks.
   */
  private DialogTeacherListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout alipayContainer, @NonNull ImageView alipayPay, @NonNull View bottom,
      @NonNull ConstraintLayout constraintServiceInformation, @NonNull ConstraintLayout container,
      @NonNull EditText editPhone, @NonNull EditText editSite, @NonNull TextView emptyHint,
      @NonNull View horLine, @NonNull ImageView imgClose, @NonNull ImageView imgTop,
      @NonNull NestedScrollView layoutScroll, @NonNull TextView orderHint,
      @NonNull TextView orderType, @NonNull TextView payHint, @NonNull TextView payInfo,
      @NonNull ImageView paySelect, @NonNull RecyclerView placeHolder,
      @NonNull RecyclerView rcServerAct, @NonNull RecyclerView rcServerType,
      @NonNull TextView serviceAmt, @NonNull TextView serviceHint,
      @NonNull XRecycleView servicePlaceHolder, @NonNull ImageView submit,
      @NonNull TextView teacherHint, @NonNull TextView timeSelect, @NonNull TextView tvCourseName,
      @NonNull TextView tvOfflineServer, @NonNull TextView tvOnlineServer,
      @NonNull TextView tvPhone, @NonNull TextView tvServerAct, @NonNull TextView tvServerType,
      @NonNull TextView tvSite, @NonNull TextView tvTime, @NonNull TextView tvType,
      @NonNull View view, @NonNull ConstraintLayout wxContainer, @NonNull ImageView wxPay,
      @NonNull ImageView wxSelect) {
    this.rootView = rootView;
    this.alipayContainer = alipayContainer;
    this.alipayPay = alipayPay;
    this.bottom = bottom;
    this.constraintServiceInformation = constraintServiceInformation;
    this.container = container;
    this.editPhone = editPhone;
    this.editSite = editSite;
    this.emptyHint = emptyHint;
    this.horLine = horLine;
    this.imgClose = imgClose;
    this.imgTop = imgTop;
    this.layoutScroll = layoutScroll;
    this.orderHint = orderHint;
    this.orderType = orderType;
    this.payHint = payHint;
    this.payInfo = payInfo;
    this.paySelect = paySelect;
    this.placeHolder = placeHolder;
    this.rcServerAct = rcServerAct;
    this.rcServerType = rcServerType;
    this.serviceAmt = serviceAmt;
    this.serviceHint = serviceHint;
    this.servicePlaceHolder = servicePlaceHolder;
    this.submit = submit;
    this.teacherHint = teacherHint;
    this.timeSelect = timeSelect;
    this.tvCourseName = tvCourseName;
    this.tvOfflineServer = tvOfflineServer;
    this.tvOnlineServer = tvOnlineServer;
    this.tvPhone = tvPhone;
    this.tvServerAct = tvServerAct;
    this.tvServerType = tvServerType;
    this.tvSite = tvSite;
    this.tvTime = tvTime;
    this.tvType = tvType;
    this.view = view;
    this.wxContainer = wxContainer;
    this.wxPay = wxPay;
    this.wxSelect = wxSelect;
  }

  /**
   * Returns the same instance that bind received, narrowed to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout attributes from the XML are not turned into
   * layout params, and the view is returned detached for the caller to place.
   */
  @NonNull
  public static DialogTeacherListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed so the root's layout params are built for it, but the inflater is never
   * allowed to attach, because attaching there would make it return parent instead of the inflated
   * root. Attaching is done here instead. When attachToParent is true, parent must not be null, or
   * addView throws a NullPointerException.
   */
  @NonNull
  public static DialogTeacherListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_teacher_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up children in field order and stops at the first one missing, so only that one is
   * reported even when several are absent. rootView must be a ConstraintLayout. Otherwise the cast
   * for container throws a ClassCastException, but only once the four lookups before it have
   * succeeded.
   */
  @NonNull
  public static DialogTeacherListBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Each failed lookup breaks out of this block to the throw below; only a complete set of views
    // reaches the return inside it.
    missingId: {
      id = R.id.alipay_container;
      // findChildViewById searches the children of rootView, not rootView itself, so each id here
      // must belong to a descendant of the root.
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

      id = R.id.constraint_service_information;
      ConstraintLayout constraintServiceInformation = ViewBindings.findChildViewById(rootView, id);
      if (constraintServiceInformation == null) {
        break missingId;
      }

      // No lookup is done here, so id is left unchanged; a root of the wrong class throws a
      // ClassCastException directly instead of reaching the missing-view exception.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.edit_phone;
      EditText editPhone = ViewBindings.findChildViewById(rootView, id);
      if (editPhone == null) {
        break missingId;
      }

      id = R.id.edit_site;
      EditText editSite = ViewBindings.findChildViewById(rootView, id);
      if (editSite == null) {
        break missingId;
      }

      id = R.id.empty_hint;
      TextView emptyHint = ViewBindings.findChildViewById(rootView, id);
      if (emptyHint == null) {
        break missingId;
      }

      id = R.id.hor_line;
      View horLine = ViewBindings.findChildViewById(rootView, id);
      if (horLine == null) {
        break missingId;
      }

      id = R.id.img_close;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.img_top;
      ImageView imgTop = ViewBindings.findChildViewById(rootView, id);
      if (imgTop == null) {
        break missingId;
      }

      id = R.id.layout_scroll;
      NestedScrollView layoutScroll = ViewBindings.findChildViewById(rootView, id);
      if (layoutScroll == null) {
        break missingId;
      }

      id = R.id.order_hint;
      TextView orderHint = ViewBindings.findChildViewById(rootView, id);
      if (orderHint == null) {
        break missingId;
      }

      id = R.id.order_type;
      TextView orderType = ViewBindings.findChildViewById(rootView, id);
      if (orderType == null) {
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

      id = R.id.place_holder;
      RecyclerView placeHolder = ViewBindings.findChildViewById(rootView, id);
      if (placeHolder == null) {
        break missingId;
      }

      id = R.id.rc_server_act;
      RecyclerView rcServerAct = ViewBindings.findChildViewById(rootView, id);
      if (rcServerAct == null) {
        break missingId;
      }

      id = R.id.rc_server_type;
      RecyclerView rcServerType = ViewBindings.findChildViewById(rootView, id);
      if (rcServerType == null) {
        break missingId;
      }

      id = R.id.service_amt;
      TextView serviceAmt = ViewBindings.findChildViewById(rootView, id);
      if (serviceAmt == null) {
        break missingId;
      }

      id = R.id.service_hint;
      TextView serviceHint = ViewBindings.findChildViewById(rootView, id);
      if (serviceHint == null) {
        break missingId;
      }

      id = R.id.service_place_holder;
      // Example: if service_place_holder is absent, the break happens with id set to
      // R.id.service_place_holder, and every later lookup is skipped. The exception then names
      // that resource even if submit or wx_select are missing too.
      XRecycleView servicePlaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (servicePlaceHolder == null) {
        break missingId;
      }

      id = R.id.submit;
      ImageView submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.teacher_hint;
      TextView teacherHint = ViewBindings.findChildViewById(rootView, id);
      if (teacherHint == null) {
        break missingId;
      }

      id = R.id.time_select;
      TextView timeSelect = ViewBindings.findChildViewById(rootView, id);
      if (timeSelect == null) {
        break missingId;
      }

      id = R.id.tv_course_name;
      TextView tvCourseName = ViewBindings.findChildViewById(rootView, id);
      if (tvCourseName == null) {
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

      id = R.id.tv_phone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_server_act;
      TextView tvServerAct = ViewBindings.findChildViewById(rootView, id);
      if (tvServerAct == null) {
        break missingId;
      }

      id = R.id.tv_server_type;
      TextView tvServerType = ViewBindings.findChildViewById(rootView, id);
      if (tvServerType == null) {
        break missingId;
      }

      id = R.id.tv_site;
      TextView tvSite = ViewBindings.findChildViewById(rootView, id);
      if (tvSite == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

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

      // The root is cast again for the rootView field; it is the same object already stored as
      // container.
      return new DialogTeacherListBinding((ConstraintLayout) rootView, alipayContainer, alipayPay,
          bottom, constraintServiceInformation, container, editPhone, editSite, emptyHint, horLine,
          imgClose, imgTop, layoutScroll, orderHint, orderType, payHint, payInfo, paySelect,
          placeHolder, rcServerAct, rcServerType, serviceAmt, serviceHint, servicePlaceHolder,
          submit, teacherHint, timeSelect, tvCourseName, tvOfflineServer, tvOnlineServer, tvPhone,
          tvServerAct, tvServerType, tvSite, tvTime, tvType, view, wxContainer, wxPay, wxSelect);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message names
    // the layout id rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null is what lets the method's @NonNull result be relied on.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
